/*
 * Shows the outcome of a cash-out request after a short wait, and fills a container below it with
 * one native express ad from one of two ad SDKs. When Global.AD_ON is set, onCreate picks
 * NativeExpressAD if Global.isGDTInProp("cashout_ysv") is true and TTAdNative otherwise, in each
 * case only if an ad id exists. Both ad paths finish by putting a rendered view into
 * mNativeExpressContainerVg. Apart from the ads, a background thread waits a few seconds and then
 * posts to mWaitHandler. That handler reads the result stored in Global.savedMap under
 * "redExchangeJo" and swaps the wait layout for the info layout. Both ad paths report shows, and
 * the first click, through mAdPresenter.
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
import com.ellator.answer.system.Global;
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

/**
 * The activity is its own NativeExpressAD listener: refreshAd passes this, so the SDK's load,
 * render, exposure and close events arrive in the overridden methods below.
 */
public class CashoutResultActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {
    /** 广点通广告代码 */
    private NativeExpressAD nativeExpressAD;
    /**
     * Holds the ad view now shown. onADLoaded uses it to destroy the previous view, and
     * onVideoCached uses it to attach the view later.
     */
    private NativeExpressADView nativeExpressADView;

    /**
     * Context handed to ToastHelper from inside anonymous listeners, where this would refer to the
     * listener instead of the activity.
     */
    private Context mContext = this;

    @BindView(R.id.tv_cashout_result_amount)
    TextView mCashoutResultAmountTv;

    @BindView(R.id.tv_cashout_result_time)
    TextView mCashoutResultTimeTv;


    @BindView(R.id.tv_cashout_result_wait)
    TextView mCashoutResultWaitTv;

    @BindView(R.id.fl_cashout_result_native_express_container)
    ViewGroup mNativeExpressContainerVg;

    @BindView(R.id.rl_cashout_result_info)
    RelativeLayout mCashoutResultInfoRl;

    @BindView(R.id.rl_cashout_result_wait)
    RelativeLayout mCashoutResultWaitRl;

    /**
     * Shared by both ad paths, so at most one click stat is sent per activity instance, whichever
     * SDK served the ad.
     */
    private boolean mClickStated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_cashout_result_titlebar, "提现结果");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout_result);
        // Binding must follow setContentView so the @BindView fields resolve against this layout;
        // every later use of those fields depends on it.
        ButterKnife.bind(this);
        if (Global.AD_ON) {
            if (Global.isGDTInProp("cashout_ysv")) {
                if (Global.getGDTAdId("cashout_ysv") != null) {
                    refreshAd();
                }
            } else {
                if (Global.getCSJAdId("cashout_ysv") != null) {
                    // mTTAdNative has to be set before loadExpressAd, which calls it directly.
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    int w = DisplayHelper.getScreenWidthDp();
                    // Asks for a half-width slot: a screen 360 dp wide requests a 360 x 180
                    // express view.
                    int h = w / 2;
                    loadExpressAd(Global.getCSJAdId("cashout_ysv"), w, h);
                }
            }
        }

        // Runs off the main thread so the sleep does not block the UI; the result reaches the UI
        // through mWaitHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Random random = new Random();
                    // nextInt(3000) yields 0 to 2999, so the wait lasts 3000 to 5999 ms.
                    Thread.sleep(random.nextInt(3000) + 3000);
                    HandlerUtils.sendMessage(mWaitHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so the callback runs there and
     * may touch views. If the saved JSON is missing, the wait layout stays visible and shows an
     * error text instead of switching to the info layout.
     */
    private Handler mWaitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                JSONObject redEchongeJo = (JSONObject) Global.savedMap.get("redExchangeJo");
                if (redEchongeJo != null) {
                    mCashoutResultAmountTv.setText("本次提现: " + redEchongeJo.get("cash_feec"));
                    mCashoutResultTimeTv.setText(redEchongeJo.get("adaysc") + "");
                    mCashoutResultInfoRl.setVisibility(View.VISIBLE);
                    mCashoutResultWaitRl.setVisibility(View.GONE);
                } else {
                    mCashoutResultWaitTv.setText("提现结果异常，请前往提现记录确认");
                }
            } catch(Exception e) {
                LogHelper.info("runtime", e.toString());
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // on a plain Handler.
            return false;
        }
    });

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.info("onADLoaded: " + list.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }

        nativeExpressADView = list.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));

        // 2: 视频类型广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // Non-video ads have nothing to preload, so the flag is cleared to force the immediate
            // add and render below.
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
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADExposure");
        // Counted on every exposure, unlike clicks, which mClickStated limits to one.
        mAdPresenter.adShowStat("gdt", "cashout_ysv");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", "cashout_ysv");
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        // The container is hidden, not just emptied, so the empty frame takes no space until
        // onADLoaded shows it again.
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
    public void onNoAD(AdError adError) {
        // The code and message are only logged; the container is left as it was.
        String msg=String.format("没有获取到广告, error code: %d, error msg: %s", adError.getErrorCode(),adError.getErrorMsg());
        LogUtils.info(msg);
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
     * Returns a one-line summary such as "title:T,desc:D,patternType:2, video info: {...}", or
     * null when the view has no bound data. The eCPM values are logged separately, not added to
     * the returned string.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if(adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:");
            infoBuilder.append(adData.getTitle());
            infoBuilder.append(",");
            infoBuilder.append("desc:");
            infoBuilder.append(adData.getDesc());
            infoBuilder.append(",");
            infoBuilder.append("patternType:");
            infoBuilder.append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ");
                infoBuilder.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }

            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Formats the player state as "{state:S,duration:D,position:P}". Returns null when the ad has
     * no VideoPlayer property; callers pass the result straight into log text.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if(videoPlayer != null) {
            StringBuilder videoInfoBuilder = new StringBuilder();
            videoInfoBuilder.append("{");
            videoInfoBuilder.append("state:");
            videoInfoBuilder.append(videoPlayer.getVideoState());
            videoInfoBuilder.append(",");
            videoInfoBuilder.append("duration:");
            videoInfoBuilder.append(videoPlayer.getDuration());
            videoInfoBuilder.append(",");
            videoInfoBuilder.append("position:");
            videoInfoBuilder.append(videoPlayer.getCurrentPosition());
            videoInfoBuilder.append("}");
            return videoInfoBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Builds a full-width, auto-height request for the "cashout_ysv" slot and asks for one ad.
     * Results come back to this activity's onADLoaded or onNoAD.
     */
    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), Global.getGDTAppId(), Global.getGDTAdId("cashout_ysv"), this);
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            // 设置视频最小时长
            nativeExpressAD.setMinVideoDuration(10);
            // 设置视频最大时长
            nativeExpressAD.setMaxVideoDuration(30);

            // getVideoPlayPolicy maps 1 straight to 1, so its Wi-Fi check is never reached from
            // here.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null only for a null intent; otherwise the options are fixed and nothing is read
     * from the intent.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        } else {
            VideoOption.Builder builder = new VideoOption.Builder();
            //设置视频自动播放策略
            int videoPlayPolicy = 1;
            builder.setAutoPlayPolicy(videoPlayPolicy);
            //设置视频是否静音
            builder.setAutoPlayMuted(true);
            //设置进入详情页时，视频是否静音播放
            builder.setDetailPageMuted(false);
            return builder.build();
        }
    }


    /**
     * 获取整型变量的视频播放策略
     * 详情可见 {@link VideoOption.Builder#setAutoPlayPolicy(int)} 中 constants 值的定义
     */
    public static int getVideoPlayPolicy(int policy, Context context) {
        // Maps a requested policy to the value passed to setVideoPlayPolicy. 1 stays 1 and 2 stays
        // 2. 0 becomes 1 on a connected Wi-Fi network and 2 otherwise. Any other value becomes 0.
        // For example, policy 0 on mobile data yields 2.
        if (policy == 1) {
            return 1;
        }
        else if (policy == 0) {
            // 仅在 WiFi 连接时自动播放
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The TYPE_WIFI lookup can return null when the device has no Wi-Fi; the next line
            // treats that as not connected.
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConn = info != null && info.isConnected();
            return isWifiConn ? 1 : 2;
        }
        else if (policy == 2) {
            return 2;
        }
        else {
            return 0;
        }
    }

    /** 是否预加载视频 */
    private boolean isPreloadVideo;

    /**
     * Attached only to video ads in onADLoaded. Every callback except onVideoCached just logs.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            LogUtils.info("onVideoInit: " +getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            LogUtils.info("onVideoCached");
            // 视频已经缓存好，可以开始展示了
            if (isPreloadVideo && nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            LogUtils.info("onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            LogUtils.info("onVideoPause: " +getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            LogUtils.info("onVideoComplete: " +getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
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

    // 穿山甲广告
    private TTAdNative mTTAdNative;
    /**
     * Kept so onNativeExpressAdLoad can render it once its listeners are bound.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set just before render; both render callbacks log the milliseconds elapsed since this value.
     */
    private long startTime = 0;
    /**
     * Limits the downloading toast to the first progress callback during the activity's lifetime.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * 拉取广告
     */
    private void loadExpressAd(String codeId, int width, int height) {
        // Cleared first so a view from an earlier load is not shown while the new one loads.
        mNativeExpressContainerVg.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        // Results arrive in this anonymous listener. On an error it shows a toast with the code
        // and leaves the container empty.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list just returns, leaving the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30*1000 = 30000 ms between slides.
                mTTAd.setSlideIntervalTime(30*1000);
                // Listeners are bound before render so the render callbacks below are received.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Wires up the show, click and render events and the dislike callback. For download-type ads
     * it also adds a progress listener that shows a toast at each stage.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", "cashout_ysv");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", "cashout_ysv");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogHelper.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces whatever the container holds; nothing is shown before
                // rendering succeeds.
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });
        // Passing false selects the SDK's default dislike popup in bindDislike.
        bindDislike(ad, false);

        // Ads of any other interaction type get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {}

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    new ToastHelper(mContext, "下载中，点击暂停", 2000).show();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                new ToastHelper(mContext, "下载暂停，点击继续", 2000).show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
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
     * With customStyle true, the ad's filter words feed a DislikeDialog, and no dialog is set when
     * there are none. Otherwise the SDK's default popup is used. Either way, choosing a reason
     * removes the ad from the container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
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
                    mNativeExpressContainerVg.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast; the ad stays in the container.
                new ToastHelper(mContext, "点击取消", 2000).show();
            }

            @Override
            public void onRefuse() {

            }
        });
    }
}
