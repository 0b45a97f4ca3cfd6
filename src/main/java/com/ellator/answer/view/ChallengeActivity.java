/*
 * Shows the challenge list, lets the user open one, and sends them to the answering screen. On
 * first window focus it reads a page from a shared, expiring CacheData in Global.savedMap, or asks
 * ChallengePresenter for it. Presenter callbacks (onListChallenge, onListQuestionChallenge,
 * onDataError) feed results back here. Each page's hasMore/lastId advance the paging cursor used
 * by pull-to-refresh. Tapping a row either shows a password overlay or a fee dialog; both paths
 * end in listQuestionChallenge. A ChallengeListUpdateEvent drops the cache and paging state and
 * reloads from the first page.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.InputUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.interfa.IChallengeView;
import com.ellator.answer.model.dto.CacheData;
import com.ellator.answer.presenter.ChallengePresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.ChallengeAdapter;
import com.ellator.answer.system.customview.RefreshListView;
import com.ellator.answer.system.event.ChallengeListUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挑战赛
 */
public class ChallengeActivity extends BaseActivity implements IChallengeView, View.OnClickListener {

    private Context mContext = this;
    @BindView(R.id.activity_challenge)
    RelativeLayout mRootRl;
    private String mCacheDataKey = "challengeList";
    private CacheData mCachedData = null;
    @BindView(R.id.btn_challenge_create)
    Button mChallengeCreateBtn;
    @BindView(R.id.tv_challenge_my)
    TextView mChallengeMyTv;
    private Integer mChallengeId;
    @BindView(R.id.lv_challenge_list_items)
    RefreshListView mChallengeListItemsLv;
    private JSONArray mChallengeList;
    /**
     * Both cursors start at 0, because mLastId is assigned 0 inside mHasMore's initializer.
     * mLastId is the key of the next page to load; mHasMore of 0 marks the list as complete.
     */
    private Integer mLastId, mHasMore = mLastId = 0;
    /**
     * Tracks the view that currently owns the soft keyboard, so onResume can show it again and
     * onPause can hide it.
     */
    private View mKeyboardView = null;
    @BindView(R.id.tv_challenge_enter_pwd_close)
    TextView mChallengeEnterPwdCloseTv;
    @BindView(R.id.et_challenge_enter_pwd)
    EditText mChallengeEnterPwnEt;
    @BindView(R.id.btn_challenge_enter_pwd)
    Button mChallengeEnterPwnBtn;
    private String mEnterPwd;
    private String mSignFeeContent;
    @BindView(R.id.rl_challenge_enter_pwd)
    RelativeLayout mChallengeEnterPwdRl;
    private ChallengePresenter mChallengePresenter = new ChallengePresenter(this);
    /**
     * Guards onWindowFocusChanged so the first load happens only once, not on every focus change.
     */
    private boolean mDataLoaded = false;
    ChallengeAdapter mChallengeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_challenge_titlebar, "挑战赛");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        ButterKnife.bind(this);

        mChallengeCreateBtn.setOnClickListener(this);
        mChallengeMyTv.setOnClickListener(this);
        mChallengeEnterPwdRl.setOnClickListener(this);
        mChallengeEnterPwnBtn.setOnClickListener(this);
        mChallengeEnterPwdCloseTv.setOnClickListener(this);

        mChallengeListItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When Global.clickShake returns true for this key, the tap is ignored.
                if (Global.clickShake("challengeItemClick")) {
                    return;
                }

                // The row is looked up by position in Global.challengeJa, not in mChallengeList.
                JSONObject challengeItemJo = Global.challengeJa.getJSONObject(position);
                if (challengeItemJo != null) {
                    Integer uid = challengeItemJo.getInteger("uid");
                    mChallengeId = challengeItemJo.getInteger("cid");
                    // Id, room name and nick go into Global.savedMap so other screens can read the
                    // selected challenge.
                    Global.savedMap.put("challengeId", mChallengeId);
                    Global.savedMap.put("challengeRoomName", challengeItemJo.get("room_name"));
                    Global.savedMap.put("challengeNick", challengeItemJo.get("nick"));
                    mEnterPwd = challengeItemJo.getString("enter_pwd");
                    mSignFeeContent = challengeItemJo.getString("sign_feec");
                    if (StringUtils.notEmpty(mEnterPwd)) {
                        //需要密码进入
                        String enterBtnTitle = "强势挑战";
                        // The fee is added to the button text unless the current user is the
                        // challenge's creator; a missing uid counts as not the creator.
                        if (uid == null || uid != RuntimeCache.getUserUid()) {
                            enterBtnTitle = "强势挑战 [" + mSignFeeContent + "]";
                        }
                        mChallengeEnterPwnBtn.setText(enterBtnTitle);
                        mChallengeEnterPwdRl.setVisibility(View.VISIBLE);
                        showKeyboard(mChallengeEnterPwnEt);
                    } else {
                        //不用密码进入
                        String tipContent = "挑战需要花费 " + mSignFeeContent + "。";
                        if (uid != null && uid == RuntimeCache.getUserUid()) {
                            tipContent = "挑战赛创建者可直接参赛。";
                        }
                        // The string "onChallengePositive" matches the public method below, which
                        // requests the questions with an empty password.
                        DialogUtils.showDialog(mContext, 0, false, "子曰问答", tipContent, "强势挑战", "onChallengePositive", "稍等一下", "");
                    }
                }
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mDataLoaded == false) {
            mDataLoaded = true;

            CacheData cd = (CacheData) Global.savedMap.get(mCacheDataKey);
            // Expired cache entries are ignored, so loadData falls through to a network request.
            if (cd != null && !cd.isExpire()) {
                mCachedData = cd;
            }
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_challenge_create: {
                /**
                 * 挑战赛创建
                 */
                CommonUtils.toPageWithoutFinish(this, ChallengeCreateActivity.class);
                break;
            }
            case R.id.tv_challenge_my: {
                /**
                 * 我的挑战赛
                 */
                CommonUtils.toPageWithoutFinish(this, ChallengeMyActivity.class);
                break;
            }
            case R.id.tv_challenge_enter_pwd_close:
            // Tapping the close label or the overlay background dismisses the password overlay and
            // clears any typed text.
            case R.id.rl_challenge_enter_pwd: {
                mChallengeEnterPwdRl.setVisibility(View.GONE);
                hideKeyboard(mChallengeEnterPwnEt);
                mChallengeEnterPwnEt.setText("");
                break;
            }
            // The typed text is checked here against the enter_pwd of the tapped row. Only on a
            // match is the same password sent with listQuestionChallenge. On a mismatch the field
            // is cleared and a toast is shown.
            case R.id.btn_challenge_enter_pwd: {
                //回答挑战赛问题
                String enterPwd = mChallengeEnterPwnEt.getText().toString();
                if (mEnterPwd.equals(enterPwd)) {
                    mChallengeEnterPwdRl.setVisibility(View.GONE);
                    hideKeyboard(mChallengeEnterPwnEt);
                    mChallengeEnterPwnEt.setText("");
                    mChallengePresenter.listQuestionChallenge(mChallengeId, mEnterPwd);
                } else {
                    //密码错误提示
                    mChallengeEnterPwnEt.setText("");
                    new ToastHelper(mContext, "密码不正确", 2000).show();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mKeyboardView != null) {
            showKeyboard(mKeyboardView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mKeyboardView != null) {
            InputUtils.hideKeyboard(mContext, mKeyboardView);
        }
    }

    /**
     * 挑战赛列表
     *
     * @param data 返回的数据
     */
    @Override
    public void onListChallenge(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        // The response is cached under the page key that was requested. This must happen before
        // setChallengeList, which moves mLastId to the next page. For example, the first page is
        // stored under "0", and if it returns lastId 42 the next load uses key "42". If the cache
        // is missing or expired, a new CacheData starting with this page replaces it.
        CacheData cd = (CacheData) Global.savedMap.get(mCacheDataKey);
        if (cd != null && !cd.isExpire()) {
            cd.putCacheObject("" + mLastId, data);
        } else {
            cd = new CacheData("" + mLastId, data, 3);
            Global.savedMap.put(mCacheDataKey, cd);
        }
        setChallengeList(data);
    }

    /**
     * 挑战赛 问题
     *
     * @param data 返回的数据
     */
    @Override
    public void onListQuestionChallenge(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        // The question data is handed over through RuntimeCache.nowQuestionDataJo before
        // BanswerActivity is opened. The diamond and red amounts are updated from the same
        // response.
        RuntimeCache.nowQuestionDataJo = data;

        CommonUtils.updateHomeUserDiamAmount(data);
        CommonUtils.updateHomeUserRedAmount(data);
        CommonUtils.toPageWithoutFinish(this, BanswerActivity.class);
    }

    /**
     * 请求失败
     *
     * @param api    API
     * @param errRCR 错误
     */
    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult errRCR) {
        LogUtils.info(api + ":" + errRCR.getResultMsg());
        new ToastHelper(mContext, errRCR.getResultMsg(), 2000).show();

        // Any loading spinner is removed whatever the error, then the shared handler in
        // CommonUtils takes over.
        hideLoading(mRootRl);

        CommonUtils.onDataErrorUnionHandle(this, errRCR);
    }

    public void onChallengePositive() {
        mChallengePresenter.listQuestionChallenge(mChallengeId, "");
        showLoading(mRootRl);
    }

    /**
     * Delivered on the main thread, so resetList can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeListUpdateEvent(ChallengeListUpdateEvent event) {
        this.resetList();
    }

    /**
     * The first call, or the first after resetList nulls mChallengeList, creates the adapter and
     * hooks pull-to-refresh to loadData. Because refresh calls loadData, it fetches the next page
     * by mLastId rather than restarting. Later calls append to the adapter. In every case the
     * refresh state is ended, and paging is marked finished when hasMore is 0.
     */
    private void initList(JSONArray challengeList) {
        if (mChallengeList == null) {
            mChallengeList = challengeList;

            mChallengeAdapter = new ChallengeAdapter(getLayoutInflater(), mChallengeList, R.layout.list_challenge_item, this);
            mChallengeListItemsLv.setAdapter(mChallengeAdapter);
            mChallengeListItemsLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public void RefeshData() {
                    loadData();
                }
            });
        } else {
            mChallengeAdapter.addList(challengeList);
            mChallengeAdapter.notifyDataSetChanged();
        }

        mChallengeListItemsLv.loadFinish();
        if (mHasMore == 0) {
            mChallengeListItemsLv.dataFinish();
        }
    }

    /**
     * A page is served from mCachedData when it holds the key for mLastId; otherwise it is
     * requested from the presenter. The full-screen loading indicator appears only for the first
     * page (mLastId 0), so paging does not cover the list.
     */
    private void loadData() {
        if (mCachedData == null) {
            mChallengePresenter.listChallenge(mLastId);
            if (mLastId == 0) {
                showLoading(mRootRl);
            }
        } else {
            JSONObject cacheData = (JSONObject) mCachedData.getCacheObject("" + mLastId);
            if (cacheData == null) {
                mChallengePresenter.listChallenge(mLastId);
                if (mLastId == 0) {
                    showLoading(mRootRl);
                }
            } else {
                setChallengeList(cacheData);
            }
        }
    }

    /**
     * Clearing mChallengeList makes initList build a new adapter. Removing the shared cache entry
     * forces fresh data from the server, starting again at page 0.
     */
    private void resetList() {
        mLastId = 0;
        mChallengeList = null;
        mCachedData = null;
        Global.savedMap.remove(mCacheDataKey);
        loadData();
    }

    /**
     * 设置挑战赛列表
     *
     * @param data 返回的数据
     */
    private void setChallengeList(JSONObject data) {
        JSONArray challengeList = data.getJSONArray("challengeList");
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");

        if (hasMore != null && lastId != null) {
            mHasMore = hasMore;
            mLastId = lastId;
            if (challengeList != null) {
                initList(challengeList);
            } else {
                new ToastHelper(mContext, "房间列表不存在", 2000).show();
            }
        } else {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
        }
    }

    /**
     * Clearing mKeyboardView stops onResume from showing the keyboard again once the overlay is
     * closed.
     */
    private void hideKeyboard(View keyboardView) {
        InputUtils.hideKeyboard(mContext, keyboardView);
        mKeyboardView = null;
    }

    private void showKeyboard(View keyboardView) {
        ViewUtils.focusView(keyboardView);
        InputUtils.showKeyboard(mContext, keyboardView);
        mKeyboardView = keyboardView;
    }
}
