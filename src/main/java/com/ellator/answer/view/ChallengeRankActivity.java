/*
 * Shows the ranking of one challenge chosen on the previous screen, whose id, room name and
 * creator nick arrive through Global.savedMap. On first window focus it finds or creates a
 * per-challenge CacheData inside a map kept in savedMap under "challengeRankCache". loadData then
 * either replays the cached response or asks ChallengeRankPresenter, which calls back
 * onListChallengeRank or onDataError. A fresh response is cached, used to update the home screen's
 * amounts and displayed by setChallengeRankList, which picks one of two adapters from the settled
 * flag.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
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
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.IChallengeRankView;
import com.ellator.answer.model.dto.CacheData;
import com.ellator.answer.presenter.ChallengeRankPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.adapter.ChallengeRankAdapter;
import com.ellator.answer.system.adapter.ChallengeRankRedAdapter;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ChallengeRankActivity extends BaseActivity implements IChallengeRankView{

    @BindView(R.id.activity_challenge_rank)
    RelativeLayout mRootRl;

    @BindView(R.id.tv_challenge_nick)
    TextView mChallengeNickTv;

    @BindView(R.id.lv_challenge_rank)
    ListView mChallengeRankLv;

    private Context mContext = this;

    private String mCacheKey = "challengeRankCache";

    /**
     * Key of this challenge inside the cache map, set on first focus to mCacheKey followed by the
     * challenge id.
     */
    private String mChallengeRankListKey = "";

    private CacheData mCachedData = null;

    private ChallengeRankPresenter mChallengeRankPresenter = new ChallengeRankPresenter(this);

    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String challengeRoomName = (String) Global.savedMap.get("challengeRoomName");

        // An empty or missing room name falls back to a default title.
        setTitleInfo(R.id.fragment_challenge_rank_titlebar, StringUtils.isEmpty(challengeRoomName) ? "挑战排名" : challengeRoomName);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_rank);

        ButterKnife.bind(this);

        String challengeNick = (String)Global.savedMap.get("challengeNick");
        // An empty or missing nick falls back to a default creator label.
        challengeNick = StringUtils.isEmpty(challengeNick) ? "创建者:未知" : challengeNick;
        mChallengeNickTv.setText(challengeNick);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (! mDataLoaded) {
            mDataLoaded = true;

            Integer cid = (Integer)Global.savedMap.get("challengeId");
            Map<String, CacheData> cacheDatas = (Map<String, CacheData>) Global.savedMap.get(mCacheKey);
            // The map is created here if absent, because onListChallengeRank later reads it from
            // savedMap without a null check.
            if (cacheDatas == null) {
                cacheDatas = new HashMap<>();
                Global.savedMap.put(mCacheKey, cacheDatas);
            }

            // For example, challenge id 7 gives the key "challengeRankCache7".
            mChallengeRankListKey = mCacheKey + cid;
            CacheData cacheData = cacheDatas.get(mChallengeRankListKey);

            if (cacheData != null && ! cacheData.isExpire())
                mCachedData = cacheData;

            loadData(cid);
        }
    }

    @Override
    public void onListChallengeRank(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        // Responses without settled are only reported and never cached, so every cached response
        // has a non-null settled for setChallengeRankList to unbox.
        Integer settled = data.getInteger("settled");

        if (settled == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
        }
        else {
            Map<String, CacheData> cacheDatas = (Map<String, CacheData>) Global.savedMap.get(mCacheKey);
            CacheData cacheData = cacheDatas.get(mChallengeRankListKey);

            if (cacheData != null && ! cacheData.isExpire()) {
                // The ranking is a single page, always stored under the key "1".
                cacheData.putCacheObject(1 + "", data);
            }
            else {
                // The lifetime passed to CacheData depends on settled: 60 * 1000 when it is 2,
                // otherwise 3.
                int settleTime = settled == 2 ? 60 * 1000 : 3;
                cacheData = new CacheData(1 + "", data, settleTime);
                cacheDatas.put(mChallengeRankListKey, cacheData);
            }

            // Amount fields in this response are pushed to the home screen before the list is
            // shown.
            CommonUtils.updateHomeUserDiamAmount(data);
            CommonUtils.updateHomeUserRedAmount(data);

            setChallengeRankList(data);
        }
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    ChallengeRankAdapter mChallengeRankAdapter;
    ChallengeRankRedAdapter mChallengeRankRedAdapter;
    /**
     * Each call installs a new adapter over the whole ranking, replacing the previous one rather
     * than appending to it.
     */
    private void initListRank(JSONArray challengeRankList) {
        mChallengeRankAdapter = new ChallengeRankAdapter(getLayoutInflater(), challengeRankList, R.layout.list_challenge_rank_item, this);
        mChallengeRankLv.setAdapter(mChallengeRankAdapter);
    }

    private void initListRankRed(JSONArray challengeRankList) {
        mChallengeRankRedAdapter = new ChallengeRankRedAdapter(getLayoutInflater(), challengeRankList, R.layout.list_challenge_rank_award_item, this);
        mChallengeRankLv.setAdapter(mChallengeRankRedAdapter);
    }

    private void loadData(Integer cid) {
        if (mCachedData == null) {
            mChallengeRankPresenter.listChallengeRank(cid);
        }
        else {
            // Uses the same fixed key "1" that onListChallengeRank stores under.
            JSONObject data = (JSONObject) mCachedData.getCacheObject("1");
            if (data == null) {
                mChallengeRankPresenter.listChallengeRank(cid);
            }
            else {
                setChallengeRankList(data);
            }
        }
    }

    private void setChallengeRankList(JSONObject data) {
        JSONArray rankList = data.getJSONArray("rankList");
        Integer settled = data.getInteger("settled");

        // A settled value of 1 uses the plain ranking row layout and 2 the award row layout; any
        // other value leaves the list without a new adapter.
        if (rankList != null) {
            if (settled == 1)
                initListRank(rankList);
            else if (settled == 2)
                initListRankRed(rankList);
        }
        else {
            new ToastHelper(mContext, "排名列表不存在", 2000).show();
        }
    }
}
