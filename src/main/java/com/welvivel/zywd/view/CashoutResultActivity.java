/*
 * Shows the outcome of a cash withdrawal after a short wait, with an optional native ad placed in
 * mNativeExpressContainerVg. onCreate rolls a random number against Global.userAdProp and, when
 * ads are on, picks one of two ad SDKs for the "cashout_result_ysv" slot: NativeExpressAD, through
 * refreshAd and this class's listener methods, or TTAdNative, through loadExpressAd and
 * bindAdListener. Separately, a background thread sleeps and then signals mWaitHandler, which
 * fills the result texts from the JSON saved in Global under "cashoutJo". Both ad paths share the
 * container and the mClickStated flag, so only the first click on either is reported.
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
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

public class CashoutResultActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {
    @BindView(R.id.fl_cashout_result_native_express_container)
    ViewGroup mNativeExpressContainerVg;
    @BindView(R.id.rl_cashout_result_info)
    RelativeLayout mCashoutResultInfoRl;
    @BindView(R.id.rl_cashout_result_wait)
    RelativeLayout mCashoutResultWaitRl;
    @BindView(R.id.tv_cashout_result_wait)
    TextView mCashoutResultWaitTv;
    @BindView(R.id.tv_cashout_result_amount)
    TextView mCashoutResultAmountTv;
    @BindView(R.id.tv_cashout_result_tax)
    TextView mCashoutResultTaxTv;
    @BindView(R.id.tv_cashout_result_real)
    TextView mCashoutResultRealTv;
    @BindView(R.id.tv_cashout_result_time)
    TextView mCashoutResultTimeTv;

    private Context mContext = this;
    /**
     * Set on the first ad click from either SDK, so adClickStat106 runs at most once per activity
     * instance.
     */
    private boolean mClickStated = false;

    private TTAdNative mTTAdNative;
    /**
     * Time in milliseconds just before TTAdNative render starts; the render callbacks log elapsed
     * time against it.
     */
    private long startTime = 0;
    private TTNativeExpressAd mTTAd;
    private NativeExpressADView nativeExpressADView;

    /**
     * Limits the download-active log line to one occurrence per activity.
     */
    private boolean mHasShowDownloadActive = false;
    private NativeExpressAD nativeExpressAD;
    /**
     * Defaults to false; when true, a video ad is added and rendered only after its video is
     * cached, and onADLoaded clears it for non-video ads.
     */
    private boolean isPreloadVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleInfo(R.id.fragment_cashout_result_titlebar, "提现结果");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashout_result);
        ButterKnife.bind(this);

        // nextInt(100) returns 0 to 99, so with userAdProp at 30 the ad branch runs for 30 of 100
        // values; 0 never passes and 100 or more always passes.
        if(new Random().nextInt(100) < Global.userAdProp) {
            if(Global.AD_ON) {
                // The NativeExpressAD check comes first, so when both checks would be true only
                // refreshAd runs; either path is skipped when no ad id is returned.
                if(Global.isGDTInProp("cashout_result_ysv")) {
                    if (Global.getGDTAdId("cashout_result_ysv") != null) refreshAd();
                } else if(Global.isCSJInProp("cashout_result_ysv")) {
                    if (Global.getCSJAdId("cashout_result_ysv") != null) {
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        // Screen width in dp becomes the accepted ad width, matching the dp unit
                        // the AdSlot size uses.
                        int widthPixels = DisplayHelper.getScreenWidthDp();
                        loadExpressAd(Global.getCSJAdId("cashout_result_ysv"), widthPixels);
                    }
                }
            }
        }

        // Waits off the main thread so the UI is not blocked; the result goes back through
        // mWaitHandler, so the views are touched only on that handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // nextInt(3000)+3000 gives a delay from 3000 to 5999 ms; for example, a draw
                    // of 1200 waits 4200 ms.
                    Thread.sleep(new Random().nextInt(3000)+3000);
                    HandlerUtils.sendMessage(mWaitHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    /**
     * Built during field initialization on the main thread, so it takes that thread's looper and
     * handleMessage runs there.
     */
    private Handler mWaitHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            try {
                // Reads the cashout details saved earlier; without them the wait panel stays
                // visible and shows an error text instead of the info panel.
                JSONObject jo = Global.savedMapGet("cashoutJo");
                if(jo != null) {
                    mCashoutResultAmountTv.setText(jo.getString("cashDesc"));
                    mCashoutResultTaxTv.setText(jo.getString("taxDesc"));
                    mCashoutResultRealTv.setText(jo.getString("realDesc"));
                    mCashoutResultTimeTv.setText(jo.getString("timeDesc"));
                    // The info panel is shown only after all four texts are set, and the wait
                    // panel is hidden in the same step.
                    mCashoutResultInfoRl.setVisibility(View.VISIBLE);
                    mCashoutResultWaitRl.setVisibility(View.GONE);
                } else {
                    mCashoutResultWaitTv.setText("提现结果异常，请前往提现记录确认");
                }
            } catch (Exception e) {
                LogHelper.info("runtime",e.toString());
            }

            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }

    }) ;


    @Override
    public void onNoAD(AdError error) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg()));
    }

    /**
     * Called after loadAD(1); takes the first view, destroys any earlier one and empties the
     * container, so only one ad is shown. The list must not be empty for get(0).
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtils.info("onADLoaded: " + adList.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }
        nativeExpressADView = adList.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // Video ads get mediaListener for logging and the cached-video step; non-video ads turn
        // preloading off so they are always added and rendered at once.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo){
                nativeExpressADView.preloadVideo();
            }// 调用render方法后sdk才会开始展示广告
        } else {
            isPreloadVideo = false;
        }
        // The view is attached before render so the SDK draws it in place; with preloading on,
        // onVideoCached does these two steps instead.
        if (!isPreloadVideo){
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
    public void onADExposure(NativeExpressADView adView) {
        LogUtils.info("onADExposure");
        // Every exposure callback is reported, unlike clicks, which mClickStated limits to one.
        mAdPresenter.adShowStat106("gdt", "cashout_result_ysv", Global.adShowStatCheckCode);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        LogUtils.info("onADClicked");
        if(!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "cashout_result_ysv",  Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtils.info("onADClosed");
        // 当广告模板中的关闭按钮被点击时，广告将不再展示。NativeExpressADView也会被Destroy，不可以再用来展示。NativeExpressADView被Destroy后，会收到onADClosed回调。开发者可以在此回调内将NativeExpressADView从View树中移除。
        // 移除AD并隐藏容器
        if (mNativeExpressContainerVg != null && mNativeExpressContainerVg.getChildCount() > 0){
            mNativeExpressContainerVg.removeAllViews();
            mNativeExpressContainerVg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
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
     * Builds a log line such as "title:T,desc:D,patternType:P" from the bound AdData, adding video
     * details for video ads; returns null when no data is bound.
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

            // eCPM details are only logged here and are not part of the returned string.
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player as "{state:S,duration:D,position:P}", or returns null when the ad has no
     * video player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder videoBuilder = new StringBuilder();
            videoBuilder.append("{");
            videoBuilder.append("state:").append(videoPlayer.getVideoState()).append(",");
            videoBuilder.append("duration:").append(videoPlayer.getDuration()).append(",");
            videoBuilder.append("position:").append(videoPlayer.getCurrentPosition());
            videoBuilder.append("}");
            return videoBuilder.toString();
        }
        return null;
    }

    /**
     * Creates a full-width, auto-height NativeExpressAD for the slot, with this activity as
     * listener, applies video options and a 10 to 30 second duration range, then requests one ad;
     * results arrive in onADLoaded or onNoAD.
     */
    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this,
                    new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), Global.getGDTAdId("cashout_result_ysv"),this);

                VideoOption videoOption = getVideoOption(getIntent());
                if (videoOption != null) {
                    nativeExpressAD.setVideoOption(videoOption);
                }
                nativeExpressAD.setMinVideoDuration(10);
                nativeExpressAD.setMaxVideoDuration(30);
                // Input 1 maps straight to 1 in getVideoPlayPolicy, so autoplay does not depend on
                // the network here.
                nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
                nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置一些广点通提供的视频设置，比如是否静音等
     */
    public VideoOption getVideoOption(Intent intent) {
        // Only a null intent changes the result; no extras are read, so every non-null intent
        // yields the same options.
        if (intent == null) {
            return null;
        }

        VideoOption.Builder builder = new VideoOption.Builder();

        // Autoplay policy 1, muted while playing in the list, with sound on the detail page.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);

        return builder.build();
    }

    /**
     * 根据期望的自动播放策略得到视频播放策略
     * 1：总是自动播放
     * 0：仅在WIFI连接时自动播放
     * 2：任何网络情况下都不自动播放
     * 其他：未知
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        // Traced: 1 returns 1; 0 returns 1 when Wi-Fi is connected and 2 otherwise; 2 returns 2;
        // any other input, such as 5, returns 0.
        if (videoPolicy == 1) {
            return 1;
        } else if (videoPolicy == 0) {
            // context must be non-null; a null NetworkInfo for Wi-Fi is treated as not connected.
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).
                    getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (network != null && network.isConnected()) {
                return 1;
            } else {
                return 2;
            }
        } else if (videoPolicy == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * 广点通视频回调
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getProperty may return null, and then getVideoInfo yields null and the log shows
            // "null".
            LogUtils.info("onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoCached");
            // Second half of the preload path: once cached, the stored ad view (the field, not the
            // callback argument) is attached and rendered. When preloading is off this is skipped,
            // because onADLoaded already did it.
            if (isPreloadVideo && CashoutResultActivity.this.nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(CashoutResultActivity.this.nativeExpressADView);
                CashoutResultActivity.this.nativeExpressADView.render();

            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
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
     * Empties the container and requests one template ad of the given dp width from TTAdNative; on
     * load it binds listeners and starts render, and onRenderSuccess adds the drawn view later.
     */
    private void loadExpressAd(String codeId, int expressViewWidth) {
        //创建模板广告请求参数AdSlot
        mNativeExpressContainerVg.removeAllViews();
        float acceptedWidth = 350f;
        try {
            // Converts the int width through its string form, so 360 becomes 360.0f; the 350
            // default remains only if parsing throws.
            acceptedWidth = Float.parseFloat(expressViewWidth+"");
        } catch (Exception e) {

        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(acceptedWidth,
                        0f) //期望模板广告view的size,单位dp
                .build();

        // Results arrive asynchronously; on error the container is emptied so no stale ad remains.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {

                LogUtils.error("load error : " + code + ", " + message);
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends the load quietly and leaves the container empty.
                if (ads == null || ads.size() == 0){
                    return;
                }

                mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms between slides for carousel ads.
                mTTAd.setSlideIntervalTime(30 * 1000);//设置广告轮播时间
                // Listeners are bound before render so that the render callbacks are received.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches the interaction and dislike handlers to the ad, plus a download listener for
     * download-type ads only.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if(!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", "cashout_result_ysv",  Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                // Every show callback is reported; only clicks are limited by mClickStated.
                mAdPresenter.adShowStat106("csj", "cashout_result_ysv", Global.adShowStatCheckCode);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogHelper.error("code:"+code+"render fail:" + (System.currentTimeMillis() - startTime));
                // The toast shows only the error code, while the log also has the elapsed time.
                new ToastHelper(mContext, "code:"+code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // Replaces any existing child, so the container holds only the newly rendered
                // view.
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Ads that do not install an app return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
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

            @Override
            public void onIdle() {

            }
        });
    }

    /**
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike处理逻辑，则模板广告中的 dislike区域不响应dislike事件。
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The only call in this class passes false, so the default dislike style is used; the
        // custom style needs filter words and returns without a dialog when there are none.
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
            // Returns after setting the custom dialog so the default callback below is not also
            // set.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                // The toast names the reason the user picked.
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mNativeExpressContainerVg.removeAllViews();
                // enforce true adds a second toast saying the SDK itself removes the view.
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
