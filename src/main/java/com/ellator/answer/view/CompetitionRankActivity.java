/*
 * Shows the ranking list for today (offDays 0) or yesterday (offDays -1), switched by two tab
 * TextViews, and opens CompetitionUserRankActivity for the current user's rank. A tab switch first
 * calls preLoadData, which sets mCacheListKey and mCachedData from Global.savedMap and fills the
 * time-left text. loadData then reads mCachedData, so it must run after preLoadData. It either
 * draws the cached JSON or asks the presenter for fresh data. Responses come back through
 * onListCompetitionRank, are cached under the key queued in mPendingKeys when the request was
 * sent, and are drawn only if that key is still the selected tab.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.interfa.ICompetitionRankView;
import com.ellator.answer.model.dto.CacheData;
import com.ellator.answer.presenter.CompetitionRankPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.CompetitionRankAdapter;
import com.ellator.answer.system.adapter.CompetitionRankRedAdapter;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * Description:排行榜列表
 */
public class CompetitionRankActivity extends BaseActivity implements View.OnClickListener, ICompetitionRankView {

    private Context mContext = this;
    @BindView(R.id.activity_competition_rank)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_competition_rank_today)
    TextView mCompetitionRankTodayTv;
    @BindView(R.id.tv_competition_rank_yesterday)
    TextView mCompetitionRankYesterdayTv;
    @BindView(R.id.tv_competition_rankdesc)
    TextView mCompetitionRankdescTv;
    @BindView(R.id.tv_competition_rank_timeleft)
    TextView mCompetitionRankTimeLeftTv;
    @BindView(R.id.tv_competition_rank_user)
    TextView mCompetitionRankUserTv;
    @BindView(R.id.lv_competition_rank)
    ListView mCompetitionRankLv;
    /**
     * Key of the tab now shown. preLoadData sets it, and onListCompetitionRank compares each
     * response's key against it to decide whether to redraw.
     */
    private String mCacheListKey = "";
    /**
     * Cache keys of the ranking requests still awaiting a response, in the order they were sent.
     */
    private final LinkedList<String> mPendingKeys = new LinkedList<>();
    /**
     * Global.savedMap key for today's cached list. The yesterday key below plays the same role for
     * offDays -1.
     */
    private String mRankListKey = "competitionRankList";
    private String mYesterdayRankListKey = "yesterdayCompetitionRankList";
    /**
     * Cache entry read by the latest preLoadData. It is null when nothing is stored under
     * mCacheListKey.
     */
    private CacheData mCachedData = null;
    private CompetitionRankAdapter mCompetitionRankAdapter = null;
    private CompetitionRankRedAdapter mCompetitionRankRedAdapter = null;
    /**
     * Day offset of the last loadData call, 0 or -1. The user-rank button passes it on through
     * Global.savedMap.
     */
    private int mOffDays = 0;

    private CompetitionRankPresenter mCompetitionRankPresenter =  new CompetitionRankPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_competition_rank_titlebar,"当前排名");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_rank);
        ButterKnife.bind(this);
        mCompetitionRankTodayTv.setOnClickListener(this);
        mCompetitionRankYesterdayTv.setOnClickListener(this);
        mCompetitionRankUserTv.setOnClickListener(this);
        mCompetitionRankdescTv.setText(RuntimeCache.getTextInfo("competitionRankNum"));
        // The page always starts on today's list.
        preLoadData(mRankListKey);
        loadData(0);
    }

    @Override
    public void onClick(View view) {
        // When Global.clickShake returns true for this key, the click is ignored entirely and no
        // tab or page change happens.
        if (Global.clickShake("competitionRankClick")) {
            return;
        }
        switch (view.getId()) {
            //今日排行
            case R.id.tv_competition_rank_today: {
                setTextViewSelected(mCompetitionRankTodayTv);
                setTextViewNormal(mCompetitionRankYesterdayTv);
                preLoadData(mRankListKey);
                loadData(0);
                break;
            }
            //昨日排行
            case R.id.tv_competition_rank_yesterday: {
                setTextViewSelected(mCompetitionRankYesterdayTv);
                setTextViewNormal(mCompetitionRankTodayTv);
                preLoadData(mYesterdayRankListKey);
                loadData(-1);
                break;
            }
            //用户排名按钮
            case R.id.tv_competition_rank_user: {
                // CompetitionUserRankActivity.onCreate reads "offDays" and "activeTitle" and falls
                // back to 0 and a plain title when they are absent.
                Global.savedMap.put("offDays", mOffDays);
                if (mOffDays == -1) {
                    Global.savedMap.put("activeTitle", "我的排名["+"昨日"+"]");
                } else {
                    Global.savedMap.put("activeTitle", "我的排名["+"今日"+"]");
                }
                CommonUtils.toPageWithoutFinish(this, CompetitionUserRankActivity.class);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Selected tab style: 16sp, fake bold, opaque blue. setTextViewNormal reverses it to 13sp,
     * regular weight, opaque grey.
     */
    private void setTextViewSelected(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(0xff466ccb);
    }

    private void setTextViewNormal(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.getPaint().setFakeBoldText(false);
        textView.setTextColor(0xffbbbbbb);
    }

    @Override
    public void onListCompetitionRank(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // If the response has no millsLeft, the default is 120000 ms. That becomes 120000 / 1000 =
        // 120 when passed to CacheData, and integer division truncates, so 1999 would give 1.
        Integer millsLeft = data.getInteger("millsLeft");
        if (millsLeft == null) {
            millsLeft = 60000 * 2;
        }
        Long settledMillsLeft = data.getLong("settleMillsLeft");
        // The formatted settlement text is also saved in Global.savedMap, so preLoadData can show
        // it later when the cache is near expiry.
        if (settledMillsLeft != null) {
            String hourMinuteStr = CommonUtils.getHourMinuteStr(settledMillsLeft) + "后结算奖励";
            Global.savedMap.put("competitionSettledTimeLeft", hourMinuteStr);
            mCompetitionRankTimeLeftTv.setText(hourMinuteStr);
        }
        CacheData cacheData = new CacheData("list", data, millsLeft / 1000);
        // poll takes the oldest pending key, which pairs responses with requests in send order.
        // For example, tapping today and then yesterday before any reply queues
        // [competitionRankList, yesterdayCompetitionRankList]. The first reply is then cached
        // under today's key, and the second under yesterday's. If the queue is empty, the current
        // tab key is used.
        String requestKey = mPendingKeys.isEmpty() ? mCacheListKey : mPendingKeys.poll();
        Global.savedMap.put(requestKey, cacheData);
        // A reply for a tab the user has already left is cached but not drawn, so it cannot
        // overwrite the list now on screen.
        if (requestKey.equals(mCacheListKey)) {
            preListInit(data);
        }
    }

    /**
     * 接口调用异常
     *
     * @param requestAPI
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        LogUtils.info(requestAPI + ":" + result.getResultMsg());
        // Drops the oldest pending key so that later replies still line up with their own
        // requests.
        mPendingKeys.poll();
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    /**
     * 初始化列表
     */
    private void initListRank(JSONArray dataList) {
        // Each call builds a new adapter and replaces whatever adapter the ListView had.
        mCompetitionRankAdapter = new CompetitionRankAdapter(getLayoutInflater(), dataList, R.layout.list_competition_rank_item, this);
        mCompetitionRankLv.setAdapter(mCompetitionRankAdapter);
    }
    private void initListRankRed(JSONArray dataList) {
        mCompetitionRankRedAdapter = new CompetitionRankRedAdapter(getLayoutInflater(), dataList, R.layout.list_competition_rank_red_item, this);
        mCompetitionRankLv.setAdapter(mCompetitionRankRedAdapter);
    }

    /**
     * 加载数据列表
     *
     * @param offDays
     */
    private void loadData(int offDays) {
        // Recorded before either branch, so the user-rank button gets the right day even when the
        // list comes from cache.
        mOffDays = offDays;
        // The network is skipped only when the cache is present, not expired, and holds a "list"
        // object. Any other case shows the loading view and sends a request.
        if (mCachedData != null && !mCachedData.isExpire()) {
            JSONObject data = (JSONObject) mCachedData.getCacheObject("list");
            if (data == null) {
                showLoading(mRootRl);
                // Clears the old settlement text so preLoadData cannot show it for a different
                // day. onListCompetitionRank saves it again when the reply has settleMillsLeft.
                Global.savedMap.remove("competitionSettledTimeLeft");
                // The key is queued before the request is sent, so the reply handler always finds
                // a matching entry.
                mPendingKeys.add(mCacheListKey);
                mCompetitionRankPresenter.listCompetitionRank(offDays);
            } else {
                preListInit(data);
            }
        } else {
            showLoading(mRootRl);
            Global.savedMap.remove("competitionSettledTimeLeft");
            mPendingKeys.add(mCacheListKey);
            mCompetitionRankPresenter.listCompetitionRank(offDays);
        }
    }

    /**
     * 预加载缓存数据初始化(判断json串是否存在)
     *
     * @param key
     */
    private void preLoadData(String key) {
        // Time-left text by remaining cache seconds: above 120 it is blank. From 61 to 120 it
        // shows the saved settlement text, or the two-minute notice if none is saved. At 60 or
        // below it shows the settlement text or the one-minute notice. A missing or expired cache
        // also gives a blank. For example, 90 seconds left with no saved text gives the two-minute
        // notice.
        mCacheListKey = key;
        mCachedData = (CacheData) Global.savedMap.get(mCacheListKey);
        if (mCachedData != null && !mCachedData.isExpire()) {
            if (mCachedData.secondsLeft() > 60*2) {
                mCompetitionRankTimeLeftTv.setText("");
            } else if (mCachedData.secondsLeft() > 60) {
                String hourMinuteStr = (String) Global.savedMap.get("competitionSettledTimeLeft");
                if (StringUtils.isEmpty(hourMinuteStr)) {
                    mCompetitionRankTimeLeftTv.setText("2分钟后更新数据");
                } else {
                    mCompetitionRankTimeLeftTv.setText(hourMinuteStr);
                }

            } else {
                String hourMinuteStr = (String) Global.savedMap.get("competitionSettledTimeLeft");
                if (StringUtils.isEmpty(hourMinuteStr)) {
                    mCompetitionRankTimeLeftTv.setText("1分钟后更新数据");
                } else {
                    mCompetitionRankTimeLeftTv.setText(hourMinuteStr);
                }
            }
        } else {
            mCompetitionRankTimeLeftTv.setText("");
        }
    }

    /**
     * 预初始化列表（已结算时使用红色列表）
     * @param data
     */
    private void preListInit(JSONObject data){
        JSONArray rankList = data.getJSONArray("rankList");
        Integer settled = data.getInteger("settled");
        // Only settled == 1 selects the red adapter. A missing or other value uses the normal one.
        if (settled != null && settled == 1) {
            initListRankRed(rankList);
        } else {
            initListRank(rankList);
        }
    }

}
