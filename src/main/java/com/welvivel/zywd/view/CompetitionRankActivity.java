/*
 * Shows today's or yesterday's competition ranking in a list and places a banner ad from one of
 * two ad networks below it. Rank data is requested through CompetitionRankPresenter, which answers
 * through onListCompetitionRank or onDataError. Replies are kept in Global.savedMap under a
 * per-day key, with a lifetime taken from the reply, so switching tabs can reuse a fresh copy
 * instead of requesting again. preLoadData must run before loadData, because it picks the cache
 * key and cached entry that loadData and the reply handler both use. The banner is loaded from
 * onResume, as either a GDT UnifiedBannerView or a CSJ express ad, and only on some resumes; its
 * exposure and first click are reported through mAdPresenter.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.ICompetitionRankView;
import com.welvivel.zywd.model.dto.CacheData;
import com.welvivel.zywd.presenter.CompetitionRankPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.CompetitionRankAdapter;
import com.welvivel.zywd.system.adapter.CompetitionRankRedAdapter;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AdUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the presenter's view callback, the click handler for the two day tabs and the "my rank"
 * entry, and the listener for the GDT banner.
 */
public class CompetitionRankActivity extends BaseActivity implements View.OnClickListener,ICompetitionRankView,
        UnifiedBannerADListener {

    @BindView(R.id.activity_competition_rank) RelativeLayout mRootRl;
    @BindView(R.id.tv_competition_rank_today) TextView mCompetitionRankTodayTv;
    @BindView(R.id.tv_competition_rank_yesterday) TextView mCompetitionRankYesterdayTv;
    @BindView(R.id.tv_competition_rankdesc) TextView mCompetitionRankdescTv;
    @BindView(R.id.tv_competition_rank_timeleft) TextView mCompetitionRankTimeLeftTv;
    @BindView(R.id.tv_competition_rank_user) TextView mCompetitionRankUserTv;
    @BindView(R.id.lv_competition_rank) ListView mCompetitionRankLv;
    @BindView(R.id.fl_competition_rank_banner_container) ViewGroup mCompetitionRankBannerContainerVg;
    private Context mContext = this;
    /**
     * Set in onPause; the CSJ onAdShow callback clears it instead of reporting a show, so one show
     * after a pause goes uncounted.
     */
    private boolean mPaused = false;
    /**
     * Key under which the current tab's reply is cached; it is either mRankListKey or
     * mYesterdayRankListKey, and the reply handler writes to whatever key is current when the
     * reply arrives.
     */
    private String mCacheListKey = "";
    private String mRankListKey = "competitionRankList";
    private String mYesterdayRankListKey = "yesterdayCompetitionRankList";
    /**
     * Cache entry looked up by preLoadData for mCacheListKey; null or expired means loadData must
     * request from the server.
     */
    private CacheData mCachedData = null;
    private CompetitionRankAdapter mCompetitionRankAdapter = null;
    private CompetitionRankRedAdapter mCompetitionRankRedAdapter = null;
    /**
     * Day offset of the tab shown last, 0 for today or -1 for yesterday; it is handed on to the
     * user rank page.
     */
    private int mOffDays = 0;
    /**
     * Upper bound for the random gap between banner loads, read in onCreate; 0 or less means the
     * banner loads only once.
     */
    private int mAdShowSpanTimes = 0;
    /**
     * Resumes left before the next banner load; starting at 1 makes the first onResume load an ad.
     */
    private int mAdShowSpanCountTimes = 1;

    private CompetitionRankPresenter mCompetitionRankPresenter = new CompetitionRankPresenter(
            this
    );

    /**
     * Shared by the GDT and CSJ click callbacks and never reset, so at most one click is reported
     * for the life of this activity.
     */
    private boolean mClickStated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_competition_rank_titlebar, "查看排名");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_rank);
        ButterKnife.bind(this);
        mCompetitionRankTodayTv.setOnClickListener(this);
        mCompetitionRankYesterdayTv.setOnClickListener(this);
        mCompetitionRankUserTv.setOnClickListener(this);
        mCompetitionRankdescTv.setText(RuntimeCache.getTextInfo("competitionRankNum"));
        // Today's tab is shown first, so the today cache key must be selected before loadData
        // reads mCachedData.
        preLoadData(mRankListKey);
        loadData(0);
        // Read here, before the first onResume runs, so the first reload gap can already use it.
        mAdShowSpanTimes = AdUtils.getBannerRefreshSpanTimes("competition_rank_ban");
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // Returns early when Global.clickShake returns true for this key, dropping the click
        // before any tab switch or page change.
        if (Global.clickShake("competitionRankClick")) {//双击
            return;
        }
        switch (v.getId()) {
            case R.id.tv_competition_rank_today:
                setTextViewSelected(mCompetitionRankTodayTv);
                setTextViewNormal(mCompetitionRankYesterdayTv);
                preLoadData(mRankListKey);
                loadData(0);
                break;
            case R.id.tv_competition_rank_yesterday:
                setTextViewSelected(mCompetitionRankYesterdayTv);
                setTextViewNormal(mCompetitionRankTodayTv);
                preLoadData(mYesterdayRankListKey);
                loadData(-1);
                break;
            case R.id.tv_competition_rank_user:
                // The user rank page gets its day offset and title through Global.savedMap, not
                // through the Intent; a day offset of -1 selects the yesterday title.
                Global.savedMap.put("offDays", mOffDays);
                if (mOffDays == -1) {
                    Global.savedMap.put("activeTitle", "我的排名[昨日]");
                } else {
                    Global.savedMap.put("activeTitle", "我的排名[今日]");
                }
                // This page is not finished, so going back returns to the same tab and cached
                // list.
                CommonUtils.toPageWithoutFinish(
                        this,
                        CompetitionUserRankActivity.class
                );
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts down once per resume. Example: with mAdShowSpanTimes = 3, nextInt(3) gives 0 to
        // 2, so the next load comes 2 to 4 resumes later.
        if (--mAdShowSpanCountTimes < 1) {
            if (Global.AD_ON) {
                if (Global.isGDTInProp("competition_rank_ban")) {
                    if (Global.getGDTAdId("competition_rank_ban") != null) {
                        // getBanner replaces any earlier banner view before the new one is loaded.
                        getBanner().loadAD();
                    }
                } else if (Global.isCSJInProp("competition_rank_ban")) {
                    // Cleared before a CSJ load so the first show of the new ad is reported.
                    mPaused = false;
                    if (Global.getCSJAdId("competition_rank_ban") != null) {
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        // Width is passed in dp with a height of 0 to loadExpressAd.
                        int w = DisplayHelper.getScreenWidthDp();
                        loadExpressAd(Global.getCSJAdId("competition_rank_ban"), w, 0);
                    }
                }
            }
            // With no gap configured the counter is set so high that no later resume reaches the
            // load again.
            mAdShowSpanCountTimes = 100000000;
            if (mAdShowSpanTimes > 0) {
                mAdShowSpanCountTimes = (new Random()).nextInt(mAdShowSpanTimes) + 2;
            }
        }
    }

    /**
     * 设置为选中状态
     */
    private void setTextViewSelected(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tv.getPaint().setFakeBoldText(true);
        tv.setTextColor(0xff466ccb);
    }

    /**
     * 设置为正常状态
     */
    private void setTextViewNormal(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv.getPaint().setFakeBoldText(false);
        tv.setTextColor(0xffbbbbbb);
    }

    @Override
    public void onListCompetitionRank(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // Lifetime of the reply; without it the cache lasts 120000 ms, which becomes 120 seconds
        // below.
        Integer millsLeft = data.getInteger("millsLeft");
        if (millsLeft == null) {
            millsLeft = 120000;
        }
        Long settleMillsLeft = data.getLong("settleMillsLeft");
        // When the server sends a settlement countdown, its hour-minute text is shown and also
        // stored, so preLoadData can show it again for a cached list.
        if (settleMillsLeft != null) {
            String t = CommonUtils.getHourMinuteStr(settleMillsLeft.longValue());
            t += "后结算奖励";
            Global.savedMap.put("competitionSettledTimeLeft", t);
            mCompetitionRankTimeLeftTv.setText(t);
        }
        // The lifetime is given in whole seconds by integer division; for example, 90500 ms
        // becomes 90.
        CacheData cacheData = new CacheData("list", data, millsLeft / 1000);
        // Stored under the key current when the reply arrives, which is the key of the tab
        // selected by the latest preLoadData.
        Global.savedMap.put(mCacheListKey, cacheData);
        preListInit(data);
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult checkResult) {
        LogUtils.info(api + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    /**
     * 初始化榜单，显示在列表中
     */
    private void initListRank(JSONArray rankList) {
        mCompetitionRankAdapter = new CompetitionRankAdapter(
                getLayoutInflater(),
                rankList,
                R.layout.list_competition_rank_item,
                this
        );
        mCompetitionRankLv.setAdapter(mCompetitionRankAdapter);
    }

    /**
     * 初始化榜单，显示在列表中，用于结算后的显示
     */
    private void initListRankRed(JSONArray rankList) {
        mCompetitionRankRedAdapter = new CompetitionRankRedAdapter(
                getLayoutInflater(),
                rankList,
                R.layout.list_competition_rank_red_item,
                this
        );
        mCompetitionRankLv.setAdapter(mCompetitionRankRedAdapter);
    }

    /**
     * 加载排名榜单
     * @param offDays 0今日，-1昨日
     */
    private void loadData(int offDays) {
        mOffDays = offDays;
        // Requests when there is no cached entry or it has expired; otherwise the cached JSON is
        // shown at once.
        if (mCachedData == null || mCachedData.isExpire()) {
            showLoading(mRootRl);
            // The old settlement text is dropped before a new request, so a reply without
            // settleMillsLeft leaves preLoadData to fall back on the generic countdown text.
            Global.savedMap.remove("competitionSettledTimeLeft");
            mCompetitionRankPresenter.listCompetitionRank(offDays);
        } else {
            JSONObject data = (JSONObject) mCachedData.getCacheObject("list");
            // An entry can be unexpired yet hold no "list" object; it is then treated like a cache
            // miss.
            if (data == null) {
                showLoading(mRootRl);
                Global.savedMap.remove("competitionSettledTimeLeft");
                mCompetitionRankPresenter.listCompetitionRank(offDays);
            } else {
                preListInit(data);
            }
        }
    }

    /**
     * 从缓存中提取当前缓存的排名
     */
    private void preLoadData(String cacheListKey) {
        // Also sets the key that onListCompetitionRank writes to, so it must be called before
        // loadData for the same tab.
        mCacheListKey = cacheListKey;
        mCachedData = Global.savedMapGet(mCacheListKey);
        // No countdown text is shown when the data is missing or stale, since loadData will
        // request it again.
        if (mCachedData == null || mCachedData.isExpire()) {
            mCompetitionRankTimeLeftTv.setText("");
        } else {
            // Picks the text from the seconds left in the cache. Example: 150 gives blank text, 90
            // gives the two-minute text, and 45 gives the one-minute text; a stored settlement
            // text replaces either of the last two.
            if (mCachedData.secondsLeft() > 120) {
                mCompetitionRankTimeLeftTv.setText("");
            } else if (mCachedData.secondsLeft() > 60) {
                String s = Global.savedMapGet("competitionSettledTimeLeft");
                if (StringUtils.isEmpty(s)) {
                    mCompetitionRankTimeLeftTv.setText("2分钟后更新排名");
                } else {
                    mCompetitionRankTimeLeftTv.setText(s);
                }
            } else {//小于一分钟
                String s = Global.savedMapGet("competitionSettledTimeLeft");
                if (StringUtils.isEmpty(s)) {
                    mCompetitionRankTimeLeftTv.setText("1分钟后更新排名");
                } else {
                    mCompetitionRankTimeLeftTv.setText(s);
                }
            }
        }
    }

    /**
     * 初始化榜单
     */
    private void preListInit(JSONObject data) {
        JSONArray rankList = data.getJSONArray("rankList");
        Integer settledInt = data.getInteger("settled");
        // Only settled == 1 selects the red list; a missing flag or any other value shows the
        // normal list.
        if (settledInt != null && settledInt.intValue() == 1) {//已结算
            initListRankRed(rankList);
        } else {
            initListRank(rankList);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        // The GDT banner's exposure is reported on every exposure callback; unlike the CSJ path,
        // it does not check mPaused.
        mAdPresenter.adShowStat106("gdt", "competition_rank_ban", Global.adShowStatCheckCode);
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "competition_rank_ban", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtils.info("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        LogUtils.info("onADCloseOverlay");
    }

    private UnifiedBannerView mUnifiedBannerView;
    /**
     * 获取一个广点通的banner广告对象
     */
    private UnifiedBannerView getBanner() {
        // Any earlier banner is detached and destroyed before a new one is made, so each load
        // leaves just one view in the container.
        if (mUnifiedBannerView != null) {
            mCompetitionRankBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }
        if (mCompetitionRankBannerContainerVg != null) {
            mCompetitionRankBannerContainerVg.removeAllViews();
        }
        this.mUnifiedBannerView = new UnifiedBannerView(
                this,
                Global.getGDTAdId("competition_rank_ban"),
                this
        );
        // The refresh interval is set to 0; new loads come from the onResume counter.
        mUnifiedBannerView.setRefresh(0);
        mCompetitionRankBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }

    /**
     * 获取banner的大小
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = DisplayHelper.getScreenSize(this);
        // Full screen width with a height of width / 6.4; for example, 1080 px wide gives
        // Math.round(168.75) = 169 px high.
        return new FrameLayout.LayoutParams(
                screenSize.x,
                Math.round(screenSize.x / 6.4f)
        );
    }

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    /**
     * Clears the container, then requests one CSJ banner express ad; the view is added only after
     * it has rendered.
     */
    private void loadExpressAd(String codeId, int w, int h) {
        if (mCompetitionRankBannerContainerVg != null) {
            mCompetitionRankBannerContainerVg.removeAllViews();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, h)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mCompetitionRankBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container empty, as it was cleared before the
                // request.
                if (ads == null || ads.size() == 0){
                    return;
                }
                // Only the first ad is used, as one was requested; it replaces any earlier mTTAd
                // reference.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(0);
                bindAdListener(mTTAd);
                // Marks the render start so the render callbacks can log how long it took.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", "competition_rank_ban", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                // A show that arrives while mPaused is set only clears the flag; any other show is
                // reported.
                if (mPaused) {
                    mPaused = false;
                } else {
                    mAdPresenter.adShowStat106("csj", "competition_rank_ban", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The container is cleared again so the rendered view is its only child.
                mCompetitionRankBannerContainerVg.removeAllViews();
                mCompetitionRankBannerContainerVg.addView(view);
            }
        });
        // false selects the SDK's default dislike popup instead of DislikeDialog.
        bindDislike(ad, false);
        // 只有下载类广告需要监听下载状态
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                // Logs only the first active-download event, because the flag is never reset.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.info("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                LogUtils.info("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                LogUtils.info("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.info("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.info("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param ad            模板广告itemData数据
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle, a DislikeDialog built from the ad's filter words is used; without it,
        // the SDK's template popup is used.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without filter words there is nothing to offer in the dialog, so no custom dislike
            // is set.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mCompetitionRankBannerContainerVg.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt p) {
                    new ToastHelper(mContext, "点击了为什么看到此广告", 2000).show();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            // Picking a reason removes the banner from the container; enforce adds a further
            // toast.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mCompetitionRankBannerContainerVg.removeAllViews();
                if (enforce) {
                    new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000).show();
                }
            }

            @Override
            public void onCancel() {
                new ToastHelper(mContext, "点击取消", 2000).show();
            }
        });
    }
}
