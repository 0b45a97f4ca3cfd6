/*
 * Shows a daily reward screen and a single native ad below it. After a random 3–6 second pause, a
 * background thread signals mWaitHandler, which calls loadData on the handler's thread. loadData
 * renders a cached DailyAward if one is still held; otherwise it shows the spinner and asks
 * DailyPresenter, whose reply arrives in onGetDailyAward (cached until the next hour) or
 * onDataError. Separately, onCreate picks one of two ad SDKs from Global config for the
 * "daily_ysr" slot: the com.qq.e path runs refreshAd → onADLoaded → render, and the openadsdk path
 * runs loadExpressAd → onNativeExpressAdLoad → bindAdListener → onRenderSuccess. Both paths fill
 * mNativeExpressContainerVg and share mClickStated, and onDestroy releases whichever ad object is
 * held.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.IDailyView;
import com.welvivel.zywd.model.doo.DailyAward;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.presenter.DailyPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.RuntimeData;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.event.UserInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IDailyView so DailyPresenter can deliver results, and the com.qq.e listener directly;
 * the openadsdk callbacks are anonymous classes created in loadExpressAd and bindAdListener.
 */
public class DailyActivity extends BaseActivity implements IDailyView, NativeExpressAD.NativeExpressADListener {
    /**
     * Held so the anonymous listeners below can build toasts without qualifying the outer
     * instance.
     */
    private Context mContext = this;
    /**
     * Built in the field initializer, so the presenter already exists when the delayed loadData
     * first runs.
     */
    private DailyPresenter mDailyPresenter = new DailyPresenter(this);


    /**
     * Root layout passed to showLoading and hideLoading, so the spinner covers this view while a
     * request is in flight.
     */
    @BindView(R.id.activity_daily)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_daily_award_today_gotval)
    TextView mDailyAwardTodayGotTv;
    @BindView(R.id.tv_daily_award_today_sumval)
    TextView mDailyAwardTodaySumTv;
    @BindView(R.id.tv_daily_award_today_timeleft)
    TextView mDailyAwardTodayTimeLeftTv;
    @BindView(R.id.tv_daily_award_tomorrow_desc)
    TextView mDailyAwardTomorrowDescTv;
    @BindView(R.id.tv_daily_award_tomorrow_mostval)
    TextView mDailyAwardTomorrowMostTv;
    /**
     * Whenever award data is rendered, this scroll view is made visible and mDailyInfocSv is
     * hidden; nothing here swaps them back.
     */
    @BindView(R.id.sv_daily_info)
    ScrollView mDailyInfoSv;
    @BindView(R.id.sv_daily_infoc)
    ScrollView mDailyInfocSv;

    //横向的广告
    @BindView(R.id.fl_daily_award_native_express_container)
    ViewGroup mNativeExpressContainerVg;

    /**
     * Shared by both ad paths, so only the first ad click during this activity's lifetime is
     * reported, whichever SDK served it.
     */
    private boolean mClickStated=false;

    //穿山甲信息流
    private TTNativeExpressAd mTTAd;
    /**
     * Set just before mTTAd.render(), so the render callbacks can log how many milliseconds
     * rendering took.
     */
    private long startTime = 0;
    /**
     * Makes the "downloading" log appear only once, although onDownloadActive fires repeatedly as
     * progress updates.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Created only on the openadsdk branch of onCreate; loadExpressAd calls it, so that method
     * must not run before it is assigned.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_daily_titlebar,"每日奖励");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        // Must follow setContentView, because the @BindView ids are looked up in the layout that
        // has just been inflated.
        ButterKnife.bind(this);


        //随机等待3-6秒后再拉取数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // nextInt(3000) yields 0–2999, so the pause lasts 3000–5999 ms, e.g. 1200
                    // gives a 4.2 second wait.
                    Thread.sleep(new Random().nextInt(3000) + 3000);
                    // The worker thread never touches views; it sends message 1 to mWaitHandler,
                    // which was created with the activity and runs loadData on that thread
                    // instead.
                    HandlerUtils.sendMessage(mWaitHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();

        // The first branch wins, so a slot configured for both SDKs only ever loads the com.qq.e
        // ad; a null ad id loads nothing and leaves the container as laid out.
        if (Global.AD_ON) {
            if (Global.isGDTInProp("daily_ysr")) {
                if (Global.getGDTAdId("daily_ysr")!=null){
                    refreshAd();
                }
            }else if(Global.isCSJInProp("daily_ysr")){
                if (Global.getCSJAdId("daily_ysr")!=null){
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // The screen width in dp becomes the requested express width, replacing the
                    // 350 dp default in loadExpressAd.
                    int mExpressWidth=DisplayHelper.getScreenWidthDp();
                    loadExpressAd(Global.getCSJAdId("daily_ysr"), mExpressWidth);
                }
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the GDT view and the CSJ ad are released here.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void onGetDailyAward(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        try {
            // The JSONObject is serialised and parsed again to bind it to the DailyAward fields.
            DailyAward dailyAward = JSONObject.parseObject(data.toJSONString(), DailyAward.class);
            // The cache lives until the next hour boundary reported by the server; e.g.
            // millsToNextHour 600000 keeps the entry for 10 minutes from now.
            long expire = System.currentTimeMillis() + dailyAward.getMillsToNextHour();
            RuntimeCache.putDataCache("dailyAwardKey", new RuntimeData(dailyAward, expire));

            // An expiry of 0 selects the fresh-response branch of setDailyAwardData, which also
            // pushes the new diamond total to storage.
            setDailyAwardData(dailyAward, 0);
            mDailyInfoSv.setVisibility(View.VISIBLE);
            mDailyInfocSv.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any parse or render failure is only logged; hideLoading below still runs, so the
            // spinner never stays up.
            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
        }
        hideLoading(mRootRl);

    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult checkResult) {
        LogUtils.info(requestAPI + ":" + checkResult.getResultMsg());
        // The server message is shown for 2000 ms before the shared error handler gets the result.
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        //统一的数据异常处理
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }


    private void loadData() {
        // A non-null result means an unexpired cached award, which avoids a network request when
        // the screen is reopened within the same hour.
        DailyAward dailyAward = (DailyAward) RuntimeCache.getDataCacheNotExpire("dailyAwardKey");
        if (dailyAward != null) {
            LogUtils.info("加载本地日常奖励数据");
            // Passing the stored expiry time (a positive value) selects the cached branch, whose
            // countdown is measured against that time.
            setDailyAwardData(dailyAward, RuntimeCache.getDataExpireTime("dailyAwardKey"));
            mDailyInfoSv.setVisibility(View.VISIBLE);
            mDailyInfocSv.setVisibility(View.GONE);

        } else {
            // The spinner stays until the presenter answers through onGetDailyAward or
            // onDataError, both of which hide it.
            showLoading(mRootRl);
            mDailyPresenter.getDailyAward();
        }
    }

    /**
     * A dataExpireTime above 0 marks cached data: today's gain shows 0 and the countdown is expiry
     * minus now, e.g. expiry 125000 ms ahead gives 125000 to format. A value of 0 marks a fresh
     * reply: the diamond total is written to the database, the runtime cache and an EventBus
     * event, and the countdown is millsToNextHour.
     */
    private void setDailyAwardData(DailyAward dailyAward, long dataExpireTime) {
        long timeLeft;
        if (dataExpireTime > 0) {
            mDailyAwardTodayGotTv.setText("0");
            timeLeft = dataExpireTime - System.currentTimeMillis();
        } else {
            // A null or non-positive diamond amount leaves the stored total, the cache and the
            // listeners untouched.
            if (dailyAward.getNowDiamAmount() != null && dailyAward.getNowDiamAmount() > 0) {
                //更新钻石相关数量
                UserBase userBase = new UserBase();
                userBase.setDiamAmount(dailyAward.getNowDiamAmount());
                //更新数据库
                UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
                //更新运行缓存
                RuntimeCache.setUserDiamAmount(dailyAward.getNowDiamAmount());
                //发送更新Event
                EventBus.getDefault().post(new UserInfoUpdateEvent(true, false));
            }
            // Only the fresh branch shows this award amount, so a reward is displayed once rather
            // than on every reopen.
            mDailyAwardTodayGotTv.setText(dailyAward.getAwardThistime() + "");
            timeLeft = dailyAward.getMillsToNextHour();
        }
        mDailyAwardTodaySumTv.setText(dailyAward.getAwardSum() + "");
        mDailyAwardTomorrowMostTv.setText(dailyAward.getTomDiamMost() + "");
        // The description is replaced only when tomorrow's maximum reaches the daily cap;
        // otherwise the layout's own text stays.
        if (dailyAward.getTomDiamMost() >= dailyAward.getDailyDiamMax()) {
            mDailyAwardTomorrowDescTv.setText(RuntimeCache.getTextInfo("dailyAwardMax"));
        }
        // The choice depends on the award's own millsToNextHour, even on the cached path where the
        // displayed figure is timeLeft; 0 or less shows the "all claimed today" text.
        if (dailyAward.getMillsToNextHour() > 0) {
            mDailyAwardTodayTimeLeftTv.setText("距下次领取还剩" + CommonUtils.getMinuteSecondStr(timeLeft));
        } else {
            mDailyAwardTodayTimeLeftTv.setText("今日奖励已领完");
        }
    }


    /**
     * Any exception from loadData is logged and dropped; returning false leaves the message to the
     * Handler's default handling.
     */
    private Handler mWaitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                loadData();
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });


    @Override
    public void onNoAD(AdError adError) {
        // Only logs the error code and message; the container keeps whatever it already shows.
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * --广告相关--
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * 视频相关
     */
    private boolean isPreloadVideo;
    /**
     * The ad view currently owned by this screen; it is destroyed when replaced in onADLoaded and
     * in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;



    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        LogUtils.info("onADLoaded: " + ads.size());
        // The previous ad view is released before its slot is overwritten, so a second load does
        // not leak the first.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }
        // loadAD(1) requests a single ad, and only the first element of the list is used.
        nativeExpressADView = ads.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // 2 为视频广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // For a non-video ad the preload flag is cleared, so the block below shows the view
            // immediately.
            isPreloadVideo = false;
        }
        if (!isPreloadVideo) {
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtils.info("onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtils.info("onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADExposure");
        // Every exposure is reported, unlike clicks, which mClickStated limits to the first.
        mAdPresenter.adShowStat106("gdt", "daily_ysr", Global.adShowStatCheckCode);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        if (!mClickStated){
            mClickStated=true;
            mAdPresenter.adClickStat106("gdt", "daily_ysr", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        // 广告关闭后移除广告并隐藏容器
        if (mNativeExpressContainerVg != null && mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
            mNativeExpressContainerVg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADCloseOverlay");
    }



    /**
     * Attached only to video ads in onADLoaded; besides logging, onVideoCached performs the
     * deferred add-and-render when preloading is on.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {


        @Override
        public void onVideoInit(NativeExpressADView adView) {
            LogUtils.info("onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            LogUtils.info("onVideoCached");
            // The current view is used rather than the callback argument, and it is shown only in
            // preload mode, because otherwise onADLoaded has already added it.
            if (isPreloadVideo && nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            LogUtils.info("onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            LogUtils.info("onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            LogUtils.info("onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            LogUtils.info("onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            LogUtils.info("onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            LogUtils.info("onVideoPageClose");
        }
    };

    /**
     * Builds a one-line summary of the bound ad data for logging and writes the eCPM figures as a
     * separate log line; returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Returns null for a missing player, which then prints as "null" inside the log strings that
     * include it.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        return videoPlayer != null ? "{" + "state:" + videoPlayer.getVideoState() + "," + "duration:" + videoPlayer.getDuration() + "," + "position:" + videoPlayer.getCurrentPosition() + "}" : null;
    }

    /**
     * Builds the com.qq.e request with the slot id from Global and this activity as listener;
     * results return through onADLoaded or onNoAD.
     */
    private void refreshAd() {
        // These two constants are handed unchanged to ADSize.
        int width=-1;
        int height=-2;
        try {
            nativeExpressAD = new NativeExpressAD(this, new ADSize(width, height), Global.getGDTAdId("daily_ysr"), this);
            VideoOption videoOption = getVideoOption(this.getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            // With argument 1, getVideoPlayPolicy always returns 1, so the network check there is
            // never reached from here.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null intent returns null, so refreshAd sets no video option; the intent's contents are not
     * otherwise read.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        return builder.build();
    }

    /**
     * Maps 1 to 1 and 2 to 2, maps 0 to 1 when Wi-Fi is connected and to 2 otherwise, and maps any
     * other value to 0; e.g. 0 on mobile data gives 2.
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        if (videoPolicy == 1) {
            return 1;
        } else if (videoPolicy == 0) {
            // 仅在连接WiFi时自动播放
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean autoPlay = info != null && info.isConnected();
            return autoPlay ? 1 : 2;
        } else if (videoPolicy == 2) {
            return 2;
        }
        return 0;
    }


    /**
     * 穿山甲信息流广告
     */
    private void loadExpressAd(String mCodeId, int mExpressWidth) {
        // Clears any earlier ad before requesting, so a failed load leaves the container empty
        // rather than stale.
        mNativeExpressContainerVg.removeAllViews();
        float expressViewWidth = 350; //单位dp
        try {
            // The int width goes through a string to a float, e.g. 411 becomes 411.0f; the 350
            // default stays only if parsing throws.
            expressViewWidth = Float.parseFloat(mExpressWidth + "");
        } catch (Exception e) {
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .build();
        // Results arrive asynchronously; onError empties the container, and a successful load
        // renders the ad, which is added only on render success.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the screen without an ad and mTTAd unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Kept in the field so onDestroy can destroy it; listeners are bound before
                // render() so its success or failure reaches them.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Wires click, show and render callbacks, then the dislike handling, then a download listener
     * that is attached only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated){
                    mClickStated=true;
                    mAdPresenter.adClickStat106("csj", "daily_ysr", Global.adShowStatCheckCode);
                }

            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat106("csj", "daily_ysr", Global.adShowStatCheckCode);

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The figure logged is the milliseconds since startTime, i.e. how long render()
                // took before failing.
                LogUtils.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces anything left in the container, so only one ad is
                // ever displayed.
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4 为下载类广告
        if (ad.getInteractionType() != 4) {
            // Non-download ads get no download listener, so the callbacks below apply only to
            // download-type ads.
            return;
        }
        //可选，下载结果回调
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs only on the first progress callback; later calls are ignored because the
                // flag is never reset.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.info("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.info("下载暂停，点击继续");

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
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
     * 信息流广告 设置dislike弹出样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom dialog needs the ad's filter words; with none available the method returns
        // without setting any dislike UI.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(DailyActivity.this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    mNativeExpressContainerVg.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    new ToastHelper(mContext, "点击了为什么看到此广告", 2000).show();
                }
            });
            // Returning here skips the default callback below, so only one dislike mechanism is
            // ever attached.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mNativeExpressContainerVg.removeAllViews();
                if (enforce) {
                    new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000).show();
                }

            }

            @Override
            public void onCancel() {

                // Cancelling only shows a toast; the ad stays in place.
                new ToastHelper(mContext, "点击取消", 2000).show();
            }
        });
    }


}
