/*
 * Shows a red-packet cashout screen. The amount, tax, red-packet count and timing labels are
 * filled from the exchange JSON in Global.redExchangeJo, and the account fields are pre-filled
 * from shared preferences. On confirmation, the exchange id and both names go to the server
 * through CashoutPresenter. The presenter answers through onCashout, which saves the names and
 * opens the result page, or through onDataError, which shows the message; both clear the loading
 * overlay that onCashoutPositive set. Alongside, one native express ad goes into
 * mNativeExpressContainerVg, either from the com.qq.e SDK (the "gdt" path, whose callbacks are on
 * this class) or from the bytedance openadsdk (the "csj" path, with anonymous listeners), chosen
 * in onCreate for the key cashout_result_ysv.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.interfa.ICashoutView;
import com.ellator.answer.presenter.CashoutPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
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
 * Serves as the ICashoutView that the presenter calls back, as the click listener for the list
 * link and the confirm button, and as the listener for the com.qq.e native express ad.
 */
public class CashoutActivity extends BaseActivity implements ICashoutView, View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Points at the activity for the toast, preference and dialog helpers; the anonymous ad
     * listeners also use it, because inside them "this" would mean the listener.
     */
    private Context mContext = this;
    @BindView(R.id.activity_cashout)
    RelativeLayout mRootRl;
    @BindView(R.id.rl_cashout_root)
    RelativeLayout mCashoutRootRl;
    @BindView(R.id.tv_cashout_amount)
    TextView mCashoutAmountTv;
    @BindView(R.id.tv_cashout_tax)
    TextView mCashoutTaxTv;
    @BindView(R.id.tv_cashout_red_num)
    TextView mCashoutRedNumTv;
    @BindView(R.id.et_cashout_username)
    EditText mCashoutUsernameEt;
    @BindView(R.id.et_cashout_realname)
    EditText mCashoutRealnameEt;
    @BindView(R.id.tv_cashout_bottomtip)
    TextView mCashoutBottomTipTv;
    @BindView(R.id.tv_cashout_list)
    TextView mCashoutListTv;
    @BindView(R.id.btn_cashout_ok)
    Button mCashoutOkBtn;
    @BindView(R.id.fl_cashout_native_express_container)
    ViewGroup mNativeExpressContainerVg;
    /**
     * Built during field initialisation with this activity as its callback target, so its results
     * arrive in onCashout or onDataError.
     */
    private CashoutPresenter mCashoutPresenter = new CashoutPresenter(this);
    /**
     * Both names are read from the edit texts only when a confirm click passes validation, so
     * later edits are not picked up until the next click; after a successful cashout they are
     * written back to preferences.
     */
    private String mUserName;
    private String mRealName;
    /**
     * Set from the exchange JSON's eid in doCashout; it stays null when Global.redExchangeJo was
     * null and is still passed as is to the presenter.
     */
    private Integer mRedExchangeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_cashout_titlebar, "红包提现");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout; every field use below depends on it.
        ButterKnife.bind(this);
        mCashoutListTv.setOnClickListener(this);
        mCashoutOkBtn.setOnClickListener(this);
        // A saved cashout name wins; otherwise the saved mobile is offered as the account, and
        // when both are empty the field stays blank.
        String cname = SharedPrefersUtils.readDataString(mContext, "data_info", "cashoutUserName");
        if (StringUtils.notEmpty(cname)) {
            mCashoutUsernameEt.setText(cname);
        } else {
            String mobile = SharedPrefersUtils.readDataString(mContext, "data_info", "mobileSaved");
            if (StringUtils.notEmpty(mobile)) {
                mCashoutUsernameEt.setText(mobile);
            }
        }
        // The real name has no fallback value.
        String crname = SharedPrefersUtils.readDataString(mContext, "data_info", "cashoutRealName");
        if (StringUtils.notEmpty(crname))
            mCashoutRealnameEt.setText(crname);
        // Ads load only when Global.AD_ON is set; isGDTInProp picks the gdt path, otherwise csj is
        // used, and either path is skipped when its ad id is null.
        if (Global.AD_ON) {
            if (Global.isGDTInProp("cashout_result_ysv")) {
                if (Global.getGDTAdId("cashout_result_ysv") != null)
                    refreshAd();
            } else {
                if (Global.getCSJAdId("cashout_result_ysv") != null) {
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // The width is the screen width in dp and the height is half of it, so a 360
                    // dp screen gives a 360x180 dp request.
                    int imgSize = DisplayHelper.getScreenWidthDp();
                    int imgHeight = imgSize / 2;
                    loadExpressAd(Global.getCSJAdId("cashout_result_ysv"), imgSize, imgHeight);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onWindowFocusChanged fires on every focus gain and loss, so mDataLoaded limits the
        // exchange fill to the first call.
        if (!mDataLoaded) {
            mDataLoaded = true;
            doCashout(Global.redExchangeJo);
        }
    }

    private void doCashout(JSONObject exchangeJo) {
        // With no exchange data, the labels keep their layout content and mRedExchangeId stays
        // null.
        if (exchangeJo == null)
            return;
        // Keeps a reference to the exchange in the shared Global.savedMap under the key
        // redExchangeJo.
        Global.savedMap.put("redExchangeJo", exchangeJo);
        mRedExchangeId = exchangeJo.getInteger("eid");
        mCashoutAmountTv.setText("本次提现: " + exchangeJo.get("cash_feec"));
        String tax = exchangeJo.getString("taxc");
        // The tax line is only ever made visible here, and only when taxc is non-empty.
        if (StringUtils.notEmpty(tax)) {
            mCashoutTaxTv.setText(tax);
            mCashoutTaxTv.setVisibility(View.VISIBLE);
        }
        mCashoutRedNumTv.setText("需使用红包: " + exchangeJo.get("red_num"));
        mCashoutBottomTipTv.setText(exchangeJo.getString("time_desc"));
    }

    @Override
    public void onClick(View v) {
        // Global.clickShake with the key cashoutClick decides whether to drop the click; when it
        // returns true, neither the list action nor the confirm action runs.
        if (Global.clickShake("cashoutClick"))
            return;
        switch (v.getId()) {
            case R.id.tv_cashout_list:
                CommonUtils.toPageWithoutFinish(this, CashoutListActivity.class);
                break;
            case R.id.btn_cashout_ok:
                mUserName = mCashoutUsernameEt.getText().toString();
                mRealName = mCashoutRealnameEt.getText().toString();
                // Both fields must be non-empty; otherwise a toast with duration 2000 is shown and
                // no dialog opens.
                if (StringUtils.isEmpty(mUserName)
                        || StringUtils.isEmpty(mRealName)) {
                    new ToastHelper(mContext, "账户信息不全", 2000).show();
                    return;
                }
                String text = "账号:" + mUserName + "  真实姓名:" + mRealName;
                // The string argument "onCashoutPositive" matches the name of the method below, so
                // keep the two in step if either is renamed.
                DialogUtils.showDialog(mContext, 0, false,
                        "子曰问答", text, "确认提现", "onCashoutPositive", "稍等一下", "");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCashout(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Clears the overlay that onCashoutPositive placed on mRootRl.
        this.hideLoading(mRootRl);

        CommonUtils.updateHomeUserRedAmount(data);

        // These saved names are the ones onCreate pre-fills next time, so only a successful
        // cashout updates them.
        SharedPrefersUtils.writeDataString(mContext, "data_info", "cashoutUserName", mUserName);
        SharedPrefersUtils.writeDataString(mContext, "data_info", "cashoutRealName", mRealName);
        CommonUtils.toPage(this, CashoutResultActivity.class);
    }

    @Override
    public void onDataError(RequestAPI request, ResponseCheckResult data) {
        // On failure, the server message is logged and shown as a toast, the overlay is cleared,
        // and the result then goes to the shared error handler.
        LogUtils.info(request + ":" + data.getResultMsg());
        new ToastHelper(mContext, data.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, data);
    }

    /**
     * 确认提现回调
     */
    public void onCashoutPositive() {
        // Runs only after the dialog is confirmed; it sends the values captured in onClick and
        // shows a loading overlay until onCashout or onDataError hides it.
        mCashoutPresenter.cashout(mRedExchangeId, mUserName, mRealName);
        showLoading(mRootRl);
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Only the first ad is used, because refreshAd asks for one. Any previously held view is
        // destroyed and the container is cleared before the new one goes in.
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
        // Video ads get mediaListener and, when isPreloadVideo is set, are preloaded and shown
        // later from onVideoCached; a non-video ad clears isPreloadVideo, so it is added and
        // rendered at once.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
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
        // Exposure is reported on every callback, unlike clicks.
        mAdPresenter.adShowStat("gdt", "cashout_result_ysv");
    }

    /**
     * Shared by the gdt onADClicked and the csj onAdClicked, so only the first click of either
     * kind in each activity instance is reported.
     */
    private boolean mClickStated = false;

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", "cashout_result_ysv");
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        // The container is emptied and hidden only when it holds a view; the view held in
        // nativeExpressADView is not destroyed here.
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
     * Assigned in an instance initializer, so the listener exists before onADLoaded attaches it;
     * most of its callbacks only log video state through getVideoInfo.
     */
    private NativeExpressMediaListener mediaListener;
    {
        mediaListener = new NativeExpressMediaListener() {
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
                // 预加载完成后再展示当前持有的广告
                if (isPreloadVideo && CashoutActivity.this.nativeExpressADView != null) {
                    if (mNativeExpressContainerVg.getChildCount() > 0) {
                        mNativeExpressContainerVg.removeAllViews();
                    }
                    mNativeExpressContainerVg.addView(CashoutActivity.this.nativeExpressADView);
                    CashoutActivity.this.nativeExpressADView.render();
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
    }

    private NativeExpressADView nativeExpressADView;
    /**
     * Defaults to false and is only ever set to false in this class, so in the shown code video
     * ads are added and rendered straight away.
     */
    private boolean isPreloadVideo;

    /**
     * Builds a summary such as "title:T,desc:D,patternType:P", adding the video state for video
     * ads. It returns null when the view has no bound data and logs the eCPM fields as a side
     * effect.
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
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ");
                AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
                infoBuilder.append(getVideoInfo(videoPlayer));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player as "{state:S,duration:D,position:P}"; a null player gives null, which the
     * callers' string concatenation prints as "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if(videoPlayer != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("state:");
            builder.append(videoPlayer.getVideoState());
            builder.append(",");
            builder.append("duration:");
            builder.append(videoPlayer.getDuration());
            builder.append(",");
            builder.append("position:");
            builder.append(videoPlayer.getCurrentPosition());
            builder.append("}");
            return builder.toString();
        }
        return null;
    }

    private NativeExpressAD nativeExpressAD;
    private void refreshAd() {
        try {
            // Requests a full-width ad with wrapped height, using the Global ad id for
            // cashout_result_ysv, with this activity receiving the callbacks.
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), Global.getGDTAppId(), Global.getGDTAdId("cashout_result_ysv"), this);
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            // Video length bounds of 10 and 30 are passed to the SDK.
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            // getVideoPlayPolicy called with 1 always returns 1.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            // Requests a single ad, which matches onADLoaded reading index 0.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    public VideoOption getVideoOption(Intent intent) {
        // The intent is only checked for null and its extras are not read; the option autoplays
        // with policy 1, muted in the feed and with sound on the detail page.
        if (intent == null) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        return builder.build();
    }

    /**
     * Maps the requested policy to the SDK value: 1 and 2 pass through, 0 becomes 1 when Wi-Fi is
     * connected and 2 otherwise, and any other value gives 0. For example, policy 0 with Wi-Fi off
     * returns 2.
     */
    public static int getVideoPlayPolicy(int policy, Context context) {
        if (policy == 1) {
            return 1;
        } else if (policy == 0) {
            // 仅在WIFI连接时自动播放
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info == null || !info.isConnected() ? 2 : 1;
        } else if (policy == 2) {
            return 2;
        }
        return 0;
    }

    private TTAdNative mTTAdNative;//提供广告请求，设置请求的image大小 形状，设置广告请求监听器
    private TTNativeExpressAd mTTAd; // 提供广告的属性和广告的交互方法
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any previous view first, so a failed or empty response leaves the container
        // empty.
        mNativeExpressContainerVg.removeAllViews();
        // Asks for one ad, sized in dp to the width and height computed in onCreate.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                             // 广告位ID
                .setSupportDeepLink(true)
                .setAdCount(1)                                 // 加载广告的数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)        // 单位dp
                .build();

        //请求banner模板广告，加载到广告后渲染
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Shows the error code and message as a toast and leaves the container empty.
                new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
                mNativeExpressContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is ignored.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 gives 30000 ms as the slide interval.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // startTime is taken just before render, so the render callbacks can log the
                // elapsed milliseconds.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private long startTime = 0;
    /**
     * Attaches the show, click and render listeners and the default dislike handling;
     * download-type ads also get a listener that shows a toast for each download state.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", "cashout_result_ysv");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", "cashout_result_ysv");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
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
        // bindDislike is only called here with false, so the default-template dislike callback is
        // the one used.
        bindDislike(ad, false);
        // Ads that are not download-type get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The active-download toast shows once per activity instance, because the flag is
                // never reset.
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

    private boolean mHasShowDownloadActive = false;

    /**
     * Guards the one-time exchange fill in onWindowFocusChanged.
     */
    private boolean mDataLoaded = false;

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom dialog needs filter words; when there are none, no dislike handling is set at
        // all.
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
                    //屏蔽广告
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mNativeExpressContainerVg.removeAllViews();
                }
            });
            // The return stops the default callback from also being set.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing a reason removes the ad view but leaves the container visible.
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
}
