/*
 * Shows the user's own challenges as a paged, refreshable list and opens the rank screen for a
 * tapped entry. On the first window focus it picks up an unexpired CacheData from Global.savedMap.
 * loadData then either serves the page for mLastId from that cache or asks ChallengeMyPresenter
 * for it. Responses come back through onListChallengeUser, which stores the page in the cache and
 * hands it to setChallengeList. That method advances mLastId and mHasMore and fills or extends the
 * list through initList, and each pull on the list calls loadData again for the next mLastId.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.IChallengeMyView;
import com.welvivel.zywd.model.dto.CacheData;
import com.welvivel.zywd.presenter.ChallengeMyPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.adapter.ChallengeUserAdapter;
import com.welvivel.zywd.system.customview.RefreshListView;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class ChallengeMyActivity extends BaseActivity implements IChallengeMyView {
    @BindView(R.id.activity_challenge_my)
    RelativeLayout mRootRl;

    @BindView(R.id.lv_challenge_list_my_items)
    RefreshListView mChallengeListMyItemsLv;
    private Context mContext = this;
    private Activity mActivity = this;
    /**
     * Holds the array given to the adapter by the first page; later pages go to the adapter's
     * addList instead, and a non-null value here means the adapter already exists.
     */
    private JSONArray mChallengeList;
    private String mCacheDataKey = "challengeMyList";
    /**
     * Set only at first focus, so a cache created by a response while this screen is open is not
     * read back until the activity is opened again.
     */
    private CacheData mCachedData = null;
    /**
     * Id sent with each request and also the key of the cached page; 0 is the first page, and it
     * moves to the response's lastId after each good response.
     */
    private Integer mLastId = 0;
    /**
     * Zero after a response means there are no more pages, which stops the list from loading
     * further.
     */
    private Integer mHasMore = 0;
    ChallengeUserAdapter mChallengeAdapter;
    private ChallengeMyPresenter mChallengeMyPresenter = new ChallengeMyPresenter(this);
    /**
     * Guards the one-time load in onWindowFocusChanged, which otherwise runs on every focus
     * change.
     */
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_challenge_titlebar,"我的挑战");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_my);

        ButterKnife.bind(this);
        mChallengeListMyItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击抖动
                if (Global.clickShake("challengeMyItemClick")) {
                    return;
                }

                //数据不存在时返回
                if (Global.challengeUserJa.size() < position +1) {
                    // A position is past the end when size < position + 1, for example size 3 and
                    // position 3, so the tap is dropped.
                    return;
                }

                // Entries are read from Global.challengeUserJa, not from mChallengeList, so row N
                // opens whatever entry N of that global array holds.
                JSONObject tmpJo = Global.challengeUserJa.getJSONObject(position);
                if(tmpJo != null) {
                    // ChallengeRankActivity reads these three keys back to pick the challenge, its
                    // title and its creator line.
                    Global.savedMap.put("challengeId", tmpJo.get("cid"));
                    Global.savedMap.put("challengeRoomName", tmpJo.get("room_name"));
                    Global.savedMap.put("challengeNick", tmpJo.get("nick"));
                    CommonUtils.toPageWithoutFinish(mActivity, ChallengeRankActivity.class);
                }
            }
        });
    }

    /**
     * 首次获得焦点时读取缓存并加载数据
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mDataLoaded) {
            mDataLoaded = true;
            CacheData tmpCc = Global.savedMapGet(mCacheDataKey);
            // An expired entry is ignored here but left in Global.savedMap; onListChallengeUser
            // replaces it on the next response.
            if (tmpCc != null && !tmpCc.isExpire()) {
                mCachedData = tmpCc;
            }
            loadData();
        }
    }

    @Override
    public void onListChallengeUser(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // 写缓存
        CacheData tmpCc = Global.savedMapGet(mCacheDataKey);
        // Extends a live cache with this page, keyed by mLastId as it was when requested;
        // setChallengeList has not yet moved it to the response's lastId, which is why the write
        // comes first. For example, a request with mLastId 0 answered with lastId 20 is stored
        // under "0", and the next pull asks for 20.
        if (tmpCc != null && !tmpCc.isExpire()) {
            tmpCc.putCacheObject(mLastId + "", data);
        }
        else {
            // A missing or expired cache is replaced by a new one holding only this page, with a
            // lifetime value of 60.
            tmpCc = new CacheData(mLastId + "", data, 60);
            Global.savedMap.put(mCacheDataKey, tmpCc);
        }

        setChallengeList(data);
    }

    @Override
    public void onDataError(RequestAPI eventType, ResponseCheckResult data) {
        LogUtils.info(eventType + ":" + data.getResultMsg());
        new ToastHelper(mContext, data.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, data);
    }

    /// private //////////////////////////////////////////////////////////////////////

    /**
     * 初始化列表,并保留数据
     *
     * @param challengeList 当前数据
     */
    private void initList(JSONArray challengeList) {
        // The first page creates the adapter and the refresh listener; every later page takes the
        // else branch and is appended.
        if (mChallengeList == null) {
            mChallengeList = challengeList;

            mChallengeAdapter = new ChallengeUserAdapter(getLayoutInflater()
                    , mChallengeList, R.layout.list_challenge_item, this);

            mChallengeListMyItemsLv.setAdapter(mChallengeAdapter);
            // Each refresh calls loadData with the mLastId already advanced by setChallengeList,
            // so it fetches the next page rather than reloading the first.
            mChallengeListMyItemsLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public void RefeshData() {
                    loadData();
                }
            });
        } else {
            mChallengeAdapter.addList(challengeList);
            mChallengeAdapter.notifyDataSetChanged();
        }

        // Ends the list's loading state on every page, then stops further loading when the server
        // reports no more.
        mChallengeListMyItemsLv.loadFinish();
        if (mHasMore == 0) {
            mChallengeListMyItemsLv.dataFinish();
        }
    }

    /**
     * 加载列表
     */
    private void loadData() {
        if (mCachedData == null) {
            // Only the first page shows the loading box, while hideLoading runs for every response
            // or error.
            mChallengeMyPresenter.listChallengeUser(mLastId);
            // 首次加载时显示加载框
            if (mLastId == 0) {
                showLoading(mRootRl);
            }
            return;
        }

        // The cache holds pages keyed by the string form of mLastId; a page not yet stored falls
        // back to the presenter just like an absent cache.
        JSONObject tmpData = (JSONObject) mCachedData.getCacheObject(mLastId + "");
        if (tmpData == null) {
            mChallengeMyPresenter.listChallengeUser(mLastId);
            // 首次加载时显示加载框
            if (mLastId == 0) {
                showLoading(mRootRl);
            }
            return;
        }

        // 使用缓存中的数据
        setChallengeList(tmpData);
    }

    /**
     * 设置列表
     *
     * @param data 列表数据
     */
    private void setChallengeList(JSONObject data) {
        JSONArray challengeList = data.getJSONArray("challengeList");
        // lastId and hasMore are stored only after they are checked, so a response missing them
        // keeps the previous values until the next good response.
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");
        if (hasMore != null && lastId != null) {
            mHasMore = hasMore;
            mLastId = lastId;
            if (challengeList != null) {
                initList(challengeList);
            } else {
                // At this point mLastId and mHasMore have already moved on even though no rows are
                // added.
                new ToastHelper(mContext, "比赛列表不存在", 2000).show();
            }
        } else {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
        }
    }
}
