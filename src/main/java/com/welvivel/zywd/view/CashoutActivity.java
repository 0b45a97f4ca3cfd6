/*
 * Collects a payout account name and real name to withdraw either a red-packet exchange or a cash
 * exchange, chosen by the "cashoutType" entry of Global's saved map, where 2 means cash and any
 * other value means red packet. onCreate sets the title and pre-fills both fields from
 * SharedPreferences, and the first window focus change fills the amounts from exchange JSON held
 * in Global. The confirm button opens a dialog naming onCashoutPositive, which either shows an
 * app-experience panel or sends the presenter request straight away. Presenter results come back
 * through onCashout, onCashoutRmb or onDataError, and a success saves the entered names and moves
 * to the result page. onResume may load a banner from one of two ad networks into the banner
 * container.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.PackageUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.ICashoutView;
import com.welvivel.zywd.presenter.CashoutPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/*申请提现，输入支付宝信息*/
public class CashoutActivity extends BaseActivity
        implements ICashoutView, UnifiedBannerADListener, View.OnClickListener {

    /**
     * The activity itself, used for preferences, dialogs and toasts, and also read from the
     * polling thread in checkAppExpForeground.
     */
    private Context mContext = this;

    /**
     * When true, the next onAdShow skips its show report once and clears the flag; it is reset to
     * false before each CSJ load.
     */
    private boolean        mPaused          = false;//广告当前是否隐藏
    /**
     * Stop flag for the polling thread, set by the cancel button and after an automatic submit,
     * and cleared by the OK button before polling starts again.
     */
    private boolean        mAppExpCheckBreak = false;
    /**
     * Built during field initialisation with this view, so its results arrive through the
     * ICashoutView callbacks below.
     */
    private CashoutPresenter mCashoutPresenter = new CashoutPresenter(this);

    @BindView(R.id.tv_cashout_amount)
    TextView     mCashoutAmountTv;
    @BindView(R.id.et_cashout_username)
    EditText     mCashoutUsernameEt;
    @BindView(R.id.et_cashout_realname)
    EditText     mCashoutRealnameEt;
    @BindView(R.id.tv_cashout_tax)
    TextView     mCashoutTaxTv;
    @BindView(R.id.tv_cashout_red_num)
    TextView     mCashoutRedNumTv;
    @BindView(R.id.tv_cashout_bottomtip)
    TextView     mCashoutBottomTipTv;
    @BindView(R.id.btn_cashout_ok)
    Button       mCashoutOkBtn;
    /**
     * Holds whichever banner is loaded; either edit field gaining focus hides it.
     */
    @BindView(R.id.fl_cashout_banner_container)
    ViewGroup    mCashoutBannerContainerVg;
    @BindView(R.id.rl_cashout_root)
    RelativeLayout mCashoutRootRl;
    @BindView(R.id.sv_cashout_root)
    ScrollView     mCashoutRootSv;
    @BindView(R.id.tv_cashout_list)
    TextView       mCashoutListTv;
    /**
     * Shown by onCashoutPositive when the last installed app is no longer present; the know button
     * hides it.
     */
    @BindView(R.id.rl_cashout_info)
    RelativeLayout mCashoutInfoRl;
    @BindView(R.id.btn_cashout_info_know)
    Button         mCashoutInfoKnowBtn;
    /**
     * Shown by onCashoutPositive when the last installed app is present; its OK and cancel buttons
     * drive the polling thread.
     */
    @BindView(R.id.rl_cashout_app_exp)
    RelativeLayout mCashoutAppExpRl;
    @BindView(R.id.btn_cashout_app_exp_ok)
    Button         mCashoutAppExpOkBtn;
    @BindView(R.id.tv_cashout_app_exp_content)
    TextView       mCashoutAppExpContentTv;
    @BindView(R.id.btn_cashout_app_exp_cancel)
    Button         mCashoutAppExpCancelBtn;
    @BindView(R.id.activity_cashout)
    RelativeLayout mRootRl;

    /**
     * Replaced on every GDT load by getBanner, which destroys the previous instance first.
     */
    private UnifiedBannerView mUnifiedBannerView;
    
    private TTAdNative mTTAdNative;
    /**
     * The first ad of the latest CSJ load, which is the one rendered.
     */
    private TTNativeExpressAd mTTAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //标题栏内容
        Integer cashoutType = Global.savedMapGet("cashoutType",1);
        // The type defaults to 1 when nothing is saved, so only an explicit 2 gives the cash
        // title.
        if(cashoutType.equals(2)){
            setTitleInfo(R.id.fragment_cashout_titlebar, "现金提取");
        }else {
            setTitleInfo(R.id.fragment_cashout_titlebar, "红包提现");
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashout);
        // Binding has to follow setContentView so the @BindView fields resolve; every listener set
        // below depends on them being non-null.
        ButterKnife.bind(this);

        mCashoutListTv.setOnClickListener(this);
        mCashoutOkBtn.setOnClickListener(this);
        mCashoutInfoKnowBtn.setOnClickListener(this);
        mCashoutAppExpOkBtn.setOnClickListener(this);
        mCashoutAppExpCancelBtn.setOnClickListener(this);
        
        // Hides the banner container as soon as the user starts editing either field.
        mCashoutUsernameEt.setOnFocusChangeListener((View v, boolean hasFocus) -> { if (hasFocus) {mCashoutBannerContainerVg.setVisibility(View.GONE);}});
        mCashoutRealnameEt.setOnFocusChangeListener((View v, boolean hasFocus) -> { if (hasFocus) {mCashoutBannerContainerVg.setVisibility(View.GONE);}});

        //加载缓存的支付宝账号
        String cashoutAccountOld = SharedPrefersUtils.readDataString(mContext, "data_info", "cashoutUserName");
        // Order of preference is the account saved after the last successful cashout, then the
        // saved mobile number, then an empty field.
        if (StringUtils.notEmpty(cashoutAccountOld)) {
            mCashoutUsernameEt.setText(cashoutAccountOld);//显示上一次输入的支付宝账号
        } else {
            String mobileSaved = SharedPrefersUtils.readDataString(mContext, "data_info", "mobileSaved");// 读取sp里的mobileSaved
            if (StringUtils.notEmpty(mobileSaved)) {
                mCashoutUsernameEt.setText(mobileSaved);//显示保存的手机号
            }
        }

        //加载缓存的实名
        String cashoutRealNameOld = SharedPrefersUtils.readDataString(mContext, "data_info", "cashoutRealName");
        if (StringUtils.notEmpty(cashoutRealNameOld)) {
            mCashoutRealnameEt.setText(cashoutRealNameOld);
        }

        // Defaults to 0, so the tip appears until onCashoutTipsPositive, which is named as the
        // dialog's positive action, writes 1.
        Integer cashoutTipsNotShowAgain = SharedPrefersUtils.readDataInt(mContext, "app_info", "cashoutTipsNotShowAgain",0);
        if(!cashoutTipsNotShowAgain.equals(1))DialogUtils.showDialog(mContext, 0, false, "温馨提示","　　红包将转入您的支付宝账户，请确保填写的账户信息准确无误！", "我知道了", "onCashoutTipsPositive", "", "");

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The dataLoaded guard fills the amounts only on the first focus change, whether focus was
        // gained or lost.
        if(!dataLoaded){
            dataLoaded = true;
            Integer cashoutType = Global.savedMapGet("cashoutType",1);
            if(cashoutType.equals(2)){
                // Cash uses Global.rmbExchangeJo and red packet uses Global.redExchangeJo; a null
                // object leaves the screen unfilled.
                doCashoutRmb(Global.rmbExchangeJo);
            }else {
                doCashout(Global.redExchangeJo);
            }
        }
    }

    private boolean dataLoaded = false;

    /**
     * Two gates decide whether an ad loads: a random percentage check against Global.userAdProp,
     * then a countdown of qualifying resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int luck = new Random().nextInt(100);
        // nextInt(100) gives 0 to 99, so with userAdProp 30 the values 0 to 30 pass, a 31 in 100
        // chance per resume.
        if(luck > Global.userAdProp){
            return;
        }
        // The countdown starts at 1, so the first resume that passes the random check reaches 0
        // and tries a load.
        adShowSpanCountTimes--;
        if(adShowSpanCountTimes < 1){
            if(Global.AD_ON){
                // GDT is checked first and CSJ only when GDT is not in proportion; the loading
                // view is shown only when an ad id exists, and ad callbacks hide it.
                if(Global.isGDTInProp("cashout_ban")){
                    if(Global.getGDTAdId("cashout_ban") != null){
                        showLoading(mRootRl);
                        getBanner().loadAD();
                    }
                }else if(Global.isCSJInProp("cashout_ban")){
                    mPaused = false;
                    if(Global.getCSJAdId("cashout_ban") != null) {
                        showLoading(mRootRl);
                        // A new ad-native object is created for each load; the width is in dp and
                        // height 0 is passed as the express size.
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        int width = DisplayHelper.getScreenWidthDp();
                        loadExpressAd(Global.getCSJAdId("cashout_ban"), width, 0);
                    }
                }
            }
            // With adShowSpanTimes at its initial 0 the countdown becomes 100000000, so no further
            // load happens in practice; with 3 it would become nextInt(3) + 2, that is 2 to 4
            // qualifying resumes.
            adShowSpanCountTimes = 100000000;
            if(adShowSpanTimes > 0){
                adShowSpanCountTimes = new Random().nextInt(adShowSpanTimes) + 2;
            }
        }

    }
    
    /**
     * Taken from the exchange's "eid" and sent with the request; it stays null if no exchange JSON
     * was loaded.
     */
    private Integer redExchangeId;
    /**
     * Captured from the fields when confirm is pressed, used by the request, and written to
     * preferences only after a success.
     */
    private String userName;
    private String realName;
    private int adShowSpanTimes = 0;
    private int adShowSpanCountTimes = 1;

    /**
     * Returns without touching the views on null. Only this red-packet path keeps the JSON in
     * Global.savedMap under "redExchangeJo".
     */
    private void doCashout(JSONObject redExchange){

        if(redExchange == null) return;
        Global.savedMap.put("redExchangeJo",redExchange);
        redExchangeId = redExchange.getInteger("eid");
        // String concatenation shows "null" when "cash_feec" is missing.
        mCashoutAmountTv.setText("本次提现: " + redExchange.get("cash_feec"));
        String tax = redExchange.getString("taxc");
        // The tax line becomes visible only for a non-empty "taxc"; otherwise its layout
        // visibility is left unchanged.
        if (StringUtils.notEmpty(tax)) {
            mCashoutTaxTv.setText(tax);
            mCashoutTaxTv.setVisibility(View.VISIBLE);
        }
        mCashoutRedNumTv.setText("需使用红包: " + redExchange.get("red_num"));
        mCashoutBottomTipTv.setText(redExchange.getString("time_desc"));

        // Both edit fields become focusable only after the amounts have been filled.
        setButtonFocusable();

    }

    /**
     * Same steps as doCashout, except the JSON is not stored in savedMap and the second line shows
     * "quality_need".
     */
    private void doCashoutRmb(JSONObject redExchange){

        if(redExchange == null) return;
        redExchangeId = redExchange.getInteger("eid");
        mCashoutAmountTv.setText("本次提现: " + redExchange.get("cash_feec"));
        String tax = redExchange.getString("taxc");
        if (StringUtils.notEmpty(tax)) {
            mCashoutTaxTv.setText(tax);
            mCashoutTaxTv.setVisibility(View.VISIBLE);
        }
        mCashoutRedNumTv.setText("需推广评分: " + redExchange.get("quality_need"));
        mCashoutBottomTipTv.setText(redExchange.getString("time_desc"));

        setButtonFocusable();

    }

    @Override
    public void onClick(View v) {

        // A single "cashoutClick" key passed to Global.clickShake covers every button here, and a
        // true result drops the click.
        if (Global.clickShake("cashoutClick")) return;

        switch (v.getId()) {
            case R.id.tv_cashout_list://打开提现记录
                CommonUtils.toPageWithoutFinish(this, CashoutListActivity.class);
                break;
            case R.id.btn_cashout_app_exp_cancel://取消上一个应用体验提醒
                mAppExpCheckBreak = true;
                mCashoutAppExpRl.setVisibility(View.GONE);
                break;
            case R.id.btn_cashout_app_exp_ok://确认上一个应用体验
                // The panel text switches to the continue wording for later presses. The app is
                // reopened on every press, but a second polling thread starts only when none is
                // running.
                mCashoutAppExpOkBtn.setText("继续体验");
                mCashoutAppExpContentTv.setText("完成体验（1分钟以上）后，提现申请将自动提交");
                mAppExpCheckBreak = false;
                PackageUtils.openApp(mContext, Global.lastInstallApp);
                if(!mAppExpStarted){
                    // The argument of 60 is the required counted background seconds; the check
                    // needs strictly more than 60.
                    checkAppExpForeground(60);//1分钟
                }
                break;
            case R.id.btn_cashout_info_know:
                mCashoutInfoRl.setVisibility(View.GONE);
                break;
            case R.id.btn_cashout_ok:
                userName = mCashoutUsernameEt.getText().toString();
                realName = mCashoutRealnameEt.getText().toString();
                // An empty account or name stops here with a toast, and no dialog is shown.
                if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(realName)) {
                    new ToastHelper(mContext, "账户信息不全", 2000).show();
                    break;
                }
                String msg = "账号:" + userName + "  真实姓名:" + realName;
                // The dialog names onCashoutPositive as its positive action, so the request flow
                // continues from there.
                DialogUtils.showDialog(mContext, 0, false, "子曰问答", msg, "确认提现", "onCashoutPositive", "稍等一下", "");
                break;
            default:
        }
    }

    @Override
    public void onCashout(JSONObject obj) {
        LogUtils.info("data:" + obj.toJSONString());
        // Clears the loading view shown by doCashoutRequest before leaving the page.
        hideLoading(mRootRl);
        //更新首页红包数据
        CommonUtils.updateHomeUserRedAmount(obj);
        // The response is kept under "cashoutJo" in Global's saved map for the next page.
        Global.savedMap.put("cashoutJo",obj);
        //保存支付宝账号到本地
        SharedPrefersUtils.writeDataString(mContext, "data_info", "cashoutUserName", userName);
        //保存实名到本地
        SharedPrefersUtils.writeDataString(mContext, "data_info", "cashoutRealName", realName);
        //跳转结果页面
        if(Global.cashoutSetActivity != null)Global.cashoutSetActivity.finish();
        CommonUtils.toPage(this, CashoutResultActivity.class);
    }

    /**
     * Same as onCashout, plus the home RMB amount is updated from the same response.
     */
    @Override
    public void onCashoutRmb(JSONObject obj) {
        LogUtils.info("data:" + obj.toJSONString());
        hideLoading(mRootRl);
        //更新首页红包数据
        CommonUtils.updateHomeUserRedAmount(obj);
        Global.savedMap.put("cashoutJo",obj);
        //保存支付宝账号到本地
        SharedPrefersUtils.writeDataString(mContext, "data_info", "cashoutUserName", userName);
        //保存实名到本地
        SharedPrefersUtils.writeDataString(mContext, "data_info", "cashoutRealName", realName);
        //更新首页人民币
        CommonUtils.updateHomeUserRmbAmount(obj,mContext);
        //跳转结果页面
        if(Global.cashoutSetActivity != null)Global.cashoutSetActivity.finish();
        CommonUtils.toPage(this, CashoutResultActivity.class);
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult crs) {
        LogUtils.info(api + ":" + crs.getResultMsg());
        new ToastHelper(mContext, crs.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, crs);
    }

    /**
     * Three outcomes: no last installed app submits at once; a recorded app that is no longer
     * installed shows the info panel and sends nothing; an installed one shows the experience
     * panel, and polling submits later.
     */
    public void onCashoutPositive() {//判断上一个应用体验
        if (StringUtils.notEmpty(Global.lastInstallApp)) {
            if(!PackageUtils.isAppExists(mContext,Global.lastInstallApp)){//应用是否存在
                mCashoutInfoRl.setVisibility(View.VISIBLE);
            }else{
                mCashoutAppExpRl.setVisibility(View.VISIBLE);
            }
        } else {
            doCashoutRequest();
        }
    }

    public void onCashoutTipsPositive() {//下次不显示提示
        SharedPrefersUtils.writeDataInt(mContext, "app_info", "cashoutTipsNotShowAgain", 1);
    }

    /**
     * Runs both from the UI and from the polling thread; the loading view is shown after the
     * presenter call starts.
     */
    private void doCashoutRequest() {//提交提现信息
        Integer cashoutType = Global.savedMapGet("cashoutType",1);
        if(cashoutType.equals(2)){
            mCashoutPresenter.cashoutRmb(redExchangeId, userName, realName);
        }else {
            mCashoutPresenter.cashout(redExchangeId, userName, realName);
        }
        showLoading(mRootRl);
    }

    /**
     * This field is not reset when a new polling thread starts, so counted seconds carry over from
     * an earlier run.
     */
    private int mAppExpSeconds = 0;//体验时间累计
    private boolean mAppExpStarted = false;
    /**
     * Polls up to 500 times, 2.2 seconds apart, which is about 1100 seconds or just over 18
     * minutes. Each poll that PackageUtils.isAppOnForeground reports as false adds 2 counted
     * seconds. With secondsMin 60, 31 such polls give 62, more than 60, after about 68 seconds of
     * real time; the next foreground poll then submits.
     */
    private void checkAppExpForeground(final int secondsMin) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mAppExpStarted = true;
                    boolean exped = false;
                    for (int i = 0; i < 500; i++) {
                        if (mAppExpCheckBreak) break;
                        Thread.sleep(1000L * 2 + 200L);//2.2秒查询一次
                        boolean flag = PackageUtils.isAppOnForeground(mContext);
                        if(!flag){//不是前台
                            mAppExpSeconds += 2;
                        }else{
                            // Returning after, say, 12 background polls (24 counted seconds)
                            // resets the count to 0, so the time away must be continuous.
                            if(mAppExpSeconds < 25){//回到前台时累计不足25秒，认为体验未成功，归零
                                LogUtils.info("体验时间过短("+mAppExpSeconds+")，重新计时");
                                mAppExpSeconds = 0;
                            }
                            if(mAppExpSeconds > secondsMin && !exped){//体验时间足够且还没有提交过，发起请求
                                // This request runs on the worker thread. Setting the break flag
                                // ends the loop on its next pass, and exped blocks a second submit
                                // in the same run.
                                doCashoutRequest();
                                mAppExpCheckBreak = true;
                                exped = true;
                            }
                        }
                    }
                    mAppExpStarted = false;
                } catch (Exception e) {

                }
            }
        }).start();
    }

    private void setButtonFocusable() {

        mCashoutUsernameEt.setFocusable(true);
        mCashoutUsernameEt.setFocusableInTouchMode(true);
        mCashoutRealnameEt.setFocusable(true);
        mCashoutRealnameEt.setFocusableInTouchMode(true);
    }


    /****************************************************广点通*********************************************************/
    private boolean clickStated = false;
    // 广点通广告
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        hideLoading(mRootRl);
    }
    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }
    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        mAdPresenter.adShowStat106("gdt", "cashout_ban", Global.adShowStatCheckCode);
        hideLoading(mRootRl);
    }
    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }
    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        if(!clickStated){
            clickStated = true;
            mAdPresenter.adClickStat106("gdt", "cashout_ban", Global.adShowStatCheckCode);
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

    // ---------------------------- 广点通广告处理 ----------------------------
    private UnifiedBannerView getBanner() {
        // The old banner is removed and destroyed before a new one is built, so the container
        // holds at most one GDT view.
        if(mUnifiedBannerView != null){
            mCashoutBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }
        if(mCashoutBannerContainerVg != null){
            mCashoutBannerContainerVg.removeAllViews();
        }

        this.mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAdId("cashout_ban"), this);
        // Refresh 0 is passed so the banner is not set to rotate on its own.
        mUnifiedBannerView.setRefresh(0);
        mCashoutBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = DisplayHelper.getScreenSize(this);
        // Keeps a 6.4 to 1 ratio at full screen width: 1080 px wide gives 1080 / 6.4 = 168.75,
        // rounded to 169 px high.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }



    /****************************************************穿山甲*********************************************************/

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any earlier banner before the request; the rendered view is added later by
        // onRenderSuccess.
        if (mCashoutBannerContainerVg != null) {
            mCashoutBannerContainerVg.removeAllViews();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)//广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size,单位dp
                .build();

        // Either callback may end the flow: an error clears the container and hides loading, and a
        // result leads on to render.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败回调
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mCashoutBannerContainerVg.removeAllViews();
                hideLoading(mRootRl);
            }
            //请求成功回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result hides the loading view, as a load error does.
                if (ads == null || ads.size() == 0) {
                    hideLoading(mRootRl);
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(0);//设置轮播间隔
                bindAdListener(mTTAd);
                // The timestamp is taken just before render so the render callbacks can log
                // elapsed milliseconds.
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render开始渲染广告
            }
        });
    }

    /**
     * Render start time in milliseconds, used only by the render log lines.
     */
    private long startTime = 0;
    /**
     * Makes the first active-download log appear once per activity instance.
     */
    private boolean mHasShowDownloadActive = false;
    private void bindAdListener(TTNativeExpressAd ad) {
        // Rendering, showing and clicks for the CSJ banner all report through this listener.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if(!clickStated){
                    clickStated = true;
                    mAdPresenter.adClickStat106("csj", "cashout_ban", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                hideLoading(mRootRl);
                if(mPaused){
                    mPaused = false;
                    return;
                }
                mAdPresenter.adShowStat106("csj", "cashout_ban", Global.adShowStatCheckCode);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogHelper.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
                hideLoading(mRootRl);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // Replaces the container content, so only the latest rendered view is shown.
                mCashoutBannerContainerVg.removeAllViews();
                mCashoutBannerContainerVg.addView(view);
            }
        });
        // Dislike handling is bound with the default template style for every ad, including those
        // that return before the download listener.
        bindDislike(ad, false);
        if (ad.getInteractionType() != 4) {//仅下载类广告设置下载监听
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
     * 设置Dislike的交互
     * @param ad
     * @param customStyle 是否自定义样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Only the default branch runs from this class, since bindAdListener passes false. The
        // custom branch gives up when the ad has no filter words.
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
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mCashoutBannerContainerVg.removeAllViews();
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
        ad.setDislikeCallback(CashoutActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mCashoutBannerContainerVg.removeAllViews();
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
