/*
 * Runs the income-settlement screen and, beside it, one optional native express ad. After the
 * window first gains focus, a worker thread sleeps three to five seconds and then posts to a
 * main-thread Handler, which asks the presenter to extract. The presenter answers through
 * onActiveExtract or onDataError, which update the two text views, the home red-packet amount and
 * an EventBus event. In onCreate the slot "active_extract_ysv" picks the GDT path (NativeExpressAD
 * with this activity as listener) or the CSJ path (TTAdNative with anonymous listeners), and both
 * put the loaded view into mNativeExpressContainerVg. The two paths share mClickStated, so one
 * click report covers both SDKs.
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
import com.welvivel.zywd.interfa.IActiveExtractView;
import com.welvivel.zywd.presenter.ActiveExtractPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.event.RecommendInfoUpdateEvent;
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
 * Acts both as the GDT native express listener and as the view the presenter calls back, so SDK
 * and presenter callbacks all land on this instance.
 */
public class ActiveExtractActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener, IActiveExtractView{

    @BindView(R.id.activity_active_extract)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_active_extract_title)
    TextView mActiveExtractTitleTv;
    @BindView(R.id.tv_active_extract_content)
    TextView mActiveExtractContentTv;

    @BindView(R.id.fl_active_extract_native_express_container)
    ViewGroup mNativeExpressContainerVg;

    /**
     * Points at this activity and is used as the context for every ToastHelper shown here.
     */
    private Context mContext = ActiveExtractActivity.this;

    /**
     * Built during field initialisation with this activity as its view; results come back through
     * onActiveExtract or onDataError.
     */
    private ActiveExtractPresenter mActiveExtractPresenter = new ActiveExtractPresenter(this);

    /**
     * Set by the first GDT or CSJ click and never reset, so at most one click stat is sent per
     * activity instance, whichever SDK reports it.
     */
    private boolean mClickStated = false;// 广告点击状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_active_extract_titlebar, "收益结算");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_extract);
        // Must follow setContentView so the ids exist; it fills the @BindView fields through
        // ActiveExtractActivity_ViewBinding.
        ButterKnife.bind(this);// 绑定控件

        // GDT wins when the slot is in its properties, and CSJ is tried only otherwise. Each path
        // also needs a non-null ad id, or no ad is requested.
        if (Global.AD_ON) {
            if (Global.isGDTInProp("active_extract_ysv")) {
                if (Global.getGDTAdId("active_extract_ysv") != null) {// 开启广点通广告
                    refreshAd(); //加载广点通广告
                }
            } else if (Global.isCSJInProp("active_extract_ysv")) {
                if (Global.getCSJAdId("active_extract_ysv") != null) {// 开启穿山甲广告
                    // loadExpressAd uses mTTAdNative without a null check, so it must be created
                    // first.
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // The screen width in dp becomes the requested express view width, and the
                    // height is left to the SDK.
                    int screenWidthDp = DisplayHelper.getScreenWidthDp();
                    loadExpressAd(Global.getCSJAdId("active_extract_ysv"), screenWidthDp);
                }
            }
        }
    }

    // 穿山甲广告位   begin
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    /**
     * Set just before mTTAd.render(), so the render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;

    /**
     * Lets the download-active log fire once, however many progress callbacks follow.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTTAd is still null when no CSJ ad arrived, so only a loaded ad is destroyed.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    // 广点通广告位   begin
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    /**
     * Stays false unless set elsewhere. When it is true for a video ad, the view is attached in
     * onVideoCached instead of onADLoaded, and non-video ads force it back to false.
     */
    private boolean isPreloadVideo;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times, for example around a dialog, and this flag keeps the
        // extraction request to the first gain or loss of focus.
        if (!mDataLoaded) {
            mDataLoaded = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The delay is 3000 plus 0 to 1999 ms. If nextInt returns 1500, the thread
                        // sleeps 4500 ms before asking for the extraction.
                        int length = new Random().nextInt(2000);
                        Thread.sleep(3000 + length);

                        // The request is handed to mWaitHandler so it runs on the thread that
                        // built the handler, not on this worker thread.
                        HandlerUtils.sendMessage(mWaitHandler, 1, null);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        }
    }

    private boolean mDataLoaded = false;

    /**
     * Handler(Callback) binds to the looper of the constructing thread, here the thread creating
     * the activity. The message contents are ignored, and returning false lets the Handler's own
     * handleMessage run too.
     */
    private Handler mWaitHandler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            try{
                mActiveExtractPresenter.activeExtract();
            }catch (Exception e){
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });

    @Override
    public void onActiveExtract(JSONObject data) {
        // Assumes a non-null data object, since toJSONString is called on it directly.
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        mActiveExtractTitleTv.setText("收益提取成功");
        // getString returns null when the key is missing, and setText(null) then shows empty text.
        String nowRedAmount = data.getString("nowRedAmountc");
        mActiveExtractContentTv.setText(nowRedAmount);

        // 更新首页用户红包金额
        CommonUtils.updateHomeUserRedAmount(data);

        // getInteger gives null when the field is absent, so the recommend-list update event is
        // posted only when the server sent a value.
        Integer nowFensActive = data.getInteger("nowFensActive");

        // 发送更新推荐信息列表的队列
        if (nowFensActive != null) {
            EventBus.getDefault().post(new RecommendInfoUpdateEvent(nowFensActive));
        }
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult resultCheckResponse) {
        // Shows the server message for 2000 ms, clears the loading view, and then leaves the rest
        // of the handling to CommonUtils.
        LogUtils.info(requestAPI + ":" +  resultCheckResponse.getResultMsg());
        new ToastHelper(mContext, resultCheckResponse.getResultMsg(), 2000).show();
        hideLoading(mRootRl);

        CommonUtils.onDataErrorUnionHandle(this, resultCheckResponse);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Only logs, so the container keeps whatever visibility it had.
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtils.info("onADLoaded: " + adList.size());
        // The previous GDT view is destroyed before a new one replaces it in the field and the
        // container.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // onADClosed sets the container to GONE, so a later load must make it visible again.
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE){
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }

        // loadAD(1) asks for a single ad, so only the first element is used. The list is assumed
        // to be non-empty.
        nativeExpressADView = adList.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // 2 表示视频类广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            isPreloadVideo = false;
        }

        // Non-preloaded ads are attached and rendered at once, while preloaded videos wait for
        // onVideoCached.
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
        // Every exposure callback sends a show stat tagged "gdt" for this slot, with no once-only
        // guard, unlike clicks.
        mAdPresenter.adShowStat106("gdt", "active_extract_ysv", Global.adShowStatCheckCode);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        // Shares mClickStated with the CSJ listener, so a click on either SDK's ad blocks later
        // click reports from both.
        if (!mClickStated) {// 广告点击防刷
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "active_extract_ysv", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        // 广告关闭后的回调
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
     * Attached only to video-pattern GDT views in onADLoaded. Apart from onVideoCached, its
     * callbacks only log.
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
            // 预加载完成后展示当前保存的广告视图
            if (isPreloadVideo) {
                // Uses the activity's saved view, not the callback argument, so the view attached
                // is the one onADLoaded last stored.
                if (ActiveExtractActivity.this.nativeExpressADView != null) {
                    if (mNativeExpressContainerVg.getChildCount() > 0) {
                        mNativeExpressContainerVg.removeAllViews();
                    }
                    mNativeExpressContainerVg.addView(ActiveExtractActivity.this.nativeExpressADView);
                    ActiveExtractActivity.this.nativeExpressADView.render();
                }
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
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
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
     * Builds a log line such as "title:T,desc:D,patternType:1" and adds video info when the
     * pattern is 2. eCPM and duration are logged on their own line. Returns null when the view has
     * no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoSb = new StringBuilder();
            infoSb.append("title:");
            infoSb.append(adData.getTitle());
            infoSb.append(",");

            infoSb.append("desc:");
            infoSb.append(adData.getDesc());
            infoSb.append(",");

            infoSb.append("patternType:");
            infoSb.append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoSb.append(", video info: ");
                infoSb.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }

            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() +
                    " , videoDuration = " + adData.getVideoDuration());
            return infoSb.toString();
        }
        return null;
    }

    /**
     * Formats the player as "{state:S,duration:D,position:P}" and returns null when there is no
     * player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("state:").append(videoPlayer.getVideoState()).append(",");
            builder.append("duration:").append(videoPlayer.getDuration()).append(",");
            builder.append("position:").append(videoPlayer.getCurrentPosition());
            builder.append("}");
            return builder.toString();
        }
        return null;
    }

    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, new ADSize(-1, -2), Global.getGDTAdId("active_extract_ysv"), this);

            // getVideoOption returns null only for a null intent, and only then is the SDK's own
            // video option kept.
            VideoOption videoOption = getVideoOption(ActiveExtractActivity.this.getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            // Passing 1 makes getVideoPlayPolicy return 1 at once, so the WiFi lookup is not
            // reached from here.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));

            // 一次只拉取一条广告，通过 onADLoaded() 回调返回
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException ex) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(ActiveExtractActivity.this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The intent is only null-checked and its extras are never read, so every non-null intent
     * gives the same muted-autoplay option.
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

    // 根据自动播放策略和当前 WiFi 状态得出视频播放策略
    public static int getVideoPlayPolicy(int policy, Context context) {
        // Maps 1 to 1 and 2 to 2. For 0 it returns 1 when WiFi is connected and 2 otherwise, and
        // any other input gives 0.
        if (policy == 1) {
            return 1;
        } else if (policy == 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return 1;
            }
            return 2;
        } else if (policy == 2) {
            return 2;
        }
        return 0;
    }

    // 穿山甲广告逻辑  begin
    private void loadExpressAd(String codeId, int expressViewWidth) {
        // Clears any earlier ad view before the new request, so a failed load leaves the container
        // empty.
        mNativeExpressContainerVg.removeAllViews();
        //expressViewWidth，expressViewHeight 单位为dp
        float viewWidth = 350f;
        float expressViewHeight = 0;//使用0时，sdk内部会自动适配高度
        try{
            // Turns the int width into a float through its text, so 360 becomes 360.0f. The 350
            // default is kept only when parsing throws.
            viewWidth = Float.parseFloat(expressViewWidth + "");
        } catch (Exception e){
            // 解析失败时保留默认宽度
        }

        // The ad count of 1 matches the ads.get(0) in onNativeExpressAdLoad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                //期望模板广告view的size,单位dp 高度设置为0,则高度会自适应
                .setExpressViewAcceptedSize(viewWidth, expressViewHeight)
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is ignored, so the container stays empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The listener is bound before render() so the render callbacks reach it.
                // startTime is set in between so the logged time covers only rendering.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * 设置广告的交互监听回调
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                // Shares mClickStated with the GDT onADClicked, so the "csj" click stat is sent
                // only if no click of either SDK came first.
                if (!mClickStated) {// 广告点击防刷
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", "active_extract_ysv", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                // Sends a "csj" show stat on every show callback, with no once-only guard.
                mAdPresenter.adShowStat106("csj", "active_extract_ysv", Global.adShowStatCheckCode);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                // On render failure only the error code is toasted, and nothing is added to the
                // container.
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces whatever the container holds, and only here does a
                // CSJ ad become visible.
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });

        // Passing false selects the SDK's default dislike popup.
        bindDislike(ad, false);
        // 只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // mHasShowDownloadActive is never reset, so this log appears once per activity,
                // not once per download.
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
     * 设置广告的不喜欢
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words there is nothing to offer, so no custom dialog is set.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()){
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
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
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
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
}
