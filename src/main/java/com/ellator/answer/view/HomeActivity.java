/*
 * Runs the home screen: it hosts the home fragment, shows a bottom banner ad from one of two ad
 * SDKs, and walks the user through a chain of startup overlays. On the first window focus it asks
 * the presenter for an update check and may start a timed activity check. The presenter's
 * onCheckUpdate either shows the update overlay or goes on to checkRegisterAward. That method
 * shows a one-time registration reward and then calls checkGuide, which may show the recommend
 * guide overlay; closing the update overlay also resumes this chain. Flags in Global keep the
 * one-time steps from repeating, and SharedPreferences under "app_info" carry the per-day counters
 * across launches.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ActivityUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.FragmentUtils;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.time.TimeUtils;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.fragment.FragmentHome;
import com.ellator.answer.interfa.IHomeView;
import com.ellator.answer.presenter.HomePresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.system.util.UiUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeActivity extends BaseQuitActivity implements View.OnClickListener,
        IHomeView, UnifiedBannerADListener {

    private Context mContext = this;

    private Activity mActivity = this;

    /**
     * Filled by onCheckUpdate and opened when the update button is tapped; it stays empty when the
     * server reports no update.
     */
    private String mUpdateUrl = "";
    /**
     * mGuideType records which guide the overlay is showing so handleGuide knows what the OK
     * button means; 0 matches no branch, so OK then only closes the overlay.
     */
    private final int GUIDE_RECOMMEND_ID_CREATE = 1;
    private int mGuideType = 0;

    private HomePresenter mHomePresenter = new HomePresenter(this);

    /**
     * Shared by the click callbacks of both ad SDKs, so a click is reported at most once for each
     * activity instance, whichever SDK served the banner.
     */
    private boolean mClickStated = false;

    /**
     * Set just before the express ad renders; the render callbacks log the elapsed milliseconds
     * from it.
     */
    private long startTime = 0;

    private FragmentHome fragmentHome;

    private boolean isShowCsj = false;

    // ad
    private UnifiedBannerView mUnifiedBannerView;
    /**
     * mTTAdNative is created only on the CSJ path in initPage, and loadExpressAd relies on it.
     * mTTAd holds the most recently loaded express ad.
     */
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Makes the "downloading" toast appear once for each activity instance, not once for each
     * download.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The listener lines below dereference @BindView fields, so the views must be bound by
        // this point.
        UiUtils.uiInit(this);

        // 绑定监听器
        mHomeUpdateOkBtn.setOnClickListener(this);
        mHomeUpdateCloseBtn.setOnClickListener(this);
        mHomeRegisterAwardRootRl.setOnClickListener(this);
        mHomeRegisterAwardKnowBtn.setOnClickListener(this);
        mHomeGuideOkBtn.setOnClickListener(this);
        mHomeGuideCancelBtn.setOnClickListener(this);

        // initPage fills the fragment container and the banner container, so it has to run after
        // setContentView.
        initPage();

        if(Global.isLogin) {
            // Global.isLogin is reset as it is consumed, so the login toast shows only once.
            Global.isLogin = false;
            new ToastHelper(this, "登录成功", 2000).showInThread();
            // 领取注册奖励
            if(Global.isUpdateChecked) {
                // Runs only if the update check has already started; otherwise the update path
                // reaches checkRegisterAward later, so the reward overlay never opens ahead of an
                // update result.
                checkRegisterAward();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onWindowFocusChanged fires on every focus change; the flag is set before the work, so
        // later focus changes skip this block.
        if(!Global.isUpdateChecked) {
            Global.isUpdateChecked = true;
            mHomePresenter.checkUpdate();

            // 激活数据上传
            String userActiveSet =  RuntimeCache.getTextInfo("userActiveSet");
            // The setting is expected as "interval,count"; userActiveStat validates it.
            if(StringUtils.notEmpty(userActiveSet)) {
                userActiveStat(userActiveSet);
            }

            Global.lastHuntSilverDate = SharedPrefersUtils.readDataString(mContext, "app_info", "lastHuntSilverDate");
        }
    }

    @Override
    public void onClick(View v) {
        // When Global.clickShake returns true the tap is dropped, which keeps the handlers below
        // from firing twice on rapid taps.
        if(Global.clickShake("homeClick")) {
            return ;
        }
        switch (v.getId()) {
            case R.id.btn_home_register_award_know:
                mHomeRegisterAwardRootRl.setVisibility(View.GONE);
                // 跳转网页
                CommonUtils.showWebview(mActivity, "用户手册", RuntimeCache.getUrl("manual"));
                break;
            case R.id.rl_home_register_award_root:
                mHomeRegisterAwardRootRl.setVisibility(View.GONE);
                break;
            case R.id.btn_home_guide_cancel:
                mHomeGuideRootRl.setVisibility(View.GONE);
                break;
            case R.id.btn_home_guide_ok:
                handleGuide();
                mHomeGuideRootRl.setVisibility(View.GONE);
                break;
            case R.id.btn_home_update_close:
                mHomeUpdateRootRl.setVisibility(View.GONE);
                // Closing the optional update resumes the startup chain: registration reward, then
                // the guide check.
                checkRegisterAward();
                break;
            case R.id.btn_home_update_ok:
                // 跳转到更新页面
                Global.savedMap.put("title", "版本更新");
                // Opens mUpdateUrl with ACTION_VIEW, then finishes and exits the app, so the user
                // carries on only in whatever handles that URL.
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(mUpdateUrl);
                intent.setData(content_url);
                startActivity(intent);
                finish();
                ActivityUtils.AppExit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the GDT banner created by getBanner.
        if(mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
    }

    @Override
    public void onCheckUpdate(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        Integer updateType = data.getInteger("updateType");
        // A missing or non-positive updateType means no update. Example: {"updateType":0} skips
        // the overlay and goes straight to the reward and guide checks.
        if(updateType == null || updateType <= 0) {
            checkRegisterAward();
            return ;
        }
        mUpdateUrl = data.getString("updateUrl");
        mHomeUpdateContentTv.setText(data.getString("updateContent"));
        mHomeUpdateRemarkTv.setText(data.getString("remark"));
        // Only type 1 makes the close button visible. Other positive types, such as 2, leave it as
        // the layout set it, so the user may have only the update button.
        if(updateType == 1) {
            mHomeUpdateCloseBtn.setVisibility(View.VISIBLE);
        }
        mHomeUpdateRootRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult checkResult) {
        // Logs the failure, shows its message, hides the loading view and hands the result to the
        // shared error handler.
        LogUtils.info(api + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);

        // 公共错误处理
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    @BindView(R.id.activity_home) RelativeLayout mRootRl;

    // banner container
    @BindView(R.id.fl_home_banner_container) ViewGroup mHomeBannerContainerVg;

    // home update
    @BindView(R.id.rl_home_update_root) RelativeLayout mHomeUpdateRootRl;
    @BindView(R.id.btn_home_update_ok) Button mHomeUpdateOkBtn;
    @BindView(R.id.btn_home_update_close) Button mHomeUpdateCloseBtn;
    @BindView(R.id.tv_home_update_content) TextView mHomeUpdateContentTv;
    @BindView(R.id.tv_home_update_remark) TextView mHomeUpdateRemarkTv;

    // home register award
    @BindView(R.id.rl_home_register_award_root) RelativeLayout mHomeRegisterAwardRootRl;
    @BindView(R.id.tv_home_register_award_content) TextView mHomeRegisterAwardContentTv;
    @BindView(R.id.btn_home_register_award_know) Button mHomeRegisterAwardKnowBtn;

    // home guide
    @BindView(R.id.rl_home_guide_root) RelativeLayout mHomeGuideRootRl;
    @BindView(R.id.tv_home_guide_title) TextView mHomeGuideTitleTv;
    @BindView(R.id.tv_home_guide_content) TextView mHomeGuideContentTv;
    @BindView(R.id.btn_home_guide_ok) Button mHomeGuideOkBtn;
    @BindView(R.id.btn_home_guide_cancel) Button mHomeGuideCancelBtn;

    private void checkGuide() {
        // The guide is considered only for users who have no recommend yet.
        if(!RuntimeCache.userHasRecommend()) {
            recommendGuide();
            return ;
        }
    }

    private void checkRegisterAward() {
        // The stored value must be an Integer, or the cast fails. It is removed once shown, so the
        // reward overlay appears only once; the guide check runs either way.
        Integer systemGiveRed = (Integer) Global.savedMap.get("systemGiveRed");
        if(systemGiveRed != null && systemGiveRed > 0) {
            Global.savedMap.remove("systemGiveRed");
            mHomeRegisterAwardContentTv.setText("恭喜获得注册奖励：" + systemGiveRed + "红包");
            mHomeRegisterAwardRootRl.setVisibility(View.VISIBLE);
        }
        // 是否需要引导
        checkGuide();
    }

    private void initPage() {
        // The fragment is created once and reused if initPage runs again.
        if(fragmentHome == null) {
            fragmentHome = new FragmentHome();
        }
        FragmentUtils.setFragment(getSupportFragmentManager(), R.id.fragment_home_main, fragmentHome);

        // 广告
        if(Global.AD_ON) {
            // GDT serves the banner when "home_ban" is configured for it; otherwise CSJ does. In
            // both cases nothing loads unless that SDK has an ad id.
            if(Global.isGDTInProp("home_ban")) {
                if(Global.getGDTAdId("home_ban") != null) {
                    // 加载广告
                    getBanner().loadAD();
                }
            } else {
                if(Global.getCSJAdId("home_ban") != null) {
                    // 加载广告
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // Height is the dp width divided by 6.4 and truncated. Example: 360 dp gives
                    // 56 (56.25).
                    int width = DisplayHelper.getScreenWidthDp();
                    loadExpressAd(Global.getCSJAdId("home_ban"), width, (int) (width / 6.4));
                }
            }
        }
    }

    // 用户激活数据统计
    private void userActiveStat(String userActiveSet) {
        // Example: "60,5" gives a 60-second interval and 5 checks. Extra fields are ignored, and
        // fewer than two fields or a non-numeric one ends the method.
        String[] params = userActiveSet.split(",");
        if(params.length < 2) {
            return; // 无效数据
        }
        if(!StringUtils.isNumeric(params[0]) || !StringUtils.isNumeric(params[1])) {
            return ;// 无效数据
        }
        int checkTime = ParseUtils.string2Int(params[0]);// 检测间隔，单位：秒
        int checkTimes = ParseUtils.string2Int(params[1]);// 检测次数

        String userActiveUploadDate = SharedPrefersUtils.readDataString(mContext, "app_info", "userActiveUploadDate");
        String todayStr = TimeUtils.formatTime(new Date(), "yyyyMMdd");
        // Once a report has been made today, nothing more is uploaded until the date changes.
        if(todayStr.equals(userActiveUploadDate)) {
            return ; // 今天的数据已经上报
        }
        checkUserActive(checkTime, checkTimes);
    }

    // 定时检测
    private void checkUserActive(final int checkTime, final int checkTimes) {
        // The counter is read and incremented before the comparison and is persisted, so it builds
        // up across launches. With checkTimes 5 and a counter starting at 0, the calls that see 0
        // to 4 each schedule another wait; the call that sees 5 records today's date and reports.
        Integer checkTimesInrc = SharedPrefersUtils.readDataInt(mContext, "app_info", "userActiveCheckTimes", 0);
        SharedPrefersUtils.writeDataInt(mContext, "app_info", "userActiveCheckTimes", checkTimesInrc+1);
        if(checkTimesInrc >= checkTimes) { // 已经达到上限
            String todayStr = TimeUtils.formatTime(new Date(), "yyyyMMdd");
            SharedPrefersUtils.writeDataString(mContext, "app_info", "userActiveUploadDate", todayStr);
            mHomePresenter.userActiveStat();
            return ; // 检测结束，上报数据
        }
        // Each wait runs on a new thread that then calls this method again, so every step after
        // the first runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // checkTime * 1000 is int arithmetic, so intervals above 2147483 seconds overflow.
                // An interrupt is logged and ends the chain.
                try {
                    // 等待检测间隔
                    Thread.sleep(checkTime * 1000);
                    // 递归检测
                    checkUserActive(checkTime, checkTimes);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    private void showGuideWindow(String title, String content, String okName, String cancelName, int guideType) {
        // Stored so that handleGuide can act on the OK button for the guide shown here.
        mGuideType = guideType; // 引导类型

        mHomeGuideTitleTv.setText(title);
        mHomeGuideContentTv.setText(content);
        mHomeGuideOkBtn.setText(okName);
        mHomeGuideCancelBtn.setText(cancelName);
        mHomeGuideRootRl.setVisibility(View.VISIBLE);
    }

    private void handleGuide() {
        // 处理引导
        if(mGuideType == GUIDE_RECOMMEND_ID_CREATE) {
            // 跳转
            Global.savedMap.put("jumpCreateRecId", GUIDE_RECOMMEND_ID_CREATE);
            // The value stored in savedMap goes with the jump to MineActivity, and this activity
            // stays open behind it.
            CommonUtils.toPageWithoutFinish(mActivity, MineActivity.class);
        }
    }

    private void recommendGuide() {
        String recommendGuideSetting = RuntimeCache.getTextInfo("recommendGuideSetting");
        // The setting is "startLimit,timesPerDay". Fewer than two fields, or a non-positive value
        // in either, turns the guide off.
        String[] recommendGuideSettings = recommendGuideSetting.split(",");
        if(recommendGuideSettings.length <= 1) {
            return ;
        }
        int dayLimit = ParseUtils.string2Int(recommendGuideSettings[0]);
        if(dayLimit <= 0) {
            return ;
        }
        // The app must have started more times than the limit. Example "3,2": from the 4th start
        // on, the first check of a new day stores the date with count 1 and shows the guide; the
        // next check raises the count to 2 and shows it; after that nothing shows until tomorrow.
        if(Global.appStartTimes > dayLimit) {
            // 达到启动多少次后开始引导
            int timesEveryDay = ParseUtils.string2Int(recommendGuideSettings[1]);
            if(timesEveryDay <= 0) {
                return ;
            }
            String todayStr = TimeUtils.formatTime(new Date(), "yyyyMMdd");
            String lastDay = SharedPrefersUtils.readDataString(mContext, "app_info", "lastRecommendGuideDate");
            Integer recommendGuideTimes = SharedPrefersUtils.readDataInt(mContext, "app_info", "recommendGuideTimes", 0);
            boolean canGuide = true; // 可以引导
            if(todayStr.equals(lastDay)) {
                if(recommendGuideTimes < timesEveryDay) {
                    recommendGuideTimes += 1;
                    SharedPrefersUtils.writeDataInt(mContext, "app_info", "recommendGuideTimes", recommendGuideTimes);
                } else {
                    canGuide = false;
                }
            } else {
                SharedPrefersUtils.writeDataString(mContext,"app_info", "lastRecommendGuideDate", todayStr);
                SharedPrefersUtils.writeDataInt(mContext, "app_info", "recommendGuideTimes", 1);
            }

            if(canGuide) {
                // 显示引导提示
                showGuideWindow("推荐引导", "生成邀请码并邀请用户，每天都能领取红包哦。",
                        "生成邀请码", "下次再说", GUIDE_RECOMMEND_ID_CREATE);
            }
        }
    }

    //--------------------------------------Banner---------------------------------------------
    @Override
    public void onNoAD(AdError adError) {
        // The banner view stays in the container; the failure is only logged.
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
        // Every exposure is reported, unlike clicks, which are reported once through mClickStated.
        mAdPresenter.adShowStat("gdt", "home_ban");
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        if(!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", "home_ban");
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

    private UnifiedBannerView getBanner() {
        // The old banner is removed and destroyed before a new one is made, so the container holds
        // at most one GDT view.
        if(mUnifiedBannerView != null) {
            mHomeBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }
        mUnifiedBannerView = new UnifiedBannerView(this,
                Global.getGDTAppId(), Global.getGDTAdId("home_ban"), this);
        // The refresh interval comes from the ad param "ad_ext1". Empty means no auto refresh, and
        // positive values under 30 are raised to 30. Example: "10" becomes 30, "45" stays 45, "0"
        // stays 0.
        String adRefreshInrc = Global.getAdParam("home_ban", "ad_ext1");
        if(StringUtils.isEmpty(adRefreshInrc)){
            mUnifiedBannerView.setRefresh(0); // 不自动刷新
        } else {
            int adReInrc = ParseUtils.string2Int(adRefreshInrc);
            if(adReInrc > 0 && adReInrc < 30) {
                adReInrc = 30;
            }
            mUnifiedBannerView.setRefresh(adReInrc);
        }
        mHomeBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Full screen width in pixels, with the height at width / 6.4 rounded. Example: 1080 gives
        // 169 (168.75).
        Point screenSize = DisplayHelper.getScreenSize(this);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears the container so no earlier banner remains while the new ad loads. Exactly one ad
        // is requested, at the accepted size passed in.
        mHomeBannerContainerVg.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
                // On a load error the container is left empty.
                mHomeBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. Listeners are bound before render() so the render
                // callbacks are caught, and startTime is taken just before rendering.
                mTTAd = ads.get(0);
                // 设置轮播时间，30秒
                mTTAd.setSlideIntervalTime(30 * 1000);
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
                if(!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", "home_ban");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", "home_ban");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the elapsed render time and shows the error code; the container is left as
                // it was.
                LogHelper.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces anything already in the container, so only one banner
                // shows.
                mHomeBannerContainerVg.removeAllViews();
                mHomeBannerContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 只有下载类广告才监听下载
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The toast is shown only on the first progress callback; later progress updates
                // stay silent.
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

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The only caller in this class passes false, so the default template dislike is used. On
        // the custom path, an ad with no filter words gets no dislike handling at all.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    // Choosing a reason removes the banner by clearing its container.
                    mHomeBannerContainerVg.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mHomeBannerContainerVg.removeAllViews();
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

    public void onFileDwonSuccess(String fileUrl, String filePath) {

    }

    @Override
    public void onUserActiveStat() {

    }
}
