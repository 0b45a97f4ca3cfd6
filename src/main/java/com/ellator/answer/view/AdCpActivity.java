/*
 * Shows one interstitial ad from one of two ad SDKs, chosen by the ad code read from
 * Global.savedMap, then after a wait opens the page class also passed through that map. onCreate
 * reads adCode, adCpJump and waitMills, starts the matching load, or toasts and backs out when ads
 * are off or no ad id exists. When the ad is exposed, delayJump sleeps on a background thread and
 * then navigates, while timeSwitch counts seconds down on the timer TextView. onPause bumps
 * mPauseTimes so a pending jump whose captured count no longer matches is dropped, and onResume
 * re-arms a 3 second jump once the ad has shown. mRightFinish marks an expected finish so the ad's
 * close callbacks stay silent.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class AdCpActivity extends BaseActivity implements UnifiedInterstitialADListener {

    @BindView(R.id.tv_adcp_timer)
    TextView mAdcpTimerTv;

    private Context mContext = this;
    private Activity mActivity = this;
    private boolean mPaused = false;
    private int mPauseTimes = 0;
    private boolean mRightFinish = false;
    private boolean mDestroyed = false;
    private boolean mAdShown = false;
    private boolean mClickStated = false;
    private Class mJumpClass;
    private Long mWaitMills;
    private long mSwitchCount;
    private String mAdCode = "hunt_cp";
    private CountDownTimer mWaitCountDownTimer;

    private UnifiedInterstitialAD mInifiedInterstitialAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Falls back to a fixed placeholder title when no non-empty title was saved.
        String title = (String) Global.savedMap.get("adCpTitle");
        setTitleInfo(R.id.fragment_adcp_titlebar, StringUtils.isEmpty(title) ? "标题" : title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_cp);
        ButterKnife.bind(this);
        // Precondition: the caller puts adCode (String), adCpJump (Class) and waitMills (Long)
        // into Global.savedMap before starting this page; the casts assume exactly those types.
        mAdCode = (String) Global.savedMap.get("adCode");
        mJumpClass = (Class) Global.savedMap.get("adCpJump");
        mWaitMills = (Long) Global.savedMap.get("waitMills");
        // hasAd ends false when ads are globally off, or when the provider chosen for this code
        // has no ad id configured.
        boolean hasAd = true;
        if(Global.AD_ON) {
            // 优量汇广告
            if(Global.isGDTInProp(mAdCode)) {
                // For codes mapped to the interstitial SDK, loading starts here and showAD runs
                // later from onADReceive once the material is ready.
                if(Global.getGDTAdId(mAdCode) != null) {
                    mInifiedInterstitialAD = getIAD();
                    mInifiedInterstitialAD.loadAD();
                }
                else hasAd = false;
            }
            // 穿山甲广告
            else if(Global.getCSJAdId(mAdCode) != null) {
                initTTSDKConfig();
                // ad_ext1 holds "width,height" for the express view, e.g. "300,450" gives 300 and
                // 450; when it is empty or has fewer than two parts both stay 0.
                String ext = Global.getAdParam(mAdCode, "ad_ext1");
                int expressWidth = 0, expressHeight = 0;
                if(StringUtils.notEmpty(ext)) {
                    String[] split = ext.split(",");
                    if(split.length>1) {
                        expressWidth = ParseUtils.string2Int(split[0]);
                        expressHeight = ParseUtils.string2Int(split[1]);
                    }
                }
                loadExpressAd(Global.getCSJAdId(mAdCode), expressWidth, expressHeight);
            }
            else hasAd = false;
        }
        else hasAd = false;
        // Without an ad the page backs out at once, so no countdown or jump thread is ever
        // started.
        if(!hasAd) {
            new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断！", 2000).show();
            onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mPauseTimes is the counter that delayJump compares against, so any pause during the wait
        // cancels that pending jump.
        mPaused = true;
        mPauseTimes++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows a pause acts; the first onResume after onCreate returns here.
        if(!mPaused) return;
        mPaused = false;
        // After the user comes back (e.g. from a click that left the app), the jump is scheduled
        // again with a fixed 3000 ms instead of the configured wait.
        if(mAdShown) delayJump(3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Releases both kinds of ad; mDestroyed also makes any sleeping delayJump thread exit
        // without navigating.
        clearAd();
        if(mTTAd != null) mTTAd.destroy();
    }

    // 延时结束至广告结束页
    private void delayJump(final long waitMills) {
        // A plain thread is used so the sleep does not block the UI thread, which means
        // CommonUtils.toPage is called off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Snapshot of the pause counter when the thread starts: with the counter at 0,
                    // one pause during a 5000 ms sleep makes it 1, the values differ and no jump
                    // happens; onResume then schedules a fresh one.
                    int localPauseTimes = mPauseTimes;
                    Thread.sleep(waitMills);
                    if(mDestroyed) return;
                    if(localPauseTimes == mPauseTimes) {
                        // mRightFinish is set before navigating so a close or dismiss callback
                        // fired as the page leaves does not show the interrupted toast.
                        mRightFinish = true;
                        // Prepares the shared map for the next page: a new ad code and an
                        // animation duration of 3500 ms.
                        Global.savedMap.put("adCode", "hunt_ysr");
                        Global.savedMap.put("animDuration", 3500L);
                        CommonUtils.toPage(mActivity, mJumpClass);
                    }
                }
                catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    // 渲染切换文字
    private void setSwitchText() {
        String rightStr =  mSwitchCount + "";
        mAdcpTimerTv.setText(rightStr);
    }

    // 切换
    private void timeSwitch() {
        // Whole seconds by integer division: a wait of 5000 gives 5, and 5500 gives 5 as well.
        mSwitchCount = mWaitMills/1000;
        mWaitCountDownTimer = new CountDownTimer(mWaitMills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The guard keeps the label from showing negative values if extra ticks arrive;
                // onFinish always sets the final display to 0.
                if (mSwitchCount > 0) setSwitchText();
                mSwitchCount--;
            }
            @Override
            public void onFinish() {
                mSwitchCount = 0L;
                setSwitchText();
            }
        }.start();
    }
    

    /**************************************************************************************************/
    /**************************************** 优量汇广告相关 start ****************************************/
    /**************************************************************************************************/

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        // Marks the finish as expected so a later close callback does not add a second toast.
        mRightFinish = true;
        new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断", 2000).show();
        onBackPressed();
    }

    @Override
    public void onADReceive() {
        /*这个回调表示广告单元相关的物料已经下载完毕
        广告展示相关的方法需要在这个回调返回后调用才有效
         */
        LogUtils.info("广告加载成功 ！ ");
        // The eCPM values are only logged.
        LogUtils.info("eCPM = " + mInifiedInterstitialAD.getECPM() +
                " , eCPMLevel = " + mInifiedInterstitialAD.getECPMLevel());
        // Showing is only valid after this callback, so showAD is called here rather than right
        // after loadAD.
        showAD();
    }

    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        // Exposure, not receipt, starts the wait: the show statistic, the delayed jump with the
        // configured wait, the visible countdown, and mAdShown for onResume.
        mAdPresenter.adShowStat("gdt", mAdCode);
        delayJump(mWaitMills);
        timeSwitch();
        mAdShown = true;
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
        // Closing the ad before the wait ends counts as an interruption and backs out; once
        // delayJump has set mRightFinish the close is silent.
        if(!mRightFinish) {
            new ToastHelper(mContext, "寻宝已中断，宝物尚未找到", 2000).show();
            onBackPressed();
        }
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        // mClickStated limits click statistics to one report per page, shared with the express
        // ad's click handler.
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", mAdCode);
        }
    }
    // 当广告点击离开应用时调用
    @Override
    public void onADLeftApplication() {
        LogUtils.info("onADLeftApplication");
    }
    // 广告打开
    @Override
    public void onADOpened() {
        LogUtils.info("onADOpened");
    }
    // 在视频缓存完毕的时候调用该回调。如果开发者选择先加载视频，再调用展示，可以在收到该回调后再调用展示逻辑
    @Override
    public void onVideoCached() {
        LogUtils.info("onVideoCached");
    }


    private UnifiedInterstitialAD getIAD() {
        // Any previous instance is closed and destroyed before a new one is made, so only one
        // interstitial is held at a time.
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.close();
            mInifiedInterstitialAD.destroy();
            mInifiedInterstitialAD = null;
        }
        // This activity is passed as the listener, which is why it implements
        // UnifiedInterstitialADListener.
        mInifiedInterstitialAD = new UnifiedInterstitialAD(this, Global.getGDTAppId(), Global.getGDTAdId(mAdCode), this);
        return mInifiedInterstitialAD;
    }

    private void showAD() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.show();
        } else new ToastHelper(mContext, "广告尚未加载", 2000).show();
    }

    /**
     * Alternative popup display; like showAD it only toasts when no instance exists.
     */
    private void showAsPopup() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.showAsPopupWindow();
        } else new ToastHelper(mContext, "广告尚未加载", 2000).show();
    }

    /**
     * Same release sequence as getIAD; nulling the field makes repeated calls, as from onDestroy,
     * do nothing.
     */
    private void clearAd() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.close();
            mInifiedInterstitialAD.destroy();
            mInifiedInterstitialAD = null;
        }
    }

    private void close() {
        if (mInifiedInterstitialAD != null) {
            mInifiedInterstitialAD.close();
        } else new ToastHelper(mContext, "广告尚未加载", 2000).show();
    }

    /**************************************************************************************************/
    /**************************************** 优量汇广告相关 end ****************************************/
    /**************************************************************************************************/





    /**************************************************************************************************/
    /**************************************** 穿山甲广告相关 start ****************************************/
    /**************************************************************************************************/

    private TTNativeExpressAd mTTAd;
    /**
     * Set just before render() and used only to log how long rendering took.
     */
    private long startTime = 0;
    // 下载中提示是否已输出
    private boolean mHasShowDownloadActive = false;
    /**
     * Created in initTTSDKConfig, which must run before loadExpressAd.
     */
    private TTAdNative mTTAdNative;

    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    private void loadExpressAd(String codeId, int expressViewWidth,int expressViewHeight) {
        // Requests a single ad; a size of 0 by 0 is sent when ad_ext1 was missing.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.info("load error : " + code + ", " + message);
                mRightFinish = true;
                new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断", 2000).show();
                onBackPressed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns with no toast or navigation, so the page stays open
                // without an ad.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used; listeners are bound before render() so the render
                // callbacks reach this page.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", mAdCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", mAdCode);
                delayJump(mWaitMills);
                timeSwitch();
                mAdShown = true;
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.info("code:" + code + " msg:" + msg + " render fail:" + (System.currentTimeMillis() - startTime));
                mRightFinish = true;
                new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断", 2000).show();
                onBackPressed();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功: " + width + "," + height + " " + (System.currentTimeMillis() - startTime));
                // The ad is shown only after rendering succeeds; onAdShow then starts the wait
                // just like onADExposure.
                mTTAd.showInteractionExpressAd(mActivity);
            }

            @Override
            public void onAdDismiss() {
                LogUtils.info("广告关闭");
                // Unlike onADClosed, a dismissal after a click is not treated as an interruption,
                // so the page stays and onResume's 3 second jump handles the return.
                if(!mClickStated && !mRightFinish) {
                    new ToastHelper(mContext, "寻宝已中断，宝物尚未找到", 2000).show();
                    onBackPressed();
                }
            }
        });
        // 仅下载类广告监听下载状态
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag makes the downloading message log once per page, not on every progress
                // update.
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

    /**************************************************************************************************/
    /**************************************** 穿山甲广告相关 end ****************************************/
    /**************************************************************************************************/

}
