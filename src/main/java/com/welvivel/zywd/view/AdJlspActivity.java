/*
 * Shows one reward video ad, picked by the ad code stored in Global.savedMap, from one of two
 * SDKs. These are GDT's RewardVideoAD, whose callbacks this activity receives directly, or a
 * TTAdNative reward video requested in loadAd. onCreate picks the provider, and if ads are off or
 * no ad id exists it shows a toast and backs out at once. Both providers record show and click
 * stats through mAdPresenter and set mVideoCompetele when playback ends, which makes onBackPressed
 * open mJumpClass instead of finishing. Load and play errors go through backOnUnknowBlock, which
 * presses back after a delay by way of mBackHandler.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.util.AdUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

public class AdJlspActivity extends BaseActivity implements RewardVideoADListener{

    private Context mContext = this;

    private Activity mActivity = this;

    /**
     * Set by mBackHandler just before its back press, so that GDT's onADClose does not press back
     * a second time.
     */
    private boolean mRightFinish = false;

    /**
     * Becomes true when either SDK reports the video finished, and from then on onBackPressed goes
     * to the jump page instead of plain back handling.
     */
    private boolean mVideoCompetele = false;

    // 是否统计了广告点击数据
    private boolean mClickStated = false;

    /**
     * This default is overwritten in onCreate by the "adCode" entry of Global.savedMap.
     */
    private String mAdCode = "hunt_jlsp";

    /**
     * Page that onBackPressed opens after a completed video, read from the savedMap key
     * "adJlspJump".
     */
    private Class mJumpClass;

    private RewardVideoAD rewardVideoAD;

    private TTAdNative mTTAdNative;
    // 展示的广告，一个Activity最好只创建一次，下次需要展示时重复利用
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Makes the "downloading" line log once per active download; onIdle clears it so a later
     * download logs again.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title comes from the savedMap key "adJlspTitle", and a missing or empty value falls
        // back to a fixed label.
        String adJlspTitle = (String) Global.savedMap.get("adJlspTitle");
        this.setTitleInfo(R.id.fragment_adjlsp_titlebar, StringUtils.isEmpty(adJlspTitle) ? "标题" : adJlspTitle);
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_ad_jlsp);

        mAdCode = (String) Global.savedMap.get("adCode");
        mJumpClass = (Class) Global.savedMap.get("adJlspJump");

        // Stays 1 only when an ad load was started; 0 means ads are off or the code has no ad id,
        // and is handled at the end of onCreate.
        int adLoadResult = 1;
        if(Global.AD_ON) {
            // The GDT path is used when isGDTInProp accepts the code; any other code goes to the
            // CSJ path, which still needs its own CSJ ad id.
            if (Global.isGDTInProp(mAdCode)) {
                if (Global.getGDTAdId(mAdCode) != null) {
                    // Passing this as the listener routes the GDT callbacks to onADLoad, onADClose
                    // and the other methods below.
                    rewardVideoAD = new RewardVideoAD(this, Global.getGDTAppId(), Global.getGDTAdId(mAdCode), this, true);
                    rewardVideoAD.loadAD();
                } else {
                    adLoadResult = 0;
                }
            } else {
                if (Global.getCSJAdId(mAdCode) != null) {
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this.getApplicationContext());
                    String paramStr = Global.getAdParam(mAdCode, "ad_ext1");
                    int orientation = TTAdConstant.VERTICAL;
                    if (StringUtils.notEmpty(paramStr)) {
                        // Orientation defaults to vertical, and the "ad_ext1" parameter, when
                        // non-empty, decides it through AdUtils.
                        orientation = AdUtils.getCsjRewardVideoOrientationFromParam(paramStr, Global.getCSJAdId(mAdCode));
                    }
                    loadAd(Global.getCSJAdId(mAdCode), orientation);
                } else {
                    adLoadResult = 0;
                }
            }
        }else{
            adLoadResult = 0;
        }
        if(adLoadResult == 0){
            new ToastHelper(this.mContext, "前方有未知阻碍，本次寻宝被迫中断！", 2000).show();
            // No video has completed here, so mVideoCompetele is false and the back press falls
            // through to the base handling.
            this.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // After a completed video, the next page is handed ad code "hunt_ysr" and an animDuration
        // of 3000 ms through savedMap before toPage opens mJumpClass; super.onBackPressed is not
        // called on this branch.
        if(mVideoCompetele){
            Global.savedMap.put("adCode", "hunt_ysr");
            Global.savedMap.put("animDuration", 3000L);
            CommonUtils.toPage(mActivity, mJumpClass);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * The handler is created while the activity is constructed, so its messages run on the main
     * thread; this lets the worker thread in backOnUnknowBlock trigger onBackPressed there.
     */
    private Handler mBackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try{
                mRightFinish = true;
                onBackPressed();
            }catch (Exception e){
                LogHelper.info("runtime", new Object[]{e.toString()});
            }
            return false;
        }
    });

    /**
     * Its name is passed to DialogUtils.showDialog in onRewardVideoCached as the first button's
     * action. It shows the stored CSJ ad and then drops the reference to it.
     */
    public void onManulClosePositive(){
        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.HOME_GET_BONUS, "scenes_test");
        mttRewardVideoAd = null;
    }

    public void onManulCloseNotShowAgain(){
        // Storing 1 under this key in "app_info" makes onRewardVideoCached skip the reminder
        // dialog on later loads and show the ad directly.
        SharedPrefersUtils.writeDataInt(mContext, "app_info",
                "csjHuntJlspNotShowAgain", 1);
        mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.HOME_GET_BONUS, "scenes_test");
        mttRewardVideoAd = null;
    }

    /**
     * The toast appears at once. A background thread waits 2000 ms and then sends message 1 to
     * mBackHandler, which sets mRightFinish and presses back on the main thread.
     */
    private void backOnUnknowBlock(){
        new ToastHelper(this.mContext, "前方有未知阻碍，本次寻宝被迫中断", 3000).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(2000);
                    HandlerUtils.sendMessage(mBackHandler, 1, null);
                }catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    @Override
    public void onADLoad() {
        // getExpireTimestamp is on the elapsedRealtime clock, so adding currentTimeMillis minus
        // elapsedRealtime turns it into wall time. For example, wall 1,000,000 ms, elapsed 50,000
        // ms and expiry 110,000 ms give 1,060,000 ms, which is 60 s ahead.
        LogUtils.info("load ad success ! "
                + "expireTime = "
                + new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime()));
        LogUtils.info("eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());
        // Each successful GDT load resets the "daily_jlsp_no_ad_times" counter in "ad_gdt_info" to
        // 0.
        SharedPrefersUtils.writeDataInt(mContext, "ad_gdt_info", "daily_jlsp_no_ad_times", 0);
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                // The ad is shown only while more than 1000 ms remain before expiry; with less
                // time left, a toast is shown and the ad is not played.
                if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                    rewardVideoAD.showAD();
                } else {
                    new ToastHelper(this.mContext, "激励视频广告已过期，请再次请求广告后进行广告展示！", 3000).show();
                }
            } else {
                new ToastHelper(this.mContext, "此条广告已经展示过，请再次请求广告后进行广告展示！", 3000).show();
            }
        } else {
            new ToastHelper(this.mContext, "成功加载广告后再进行广告展示！", 3000).show();
        }
    }

    @Override
    public void onVideoCached() {
        LogUtils.info("onVideoCached");
    }

    @Override
    public void onADShow() {
        LogUtils.info("onADShow");
    }

    @Override
    public void onADExpose() {
        LogUtils.info("onADExpose");
        // For GDT, the exposure callback is what gets counted as a show, tagged "gdt".
        mAdPresenter.adShowStat106("gdt", mAdCode, Global.adShowStatCheckCode);
    }

    @Override
    public void onReward() {
        LogUtils.info("onReward");
    }

    @Override
    public void onADClick() {
        LogUtils.info("onADClick clickUrl: "
                + rewardVideoAD.getExts().get("clickUrl"));
        // mClickStated is shared with the CSJ bar-click callback, so at most one click stat is
        // sent per activity, whichever SDK served the ad.
        if(!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", mAdCode, Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtils.info("onVideoComplete");
        // Completion is counted as a separate show stat under the code with "_c" appended, so
        // "hunt_jlsp" is recorded as "hunt_jlsp_c".
        mAdPresenter.adShowStat106("gdt", mAdCode + "_c", Global.adShowStatCheckCode);
        mVideoCompetele = true;
        // After one second, a background thread runs the shell command "input keyevent 4", which
        // is the back key code; any exception is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(1000);
                    Runtime.getRuntime().exec("input keyevent 4");
                }catch (Exception e){
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    @Override
    public void onADClose() {
        LogUtils.info("onADClose");
        // This is skipped when mRightFinish is set, because the handler path has already pressed
        // back. The "not found" toast is shown only if the video did not finish.
        if(!mRightFinish) {
            if(!mVideoCompetele) {
                new ToastHelper(this.mContext, "寻宝已中断，宝物尚未找到", 2000).show();
            }
            this.onBackPressed();
        }
    }

    @Override
    public void onError(final AdError e) {
        LogUtils.info(String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", e.getErrorCode(), e.getErrorMsg()));
        // Errors are only logged, then handled with the same delayed back press used for CSJ
        // failures.
        backOnUnknowBlock();
    }

    /**
     * Builds an AdSlot with a fixed reward name, an amount of 3, a user id and an extra string,
     * and requests a CSJ reward video; all results arrive in the listener passed below.
     */
    private void loadAd(String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.info("onError: " + code + ", " + message);
                backOnUnknowBlock();
            }

            //视频资源缓存到本地后的回调，此时展示广告
            @Override
            public void onRewardVideoCached() {
                LogUtils.info("onRewardVideoCached");
                // Reads the "do not remind" flag, defaulting to 0. This relies on
                // onRewardVideoAdLoad having stored mttRewardVideoAd before this callback runs.
                Integer noShowAgain = Integer.valueOf(SharedPrefersUtils.readDataInt(mContext, "app_info",
                        "csjHuntJlspNotShowAgain", 0));

                // Unless the flag is 1, a dialog reminds the user to close the ad by hand, and
                // either of its buttons shows the ad through onManulClosePositive or
                // onManulCloseNotShowAgain.
                if(!noShowAgain.equals(1)) {
                    DialogUtils.showDialog(mContext, 0, false, "子曰问答",
                            "视频结束后需手动点击右上角关闭按钮", "知道了", "onManulClosePositive",
                            "不再提醒", "onManulCloseNotShowAgain");
                }else{
                    //step6:在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.HOME_GET_BONUS, "scenes_test");
                    mttRewardVideoAd = null;
                }
            }

            //视频广告素材加载完毕的回调，保存广告并设置监听
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.info("onRewardVideoAdLoad 广告类型：" + getAdType(ad.getRewardVideoAdType()));

                // The ad is kept so that either onRewardVideoCached or a dialog action can show it
                // later.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.info("rewardVideoAd show");
                        // For CSJ, the SDK's show callback is what gets counted, tagged "csj".
                        mAdPresenter.adShowStat106("csj", mAdCode, Global.adShowStatCheckCode);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.info("rewardVideoAd bar click");
                        if(!mClickStated) {
                            mClickStated = true;
                            mAdPresenter.adClickStat106("csj", mAdCode, Global.adShowStatCheckCode);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.info("rewardVideoAd close");
                        // Unlike GDT's onADClose, this close callback does not check mRightFinish
                        // before pressing back.
                        if(!mVideoCompetele) {
                            new ToastHelper(mContext, "寻宝已中断，宝物尚未找到", 2000).show();
                        }
                        onBackPressed();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogUtils.info("rewardVideoAd complete");
                        mAdPresenter.adShowStat106("csj", mAdCode + "_c", Global.adShowStatCheckCode);
                        // Only the flag and the "_c" stat are set here; on this path no back key
                        // event is sent.
                        mVideoCompetele = true;
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.info("rewardVideoAd error");
                        backOnUnknowBlock();
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.info("verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.info("rewardVideoAd has onSkippedVideo");
                        // Skipping before the end counts as an interrupted run: the toast shows,
                        // and since mVideoCompetele is false, the back press does plain back
                        // handling.
                        if(!mVideoCompetele) {
                            new ToastHelper(mContext, "寻宝已中断，宝物尚未找到", 2000).show();
                        }
                        onBackPressed();
                    }
                });
                // The download callbacks only log progress and keep mHasShowDownloadActive; they
                // do not change the activity's flow.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogUtils.info("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.info("下载暂停，点击下载区域继续 totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.info("下载失败，点击下载区域重新下载 totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.info("下载完成 totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.info("安装完成 ,fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }

    /**
     * Turns the SDK's reward video type into a label for the load log: 0, 1 and 2 have names, and
     * any other value falls to the default with the number appended.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }
}
