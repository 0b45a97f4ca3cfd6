/*
 * Shows one or two feed-style ads and a banner, runs a countdown, and then lets the user move on
 * to the next page. Its setup and target page come from Global's saved map. onCreate reads the ad
 * code, the jump target class and the wait time, then calls loadAd, which asks whichever ad
 * network is configured for the feed slot and, separately, for the banner slot. Each feed-ad
 * exposure goes through afterAdShow. The first exposure starts a timer for half the wait, and when
 * it ends a second feed ad is loaded. The second exposure counts down the rest and then reveals
 * the jump button. Any feed-ad failure goes to onAdFail, which closes the activity.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Acts as its own click listener and as the listener for two kinds of ad callbacks. The feed-ad
 * callbacks take a view argument, and the banner callbacks take none.
 */
public class AdYsActivity extends BaseActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener, UnifiedBannerADListener {
    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * Counts feed-ad exposures reported to afterAdShow. Only the values 1 and 2 trigger a timer
     * phase.
     */
    private int mAdCount = 0;
    /**
     * Seconds left in the first phase. It is decremented on each first-phase tick but not read
     * elsewhere in this class.
     */
    private long mCountDownTimes;
    /**
     * Set by onAdFail so that the later onBackPressed call skips its own interruption toast, since
     * onAdFail has already shown one.
     */
    private boolean mErrorBack = false;
    /**
     * Length of the first phase in seconds: half of the total wait, rounded down by long division.
     */
    private long mSwitchCount;
    /**
     * Whole-wait seconds left, shown in the timer view. Both timers decrement it, so the second
     * phase runs for whatever the first left over.
     */
    private long mSwitchCountTotal;
    private String mAdCode = "hunt_ysv";
    /**
     * Page opened when the jump button is clicked. It is read from Global's saved map in onCreate.
     */
    private Class mJumpClass;
    /**
     * Total wait in milliseconds. It is a boxed Long read from the saved map and unboxed when
     * mSwitchCountTotal is derived.
     */
    private Long mWaitMills;

    private CountDownTimer mWaitCountDownTimer;
    /**
     * Makes sure that at most one click statistic is reported per activity, shared across the GDT
     * feed ad, the GDT banner and both CSJ ads.
     */
    private boolean mClickStated = false;

    @BindView(R.id.activity_ad_ys)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_ad_ys_jump)
    TextView mAdYsJumpTv;
    @BindView(R.id.tv_ad_ys_timer)
    TextView mAdYsTimerTv;
    //广点通
    @BindView(R.id.fl_ad_ys_banner_container)
    ViewGroup mAdYsBannerContainerVg;

    /**
     * The current GDT banner. getBanner destroys and replaces it on each loadAd.
     */
    private UnifiedBannerView mUnifiedBannerView;

    @BindView(R.id.fl_ad_ys_native_express_container)
    ViewGroup mNativeExpressContainerVg;
    @BindView(R.id.sv_ad_ys_native_express_container)
    ScrollView mAdysNativeExpressContainerSv;
    /**
     * GDT loader for the feed ad, rebuilt on every refreshAd call.
     */
    private NativeExpressAD mNativeExpressAD;

    ////穿山甲
    private TTAdNative mTTAdNative;
    /**
     * The CSJ feed ad last loaded, kept so its listeners stay bound while it renders.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Load start time shared by the CSJ feed and banner loads. Render logs measure from whichever
     * load finished last.
     */
    private long startTime = 0;

    // 下载中提示只打印一次
    private boolean mHasShowDownloadActive = false;

    /**
     * Runs timer results on the main thread. Message 1 starts the next ad round, and message 2
     * ends the wait by swapping the timer text for the jump button.
     */
    private Handler mWaitHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        loadAd();
                        break;
                    case 2:
                        mAdYsTimerTv.setVisibility(View.INVISIBLE);
                        mAdYsJumpTv.setVisibility(View.VISIBLE);
                        break;
                }
                // In auto mode the wait's end clicks the jump button by itself. Setting
                // hasBackPressed first stops the 30-second inspection in mAutoHuntInspectHandler
                // from treating the run as stalled.
                if (msg.what == 2 && Global.autoHunt) {
                    hasBackPressed = true;
                    onClick(mAdYsJumpTv);
                }
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            // Returning false lets the Handler still pass the message to its own handleMessage,
            // which does nothing here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the saved title if there is one, otherwise a default title string.
        String title = Global.savedMapGet("adYsTitle");
        setTitleInfo(R.id.fragment_ad_ys_titlebar, StringUtils.isEmpty(title) ? "标题" : title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_ys);

        ButterKnife.bind(this);

        mAdYsJumpTv.setOnClickListener(this);

        // Text size in sp for the jump button, defaulting to 15 when RuntimeCache has no value.
        Integer btnTextSize = RuntimeCache.getIntegerValue("huntTreaBtnTextSize", 15);
        mAdYsJumpTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize);
        // Pushes the ad scroll area down by a configurable dp margin, default 1 dp. requestLayout
        // then applies the changed margins.
        Integer btnMarginTop = RuntimeCache.getIntegerValue("huntTreaBtnMarginTop", 1);
        ((ViewGroup.MarginLayoutParams) mAdysNativeExpressContainerSv.getLayoutParams()).setMargins(0, DisplayHelper.dp2px(btnMarginTop), 0, 0);
        mAdysNativeExpressContainerSv.requestLayout();

        // These saved-map entries must be set before this activity starts. Without waitMills the
        // unboxing below cannot yield the wait seconds.
        mAdCode = Global.savedMapGet("adCode");
        mJumpClass = Global.savedMapGet("adYsJump");
        mWaitMills = Global.savedMapGet("waitMills");
        // Worked example: a waitMills of 20000 gives a total of 20 seconds and a first phase of 10
        // seconds; a waitMills of 15000 gives 15 and 7.
        mSwitchCountTotal = mWaitMills / 1000;
        mSwitchCount = mSwitchCountTotal / 2;
        // Keeps the screen on while the countdown runs.
        ActivityUtils.keepScreenLongLight(this, true);
        loadAd();

        // In auto mode a background thread waits 30 seconds and then posts to
        // mAutoHuntInspectHandler. The handler fails the run unless the jump has been reached by
        // then.
        if (Global.autoHunt) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Sleeps off the UI thread; the check itself is posted back through a
                        // Handler.
                        sleep(1000 * 30);
                        HandlerUtils.sendMessage(AdYsActivity.this.mAutoHuntInspectHandler, 1, null);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }.start();
        }
    }

    protected void onPause() {
        super.onPause();
        LogHelper.info("onPause");
    }

    protected void onResume() {
        super.onResume();
        LogHelper.info("onResume");
    }

    @Override
    protected void onDestroy() {
        // Cancels the running countdown and drops queued handler messages, so no tick or finish
        // can call loadAd or touch views after the activity is destroyed.
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        mWaitHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles only the jump button. Before opening the next page it rewrites the shared adCode and
     * animDuration entries that the next page can read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ad_ys_jump:
                Global.savedMap.put("adCode", "hunt_ysr");
                Global.savedMap.put("animDuration", (long) 1800);
                // Opens the page stored in mJumpClass; it is null if the saved map had no adYsJump
                // entry.
                CommonUtils.toPage(mActivity, mJumpClass);
                break;
        }
    }

    /**
     * The base back handling runs first. The interruption toast is shown only for a back press by
     * the user, not for one started by onAdFail.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (!mErrorBack) {
            new ToastHelper(mContext, "寻宝已中断，宝物尚未找到", 2000).show();
        }
    }

    /**
     * Shows the loading overlay and requests two independent slots: the feed ad under mAdCode and
     * the banner under the fixed key ad_ys_ban. For each slot GDT is checked first, and CSJ is
     * used only if GDT is not configured for it.
     */
    private void loadAd() {
        showLoading(mRootRl);
        // With ads turned off nothing is requested, so afterAdShow never runs and the countdown
        // never starts.
        if (Global.AD_ON) {
            //信息流广告
            if (Global.isGDTInProp(mAdCode)) {
                // A configured network with no ad id sends no request for that slot.
                if (null != Global.getGDTAdId(mAdCode)) {
                    refreshAd();
                }
            } else if (Global.isCSJInProp(mAdCode)) {
                if (null != Global.getCSJAdId(mAdCode)) {
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // The CSJ template width is given in dp, as the full screen width.
                    int expressViewWidth = DisplayHelper.getScreenWidthDp();
                    loadExpressAd(Global.getCSJAdId(mAdCode), expressViewWidth);
                }
            }

            //横幅广告
            if (Global.isGDTInProp("ad_ys_ban")) {
                if (null != Global.getGDTAdId("ad_ys_ban")) {
                    getBanner().loadAD();  //广点通
                }
            } else if (Global.isCSJInProp("ad_ys_ban")) {
                if (null != Global.getCSJAdId("ad_ys_ban")) {
                    // The banner uses its own TTAdNative instance, separate from the one used for
                    // the feed ad.
                    mTTAdNativeBanner = TTAdManagerHolder.get().createAdNative(this);
                    int expressViewWidth = DisplayHelper.getScreenWidthDp();
                    // Height 0 is passed as the accepted height, together with the full-screen
                    // width in dp.
                    loadExpressBannerAd(Global.getCSJAdId("ad_ys_ban"), expressViewWidth, 0);
                }
            }
        }
    }

    /**
     * Shows the whole-wait seconds left, not just the current phase's.
     */
    private void setSwitchText() {
        mAdYsTimerTv.setText(mSwitchCountTotal + "");
    }

    /**
     * Called on each feed-ad exposure from GDT or CSJ. It hides the loading overlay and then picks
     * the timer phase from the exposure count.
     */
    private void afterAdShow() {
        hideLoading(mRootRl);
        mAdCount++;
        // First exposure: run for half the wait, then load a second feed ad through message 1.
        // Example: with mSwitchCount 10 the timer lasts 10000 ms and ticks about every 950 ms,
        // lowering the displayed total on each tick.
        if (mAdCount == 1) {
            mAdYsTimerTv.setVisibility(View.VISIBLE);
            mCountDownTimes = mSwitchCount;
            // The tick interval is 950 ms rather than 1000, so ticks come slightly faster than
            // once a second.
            mWaitCountDownTimer = new CountDownTimer(mSwitchCount * 1000, 950) {
                @Override
                public void onTick(long l) {
                    mCountDownTimes--;
                    mSwitchCountTotal--;
                    setSwitchText();
                }

                @Override
                public void onFinish() {
                    HandlerUtils.sendMessage(mWaitHandler, 1, null);
                }
            }.start();
        } else if (mAdCount == 2) {
            // Second exposure: count down whatever total is left. Message 2 then reveals the jump
            // button. Exposures after the second start no timer.
            mWaitCountDownTimer = new CountDownTimer(mSwitchCountTotal * 1000, 950) {
                @Override
                public void onTick(long l) {
                    mSwitchCountTotal--;
                    // The counter can pass zero if more ticks arrive than seconds remain. The
                    // check keeps the displayed text from going negative.
                    if (mSwitchCountTotal >= 0) {
                        setSwitchText();
                    }
                }

                @Override
                public void onFinish() {
                    HandlerUtils.sendMessage(mWaitHandler, 2, null);
                }
            }.start();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //广点通
    private NativeExpressADView nativeExpressADView;

    /**
     * Common end for any feed-ad failure. It hides the loading overlay, marks the exit as an
     * error, shows an interruption toast and leaves through onBackPressed.
     */
    private void onAdFail() {
        hideLoading(mRootRl);
        // Must be set before onBackPressed so that the user-interrupt toast there is skipped.
        mErrorBack = true;
        new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断-2", 2000).show();
        onBackPressed();
    }

    @Override
    public void onNoAD(AdError e) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", e.getErrorCode(), e.getErrorMsg()));
        onAdFail();
    }

    /**
     * Takes the first loaded ad and replaces any earlier one, destroying the old view and clearing
     * the container. A video ad set for preloading is added only later, in onVideoCached; every
     * other ad is added and rendered at once.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        LogUtils.info("onADLoaded: " + ads.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }
        nativeExpressADView = ads.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // Non-video ads never wait for a cache callback, so the flag is cleared to force the
            // direct add-and-render path below.
            isPreloadVideo = false;
        }
        if (!isPreloadVideo) {
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderFail");
        onAdFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderSuccess");
    }

    /**
     * Only this feed-ad exposure drives the countdown; a render success alone does not.
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADExposure");
        mAdPresenter.adShowStat106("gdt", mAdCode, Global.adShowStatCheckCode);
        afterAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        // Reports the click statistic once per activity, whichever ad is clicked first.
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", mAdCode, Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        if (mNativeExpressContainerVg != null && mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
            mNativeExpressContainerVg.setVisibility(View.GONE);
        }
        onAdFail();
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
     * Builds a one-line log summary of title, description and pattern type, with video state
     * appended for video ads. It also logs price data as a side effect, and returns null when no
     * data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player's state, duration and position, or returns null when the ad has no video
     * player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{" + "state:" + videoPlayer.getVideoState() + "," + "duration:" + videoPlayer.getDuration() + "," + "position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    /**
     * Builds a GDT feed loader at full width and automatic height for mAdCode's id, sets the video
     * options and play policy, and requests one ad. Results arrive in onADLoaded or onNoAD.
     */
    private void refreshAd() {
        try {
            mNativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), Global.getGDTAdId(mAdCode), this);
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                mNativeExpressAD.setVideoOption(videoOption);
            }
            // Videos outside 10 to 30 seconds are excluded from exposure.
            mNativeExpressAD.setMinVideoDuration(10);//小于10s的视频不给出曝光
            mNativeExpressAD.setMaxVideoDuration(30);//大于30s的视频不给出曝光

            //设置视频是否在手机联网情况下自动播放
            int videoPlayPolicy = getVideoPlayPolicy(1, this);
            mNativeExpressAD.setVideoPlayPolicy(videoPlayPolicy);

            mNativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null only for a null intent. Otherwise the options always autoplay, muted in the
     * feed and with sound on the detail page.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        VideoOption option = builder.build();
        return option;
    }

    /**
     * 根据传入的播放策略和当前网络返回视频播放策略
     *
     * @param policy 1 时，无论是否手机网络，都自动播放
     *               0 时，仅wifi网络，自动播放
     *               2 时，无论是否手机网络，均不自动播放
     */
    public static int getVideoPlayPolicy(int policy, Context ctx) {
        // Maps the requested policy to the returned value. 1 stays 1; 0 becomes 1 on a connected
        // Wi-Fi network and 2 otherwise; 2 stays 2; any other value gives 0.
        if (policy == 1) {
            return 1;
        }
        //这里展现的挂件模板广告在wifi下自动播放，4g下手动播放
        if (policy == 0) {
            // Queries the Wi-Fi network type only. A connected mobile network alone gives 2 here.
            NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                // 在无线网络下始终自动播放视频
                return 1;
            } else {
                return 2;
            }
        }
        if (policy == 2) {
            //手动播放
            return 2;
        }
        return 0;
    }

    /**
     * GDT banner callbacks from here on, with no view argument. They report statistics but never
     * fail the run.
     */
    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    /**
     * Banner callbacks report under mAdCode, as the CSJ banner does, and do not advance the
     * countdown.
     */
    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        mAdPresenter.adShowStat106("gdt", mAdCode, Global.adShowStatCheckCode);
    }

    /**
     * Closing the banner has no effect on the countdown or the run.
     */
    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", mAdCode, Global.adShowStatCheckCode);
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

    /**
     * When true, a video ad is added to the screen only once its video is cached, in
     * onVideoCached, instead of right after loading.
     */
    private boolean isPreloadVideo;

    /**
     * Listens to video progress for GDT video ads, mostly for logging. onVideoCached is the only
     * method that changes the screen.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoCached");
            // Uses the activity's current ad view, not the callback argument, so only the latest
            // loaded ad is shown.
            if (isPreloadVideo && AdYsActivity.this.nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(AdYsActivity.this.nativeExpressADView);
                AdYsActivity.this.nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, com.qq.e.comm.util.AdError adError) {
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
     * Destroys any previous banner, clears the container and adds a new banner at full screen
     * width. The caller must still call loadAD.
     */
    private UnifiedBannerView getBanner() {
        if (mUnifiedBannerView != null) {
            mAdYsBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }
        if (mAdYsBannerContainerVg != null) {
            mAdYsBannerContainerVg.removeAllViews();
        }
        this.mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAdId("ad_ys_ban"), this);
        // Sets the banner's refresh interval to 0.
        mUnifiedBannerView.setRefresh(0);
        mAdYsBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }

    /**
     * Keeps the banner at a width-to-height ratio of 6.4 to 1. Example: a screen 1080 px wide
     * gives 1080 / 6.4 = 168.75, rounded to a height of 169 px.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = DisplayHelper.getScreenSize(this);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //穿山甲
    private TTNativeExpressAd mTTAdBanner;
    /**
     * The CSJ banner loader, kept apart from mTTAdNative so that the two requests do not share an
     * instance.
     */
    private TTAdNative mTTAdNativeBanner;

    /**
     * Target of the 30-second auto-mode check. If the jump has not set hasBackPressed by then, the
     * run is failed.
     */
    private Handler mAutoHuntInspectHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            try {
                if (!hasBackPressed) {
                    onAdFail();
                }
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });

    /**
     * Requests one CSJ template feed ad at the given dp width. It clears the container first so
     * the new ad replaces the old one. The result is bound to listeners and rendered; the view is
     * added on render success and the countdown starts on show.
     */
    private void loadExpressAd(String codeId, int expressViewWidth) {
        mNativeExpressContainerVg.removeAllViews();
        // Falls back to 350 dp only if parsing fails. Parsing an int's own text does not normally
        // fail.
        float acceptedWidth = 350;
        try {
            acceptedWidth = Float.parseFloat(expressViewWidth + "");
        } catch (Exception e) {
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(acceptedWidth, 0) //期望模板广告view的size,单位dp
                .build();
        // Load errors clear the container and fail the run.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mNativeExpressContainerVg.removeAllViews();
                onAdFail();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result takes the failure path, as a load error does.
                if (ads == null || ads.size() == 0) {
                    onAdFail();
                    return;
                }
                // Listeners must be bound before render so that render success, which adds the
                // view, and show, which starts the countdown, are not missed.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }


    /**
     * Requests one CSJ template banner. Unlike the feed ad, its load errors and empty results only
     * leave the banner area empty and never end the run.
     */
    private void loadExpressBannerAd(String codeId, int expressViewWidth, int expressViewHeight) {
        if (mAdYsBannerContainerVg != null) {
            mAdYsBannerContainerVg.removeAllViews();
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        //调用loadBannerExpressAd()加载广告
        mTTAdNativeBanner.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mAdYsBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAdBanner = ads.get(0);
                // Passes 0 as the slide interval before rendering.
                mTTAdBanner.setSlideIntervalTime(0);
                bindAdListenerBanner(mTTAdBanner);
                startTime = System.currentTimeMillis();
                mTTAdBanner.render();
            }
        });
    }


    /**
     * Wires a CSJ feed ad into the activity flow. Render success puts the ad view on screen, the
     * show callback reports the exposure and advances the countdown, render failure fails the run,
     * and a click reports once. A download listener is added only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                String statMsg = "广告被点击";
                LogUtils.info(statMsg);
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", mAdCode, Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                String msg = "广告展示";
                LogUtils.info(msg);
                mAdPresenter.adShowStat106("csj", mAdCode, Global.adShowStatCheckCode);
                afterAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the time elapsed since startTime, which may belong to the banner load if
                // that finished later.
                LogUtils.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                onAdFail();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // mHasShowDownloadActive is shared with the banner's listener, so only the first
                // active download of either ad is logged.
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
     * Mirrors bindAdListener for the CSJ banner. Its show callback reports statistics without
     * advancing the countdown, and a render failure only shows a toast with the error code instead
     * of failing the run.
     */
    private void bindAdListenerBanner(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                String statMsg = "广告被点击";
                LogUtils.info(statMsg);
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", mAdCode, Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                String msg = "广告展示";
                LogUtils.info(msg);
                mAdPresenter.adShowStat106("csj", mAdCode, Global.adShowStatCheckCode);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                mAdYsBannerContainerVg.removeAllViews();
                mAdYsBannerContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislikeBanner(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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
     * With customStyle set, the app's own dialog is attached, but only when the SDK supplies
     * filter words; with none, no dialog is set. Otherwise the SDK dialog callback is bound to
     * this activity. Choosing a reason in either case removes the feed ad view but does not fail
     * the run.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mNativeExpressContainerVg.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    new ToastHelper(mContext, "点击了为什么看到此广告", 2000).show();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // The enforce flag tells the callback that the SDK has removed the view itself; the only
        // extra step here is a toast.
        ad.setDislikeCallback(AdYsActivity.this, new TTAdDislike.DislikeInteractionCallback() {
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
                new ToastHelper(mContext, "点击取消", 2000).show();
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Same dislike handling as bindDislike, except that choosing a reason clears the banner
     * container instead of the feed container.
     */
    private void bindDislikeBanner(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mAdYsBannerContainerVg.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    new ToastHelper(mContext, "点击了为什么看到此广告", 2000).show();
                }
            });


            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // Removing the banner on dislike leaves the countdown and the feed ad unaffected.
        ad.setDislikeCallback(AdYsActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mAdYsBannerContainerVg.removeAllViews();
                if (enforce) {
                    new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000).show();
                }
            }

            @Override
            public void onCancel() {
                new ToastHelper(mContext, "点击取消", 2000).show();
            }

            @Override
            public void onShow() {
            }
        });
    }
}
