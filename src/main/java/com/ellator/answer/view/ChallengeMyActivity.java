/*
 * Shows the current user's own challenges as a paged pull-to-refresh list, and opens the rank
 * screen for a tapped entry. On the first window focus, loadData either serves a page from a
 * CacheData held in Global.savedMap or asks ChallengeMyPresenter for it. The presenter answers
 * through onListChallengeUser or onDataError. Each page goes through setChallengeList, which
 * advances the paging cursor mLastId and hands the array to initList. The list's refresh callback
 * then calls loadData again with the new cursor, and pages are cached under the cursor value that
 * requested them.
 */
package com.ellator.answer.view;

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
import com.ellator.answer.R;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.IChallengeMyView;
import com.ellator.answer.model.dto.CacheData;
import com.ellator.answer.presenter.ChallengeMyPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.adapter.ChallengeUserAdapter;
import com.ellator.answer.system.customview.RefreshListView;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class ChallengeMyActivity extends BaseActivity implements IChallengeMyView {

    @BindView(R.id.activity_challenge_my)
    RelativeLayout mRootRl;

    @BindView(R.id.lv_challenge_list_my_items)
    RefreshListView mChallengeListMyItemsLv;

    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * Key of the shared Global.savedMap entry holding this screen's CacheData, so a later instance
     * of this screen can reuse the pages while they have not expired.
     */
    private String mCacheDataKey = "challengeMyList";

    /**
     * Snapshot of the shared cache taken on first focus; it stays null when none existed or it had
     * expired, which sends loadData to the presenter.
     */
    private CacheData mCachedData = null;

    /*加载数据用*/
    private Integer mLastId = 0, mHasMore = 0;

    private ChallengeMyPresenter mChallengeMyPresenter = new ChallengeMyPresenter(this);

    /**
     * Guards onWindowFocusChanged so data loads on the first focus change only, not on every
     * return to the window.
     */
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleInfo(R.id.fragment_challenge_titlebar, "我的挑战");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_my);

        ButterKnife.bind(this);

        mChallengeListMyItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A true result from the click guard drops the tap.
                if (Global.clickShake("challengeMyItemClick")) return;

                // The row is looked up by its position in the shared Global.challengeUserJa array.
                JSONObject challengeInfo = Global.challengeUserJa.getJSONObject(position);

                if (challengeInfo != null) {
                    // ChallengeRankActivity reads challengeId, challengeRoomName and challengeNick
                    // back from savedMap, so they must be stored before the page switch.
                    Global.savedMap.put("challengeId", challengeInfo.get("cid"));
                    Global.savedMap.put("challengeRoomName", challengeInfo.get("room_name"));
                    Global.savedMap.put("challengeNick", challengeInfo.get("nick"));

                    CommonUtils.toPageWithoutFinish(mActivity, ChallengeRankActivity.class);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, whatever hasFocus is; the cache is taken only if it is present and unexpired.
        if (! mDataLoaded) {
            mDataLoaded = true;
            CacheData cacheData = (CacheData) Global.savedMap.get(mCacheDataKey);

            if (cacheData != null && ! cacheData.isExpire())
                mCachedData = cacheData;

            loadData();
        }
    }

    @Override
    public void onListChallengeUser(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        // The cache is read again from savedMap rather than from mCachedData, because that field
        // stays null whenever the first load missed the cache.
        CacheData cacheData = (CacheData) Global.savedMap.get(mCacheDataKey);

        if (cacheData != null && ! cacheData.isExpire()) {
            // mLastId is still the cursor that made the request here, because setChallengeList
            // updates it only afterwards; for example, the first page is stored under "0" even if
            // its lastId is 20.
            cacheData.putCacheObject(mLastId + "", data);
        }
        else {
            // A missing or expired cache is replaced by a new one that starts with this page, with
            // 60 passed as CacheData's third argument.
            cacheData = new CacheData(mLastId + "", data, 60);
            Global.savedMap.put(mCacheDataKey, cacheData);
        }

        setChallengeList(data);
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    ChallengeUserAdapter mChallengeAdapter;
    private JSONArray mChallengeList;
    /**
     * The first page creates the adapter over this array and registers the pull-to-refresh
     * listener once; later pages are appended to the existing adapter.
     */
    private void initList(JSONArray challengeList) {
        if (mChallengeList == null) {
            mChallengeList = challengeList;

            mChallengeAdapter = new ChallengeUserAdapter(getLayoutInflater(), mChallengeList, R.layout.list_challenge_item, this);
            mChallengeListMyItemsLv.setAdapter(mChallengeAdapter);
            mChallengeListMyItemsLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public void RefeshData() {
                    loadData();
                }
            });
        }
        else {
            mChallengeAdapter.addList(challengeList);
            mChallengeAdapter.notifyDataSetChanged();
        }

        // Ends the refresh state after every page; mHasMore is non-null here, and when it is 0 the
        // list is also marked as having no further data.
        mChallengeListMyItemsLv.loadFinish();

        if (mHasMore == 0) {
            mChallengeListMyItemsLv.dataFinish();
        }
    }

    /**
     * A cache hit replays the page through setChallengeList without a spinner; a miss, whether the
     * cache is absent or has no entry for this cursor, requests the page and shows the spinner
     * only when the cursor is 0.
     */
    private void loadData() {
        if (mCachedData == null) {
            mChallengeMyPresenter.listChallengeUser(mLastId);

            if (mLastId == 0)
                showLoading(mRootRl);
        }
        else {
            JSONObject data = (JSONObject) mCachedData.getCacheObject(mLastId + "");
            if (data == null) {
                mChallengeMyPresenter.listChallengeUser(mLastId);

                if (mLastId == 0)
                    showLoading(mRootRl);
            }
            else {
                setChallengeList(data);
            }
        }
    }

    /**
     * Stores hasMore and lastId first, so the next loadData asks for the page after this one; for
     * example, lastId 20 makes the next request and cache lookup use 20. If either value is
     * missing, a parse-error toast is shown and the list is left as it was.
     */
    private void setChallengeList(JSONObject data) {
        JSONArray challengeList = data.getJSONArray("challengeList");
        mHasMore = data.getInteger("hasMore");
        mLastId = data.getInteger("lastId");

        if (mHasMore == null || mLastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
        }
        else {
            if (challengeList != null)
                initList(challengeList);
            else
                new ToastHelper(mContext, "房间列表不存在", 2000).show();
        }
    }
}
