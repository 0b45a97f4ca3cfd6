/*
 * Shows one splash ad when the app is woken and leaves as soon as no ad is set up, loading fails,
 * or the ad is skipped or finishes. onCreate picks the GDT SplashAD SDK or the CSJ TTAdNative SDK
 * from flags and ad ids held in Global, and records the choice in Global.lastKpType. When
 * Global.isDoubleAd is set, that flag is cleared and the network other than the last one is used.
 * Both networks report exposures and clicks through AdPresenter, with clicks counted at most once
 * per screen. The back key is ignored until forceReturn unlocks it.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.csj.UIUtils;
import com.welvivel.zywd.presenter.AdPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * 唤醒
 *
 */
public class WakeupActivity extends FullActivity implements SplashADListener {
    /** 上下文 */
    private Context mContext = this;

    @BindView(R.id.fl_splash_ad_container)
    ViewGroup mSplashAdContainerVg;
    @BindView(R.id.tv_splash_ad_skip_view)
    TextView mSplashAdSkipViewTv;

    /* 可以返回了 */
    private boolean mCanBack = false;

    /**
     * The %d receives the remaining whole seconds computed in onADTick.
     */
    private static final String SPLASH_AD_SKIP_TEXT = "跳过 %d";

    private SplashAD splashAD;
    private AdPresenter mAdPresenter = new AdPresenter();
    /**
     * Keeps each screen to one click report to AdPresenter even if the SDK fires several click
     * callbacks.
     */
    private boolean mClickStated = false;

    private TTAdNative mTTAdNative;
    /**
     * Both CSJ branches in onCreate replace this with Global.getCSJAdId("wakeup") before calling
     * loadSplashAd.
     */
    private String mCodeId = "YOUR_CSJ_CODE_ID";
    /* 是否请求模板广告 */
    private boolean mIsExpress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wakeup);
        ButterKnife.bind(this);
        // The GDT SDK is initialised with the configured app id on every creation, before
        // fetchSplashAD can build a SplashAD.
        GDTAdSdk.init(this, Global.getGDTAppId());

        // Stays false when ads are off, no id is configured or the CSJ SDK is not initialised, and
        // the screen then returns at once.
        boolean hasAd = false;
        if (Global.AD_ON) {
            // Loads the active user row so the stat callbacks can check RuntimeCache.userBase;
            // with no active user, ads still show but nothing is reported.
            RuntimeCache.userBase = UserDao.queryUserBase("select * from user_base where active=1 limit 1");
            if (Global.isDoubleAd) {
                // Cleared straight away so only this one wakeup takes the alternating path; the
                // next one goes through the property checks below.
                Global.isDoubleAd = false;
                // A value of 1 is written after a GDT ad, so this wakeup uses CSJ; any other value
                // uses GDT.
                if (Global.lastKpType == 1) {
                    // 穿山甲
                    if (TTAdManagerHolder.isInit() && Global.getCSJAdId("wakeup") != null) {
                        hasAd = true;
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        mCodeId = Global.getCSJAdId("wakeup");
                        loadSplashAd();
                    }
                } else {
                    // 广点通
                    if (Global.getGDTAdId("wakeup") != null) {
                        hasAd = true;
                        // The custom skip view is made visible only for GDT; it is passed to
                        // SplashAD and gets its countdown text from onADTick.
                        mSplashAdSkipViewTv.setVisibility(View.VISIBLE);
                        this.fetchSplashAD(this, mSplashAdContainerVg, mSplashAdSkipViewTv, Global.getGDTAppId(),
                                Global.getGDTAdId("wakeup"), this, 0);
                    }
                }
            } else {
                // 广点通
                if (Global.isGDTInProp("wakeup")) {
                    if (Global.getGDTAdId("wakeup") != null) {
                        hasAd = true;
                        mSplashAdSkipViewTv.setVisibility(View.VISIBLE);
                        this.fetchSplashAD(this, mSplashAdContainerVg, mSplashAdSkipViewTv, Global.getGDTAppId(),
                                Global.getGDTAdId("wakeup"), this, 0);
                        // Records the network used so that a later double-ad wakeup picks the
                        // other one.
                        Global.lastKpType = 1;
                    }
                } else if (Global.isCSJInProp("wakeup")) {
                    // 穿山甲
                    if (TTAdManagerHolder.isInit() && Global.getCSJAdId("wakeup") != null) {
                        hasAd = true;
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        mCodeId = Global.getCSJAdId("wakeup");
                        loadSplashAd();
                        Global.lastKpType = 2;
                    }
                }
            }
        }

        if (!hasAd) {
            // 没有广告返回
            forceReturn();
        }
    }

    @Override
    public void onBackPressed() {
        // Swallows the back key while an ad may be showing; the call from forceReturn gets through
        // because it sets the flag first.
        if (!mCanBack) {
            return;
        }
        super.onBackPressed();
    }

    /** 主动返回 */
    private void forceReturn() {
        // The flag must be set before the call, or onBackPressed would return without finishing.
        mCanBack = true;
        onBackPressed();
    }

    @Override
    public void onNoAD(AdError error) {
        // 获取开屏广告失败
        LogUtils.info(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                error.getErrorMsg()));
        // A failed GDT fetch leaves the screen at once.
        forceReturn();
    }

    @Override
    public void onADPresent() {
        LogUtils.info("唤醒广告成功展示");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("唤醒广告被点击:" + splashAD.getExt().get("clickUrl"));
        // A click is reported only once per screen and only when an active user was loaded in
        // onCreate; exposures in onADExposure have no once-only guard.
        if (RuntimeCache.userBase != null && !mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "wakeup", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (mSplashAdSkipViewTv != null) {
            mSplashAdSkipViewTv
                    .setText(String.format(SPLASH_AD_SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        LogUtils.info("唤醒广告已曝光");
        if (RuntimeCache.userBase != null) {
            mAdPresenter.adShowStat106("gdt", "wakeup", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADDismissed() {
        LogUtils.info("唤醒广告展示结束");
        forceReturn();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Time to expiry is measured against SystemClock.elapsedRealtime(). For example, a
        // timestamp 125000 ms ahead gives expireSec 125, so minute is 2 and second is 5.
        long expireSec = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
        long minute = expireSec / 60;
        long second = expireSec - minute * 60;
        LogUtils.info("加载成功,广告将在:" + minute + "分" + second + "秒后过期");
    }

    /**
     * 拉取开屏广告
     *
     * @param activity          展示广告的activity
     * @param adContainer       展示广告的大容器
     * @param skipContainer     自定义的跳过按钮
     * @param appId             应用ID
     * @param posId             广告位ID
     * @param adListener        广告状态监听器
     * @param fetchDelay        拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // fetchAndShowIn both loads the ad and shows it inside adContainer.
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Both branches ask for 1080x1920 images and deep-link support; the express branch also
        // passes the view size in dp from UIUtils.
        AdSlot adSlot = null;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = (float) UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            //非模板广告只设置图片尺寸
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // The last argument is the load timeout in milliseconds; when it runs out, onTimeout
        // leaves the screen.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only this error code adds a 3000 ms toast asking the user to check the phone's
                // time setting; every error still leaves the screen.
                if (code == 40025) {
                    new ToastHelper(mContext, "请检查手机时间设置是否正确", 3000).showInThread();
                }
                LogUtils.info(code + ":" + message);
                forceReturn();
            }

            @Override
            public void onTimeout() {
                LogUtils.info("开屏广告加载超时");
                forceReturn();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.info("开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only while the activity is not finishing. Earlier children
                // of the container are removed first, so just one splash view is shown.
                if (view != null && mSplashAdContainerVg != null && !isFinishing()) {
                    mSplashAdContainerVg.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashAdContainerVg.addView(view);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.info("开屏广告点击");
                        // Uses the same once-per-screen click guard as the GDT path, tagged "csj".
                        if (RuntimeCache.userBase != null && !mClickStated) {
                            mClickStated = true;
                            mAdPresenter.adClickStat106("csj", "wakeup", Global.adShowStatCheckCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.info("开屏广告展示");
                        if (RuntimeCache.userBase != null) {
                            mAdPresenter.adShowStat106("csj", "wakeup", Global.adShowStatCheckCode);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.info("开屏广告跳过");
                        // Both skip and countdown end leave the screen, matching onADDismissed on
                        // the GDT side.
                        forceReturn();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.info("开屏广告倒计时结束");
                        forceReturn();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // A per-listener flag so the progress callback, which can fire repeatedly,
                        // logs only once.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                LogUtils.info("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.info("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.info("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.info("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.info("安装完成...");
                        }
                    });
                }
            }
        }, 3000);
    }
}
