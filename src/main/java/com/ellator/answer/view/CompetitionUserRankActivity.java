/*
 * Shows the current user's ranking for the day chosen on the list page. It reads "offDays" and
 * "activeTitle" from Global.savedMap in onCreate. preLoadUserData picks the cache key for that
 * day, loads mCachedUserList and sets the time-left hint. loadUserData then draws the cached JSON
 * or asks the presenter for data. The reply is cached under mCacheUserListKey and always drawn.
 * Each instance loads a single key once, so no pending-request queue is kept.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.interfa.ICompetitionUserRankView;
import com.ellator.answer.model.dto.CacheData;
import com.ellator.answer.presenter.CompetitionUserRankPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.adapter.UserCompetitionRankAdapter;
import com.ellator.answer.system.adapter.UserCompetitionRankRedAdapter;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * Description:答题排行用户列表
 */
public class CompetitionUserRankActivity extends BaseActivity implements ICompetitionUserRankView {

    private Context mContext = this;
    @BindView(R.id.activity_competition_user_rank)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_competition_user_rank_timeleft)
    TextView mCompetitionUserRankTimeLeftTv;
    @BindView(R.id.lv_competition_user_rank)
    ListView mCompetitionUserRankLv;

    /**
     * Declared as Integer so the value read from Global.savedMap can be null-checked before it is
     * defaulted to 0.
     */
    private Integer mOffDays = 0;
    private String mCacheUserListKey = "";
    private String mUserRankListKey = "competitionUserRankList";
    private String mYesterdayUserRankListKey = "yesterdayCompetitionUserRankList";
    private CacheData mCachedUserList = null;
    private UserCompetitionRankAdapter mUserCompetitionRankAdapter = null;
    private UserCompetitionRankRedAdapter mUserCompetitionRankRedAdapter = null;

    private CompetitionUserRankPresenter mCompetitionUserRankPresenter = new CompetitionUserRankPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing or empty "activeTitle" falls back to the plain title.
        String title = (String) Global.savedMap.get("activeTitle");
        if (StringUtils.isEmpty(title)) {
            title = "我的排名";
        }
        setTitleInfo(R.id.fragment_adjlsp_titlebar, title);
        setTitleInfo(R.id.fragment_competition_user_rank_titlebar, title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_user_rank);
        ButterKnife.bind(this);

        // Only -1 selects yesterday's key. Any other value uses today's key and is still passed
        // unchanged to the presenter.
        mOffDays = (Integer) Global.savedMap.get("offDays");
        if (mOffDays == null) {
            mOffDays = 0;
        }
        if (mOffDays == -1) {
            preLoadUserData(mYesterdayUserRankListKey);
        } else {
            preLoadUserData(mUserRankListKey);
        }
        loadUserData(mOffDays);
    }

    @Override
    public void onListUserCompetitionRank(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // A missing millsLeft defaults to 120000 ms, which becomes 120 after the division below.
        Integer millsLeft = data.getInteger("millsLeft");
        if (millsLeft == null) {
            millsLeft = 60000 * 2;
        }
        CacheData cacheData = new CacheData("list", data, millsLeft / 1000);
        // The key was fixed in onCreate, so every reply belongs to the page on screen and is drawn
        // straight away.
        Global.savedMap.put(mCacheUserListKey, cacheData);
        preListUserInit(data);
    }

    /**
     * 接口调用异常
     *
     * @param requestAPI
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        LogUtils.info(requestAPI + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    /**
     * 初始化列表
     */
    private void initListUserRank(JSONArray dataList) {
        mUserCompetitionRankAdapter = new UserCompetitionRankAdapter(getLayoutInflater(), dataList, R.layout.list_user_competition_rank_item, this);
        mCompetitionUserRankLv.setAdapter(mUserCompetitionRankAdapter);
    }

    private void initListUserRankRed(JSONArray dataList) {
        mUserCompetitionRankRedAdapter = new UserCompetitionRankRedAdapter(getLayoutInflater(), dataList, R.layout.list_user_competition_rank_red_item, this);
        mCompetitionUserRankLv.setAdapter(mUserCompetitionRankRedAdapter);
    }

    /**
     * 预初始化列表
     *
     * @param data
     */
    private void preListUserInit(JSONObject data) {
        JSONArray rankList = data.getJSONArray("rankList");
        Integer settled = data.getInteger("settled");
        // settled == 1 selects the red adapter. A null or any other value selects the normal
        // adapter.
        if (settled != null && settled == 1) {
            initListUserRankRed(rankList);
        } else {
            initListUserRank(rankList);
        }
    }

    /**
     * 预加载缓存数据初始化(判断json串是否存在)
     *
     * @param key
     */
    private void preLoadUserData(String key) {
        // Same thresholds as the list page: above 120 seconds blank, 61–120 the two-minute notice,
        // 60 or below the one-minute notice. The two notice branches also make the text visible,
        // but the blank branches leave visibility as it was.
        mCacheUserListKey = key;
        mCachedUserList = (CacheData) Global.savedMap.get(mCacheUserListKey);
        if (mCachedUserList != null && !mCachedUserList.isExpire()) {
            if (mCachedUserList.secondsLeft() > 60 * 2) {
                mCompetitionUserRankTimeLeftTv.setText("");
            } else if (mCachedUserList.secondsLeft() > 60) {
                mCompetitionUserRankTimeLeftTv.setText("2分钟后更新数据");
                mCompetitionUserRankTimeLeftTv.setVisibility(View.VISIBLE);
            } else {
                mCompetitionUserRankTimeLeftTv.setText("1分钟后更新数据");
                mCompetitionUserRankTimeLeftTv.setVisibility(View.VISIBLE);
            }
        } else {
            mCompetitionUserRankTimeLeftTv.setText("");
        }
    }

    /**
     * 加载数据列表
     *
     * @param offDays
     */
    private void loadUserData(int offDays) {
        // The network is skipped only when the cache is present, not expired, and holds a "list"
        // object.
        if (mCachedUserList != null && !mCachedUserList.isExpire()) {
            JSONObject data = (JSONObject) mCachedUserList.getCacheObject("list");
            if (data == null) {
                showLoading(mRootRl);
                mCompetitionUserRankPresenter.listUserCompetitionRank(offDays);
            } else {
                preListUserInit(data);
            }
        } else {
            showLoading(mRootRl);
            mCompetitionUserRankPresenter.listUserCompetitionRank(offDays);
        }
    }

}
