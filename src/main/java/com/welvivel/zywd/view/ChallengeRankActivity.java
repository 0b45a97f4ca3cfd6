/*
 * Shows the ranking of one challenge picked on the previous screen, whose id, room name and
 * creator nick arrive through Global.savedMap. Rankings are cached in a map of CacheData stored in
 * Global.savedMap, with one entry per challenge id, each holding a single response under key "1".
 * On the first window focus, loadData uses that entry when it is unexpired; otherwise
 * ChallengeRankPresenter fetches it and onListChallengeRank caches the response.
 * setChallengeRankList then picks one of two adapters by the response's settled value.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.IChallengeRankView;
import com.welvivel.zywd.model.dto.CacheData;
import com.welvivel.zywd.presenter.ChallengeRankPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.adapter.ChallengeRankAdapter;
import com.welvivel.zywd.system.adapter.ChallengeRankRedAdapter;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ChallengeRankActivity extends BaseActivity implements IChallengeRankView {
    @BindView(R.id.activity_challenge_rank)
    RelativeLayout mRootRl;

    @BindView(R.id.tv_challenge_nick)
    TextView mChallengeNickTv;

    @BindView(R.id.lv_challenge_rank)
    ListView mChallengeRankLv;
    ChallengeRankAdapter mChallengeRankAdapter;
    ChallengeRankRedAdapter mChallengeRankRedAdapter;

    private Context mContext = this;
    private String mCacheKey = "challengeRankCache";
    /**
     * Per-challenge key into the cache map, made of mCacheKey followed by the id, for example
     * "challengeRankCache7" for id 7; it stays empty until first focus.
     */
    private String mChallengeRankListKey = "";
    /**
     * Entry found unexpired at first focus; null means the load goes to the presenter.
     */
    private CacheData mCachedData = null;
    private ChallengeRankPresenter mChallengeRankPresenter = new ChallengeRankPresenter(this);
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String tmpRoomName = Global.savedMapGet("challengeRoomName");
        // An empty room name falls back to a default title.
        tmpRoomName = StringUtils.isEmpty(tmpRoomName) ? "挑战排名" : tmpRoomName;
        setTitleInfo(R.id.fragment_challenge_rank_titlebar,tmpRoomName);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_rank);

        ButterKnife.bind(this);
        String tmpNick = Global.savedMapGet("challengeNick");
        tmpNick = StringUtils.isEmpty(tmpNick) ? "创建者:未知" : tmpNick;
        mChallengeNickTv.setText(tmpNick);
    }

    /**
     * 首次获得焦点时读取缓存并加载数据
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mDataLoaded) {
            mDataLoaded = true;

            Integer cId = Global.savedMapGet("challengeId");
            Map<String, CacheData> tmpMap = Global.savedMapGet(mCacheKey);
            // 缓存表不存在时新建
            if (tmpMap == null) {
                tmpMap = new HashMap<>();
                // The map is created and stored here because onListChallengeRank reads it back
                // without a null check.
                Global.savedMap.put(mCacheKey, tmpMap);
            }
            mChallengeRankListKey = mCacheKey + cId;
            CacheData tmpCc = tmpMap.get(mChallengeRankListKey);
            if (tmpCc != null && !tmpCc.isExpire()) {
                mCachedData = tmpCc;
            }
            loadData(cId);
        }
    }

    @Override
    public void onListChallengeRank(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        Integer tmpSettled = data.getInteger("settled");
        // A response without settled is neither cached nor shown.
        if (tmpSettled == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        // 写缓存
        CacheData tmpCc = null;
        Map<String, CacheData> tmpMap = Global.savedMapGet(mCacheKey);
        tmpCc = tmpMap.get(mChallengeRankListKey);
        // A live entry just has its response replaced under key "1". Otherwise a new entry is made
        // whose lifetime depends on settled: 3 when it is anything but 2, and 60 * 1000 = 60000
        // when it is 2.
        if (tmpCc != null && !tmpCc.isExpire()) {
            tmpCc.putCacheObject("1", data);
        } else {
            int cacheSecond = 3;
            if (tmpSettled == 2) {
                cacheSecond = 60 * 1000;
            }
            // 未结算的排名只短时缓存，已结算的排名长时缓存
            tmpCc = new CacheData("1", data, cacheSecond);
            tmpMap.put(mChallengeRankListKey, tmpCc);
        }
        // Both calls get the full response, and only a fresh one; cached data reaches
        // setChallengeRankList directly and skips them.
        CommonUtils.updateHomeUserDiamAmount(data);
        CommonUtils.updateHomeUserRedAmount(data);

        setChallengeRankList(data);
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
     * 初始化列表，设置adapter
     *
     * @param rankList 排名数据
     */
    private void initListRank(JSONArray rankList) {
        // Each call builds a new adapter and replaces whatever the list showed before.
        mChallengeRankAdapter = new ChallengeRankAdapter(getLayoutInflater()
                , rankList, R.layout.list_challenge_rank_item, this);

        mChallengeRankLv.setAdapter(mChallengeRankAdapter);
    }

    /**
     * 初始化列表，设置adapter,结算
     *
     * @param rankList 排名数据
     */
    private void initListRankRed(JSONArray rankList) {
        // Same as initListRank but with the award adapter and row layout, used once the challenge
        // is settled.
        mChallengeRankRedAdapter = new ChallengeRankRedAdapter(getLayoutInflater()
                , rankList, R.layout.list_challenge_rank_award_item, this);

        mChallengeRankLv.setAdapter(mChallengeRankRedAdapter);
    }

    /**
     * 加载列表
     */
    private void loadData(Integer cId) {
        // No loading box is shown for this request, although the response and error handlers both
        // call hideLoading.
        if (mCachedData == null) {
            mChallengeRankPresenter.listChallengeRank(cId);
            return;
        }

        // Each challenge's entry holds one response, always under key "1".
        JSONObject tmpData = (JSONObject) mCachedData.getCacheObject("1");
        if (tmpData == null) {
            mChallengeRankPresenter.listChallengeRank(cId);
            return;
        }

        // 使用缓存中的数据
        setChallengeRankList(tmpData);
    }

    /**
     * 设置列表
     *
     * @param data 排名数据
     */
    private void setChallengeRankList(JSONObject data) {
        JSONArray rankList = data.getJSONArray("rankList");
        Integer settled = data.getInteger("settled");
        if (rankList != null) {
            // Values other than 1 and 2 leave the list as it was, with no message.
            if (settled == 1) { // 未结算
                initListRank(rankList);
            } else if (settled == 2) { //已结算
                initListRankRed(rankList);
            }
        } else {
            new ToastHelper(mContext, "排名列表不存在", 2000).show();
        }
    }
}
