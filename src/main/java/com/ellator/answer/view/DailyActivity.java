/*
 * Shows the daily award screen with an ad area below it. onCreate starts a worker thread that
 * sleeps 2 to 4 seconds and then signals mWaitHandler, whose callback calls loadData. loadData
 * either fills the views from the cached award or asks DailyPresenter, which answers through
 * onGetDailyAward or onDataError. When Global.AD_ON is set, onCreate picks one provider for the
 * "daily_ysr" slot: the NativeExpressAD path (refreshAd plus this class's NativeExpressADListener
 * callbacks) or the TTAdNative path (loadExpressAd, bindAdListener, bindDislike). Both paths put
 * their view into mNativeExpressContainerVg, share mClickStated and report shows and clicks to
 * mAdPresenter, and onDestroy releases whichever ad object exists.
 */
package com.ellator.answer.view;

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
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HandlerUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.interfa.IDailyView;
import com.ellator.answer.model.doo.DailyAward;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.presenter.DailyPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.RuntimeData;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.UserInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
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
 * Implements IDailyView so DailyPresenter can hand results back. It also implements
 * NativeExpressADListener, so the activity itself is the listener that refreshAd passes to
 * NativeExpressAD.
 */
public class DailyActivity extends BaseActivity implements IDailyView
, NativeExpressAD.NativeExpressADListener {

    /**
     * Kept so the anonymous listeners below can pass the activity to ToastHelper, since inside
     * them `this` would be the listener object.
     */
    private Context mContext = this;
    @BindView(R.id.activity_daily)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_daily_award_today_gotval)
    TextView mDailyAwardTodayGotTv;
    @BindView(R.id.tv_daily_award_today_timeleft)
    TextView mDailyAwardTodayTimeLeftTv;
    @BindView(R.id.tv_daily_award_today_sumval)
    TextView mDailyAwardTodaySumTv;
    @BindView(R.id.tv_daily_award_tomorrow_mostval)
    TextView mDailyAwardTomorrowMostTv;
    @BindView(R.id.tv_daily_award_tomorrow_desc)
    TextView mDailyAwardTomorrowDescTv;
    @BindView(R.id.sv_daily_info)
    ScrollView mDailyInfoSv;
    @BindView(R.id.sv_daily_infoc)
    ScrollView mDailyInfocSv;
    /**
     * Built during construction with this activity as its view, so presenter callbacks land in
     * onGetDailyAward and onDataError.
     */
    private DailyPresenter mDailyPresenter = new DailyPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_daily_titlebar, "每日奖励");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        // Must run after setContentView, because the @BindView fields resolve against the inflated
        // layout and stay null until this call.
        ButterKnife.bind(this);
        // The delay runs off the main thread so onCreate returns at once; only the message hop
        // below leads back to loadData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // nextInt(2000) yields 0 to 1999, so the wait is 2000 to 3999 ms.
                    Thread.sleep(new Random().nextInt(2000) + 2000);
                    // Hands off to mWaitHandler so that loadData, which touches views, runs on the
                    // handler's looper instead of this worker thread.
                    HandlerUtils.sendMessage(mWaitHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();

        if (Global.AD_ON) {
            // If the slot is not listed under the "gdt" provider, the TTAdNative path runs.
            // Otherwise the NativeExpressAD path runs. A null ad id on either path means no ad is
            // requested.
            if (!Global.isGDTInProp("daily_ysr")) {
                String ysr = Global.getCSJAdId("daily_ysr");
                if (ysr != null) {
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // The requested size is full screen width at a 2:1 ratio, in dp. For example,
                    // a 360 dp wide screen asks for 360 x 180.
                    int sw = DisplayHelper.getScreenWidthDp();
                    int sh = sw / 2;
                    loadExpressAd(Global.getCSJAdId("daily_ysr"), sw, sh);
                }
            } else {
                String ysr = Global.getGDTAdId("daily_ysr");
                if (ysr != null) {
                    refreshAd();
                }
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the callback is delivered
     * on the main looper.
     */
    private Handler mWaitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Any exception is only logged, so a failure here leaves the screen as it was with
                // no loading indicator shown.
                loadData();
            } catch (Exception e) {
                LogHelper.info("runtime", new Object[]{e.toString()});
            }
            return false;
        }
    });

    @Override
    public void onGetDailyAward(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        try {
            // Converts the response by serialising it and parsing the string back into a
            // DailyAward bean.
            DailyAward dailyAward = JSONObject.parseObject(data.toJSONString(), DailyAward.class);
            // The cache entry expires when the next claim becomes possible. If millsToNextHour is
            // 600000 and the fetch is at time T, the entry lives until T + 600000.
            RuntimeCache.putDataCache("dailyAwardKey", new RuntimeData(dailyAward, System.currentTimeMillis() + dailyAward.getMillsToNextHour()));
            // An expireTime of 0 tells setDailyAwardData the data is fresh, so it shows this
            // claim's award and updates the balance.
            setDailyAwardData(dailyAward, 0);
            // Swaps the placeholder scroll view for the info view only after the data has been
            // applied.
            mDailyInfoSv.setVisibility(View.VISIBLE);
            mDailyInfocSv.setVisibility(View.GONE);
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
        // Runs even when parsing failed, so the loading overlay that loadData showed is always
        // removed.
        hideLoading(mRootRl);
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        LogUtils.info(requestAPI + ":" + result.getResultMsg());
        ToastHelper toastHelper = new ToastHelper(mContext, result.getResultMsg(), 2000);
        toastHelper.show();
        // Removes the overlay that loadData showed before the request, then leaves further
        // handling of the result to CommonUtils.
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    private void loadData() {
        // A non-null result is served from memory with no request, which also means no new award
        // is claimed.
        DailyAward dailyAward = (DailyAward) RuntimeCache.getDataCacheNotExpire("dailyAwardKey");
        if (dailyAward != null) {
            LogHelper.info("加载本地日常奖励数据");
            // Passes the cache's expiry time, which is positive, so setDailyAwardData takes its
            // cached branch.
            setDailyAwardData(dailyAward, RuntimeCache.getDataExpireTime("dailyAwardKey"));
            mDailyInfoSv.setVisibility(View.VISIBLE);
            mDailyInfocSv.setVisibility(View.GONE);
            return;
        }
        // The overlay is shown only on the network path, and onGetDailyAward or onDataError hides
        // it.
        showLoading(mRootRl);
        mDailyPresenter.getDailyAward();
    }

    /**
     * A positive expireTime marks cached data: the award shown is "0" and the countdown is
     * measured to that expiry. Zero marks fresh data: the award and balance are applied and the
     * countdown is millsToNextHour.
     */
    private void setDailyAwardData(DailyAward dailyAward, long expireTime) {
        long interval = 0;
        if (expireTime > 0) {
            mDailyAwardTodayGotTv.setText("0");
            // Remaining time until the cache expires. With the 600000 ms example, reopening at T +
            // 240000 gives 360000 ms, six minutes.
            interval = expireTime - System.currentTimeMillis();
        } else {
            // Only fresh data with a positive balance updates the user's diamonds. Null or zero
            // leaves the stored balance untouched.
            if (dailyAward.getNowDiamAmount() != null && dailyAward.getNowDiamAmount() > 0) {
                UserBase diamData = new UserBase();
                diamData.setDiamAmount(dailyAward.getNowDiamAmount());
                // The balance is written to UserDao and to RuntimeCache, then an event is posted
                // so EventBus subscribers can refresh user info.
                UserDao.updateUserBase(RuntimeCache.getUserUid(), diamData);
                RuntimeCache.setUserDiamAmount(dailyAward.getNowDiamAmount());
                EventBus.getDefault().post(
                        new UserInfoUpdateEvent(true, false));
            }
            mDailyAwardTodayGotTv.setText("" + dailyAward.getAwardThistime());
            interval = dailyAward.getMillsToNextHour();
        }
        mDailyAwardTodaySumTv.setText("" + dailyAward.getAwardSum());
        mDailyAwardTomorrowMostTv.setText("" + dailyAward.getTomDiamMost());
        // The description is replaced only when tomorrow's maximum reaches the daily cap.
        // Otherwise the layout's own text stays.
        if (dailyAward.getTomDiamMost() >= dailyAward.getDailyDiamMax()) {
            mDailyAwardTomorrowDescTv.setText(RuntimeCache.getTextInfo("dailyAwardMax"));
        }
        // The test uses the award's stored millsToNextHour, not the computed interval. So a cached
        // entry keeps showing a countdown even if the interval has dropped to zero or below.
        if (dailyAward.getMillsToNextHour() > 0) {
            mDailyAwardTodayTimeLeftTv.setText("距下次领取还剩" + CommonUtils.getMinuteSecondStr(interval));
        } else {
            mDailyAwardTodayTimeLeftTv.setText("今日奖励已领完");
        }
    }

    /**
     * The NativeExpressAD view currently shown. It is destroyed when replaced or when the activity
     * is destroyed.
     */
    private NativeExpressADView nativeExpressADView;
    @BindView(R.id.fl_daily_award_native_express_container)
    ViewGroup mNativeExpressContainerVg;
    private NativeExpressAD nativeExpressAD;
    /**
     * When true, a video ad is attached only after onVideoCached. It starts false, and this class
     * only ever sets it back to false.
     */
    private boolean isPreloadVideo;

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.info("onADLoaded: " + list.size());
        // Releases the previous ad view before taking the new one, so a reload does not leave the
        // old one alive.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }
        // Only the first ad is used, matching loadAD(1) in refreshAd.
        nativeExpressADView = list.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // 2: 视频广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            // The media listener is attached only to video ads, because only they report video
            // events.
            nativeExpressADView.setMediaListener(mediaListener);

            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // Non-video ads cannot wait for a video cache, so the flag is cleared and the view is
            // attached at once below.
            isPreloadVideo = false;
        }
        // Without preloading the view is added and rendered here. With preloading, onVideoCached
        // does this instead.
        if (!isPreloadVideo) {
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADExposure");
        // Every exposure is reported. Clicks, by contrast, are reported once.
        mAdPresenter.adShowStat("gdt", "daily_ysr");
    }

    /**
     * Shared by both providers' click handlers, so at most one click stat is sent per activity
     * instance, whichever provider served the ad.
     */
    private boolean mClickStated = false;

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");

        // 开启统计
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", "daily_ysr");
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        // Hides the container only when it actually holds a view, then empties it.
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
     * Every callback only logs except onVideoCached, which attaches the ad when preloading is on.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoCached");
            // Uses the activity's current ad field rather than the callback argument, so the view
            // attached is the one kept for onDestroy.
            if (isPreloadVideo && DailyActivity.this.nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(DailyActivity.this.nativeExpressADView);
                DailyActivity.this.nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtils.info("onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPageClose");
        }
    };

    /**
     * @return 返回广告内容描述信息
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        // Returns null when no data is bound. As a side effect it also logs the ad's eCPM values
        // and video duration.
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:");
            infoBuilder.append(adData.getTitle());
            infoBuilder.append(",");
            infoBuilder.append("desc:");
            infoBuilder.append(adData.getDesc());
            infoBuilder.append(",");
            infoBuilder.append("patternType:");
            infoBuilder.append(adData.getAdPatternType());
            // Video details are appended only for pattern type 2, the same test onADLoaded uses.
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ");
                infoBuilder.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = "
                    + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Returns null for a null player. Otherwise it returns a brace-wrapped state, duration and
     * position string for logging.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("{");
            infoBuilder.append("state:").append(videoPlayer.getVideoState()).append(",");
            infoBuilder.append("duration:").append(videoPlayer.getDuration()).append(",");
            infoBuilder.append("position:").append(videoPlayer.getCurrentPosition());
            infoBuilder.append("}");
            return infoBuilder.toString();
        }
        return null;
    }

    private void refreshAd() {
        try {
            // Full width with automatic height lets the ad size itself to the container.
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    Global.getGDTAppId(), //APPID
                    Global.getGDTAdId("daily_ysr"), //代码位ID
                    this); //广告事件监听器
            // getVideoOption returns null only for a null intent, in which case the SDK's default
            // video options stay in place.
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }

            //视频相关的设置
            nativeExpressAD.setMinVideoDuration(10);
            // Restricts the video ads that are served to durations between 10 and 30.
            nativeExpressAD.setMaxVideoDuration(30);

            // Passing 1 always yields policy 1, the always-autoplay case in getVideoPlayPolicy.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            nativeExpressAD.loadAD(1); //一次拉取的广告条数
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The options do not depend on the intent's contents: autoplay always, muted in the feed,
     * sound on in the detail page.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        com.qq.e.ads.cfg.VideoOption.Builder builder = new com.qq.e.ads.cfg.VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        return builder.build();
    }

    /**
     * Maps 1 to 1, 2 to 2, and 0 to 1 on Wi-Fi or 2 otherwise. Any other input returns 0.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == 1) {
            // 始终自动播放
            return 1;
        } else if (autoPlayPolicy == 0) {
            // 仅在WIFI下自动播放，否则手动
            return isWifiConnected(context) ? 1 : 2;
        } else if (autoPlayPolicy == 2) {
            // 手动播放
            return 2;
        } else {
            return 0;
        }
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkINfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // No Wi-Fi network info counts as not connected.
        return networkINfo != null && networkINfo.isConnected();
    }


    ////////////////// csj //////////////////////////////
    private TTAdNative mTTAdNative;
    /**
     * The TTAdNative ad from the last successful load. It is kept so onDestroy can release it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set just before render, so render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;
    /**
     * Makes the "downloading" toast appear only once per activity, however often progress is
     * reported.
     */
    private boolean mHasShowDownloadActive = false;

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any old ad before the request, so a failed load leaves the container empty.
        mNativeExpressContainerVg.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
                // On error nothing is shown, and the container is emptied again.
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is ignored, so no ad is rendered.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 is 30000 ms between slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render(), so the render callbacks are received.
                bindAdListener(mTTAd);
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

                // 开启统计
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", "daily_ysr");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", "daily_ysr");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the code and the time since startTime, then shows the code in a toast.
                // Nothing is attached to the container.
                LogHelper.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces whatever the container held.
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // The download listener is registered only for ads whose interaction type is download.
        // Other ads stop here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress report shows a toast. Later reports are silent until the
                // activity is recreated.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    new ToastHelper(mContext, "下载中，点击暂停", 2000).show();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                new ToastHelper(mContext, "下载暂停，点击继续", 2000).show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                new ToastHelper(mContext, "下载失败，点击重新下载", 2000).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                new ToastHelper(mContext, "点击安装", 2000).show();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                new ToastHelper(mContext, "安装完成，点击图片打开", 2000).show();
            }
        });
    }


    /**
     * 设置广告的不喜欢
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener passes false, so this activity uses the SDK's default dislike style.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // The custom dialog is skipped when the ad supplies no filter words.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mNativeExpressContainerVg.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            // Picking a reason removes the ad from the container, but the ad object itself is kept
            // until onDestroy.
            @Override
            public void onSelected(int position, String value) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onCancel() {
                new ToastHelper(mContext, "点击取消", 2000).show();
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released and cleared before super.onDestroy. Only one of them is
        // normally set, depending on the provider chosen in onCreate.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        super.onDestroy();
    }
}
