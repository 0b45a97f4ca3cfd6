/*
 * Shows one interstitial ad from one of two ad SDKs, then opens a follow-up page. The SDK and ad
 * id are picked in onCreate from Global settings keyed by the ad code. When the ad is first
 * exposed, a show stat is sent, a seconds label starts counting down, and delayJump sleeps on a
 * worker thread before opening the page stored under "adCpJump". Lifecycle callbacks, SDK
 * callbacks and those threads share the pause counter, the destroyed flag and the click flags.
 * Load, render and no-ad failures, and the optional 30-second auto-hunt check, leave the screen
 * through onAdFail.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

/**
 * 广告页
 */
public class AdCpActivity extends BaseActivity implements UnifiedInterstitialADListener {
    @BindView(R.id.tv_adcp_timer)
    TextView mAdcpTimerTv;
    @BindView(R.id.activity_ad_cp)
    RelativeLayout mRootRl;
    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * onPause sets both fields; delayJump records mPauseTimes before sleeping and jumps only if
     * the count is unchanged when it wakes.
     */
    private boolean mPaused = false;
    private int mPauseTimes = 0;
    /**
     * Set before a planned jump or a failure exit, so a later close callback does not show the
     * interrupted toast and back out a second time.
     */
    private boolean mRightFinish = false;
    private boolean mDestroyed = false;
    /**
     * onResume schedules a fresh jump only once this is true, that is after the first exposure was
     * handled.
     */
    private boolean mAdShown = false;
    /**
     * Set by the first GDT click so that the delayJump thread already sleeping from exposure
     * returns once without jumping; that thread clears it again.
     */
    private boolean mGdtClicked = false;
    /**
     * Limits click stats to the first click; on the CSJ path it also stops a dismiss after a click
     * from counting as an interruption.
     */
    private boolean mClickStated = false;
    //广告代码
    private String mAdCode = "hunt_cp";
    private Class mJumpClass;

    private CountDownTimer mWaitCountDownTimer;

    //广点通专属
    private UnifiedInterstitialAD mInifiedInterstitialAD;
    //等待时长
    private Long mWaitMills;
    /**
     * Whole seconds shown on the timer label; timeSwitch derives it from mWaitMills, each tick
     * lowers it, and a GDT click reads the remaining value to build the extended wait.
     */
    private long mSwitchCount;
    @Override
    protected void onCreate(Bundle bundle) {
        String adCpTitle = Global.savedMapGet("adCpTitle");
        setTitleInfo(R.id.fragment_adcp_titlebar, StringUtils.isEmpty(adCpTitle) ? "标题" : adCpTitle);
        super.onCreate(bundle);
        setContentView(R.layout.activity_ad_cp);
        ButterKnife.bind(this);
        // These replace the field defaults with values read from Global's saved map, including the
        // wait length used by delayJump and timeSwitch.
        mAdCode = Global.savedMapGet("adCode");
        mJumpClass = Global.savedMapGet("adCpJump");
        mWaitMills = Global.savedMapGet("waitMills");
        ActivityUtils.keepScreenLongLight(this, true);
        boolean adWillShow = false;
        // GDT is checked before CSJ, so an ad code configured for both goes to GDT.
        if (Global.AD_ON) {
            if (Global.isGDTInProp(mAdCode)) {
                if (Global.getGDTAdId(mAdCode) != null) {
                    adWillShow = true;
                    // The GDT result arrives later through onADReceive or onNoAD; the loading
                    // overlay stays on the root layout until then.
                    mInifiedInterstitialAD = getIAD();
                    setVideoOption();
                    mInifiedInterstitialAD.loadAD();
                    showLoading(mRootRl);
                }
            } else if (Global.isCSJInProp(mAdCode)) {
                if (Global.getCSJAdId(mAdCode) != null) {
                    adWillShow = true;
                    initTTSDKConfig();
                    int adPxWidth = 0;
                    int adPxHeight = 0;
                    // ad_ext1 holds "width,height", e.g. "600,900" requests a 600 by 900 express
                    // view; with fewer than two parts both sizes stay 0.
                    String adExt1 = Global.getAdParam(mAdCode, "ad_ext1");
                    if (StringUtils.notEmpty(adExt1)) {
                        String[] arr = adExt1.split(",");
                        if (arr.length > 1) {
                            adPxWidth = ParseUtils.string2Int(arr[0]);
                            adPxHeight = ParseUtils.string2Int(arr[1]);
                        }
                    }
                    loadExpressAd(Global.getCSJAdId(mAdCode), adPxWidth, adPxHeight);
                    showLoading(mRootRl);
                }
            }
        }
        // Neither SDK path could start, so the screen reports the problem and backs out at once.
        if (!adWillShow) {
            new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断-1", 2000).show();
            onBackPressed();
        }
        // After 30 seconds the worker thread posts message 1 to the main-thread handler, which
        // forces the failure exit unless the screen has already backed out.
        if (Global.autoHunt) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(30000);
                        HandlerUtils.sendMessage(mAutoHuntInspectHandler, 1, null);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        mPauseTimes++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after creation finds mPaused false and does nothing; only a return
        // from a pause can schedule a jump.
        if (!mPaused) {
            return;
        }
        mPaused = false;
        // Coming back after the ad was shown, for example from a clicked ad's page, schedules the
        // jump 3 seconds later, since the pause voided any sleeping delayJump.
        if (mAdShown) {
            delayJump(3000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        // Sleeping delayJump threads check this flag on waking and return without jumping.
        mDestroyed = true;
        clearAd();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * mayConsumeClick is fixed when the thread starts. Example: exposure calls delayJump(5000)
     * with no click yet, so it is true; a click at 2 s sets mGdtClicked and calls delayJump again
     * with it false. The first thread then wakes, clears the flag and returns, and only the second
     * thread jumps.
     */
    private void delayJump(long waitMills) {
        final boolean mayConsumeClick = !mGdtClicked;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int curPauseTimes = mPauseTimes;
                    Thread.sleep(waitMills);
                    if (mDestroyed) {
                        return;
                    }
                    // After a click, the earlier delayJump is still sleeping. This lets it exit
                    // once instead of jumping early.
                    if (mayConsumeClick && mGdtClicked) {
                        mGdtClicked = false;
                        return;
                    }
                    // Pausing during the sleep voids this jump; onResume starts a new one instead.
                    if (curPauseTimes == mPauseTimes) {
                        mRightFinish = true;
                        // The next page receives a different ad code and a 1800 ms animation
                        // length through the saved map; hasBackPressed stops the auto-hunt handler
                        // from also failing the screen.
                        Global.savedMap.put("adCode", "hunt_ysr");
                        Global.savedMap.put("animDuration", 1800L);
                        hasBackPressed = true;
                        CommonUtils.toPage(mActivity, mJumpClass);
                    }
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    private void setSwitchText() {
        String text = "" + mSwitchCount;
        mAdcpTimerTv.setText(text);
    }

    /**
     * Ticks every 950 ms. Each tick first shows the current count while it is above zero, then
     * lowers it, and onFinish always shows 0. Example: a 5000 ms wait starts the label at 5.
     */
    private void timeSwitch() {
        LogHelper.info("mWaitMills:" + mWaitMills);
        mSwitchCount = mWaitMills / 1000;
        mWaitCountDownTimer = new CountDownTimer(mWaitMills, 950) {
            @Override
            public void onTick(long l) {
                if (mSwitchCount > 0) {
                    setSwitchText();
                }
                mSwitchCount--;
            }
            @Override
            public void onFinish() {
                mSwitchCount = 0;
                setSwitchText();
            }
        }.start();
    }

    /**
     * Runs on the main thread for the auto-hunt message and fails the screen only if no back or
     * jump has happened yet.
     */
    private Handler mAutoHuntInspectHandler = new Handler(new Handler.Callback() {
        @Override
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
    private void onAdFail() {
        // Marks the exit as handled so a close or dismiss callback arriving afterwards stays
        // silent.
        mRightFinish = true;
        hideLoading(mRootRl);
        new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断-4", 2000).show();
        onBackPressed();
    }
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        onAdFail();
    }
    @Override
    public void onADReceive() {//广告加载完毕时回调，此时可进行广告展示
        LogUtils.info("广告加载成功 ！ ");
        LogUtils.info("eCPM = " + mInifiedInterstitialAD.getECPM() + " , eCPMLevel = " + mInifiedInterstitialAD.getECPMLevel());
        showAD();
    }

    @Override
    public void onRenderSuccess() {
        LogUtils.info("onRenderSuccess");
        // Both this callback and onADExposure lead here; doGdtExposure lets only the first call
        // start the stats, jump and countdown.
        doGdtExposure();
    }
    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        doGdtExposure();
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
        // Closing the ad before a planned finish counts as abandoning the hunt.
        if (!mRightFinish) {
            new ToastHelper(mContext, "寻宝已中断，宝物尚未找到", 2000).show();
            onBackPressed();
        }
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        // Only the first click is counted. If the countdown is running, the wait restarts as the
        // seconds left plus eight, e.g. 3 left gives 11000 ms. mGdtClicked is set before delayJump
        // so the new thread records false and the old one consumes the flag.
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", mAdCode, Global.adShowStatCheckCode);
            if (mWaitCountDownTimer != null) {
                mWaitCountDownTimer.cancel();
                mWaitMills = (mSwitchCount + 8) * 1000;
                mGdtClicked = true;
                delayJump(mWaitMills);
                timeSwitch();
            }
        }
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpened() {
        LogUtils.info("onADOpened");
    }
    @Override
    public void onVideoCached() {
        LogUtils.info("onVideoCached");
    }

    /**
     * 以下为广点通专属
     */
    private UnifiedInterstitialAD getIAD() {
        // Any earlier instance is closed and destroyed before a new one is built for the current
        // ad code.
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.close();
            mInifiedInterstitialAD.destroy();
            mInifiedInterstitialAD = null;
        }
        mInifiedInterstitialAD = new UnifiedInterstitialAD(this, Global.getGDTAdId(mAdCode), this);
        return mInifiedInterstitialAD;
    }
    private void showAD() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.show();
        } else {
            new ToastHelper(mContext, "广告尚未加载", 2000).show();
        }
    }
    private void showAsPopup() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.showAsPopupWindow();
        } else {
            new ToastHelper(mContext, "广告尚未加载", 2000).show();
        }
    }
    private void clearAd() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.close();
            mInifiedInterstitialAD.destroy();
            // Nulling the field makes repeated calls, such as from onDestroy, do nothing.
            mInifiedInterstitialAD = null;
        }
    }

    private void close() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.close();
        } else {
            new ToastHelper(mContext, "广告尚未加载", 2000).show();
        }
    }
    private void setVideoOption() {
        VideoOption videoOption = new VideoOption.Builder().build();
        mInifiedInterstitialAD.setVideoOption(videoOption);
        mInifiedInterstitialAD.setMinVideoDuration(1);
        mInifiedInterstitialAD.setMaxVideoDuration(30);
        mInifiedInterstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), this));

    }

    /**
     * Maps the SDK autoplay policy to a play policy: 1 and 2 pass through, 0 becomes 1 on a
     * connected Wi-Fi network and 2 otherwise, and any other value becomes 0.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == 1) {
            return 1;
        } else if (autoPlayPolicy == 0) {
            // 自动在 wifi下播放，其它网络仅首帧
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo == null || !networkInfo.isConnected() ? 2 : 1;
        } else if (autoPlayPolicy == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * 以下为穿山甲专属
     */

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Must run before loadExpressAd, which uses the mTTAdNative created here.
     */
    private void initTTSDKConfig() {
        //step2:创建AdNative，用于请求广告内容接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //在恰当的时机主动申请需要的权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    /**
     * Requests a single interstitial express ad of the given size; on success it is rendered,
     * shown when rendering succeeds, and exposure is handled in onAdShow.
     */
    private void loadExpressAd(String codeId, int expressViewWidth,int expressViewHeight) {
        //step3:创建插屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight) //期望模板广告view的size
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                onAdFail();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result takes the failure path and leaves this screen.
                if (ads == null || ads.size() == 0) {
                    onAdFail();
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // Start of the render, used in the render success and failure logs to report
                // elapsed milliseconds.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }
    private long startTime = 0;
    /**
     * Lets the download-active message be logged only once per screen.
     */
    private boolean mHasShowDownloadActive = false;
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtils.info("广告关闭");
                // A dismiss after a click or after a planned finish is left alone.
                if (!mClickStated && !mRightFinish) {
                    new ToastHelper(mContext, "寻宝已中断，宝物尚未找到", 2000).show();
                    onBackPressed();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", mAdCode, Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat106("csj", mAdCode, Global.adShowStatCheckCode);
                delayJump(mWaitMills);
                timeSwitch();
                mAdShown = true;
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.info("code:"+code+" msg:"+msg+" render fail:"+(System.currentTimeMillis() - startTime));
                onAdFail();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功: "+width + "," + height+" "+(System.currentTimeMillis() - startTime));
                mTTAd.showInteractionExpressAd(mActivity);
            }
        });
        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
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
     * 以下限制多回调
     */
    private byte[] doAdExposureLock = new byte[0];
    /**
     * Shared by both exposure methods under one lock, so at most one of them ever starts the jump
     * and countdown.
     */
    private boolean adExposured = false;
    private void doGdtExposure(){
        synchronized (doAdExposureLock) {
            if (adExposured) return;
            adExposured = true;
            mAdPresenter.adShowStat106("gdt", mAdCode, Global.adShowStatCheckCode);
            delayJump(mWaitMills);
            timeSwitch();
            mAdShown = true;
        }
    }

    /**
     * Same sequence as doGdtExposure, reported under the "bd" tag.
     */
    private void doBdExposure(){
        synchronized (doAdExposureLock) {
            if (adExposured) return;
            adExposured = true;
            mAdPresenter.adShowStat106("bd", mAdCode, Global.adShowStatCheckCode);
            delayJump(mWaitMills);
            timeSwitch();
            mAdShown = true;
        }
    }


    @Override
    public void onRenderFail() {
    }
}
