/*
 * Cash-out package page: it loads a list of exchange options, lets the user pick one, and shows
 * one banner ad from whichever ad network the shared config assigns to the "cashout_set_ban" slot.
 * The first window focus change picks the balance list (cashout type 2) or the red-packet list,
 * based on Global.savedMap. The presenter calls back onListRedExchange or onListRmbExchange, which
 * fill a RecyclerView whose adapter reports clicks to onRedExchangeClick. Every ad outcome ends in
 * hideLoadingCommon, which also drives the novice path: a background thread waits, then posts to
 * mNoviceCashoutHandler, which clicks the first list entry on the main thread. mExchangeList,
 * mPaused and mClickStated are shared between the list callbacks and the ad callbacks.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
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
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.ICashoutSetView;
import com.welvivel.zywd.interfa.IRedExchangeEventListener;
import com.welvivel.zywd.presenter.CashoutSetPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.RedExchangeAdapter;
import com.welvivel.zywd.system.decoration.GridSpacingItemDecoration;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AdUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.UserUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements the presenter view, the list-item click listener and the GDT banner listener itself;
 * the CSJ callbacks are anonymous classes created per load.
 */
public class CashoutSetActivity extends BaseActivity implements ICashoutSetView, View.OnClickListener, IRedExchangeEventListener, UnifiedBannerADListener {
    private Activity mActivity = this;
    private Context mContext = this;
    @BindView(R.id.activity_cashout_set)
    RelativeLayout mRootRl;
    @BindView(R.id.rl_cashout_set_novice_guide)
    RelativeLayout mCashoutSetNoviceGuideRl;
    @BindView(R.id.tv_cashout_set_novice_guide_tips)
    TextView mCashoutSetNoviceGuideTipsTv;
    @BindView(R.id.tv_cashout_exchange_title)
    TextView mCashoutExchangeTitleTv;
    @BindView(R.id.rv_cashout_red_exchange)
    RecyclerView mCashoutRedExchangeRv;
    @BindView(R.id.fl_cashout_set_banner_container)
    ViewGroup mCashoutSetBannerContainerVg;

    // 页面暂停后回来时广告再次展示，不重复上报展示统计
    private boolean mPaused = false;
    // 展示的列数
    private int mColNum = 1;
    private RedExchangeAdapter mRedExchangeAdapter;
    /**
     * Set from Global.savedMap on first focus; 2 selects the balance list and the adapter
     * constructor that takes quality and amount, any other value the red-packet list.
     */
    private Integer mCashoutType = 1;
    /**
     * Filled only by onListRmbExchange, with null mapped to 0; they are passed to the adapter only
     * when mCashoutType is 2.
     */
    private Integer mUserQuality = 0, mUserRmb = 0;
    /**
     * Last list received; it is read by the novice thread on another thread and by the handler,
     * which clicks its first entry.
     */
    private JSONArray mExchangeList = null;
    /**
     * mAdShowSpanTimes is the configured spread between ad loads; mAdShowSpanCountTimes counts
     * down one per onResume, and starting at 1 makes the first resume load an ad.
     */
    private int mAdShowSpanTimes = 0, mAdShowSpanCountTimes = 1;

    // ================ 手机【系统内】广告_开始 ===========================+
    // 广点通banner广告对象
    private UnifiedBannerView mUnifiedBannerView;
    // 穿山甲变量_开始
    private TTNativeExpressAd mTTAd;
    /**
     * Created fresh on each CSJ load in onResume before loadExpressAd uses it.
     */
    private TTAdNative mTTAdNative;
    // 是否已上报过点击统计
    private boolean mClickStated = false;
    /**
     * Set just before render so the render callbacks can log elapsed milliseconds.
     */
    private long startTime = 0;
    // 是否已提示过下载中
    private boolean mHasShowDownloadActive = false;
    // 穿山甲变量_结束
    // ================ 手机【系统内】广告_结束 ===========================+

    // 是否已加载了数据
    private boolean mDataLoaded = false;

    // 业务层 presenter
    private CashoutSetPresenter mCashoutSetPresenter = new CashoutSetPresenter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_cashout_set_titlebar, "提现套餐", false, "提现规则", "#hbtx");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout_set);
        ButterKnife.bind(this);

        // 取得banner广告展示间隔笔数
        mAdShowSpanTimes = AdUtils.getBannerRefreshSpanTimes("cashout_set_ban");
    }

    /**
     * Loading happens on the first focus change, whether focus is gained or lost, and the flag is
     * set before the request so later focus changes never fetch again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!mDataLoaded){
            mDataLoaded = true;
            mCashoutType = Global.savedMapGet("cashoutType", 1);
            // 加载数据
            if(mCashoutType.equals(2)){
                mCashoutSetPresenter.listRmbExchange();
            } else {
                mCashoutSetPresenter.listRedExchange();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(Global.clickShake("cashoutClick")){
            return;
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        mPaused = true;
    }

    /**
     * An ad loads only on the resume where the countdown drops below 1; on any other resume only
     * the log line runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogHelper.info("mAdShowSpanCountTimes:" + mAdShowSpanCountTimes);
        if((--mAdShowSpanCountTimes) < 1){
            // 播放广告_开始
            if(Global.AD_ON){
                if (Global.isGDTInProp("cashout_set_ban")) {
                    if (null != Global.getGDTAdId("cashout_set_ban")) {
                        showLoading(mRootRl);
                        getBanner().loadAD();
                    }
                } else if(Global.isCSJInProp("cashout_set_ban")){
                    // Cleared here so the first onAdShow after this fresh load reports a show
                    // stat; the GDT branch does not use this flag.
                    mPaused = false;
                    if (null != Global.getCSJAdId("cashout_set_ban")) {
                        showLoading(mRootRl);
                        //step1:创建TTAdNative对象
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        // 穿山甲计算宽度
                        int screenWidth = DisplayHelper.getScreenWidthDp();
                        // Height 0 is passed with the screen width in dp as the accepted express
                        // view size.
                        loadExpressAd(Global.getCSJAdId("cashout_set_ban"), screenWidth, 0);
                    }
                }
            }
            // 播放广告_结束

            // 重置展播间隔笔数
            mAdShowSpanCountTimes = 10000 * 10000;
            // With a spread of n the next countdown falls in 2..n+1; for n = 3 it might be 2, so
            // the second resume after this one loads again. With n at or below 0 the count stays
            // at 100,000,000 resumes.
            if(mAdShowSpanTimes > 0){
                // 设置新的笔数，即从几笔显示
                mAdShowSpanCountTimes = (new Random().nextInt(mAdShowSpanTimes) + 2);
            }
        }
    }

    /**
     * The red-packet reply may update the global ad property and last installed app; the list is
     * rebuilt only when exchangeList is present.
     */
    @Override
    public void onListRedExchange(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        Integer userAdProp = data.getInteger("userAdProp");
        if(null != userAdProp){
            Global.userAdProp = userAdProp;
        }

        mExchangeList = data.getJSONArray("exchangeList");
        if (null != mExchangeList){
            initList(mExchangeList);
        }
        Global.lastInstallApp = data.getString("lastInstallApp");
    }

    /**
     * The balance reply also carries the user's quality and amount, which must be read before
     * initList because the adapter takes them; the title joins the quality text and divide scale
     * with three spaces.
     */
    @Override
    public void onListRmbExchange(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        mUserQuality = data.getInteger("nowQuality");
        if(null == mUserQuality){
            mUserQuality = 0;
        }
        mUserRmb = data.getInteger("nowRmbAmount");
        if(null == mUserRmb){
            mUserRmb = 0;
        }
        String title = data.getString("nowQualityText") + "   " + data.getString("nowDivideScale");
        mCashoutExchangeTitleTv.setText(title);

        Integer userAdProp = data.getInteger("userAdProp");
        if(null != userAdProp){
            Global.userAdProp = userAdProp;
        }

        mExchangeList = data.getJSONArray("exchangeList");
        if (null != mExchangeList){
            initList(mExchangeList);
        }
        Global.lastInstallApp = data.getString("lastInstallApp");
    }

    /**
     * Shows the server message as a 2000 ms toast before handing the result to the shared error
     * handler.
     */
    @Override
    public void onDataError(RequestAPI reqApi, ResponseCheckResult checkResult) {
        LogUtils.info(reqApi + ":" + checkResult.getResultMsg());
        ToastHelper toast = new ToastHelper(mContext, checkResult.getResultMsg(), 2000);
        toast.show();
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    /**
     * The list item's JSON is kept in Global (rmbExchangeJo or redExchangeJo) before moving on, so
     * the next page can read the chosen option. The cashout type is read again from
     * Global.savedMap rather than from mCashoutType.
     */
    @Override
    public void onRedExchangeClick(JSONObject rmbExchangeJo) {

        if(Global.clickShake("redExchangeItemClick")){
            return;
        }

        if(rmbExchangeJo != null){
            Integer cashoutType = Global.savedMapGet("cashoutType", 1);
            if(cashoutType.equals(2)){// 余额兑换提现
                Global.rmbExchangeJo = rmbExchangeJo;
                onCashoutContinuePositive();
            } else {// 红包兑换提现
                Global.redExchangeJo = rmbExchangeJo;

                Integer noviceCashout = Global.savedMapGet("noviceCashout");
                if (null != noviceCashout && noviceCashout.equals(1)) {
                    // 是新手提现，直接走无提示逻辑
                    onCashoutContinuePositive();
                    return;
                }
                // The dialog is skipped only when red_num is present and strictly above the cached
                // cashoutAdvice (default 100): 150 goes straight on, while 100, 80 or a missing
                // red_num shows the dialog.
                Integer redNum = rmbExchangeJo.getInteger("red_num");
                if (null != redNum) {
                    if (redNum > RuntimeCache.getIntegerValue("cashoutAdvice", 100)) {
                        // 高兑换，直接走无提示逻辑
                        onCashoutContinuePositive();
                        return;
                    }
                }
                // 弹框提示
                DialogUtils.showDialog(mContext, 0, false, "子曰问答", "当前兑换比例较低，建议积累更多红包再提现。", "低兑换率提现", "onCashoutContinuePositive", "继续积累", "onCashoutContinueNegative");
            }
        }

    }

    /**
     * This method name matches the positive action string passed to DialogUtils.showDialog above,
     * so keep the two in step; it records this activity in Global and opens CashoutActivity
     * without finishing this page.
     */
    public void onCashoutContinuePositive() {
        // 继续
        // 记录当前页面
        Global.cashoutSetActivity = this;
        CommonUtils.toPageWithoutFinish(mActivity, CashoutActivity.class);
    }

    /**
     * Named by the dialog's negative action string; it leaves the page as a back press would.
     */
    public void onCashoutContinueNegative() {
        // 取消
        onBackPressed();
    }


    /**
     * mColNum is 1, so the grid is a single vertical column with 5 dp spacing. Each call builds a
     * new layout manager and adapter from the given array, and the adapter reports item clicks
     * back to this activity.
     */
    private void initList(JSONArray jaList) {
        if(null != jaList){
            // 得到视图布局管理器
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);
            // 设置item间的空隙
            mCashoutRedExchangeRv.addItemDecoration(new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(5), false));
            // 为RecyclerView设置布局管理器
            mCashoutRedExchangeRv.setLayoutManager(gridLayoutManager);

            if(mCashoutType.equals(2)){
                mRedExchangeAdapter = new RedExchangeAdapter(mContext, jaList, mUserQuality, mUserRmb);
            } else {
                mRedExchangeAdapter = new RedExchangeAdapter(mContext, jaList);
            }
            // 设置 item 监听
            mRedExchangeAdapter.setRedExchangeClickListener(this);
            // 为RecyclerView设置自定义适配器
            mCashoutRedExchangeRv.setAdapter(mRedExchangeAdapter);
        }
    }


    // 取消 loading，触发条件：广告展示、无广告、渲染失败等事件
    private void hideLoadingCommon(){
        // Reached from every ad outcome (no ad, GDT exposure, CSJ load error, empty result, render
        // failure, show), so the novice step below starts even when no ad is shown.
        hideLoading(mRootRl);

        // 如果是刚从新手券提现，则显示提现中提醒
        Integer noviceCashout = Global.savedMapGet("noviceCashout");
        if(null != noviceCashout && noviceCashout.equals(1)) {
            // The flag stays until the delayed step has clicked, so that click takes the novice
            // branch; later clicks go through the normal low-rate check.
            if (mExchangeList != null && !mExchangeList.isEmpty()) {
                // The tip shows the cash_feec of the first entry, the same entry the handler will
                // click.
                mCashoutSetNoviceGuideTipsTv.setText("即将提现 " + mExchangeList.getJSONObject(0).get("cash_feec"));
            }
            mCashoutSetNoviceGuideRl.setVisibility(View.VISIBLE);

            // 等待3.8秒后执行点击提现逻辑
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The 3.8 s wait runs off the main thread, and the loop then checks once a
                        // second until a list has arrived; message 1 hands the click back to the
                        // main thread through the handler.
                        Thread.sleep(3800);
                        while(mExchangeList == null){
                            Thread.sleep(1000);
                        }
                        HandlerUtils.sendMessage(mNoviceCashoutHandler, 1, null);
                    } catch(Exception e){
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        }
    }

    // 执行点击提现逻辑
    private Handler mNoviceCashoutHandler = new Handler(new Handler.Callback() {
        // The handler is built in a field initializer, so it runs on the thread that constructs
        // the activity, where views can be touched.
        @Override
        public boolean handleMessage(Message msg) {
            try{
                mCashoutSetNoviceGuideRl.setVisibility(View.GONE);
                // This goes through the normal click path, including the click debounce; the
                // novice flag is still set, so it cashes out with no prompt.
                onRedExchangeClick(mExchangeList.getJSONObject(0));
                // Removed only after the click, because onRedExchangeClick reads this flag to skip
                // the low-rate dialog.
                Global.savedMap.remove("noviceCashout");
                // 增加新手用户提示标记
                UserUtils.addUserNoviceGuideFlag(mContext);

            } catch(Exception e){
                LogUtils.error("runtime", e.toString());
            }
            return false;}
    });



    // ================ 手机【系统内】广告_开始 ===========================+
    // 广点通接口实现_开始
    @Override
    public void onNoAD(AdError error) {
        // Receiving no GDT ad still clears loading and starts any pending novice step.
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
        // 无广告，也取消loading状态
        hideLoadingCommon();
    }

    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    /**
     * GDT exposure reports the show stat on every exposure, since the GDT path does not check
     * mPaused.
     */
    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");

        // 上报展示统计
        mAdPresenter.adShowStat106("gdt", "cashout_set_ban", Global.adShowStatCheckCode);
        hideLoadingCommon();// 展示，则取消loading状态
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
        // 当广告被用户手动关闭时，被调用
    }

    /**
     * mClickStated is shared with the CSJ click callback, so only the first ad click on this page
     * is reported, whichever network served it.
     */
    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        if(!mClickStated){
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "cashout_set_ban", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtils.info("onADOpenOverlay");
        // 当广告打开了遮罩时，被调用
    }

    @Override
    public void onADCloseOverlay() {
        LogUtils.info("onADCloseOverlay");
        // 当广告关闭了遮罩时，被调用
    }


    /**
     * Each load destroys the previous banner and clears the container before adding a new view;
     * setRefresh(0) is passed so the SDK gets no refresh interval, and reloads come only from the
     * onResume countdown.
     */
    private UnifiedBannerView getBanner() {
        if(mUnifiedBannerView != null){
            mCashoutSetBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }
        if (mCashoutSetBannerContainerVg != null) {
            mCashoutSetBannerContainerVg.removeAllViews();
        }
        mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAdId("cashout_set_ban"), this);
        mUnifiedBannerView.setRefresh(0);
        mCashoutSetBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }

    /**
     * 广点通 Banner 条按 640*100 的宽高比例设置展示 View 的大小
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Height is width / 6.4, the 640:100 ratio; a 1080 px wide screen gives round(168.75) =
        // 169 px.
        Point screenSize = DisplayHelper.getScreenSize(this);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
    // 广点通接口实现_结束




    // 穿山甲接口实现_开始
    /** 加载express广告 */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // The container is emptied before the request so an old ad is not left showing if this
        // load fails.
        if(mCashoutSetBannerContainerVg != null){
            mCashoutSetBannerContainerVg.removeAllViews();
        }
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mCashoutSetBannerContainerVg.removeAllViews();
                hideLoadingCommon();// 无广告，处理loading状态
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result ends the loading state, as a load error does.
                if (ads == null || ads.size() == 0) {
                    hideLoadingCommon();
                    return;
                }
                // A single ad was requested, so only the first one is used; slide interval 0 turns
                // rotation off, and listeners are bound before render so no render callback is
                // missed.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(0); // 不轮播
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();

            }
        });
    }
    /** 绑定广告事件交互实现 */
    private void bindAdListener(TTNativeExpressAd ad) {
        // Rendering and showing are separate callbacks: onRenderSuccess puts the rendered view
        // into the container, and onAdShow then ends loading and reports the show.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if(!mClickStated){
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", "cashout_set_ban", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                hideLoadingCommon();// 展示，则取消loading状态
                // After a pause the next show is treated as the same ad reappearing: the stat is
                // skipped once and the flag cleared, so a later show reports again.
                if(mPaused ){
                    mPaused = false;
                    // 例如跳转页面，视频暂停等,会触发此
                    return;
                }
                mAdPresenter.adShowStat106("csj", "cashout_set_ban", Global.adShowStatCheckCode);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogHelper.error("render fail:" + (System.currentTimeMillis() - startTime));
                ToastHelper toast = new ToastHelper(mContext, "code:" + code, 2000);
                toast.show();
                hideLoadingCommon();// 无广告，处理loading状态
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The container is cleared first so it holds only the freshly rendered view.
                mCashoutSetBannerContainerVg.removeAllViews();
                mCashoutSetBannerContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The active-download message is logged once per activity, since the flag is never
                // reset.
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
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom branch needs at least one filter word from the ad; with none it returns and
        // no dislike dialog is set.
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
                    ToastHelper toast = new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000);
                    toast.show();
                    mCashoutSetBannerContainerVg.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    ToastHelper toast = new ToastHelper(mContext, "点击了为什么看到此广告", 2000);
                    toast.show();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // 🔥使用 SDK 自带的样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                ToastHelper toast = new ToastHelper(mContext, "点击 " + value, 2000);
                toast.show();
                // Choosing a reason empties the banner container whether or not enforce is set.
                mCashoutSetBannerContainerVg.removeAllViews();
                //用户强制不喜欢时，SDK 内部会移除广告布局，该回调仅做通知作用
                if (enforce) {
                    ToastHelper toast1 = new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000);
                    toast1.show();
                }
            }

            @Override
            public void onCancel() {
                ToastHelper toast = new ToastHelper(mContext, "点击取消", 2000);
                toast.show();

            }
        });

    }
    // 穿山甲接口实现_结束
    // ================ 手机【系统内】广告_结束 ===========================+
}
