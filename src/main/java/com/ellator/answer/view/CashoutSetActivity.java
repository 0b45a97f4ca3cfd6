/*
 * Shows the red exchange entries in a grid and a banner ad on one screen. On the first window
 * focus change the presenter is asked for the list. The "exchangeList" array from its data fills a
 * one-column grid, and item taps come back to onRedExchangeClick. That method either opens
 * CashoutActivity directly or first warns about a low amount. When ads are on, onCreate fills the
 * "cashout_set_ban" slot with either a GDT UnifiedBannerView or a CSJ express banner; both go into
 * the same container, report shows and clicks through mAdPresenter, and share the mClickStated
 * flag.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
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
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.interfa.ICashoutSetView;
import com.ellator.answer.interfa.IRedExchangeEventListener;
import com.ellator.answer.presenter.CashoutSetPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.RedExchangeAdapter;
import com.ellator.answer.system.decoration.GridSpacingItemDecoration;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

public class CashoutSetActivity extends BaseActivity implements ICashoutSetView, IRedExchangeEventListener, UnifiedBannerADListener {

    private Activity mActivity = this;
    private Context mContext = this;
    /**
     * Column count for both the grid layout and its spacing decoration; 1 gives a single vertical
     * column.
     */
    private int mColNum = 1;
    /**
     * Stays null until onListRedExchange finds an "exchangeList" array in the presenter's data.
     */
    private JSONArray mRedExchangeList = null;

    private CashoutSetPresenter mCashoutSetPresenter = new CashoutSetPresenter(this);

    @BindView(R.id.activity_cashout_set)
    RelativeLayout mRootRl;
    @BindView(R.id.rv_cashout_red_exchange)
    RecyclerView mCashoutRedExchangeRv;
    @BindView(R.id.fl_cashout_set_banner_container)
    ViewGroup mCashoutSetBannerContainerVg;

    private RedExchangeAdapter mRedExchangeAdapter;

    /**
     * Shared by the GDT and CSJ click callbacks, so at most one click statistic is sent per
     * activity instance, whichever banner is clicked.
     */
    private boolean mClickStated = false;
    private UnifiedBannerView mUnifiedBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTitleInfo(R.id.fragment_cashout_set_titlebar, "提现套餐");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cashout_set);
        ButterKnife.bind(this);

        // 请求广告数据
        if (Global.AD_ON) {
            // GDT is used when the slot is listed for it and has an ad id. Otherwise CSJ is tried.
            // If the chosen network has no id, no banner is requested at all.
            if (Global.isGDTInProp("cashout_set_ban")) {
                if (Global.getGDTAdId("cashout_set_ban") != null) {
                    this.getBanner().loadAD();
                }
            } else {
                if (Global.getCSJAdId("cashout_set_ban") != null) {
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // The height keeps a 6.4:1 banner ratio and is truncated by the int cast, so a
                    // width of 360 gives 56.
                    int widthPx = DisplayHelper.getScreenWidthDp();
                    loadExpressAd(Global.getCSJAdId("cashout_set_ban"), widthPx, (int) (widthPx / 6.4));
                }

            }
        }
    }

    private boolean mDataLoaded = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes many times during an activity's life; this flag sends the list request
        // only on the first change, once the window is shown.
        if (!mDataLoaded) {
            mDataLoaded = true;
            mCashoutSetPresenter.listRedExchange();
        }
    }

    @Override
    public void onListRedExchange(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // A response without "exchangeList" leaves the grid untouched.
        mRedExchangeList = data.getJSONArray("exchangeList");
        if (mRedExchangeList != null) {
            this.initList(mRedExchangeList);
        }
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult checkResult) {
        LogUtils.info(api + ":" + checkResult.getResultMsg());
        // Shows the server message for two seconds and clears the loading state on the root
        // layout, then passes the result to the shared error handling.
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        this.hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    @Override
    public void onRedExchangeClick(JSONObject redExchangeJo) {
        // A true result from clickShake means this key was tapped again too soon, so the repeated
        // tap is dropped.
        if (Global.clickShake("redExchangeItemClick")) {
            return;
        }
        if (redExchangeJo != null) {
            // Stored before the branch, so it is set both when the warning dialog appears and when
            // the page opens directly.
            Global.redExchangeJo = redExchangeJo;
            Integer redNum = redExchangeJo.getInteger("red_num");
            // A missing red_num, or one at or below cashoutAdvice (10000 when not cached),
            // triggers the warning. With the default, 10000 shows the dialog and 10001 goes
            // straight on.
            if (redNum == null || redNum <= RuntimeCache.getIntegerValue("cashoutAdvice", 10000)) {
                // The button handlers are given as method-name strings, so the two public methods
                // below must keep exactly these names.
                DialogUtils.showDialog(mContext, 0, false, "子曰问答",
                        "当前兑换比例较低，建议积累更多红包再提现。", "低兑换率提现", "onCashoutContinuePositive",
                        "继续积累", "onCashoutContinueNegative");
            } else {
                this.onCashoutContinuePositive();
            }
        }
    }

    /**
     * Opens CashoutActivity without finishing this screen, so pressing back returns here.
     */
    public void onCashoutContinuePositive() {
        CommonUtils.toPageWithoutFinish(this.mActivity, CashoutActivity.class);
    }

    /**
     * Leaves this screen instead of going on to cash out.
     */
    public void onCashoutContinueNegative() {
        this.onBackPressed();
    }

    private void initList(JSONArray data) {
        if (data != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, mColNum, GridLayoutManager.VERTICAL, false);
            // Item gaps are 5dp converted to pixels, sized for mColNum columns.
            this.mCashoutRedExchangeRv.addItemDecoration(new GridSpacingItemDecoration(this.mColNum, DisplayHelper.dp2px(5f), false));
            this.mCashoutRedExchangeRv.setLayoutManager(gridLayoutManager);
            mRedExchangeAdapter = new RedExchangeAdapter(mContext, data);
            // The adapter reports item taps back to onRedExchangeClick.
            mRedExchangeAdapter.setRedExchangeClickListener(this);
            this.mCashoutRedExchangeRv.setAdapter(mRedExchangeAdapter);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // A GDT load failure is only logged, and the container keeps whatever it holds.
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        // Every exposure is reported, unlike clicks, which are reported once.
        mAdPresenter.adShowStat("gdt", "cashout_set_ban");
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", "cashout_set_ban");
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
     * Any earlier banner is removed from the container and destroyed before a new one is built, so
     * only one GDT view is attached at a time.
     */
    private UnifiedBannerView getBanner() {
        if (this.mUnifiedBannerView != null) {
            mCashoutSetBannerContainerVg.removeView(mUnifiedBannerView);
            this.mUnifiedBannerView.destroy();
        }
        this.mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAppId(), Global.getGDTAdId("cashout_set_ban"), this);
        String adExt1 = Global.getAdParam("cashout_set_ban", "ad_ext1");
        // With no ad_ext1 value the refresh is set to 0. A positive value under 30 is raised to
        // 30, so "10" becomes 30 and "45" stays 45. Zero or negative values pass through
        // unchanged.
        if (StringUtils.isEmpty(adExt1)) {
            this.mUnifiedBannerView.setRefresh(0);
        } else {
            int adIntExt1 = ParseUtils.string2Int(adExt1);
            if (adIntExt1 > 0 && adIntExt1 < 30) {
                adIntExt1 = 30;
            }
            this.mUnifiedBannerView.setRefresh(adIntExt1);
        }
        mCashoutSetBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return this.mUnifiedBannerView;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = DisplayHelper.getScreenSize(this);
        // Uses the full screen width and a height of width divided by 6.4, rounded; a width of
        // 1080 px gives 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    private TTAdNative mTTAdNative;
    //记录上次刷新的时间ms
    private long startTime = 0;
    private TTNativeExpressAd mTTAd;
    /**
     * Limits the download-in-progress toast to once per activity.
     */
    private boolean mHasShowDownloadActive = false;

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any previous banner before the new request.
        mCashoutSetBannerContainerVg.removeAllViews();

        // Asks for a single ad at the given express size, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On load failure the code and message are toasted and the container is emptied.
                new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
                mCashoutSetBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored, which leaves the container empty from the earlier
                // clear.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, and its slide interval is 30 seconds given in
                // milliseconds. Listeners are bound before render() so the render callbacks are
                // received, and startTime marks the render start for the timing logs.
                mTTAd = ads.get(0);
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
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", "cashout_set_ban");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", "cashout_set_ban");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the milliseconds elapsed since render started, then toasts the failure
                // code.
                LogHelper.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // Replaces whatever the container holds with the rendered ad view.
                mCashoutSetBannerContainerVg.removeAllViews();
                mCashoutSetBannerContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Download callbacks apply only to ads whose interaction type is download; all other ads
        // stop here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Download progress arrives repeatedly; only the first call shows the toast.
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
            public void onInstalled(String fileName, String appName) {
                new ToastHelper(mContext, "安装完成，点击图片打开", 2000).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                new ToastHelper(mContext, "点击安装", 2000).show();
            }
        });
    }

    /**
     * With customStyle, the ad's filter words feed a DislikeDialog, and nothing is set when the
     * list is empty. Otherwise the SDK's own dislike callback is used. In both cases, picking a
     * reason empties the banner container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    mCashoutSetBannerContainerVg.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                mCashoutSetBannerContainerVg.removeAllViews();
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast, and the banner stays in place.
                new ToastHelper(mContext, "点击取消", 2000).show();
            }

            @Override
            public void onRefuse() {

            }
        });

    }
}
