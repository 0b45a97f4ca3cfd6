/*
 * Runs the app's launch screen, which must finish before the login or home page opens. On the
 * first start it shows a privacy dialog; on later starts it goes straight to requesting four
 * runtime permissions. Each permission result is counted, and the fourth result moves the flow on.
 * The flow then saves start data and the device id, and asks LoginPresenter for data versions. It
 * loads init data and the ad config from the local cache or the server, then may show a GDT or CSJ
 * splash ad. When the ad ends, fails or is not needed, it waits out a minimum display time and
 * then opens the login page or, after a silent user-data refresh, the home page. The fields
 * timeCost, mTimeMillsWait, mPaused, mResumeTimes and mNoAdOrAdFinish are shared by the ad
 * callbacks, onResume and the delayed worker threads to decide when a page switch may happen.
 */
package com.ellator.answer.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meituan.android.walle.WalleChannelReader;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ActivityUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ApplicationHelper;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.permission.PermissionHelper;
import com.ellator.answer.common.util.permission.PermissionRequest;
import com.ellator.answer.common.util.time.TimeCost;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.csj.UIUtils;
import com.ellator.answer.interfa.ILoginView;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.presenter.AdPresenter;
import com.ellator.answer.presenter.LoginPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.dao.DatabaseHelper;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.DataUtils;
import com.ellator.answer.system.util.JSONUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.system.util.SysDeviceUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import pl.com.salsoft.sqlitestudioremote.SQLiteStudioService;

/**
 * App启动闪屏页，加载资源
 * 包含隐私政策和用户协议处理
 */
public class MainActivity extends FullActivity implements ILoginView, View.OnClickListener, SplashADListener {

    @BindView(R.id.activity_main)
    RelativeLayout mRootRl;

    /**
     * Both splash SDKs put their ad view into this container: GDT through fetchAndShowIn, and CSJ
     * through addView in onSplashAdLoad.
     */
    @BindView(R.id.fl_splash_ad_container)
    ViewGroup mSplashAdContainerVg;

    // 开屏广告跳过按钮
    @BindView(R.id.tv_splash_ad_skip_view)
    TextView mSplashAdSkipViewTv;

    // 隐私政策内容
    @BindView(R.id.tv_main_privacy_content2)
    TextView mMainPrivacyContent2Tv;

    // 隐私政策同意按钮
    @BindView(R.id.btn_main_privacy_agree)
    TextView mMainPrivacyAgreeBtn;

    // 隐私政策拒绝按钮
    @BindView(R.id.btn_main_privacy_deny)
    TextView mMainPrivacyDenyBtn;

    // 隐私政策弹框
    @BindView(R.id.rl_main_privacy)
    RelativeLayout mMainPrivacyRl;

    // APP 启动跳转到主页等标志
    private boolean mJumped = false;
    // APP 显示页面等待的时间
    private int mTimeMillsWait = 2500;
    /**
     * The clock starts when the activity is built. onResume and onADClicked restart it.
     * preCheckLogin and preHomePage compare its elapsed time with mTimeMillsWait so the screen
     * stays up at least that long.
     */
    private TimeCost timeCost = new TimeCost();

    

    /**
     * Aliases of this, kept so anonymous Runnables and spans can reach the activity without
     * Outer.this.
     */
    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * Counts permission results of any kind. When it reaches 4, onAllPermissionGranted makes its
     * decision.
     */
    private int mPermissionNum = 0;
    /**
     * Counts only granted results. It is compared with mPermissionNum to tell whether all four
     * were granted.
     */
    private int mPermissionGrantedNum = 0;

    /**
     * The presenter is built with this activity as its ILoginView, so its answers come back
     * through onGetDataVersion, onInitData, onGetAdSet, onUserData and onDataError below.
     */
    private LoginPresenter mLoginPresenter = new LoginPresenter(this);

    // ========== 穿山甲广告
    private TTAdNative mTTAdNative;
    // ========== 穿山甲广告

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置为生产环境
        Global.switchProEnvrionment();

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        // 添加绑定
        ButterKnife.bind(this);

        // 设置监听器
        mMainPrivacyAgreeBtn.setOnClickListener(this);
        mMainPrivacyDenyBtn.setOnClickListener(this);
        mSplashAdSkipViewTv.setOnClickListener(this);

        // The permission request-code seed is reset here, before this screen makes any permission
        // request.
        PermissionRequest.resetRequestCodeSeed();
        // ApplicationHelper must be set up before the getApplicationMetaData calls below read the
        // design sizes from the manifest meta-data.
        ApplicationHelper.init(this);

        DisplayHelper.init(this);
        // The design width, height and bar height are read as meta-data and parsed to int. They
        // become the base that getScreenWidthScale measures the real screen against.
        DisplayHelper.setDesignSize(ParseUtils.string2Int(ApplicationHelper.getApplicationMetaData("design_screen_width").toString()),
                ParseUtils.string2Int(ApplicationHelper.getApplicationMetaData("design_screen_height").toString()),
                ParseUtils.string2Int(ApplicationHelper.getApplicationMetaData("design_bar_height").toString()));

        // 打印屏幕尺寸信息
        LogUtils.info("swPxs:? shPxs:? bhPxs:? dswPxs:? dshPxs:? dbhPxs:?",
                DisplayHelper.screenWidthPixels, DisplayHelper.screenHeightPixels, DisplayHelper.barHeightPixels,
                DisplayHelper.designScreenWidthPixels, DisplayHelper.designScreenHeightPixels, DisplayHelper.designBarHeightPixels
        );

        // 根据屏幕宽度缩放控件大小
        ViewUtils.viewsScale(this.getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());
        // Create Database Instance
        DatabaseHelper.createSingleInstance(this, "qaqi_answer", ApplicationHelper.getApplicationVersionCode());
        // 获取渠道信息
        Global.channel = WalleChannelReader.getChannel(this.getApplicationContext());
        // The channel is read from the APK by Walle. Builds without a channel fall back to a fixed
        // default, so Global.channel is never empty afterwards.
        if(StringUtils.isEmpty(Global.channel)) {
            Global.channel = "GW_1";
        }
        // The default of 0 is what marks a first start. onAllPermissionGranted writes back a count
        // that is never 0, so the dialog only shows until the user agrees.
        Global.appStartTimes = SharedPrefersUtils.readDataInt(mContext, "app_info", "appStartTimes",0);
        // Global.appStartTimes is an Integer, so equals(0) compares the boxed value.
        if(Global.appStartTimes.equals(0)) { // 首次启动
            // 显示隐私政策
            showPrivacyContent();
        } else {
            // 获取权限 --- 权限获取完成后先加载数据，再展示广告或跳转
            getPermission();
        }
        // 调试构建下启动SQLiteStudio远程数据库服务
        if (isDebuggableBuild()) {
            // SQLiteStudio's remote service starts only in debuggable builds. onDestroy stops it
            // under the same check.
            SQLiteStudioService.instance().start(this);
        }
    }

    private boolean isDebuggableBuild() {
        // Tests the FLAG_DEBUGGABLE bit that the build sets in the application info.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 点击事件
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        // The same listener serves the two privacy dialog buttons and the splash skip view, told
        // apart by view id.
        switch (view.getId()) {
            // 同意授权，则申请权限
            case R.id.btn_main_privacy_agree:
                // 隐藏 最外部的 隐私政策框
                mMainPrivacyRl.setVisibility(View.GONE);
                // 在获取权限
                getPermission();
                break;
            // Refusing the privacy terms closes this screen and exits the app, so no data or
            // permission work ever starts.
            case R.id.btn_main_privacy_deny:
                // 拒绝
                this.finish();
                ActivityUtils.AppExit();
                break;
            // Skipping calls preCheckLogin directly. It does not set mNoAdOrAdFinish, so onResume
            // will not restart the login check after a skip alone.
            case R.id.tv_splash_ad_skip_view:
                // 点击跳过按钮，立刻跳过广告
                preCheckLogin();
                break;
            default:
                break;
        }
    }

    // 判断是否是处于暂停状态
    public boolean mPaused = true;
    /**
     * Counts the resumes that restarted the login check. A waiting thread in preCheckLogin
     * compares it with the value it captured, so a thread from an earlier cycle does not navigate.
     */
    public int mResumeTimes = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // mPaused starts as true, so the first onResume after onCreate passes the duplicate guard.
        mPaused = true;
    }

    /**
     * Set once no ad will be shown, or the ad has finished, failed or been clicked. Until then
     * onResume leaves the switch to the ad callbacks.
     */
    public boolean mNoAdOrAdFinish = false;

    @Override
    protected void onResume() {
        super.onResume();
        // 用于防止触发两次
        if(!mPaused){
            // A second onResume without an onPause in between returns here, so the check is not
            // started twice.
            return;
        }
        mPaused = false;
        // 防止重复触发界面的跳转
        if(!mNoAdOrAdFinish){
            // During the first resume, or while an ad is still running, the page switch belongs to
            // the ad flow, not to the resume.
            return;
        }
        mResumeTimes++;
        timeCost = new TimeCost();
        // A return from the background, for example after tapping an ad, gets a fresh timer and a
        // 2000 ms minimum wait. The new mResumeTimes value also cancels any thread still waiting
        // from before.
        mTimeMillsWait = 2000;
        preCheckLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isDebuggableBuild()) {
            SQLiteStudioService.instance().stop();
        }
    }


    private void getPermission(){
        Integer appStartTimes = Global.appStartTimes;
        // Every call adds one to the start count, including retries after a denial.
        // onAllPermissionGranted persists it.
        Global.appStartTimes = Global.appStartTimes + 1;
        // 判断权限，系统大于6.0的时候，向用户请求权限，小于6.0默认享有权限
        if(Build.VERSION.SDK_INT > 22){
            // 权限申请 成功后 onReadPhoneStateGranted onWriteExternalStorageGranted 会自动调用
            PermissionHelper.permissionRequest(this,
                    new PermissionRequest()
                            .addPermission(Manifest.permission.READ_PHONE_STATE)    // 获取手机相关信息
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            );

        } else {
            // Below API 23 the permissions are granted at install, so all four granted callbacks
            // are called at once. This takes both counters to 4 and continues the flow straight
            // away.
            onReadPhoneStateGranted();
            onWriteExternalStorageGranted();
            onAccessCoarseLocationGranted();
            onAccessFineLocationGranted();
        }
    }

    /**
     * 显示用户协议等
     */
    private void showPrivacyContent(){
        // The span offsets below index into this exact text. 4 to 10 covers 《用户协议》 (《 at index 4,
        // 》 at 9, end exclusive), and 11 to 17 covers 《隐私政策》. Editing the sentence means
        // recomputing them.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Opens the user agreement page in a web view titled 用户协议.
                                        CommonUtils.showWebview(mActivity, "用户协议", "http://203.0.113.10:8080/test/common/useragrement.html");
                                    }
                                },
                4,10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMainPrivacyContent2Tv.setText(spannableString);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F8AE7")),4,10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        CommonUtils.showWebview(mActivity, "隐私政策", "http://203.0.113.10:8080/test/common/privacy.html");
                                    }
                                }
                ,11,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView shows the spans the builder holds at the time of each setText. The final
        // call, after both links, both colours and the movement method, is the one that shows
        // everything.
        mMainPrivacyContent2Tv.setText(spannableString);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F8AE7")),11,17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // neither link would open.
        mMainPrivacyContent2Tv.setMovementMethod(LinkMovementMethod.getInstance());
        mMainPrivacyContent2Tv.setText(spannableString);

        // The dialog stays up until Agree or Deny is tapped; onClick handles both.
        mMainPrivacyRl.setVisibility(View.VISIBLE);
    }



    // 申请权限 READ_PHONE_STATE获取成功
    public void onReadPhoneStateGranted(){
        // Every permission result, granted or denied, adds to mPermissionNum and calls
        // onAllPermissionGranted. Any mix of four results therefore reaches the decision, and only
        // the granted count differs.
        mPermissionNum++;
        mPermissionGrantedNum++;
        onAllPermissionGranted();
    }

    // 申请权限 READ_PHONE_STATE获取失败
    public void onReadPhoneStateDenied(){
        mPermissionNum++;
        onAllPermissionGranted();
    }

    // 申请权限 WRITE_EXTERNAL_STORAGE获取成功
    public void onWriteExternalStorageGranted() {
        mPermissionNum++;
        mPermissionGrantedNum++;
        onAllPermissionGranted();
    }

    // 申请权限 WRITE_EXTERNAL_STORAGE获取失败
    public void onWriteExternalStorageDenied() {
        mPermissionNum++;
        onAllPermissionGranted();
    }

    // 申请权限 ACCESS_COARSE_LOCATION获取成功
    public void onAccessCoarseLocationGranted() {
        mPermissionNum++;
        mPermissionGrantedNum++;
        onAllPermissionGranted();
    }

    // 申请权限 ACCESS_COARSE_LOCATION获取失败
    public void onAccessCoarseLocationDenied() {
        mPermissionNum++;
        onAllPermissionGranted();
    }

    // 申请权限 ACCESS_FINE_LOCATION获取成功
    public void onAccessFineLocationGranted() {
        mPermissionNum++;
        mPermissionGrantedNum++;
        onAllPermissionGranted();
    }

    // 申请权限 ACCESS_FINE_LOCATION 获取失败
    public void onAccessFineLocationDenied() {
        mPermissionNum++;
        onAllPermissionGranted();
    }

    // 申请权限获取成功的回调函数定义
    private void onAllPermissionGranted(){

        // The count wraps to 1, not 0, so a long-used install is never taken for a first start and
        // shown the privacy dialog again.
        if(Global.appStartTimes > 10000000){
            Global.appStartTimes = 1;
        }
        // This write runs on every permission result, so the start count is stored even when a
        // permission is later denied.
        SharedPrefersUtils.writeDataInt(mContext, "app_info", "appStartTimes", Global.appStartTimes);

        // Results that arrive before all four are in only persist the start count.
        if(mPermissionNum == 4){
            // 权限没有全部通过
            if(mPermissionGrantedNum < mPermissionNum){
                // The counters are cleared so that the retry started from the denial dialog counts
                // its four new results from zero.
                mPermissionNum = 0;
                mPermissionGrantedNum = 0;
                // 展示退出按钮等，申请权限失败的窗口
                CommonUtils.onRequiredPermissionDenied(this, "onPermissionDeniedPositive");
                // 停留在此界面，点击开始按钮，可以继续权限申请
                return;
            }

            // 请求完毕权限后，更新上次页面打开的时间
            long lastStartTime = System.currentTimeMillis();
            // 读取获取记录
            Global.lastAppStartTime = SharedPrefersUtils.readDataLong(mContext, "app_info", "lastStartTime");
            // 写入上次页面打开的时间
            SharedPrefersUtils.writeDataLong(mContext, "app_info", "lastStartTime", lastStartTime);

            // 获取设备id
            Global.deviceId = SharedPrefersUtils.readDataString(mContext, "device_info", "deviceId");
            // The device id is made once and then read back from preferences, so it stays the same
            // across starts.
            if(StringUtils.isEmpty(Global.deviceId)){
                Global.deviceId = SysDeviceUtils.getDeviceId(mContext);
                SharedPrefersUtils.writeDataString(mContext, "device_info", "deviceId", Global.deviceId);
            }
            // The id goes into the request header before getDataVersion, the first server request
            // this flow sends.
            RequestHeader.setDeviceId(Global.deviceId);
            // The answer arrives in onGetDataVersion, which starts the init-data and ad-config
            // steps.
            mLoginPresenter.getDataVersion();
        }
    }

    // 申请权限
    public void onPermissionDeniedPositive() {
        // Called by name from the denial dialog's positive action. It requests the permissions
        // again.
        getPermission();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onGetDataVersion(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());
        Global.dataVersionJo = data;
        // fastjson's getInteger gives null when the key is missing. Integer.equals(null) is false,
        // so a response without an initData version always leads to a fresh fetch.
        Integer increVersion = Global.dataVersionJo.getInteger("initData");
        // The stored version is written only after the fetched data is checked and cached, so a
        // failed fetch is tried again on the next start.
        if(!Integer.valueOf(SharedPrefersUtils.readDataInt(mContext, "dataVersion", "initData",0)).equals(increVersion)){
            // onInitData receives the fresh data and saves both the cache and the version.
            mLoginPresenter.initData();
        } else {
            String dataStr = SharedPrefersUtils.readDataString(mContext, "dataOuterCache", "initData");
            // A matching version with an empty cache still fetches, so the cache is never trusted
            // without its content.
            if(StringUtils.isEmpty(dataStr)){
                mLoginPresenter.initData();
            } else {
                LogUtils.info("使用缓存初始化数据");
                Global.initDataJo = JSONUtils.parseJSONObject(dataStr);
                if(!DataUtils.checkInitData(mContext, Global.initDataJo)){
                    // A failed check stops the launch flow here; DataUtils.checkInitData decides
                    // what the user sees.
                    return;
                }

                // 获取广告配置
                if(!hasAdSetLocal()){
                    // False means an ad-config fetch was started; onGetAdSet will call
                    // afterDataLoad when it answers.
                    return;
                }

                // The cached init data and the cached ad config are both ready, so the flow goes
                // on without a network call.
                afterDataLoad();
            }
        }

    }

    private boolean hasAdSetLocal() {
        // Returns true only when a cached ad config for the current version was loaded into
        // Global.adSetJo. Otherwise it starts getAdSet and returns false.
        Integer increVersion = Global.dataVersionJo.getInteger("ad");
        if(!Integer.valueOf(SharedPrefersUtils.readDataInt(mContext, "dataVersion", "ad",0)).equals(increVersion)){
            // The ad version is stored before the fetch is sent. The init-data version, by
            // contrast, is stored only after a successful check.
            SharedPrefersUtils.writeDataInt(mContext, "dataVersion", "ad", increVersion);
            mLoginPresenter.getAdSet();
            return false;
        } else {
            String dataStr = SharedPrefersUtils.readDataString(mContext, "dataOuterCache", "ad");
            if (StringUtils.isEmpty(dataStr)) {
                mLoginPresenter.getAdSet();
                return false;
            } else {
                LogUtils.info("使用缓存广告配置");
                Global.adSetJo = JSONUtils.parseJSONObject(dataStr);
                // Ads are switched on when the config has any ad switch entry at all; the entry's
                // value is not looked at here.
                if(Global.getAdSwitch() != null){
                    Global.AD_ON = true;
                }
                return true;
            }
        }
    }

    @Override
    public void onInitData(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());
        Global.initDataJo = data;
        // A failed check returns before anything is cached, so the next start fetches again.
        if(!DataUtils.checkInitData(mContext, data)){
            return;
        }
        // 缓存 初始化数据 到本地
        SharedPrefersUtils.writeDataString(mContext, "dataOuterCache", "initData", data.toJSONString());
        // The version comes from the earlier data-version response, so onGetDataVersion must have
        // run before this callback.
        SharedPrefersUtils.writeDataInt(mContext, "dataVersion", "initData", Global.dataVersionJo.getInteger("initData"));
        // 获取广告配置
        if(!hasAdSetLocal()){
            return;
        }
        afterDataLoad();
    }

    @Override
    public void onGetAdSet(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());
        Global.adSetJo = data;

        if(Global.getAdSwitch() != null){
            Global.AD_ON = true;
        }

        String csjAppId = Global.getCSJAppId();
        if(StringUtils.notEmpty(csjAppId)){
            // The CSJ app id is written to preferences only when the new config has a non-empty
            // one.
            SharedPrefersUtils.writeDataString(mContext, "dataOuterCache", "csjAppId", csjAppId);
        }
        afterDataLoad();

    }

    @Override
    public void onUserData(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());
        if(!DataUtils.checkUserData(mContext, data)){
            return;
        }

        // Only user data that passes the check leads to the home page. preHomePage adds its own
        // minimum-wait delay.
        preHomePage();
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult resultCheck) {
        (new ToastHelper(mContext, resultCheck.getResultMsg(), 2000)).showInThread();
        // The user is told first, and the error is logged. Codes 20 and 101 then each open a page
        // on top of this one; any other code ends the flow here.
        LogUtils.error(requestAPI +":"+ resultCheck.getResultMsg());
        // 如果是权限验证失败，调转登录界面重新登录
        if(resultCheck.getResultCode() == 20){
            CommonUtils.toPageWithoutFinish(this, LoginActivity.class);
        }

        // 如果是违规页面，则打开，违规页面
        if(resultCheck.getResultCode() == 101){
            // The response payload goes into Global.savedMap under responseData before
            // ViolationActivity starts.
            Global.savedMap.put("responseData", resultCheck.getData());
            CommonUtils.toPageWithoutFinish(this, ViolationActivity.class);
        }
    }

    /**
     * Decides whether a splash ad is shown. If none is, it hands straight over to the login check.
     */
    public void afterDataLoad() {

        // 获取公告栏列表
        getHomeBannerList();

        // 如果是模拟器，则不显示广告
        if(SysDeviceUtils.isSimulator()) {
            // On a simulator ads are turned off even if the config enabled them.
            Global.AD_ON = false;
        }

        // 是否展示广告的标志位
        boolean isShowAd = false;
        if(Global.AD_ON){
            // 获取user_base信息
            RuntimeCache.userBase = UserDao.queryUserBase("select * from user_base where active="+1+" limit 1");

            // When the config names GDT for the kp slot, only GDT is tried; a missing GDT id means
            // no ad, not a switch to CSJ.
            if(Global.isGDTInProp("kp")){
                if(Global.getGDTAdId("kp") != null){
                    isShowAd = true;
                    showGDTKp();
                }
            } else {
                if(TTAdManagerHolder.isInit()){
                    if(Global.getCSJAdId("kp") != null){
                        isShowAd = true;
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        loadSplashAd();
                    }
                } else {
                    // If the CSJ SDK is not initialised, GDT is used as long as it has a kp id.
                    if(Global.getGDTAdId("kp") != null){
                        isShowAd = true;
                        LogUtils.info("穿山甲尚未初始化，更换为广点通广告");
                        showGDTKp();
                    }
                }
            }
        }

        // When neither network can serve, the no-ad path runs. That path also marks the flow as
        // finished for onResume.
        if(!isShowAd){
            // 切换界面
            preCheckLoginOnNoAdOrAdFinish();
        }
    }

    // 广点通显示
    private void showGDTKp(){
        // The custom skip view only becomes visible for GDT. onADTick fills in its countdown text.
        mSplashAdSkipViewTv.setVisibility(View.VISIBLE);
        fetchSplashAD(this, mSplashAdContainerVg, mSplashAdSkipViewTv,
                    Global.getGDTAppId(), Global.getGDTAdId("kp"), this, 0);
    }


    /**
     * 切换登录界面、跳转之前等待，sleep一下
     */
    public void preCheckLogin(){
        // The current resume count is captured so the waiting thread can tell whether another
        // resume has taken over while it slept.
        int resumeTimesRecord = mResumeTimes;
        // 如何当前停留的时间小于最小时间，等待sleep
        if(timeCost.getTimeCost() < mTimeMillsWait){
            // For example, with 800 ms elapsed and a 2500 ms wait, the thread sleeps 1700 ms and
            // then calls checkLogin on this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long delMills = mTimeMillsWait - timeCost.getTimeCost();
                        if(delMills > 0){
                            Thread.sleep(delMills);
                        }
                        // 如果跳转前APP已被切换到后台了，即使超过了最小间隔时间，也不进入主页
                        // 再从后台切前台，会触发登录
                        if(!mPaused && resumeTimesRecord == mResumeTimes){
                            checkLogin();
                        }
                    } catch(Exception e){
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        } else {
            checkLogin();
        }
    }

    private void preCheckLoginOnNoAdOrAdFinish(){
        // The flag is set before the check, so a later onResume can restart the check if this one
        // is cancelled by a pause.
        mNoAdOrAdFinish = true;
        preCheckLogin();
    }

    // 是否需要重新登录流程
    public void checkLogin(){
        // 保证在后面也不会进行二次切换
        mJumped = true;
        // Looks up the first user row marked active. It may run on the worker thread started by
        // preCheckLogin.
        UserBase userBase = UserDao.queryUserBase("select * from user_base where active="+1+" limit 1");
        if(userBase == null){
            // 如果数据库中没有找到用户基本信息，则调转登录界面注册
            CommonUtils.toPageWithoutFinish(this, LoginActivity.class);
        } else {
            // 如果找到用户基本信息，则尝试静默登录，如果成功调转主页，如果失败调转登录界面登录
            LogUtils.info("userBase:"+ JSON.toJSONString(userBase));
            RuntimeCache.userBase = userBase;
            // The silent refresh answers in onUserData on success, or onDataError on failure.
            mLoginPresenter.userData();
        }
    }

    // 保证跳转之前的时间不会小于mTimeMillsWait
    public void preHomePage(){
        // Measured from the same timer as preCheckLogin. For example, with 1200 ms elapsed and a
        // 2500 ms wait, the worker sleeps 1300 ms and then opens HomeActivity.
        if(timeCost.getTimeCost() > mTimeMillsWait){
            CommonUtils.toPageWithoutFinish(this, HomeActivity.class);
        } else {
            new Thread( new Runnable() {
                @Override
                public void run() {
                    try {
                        long delMills = mTimeMillsWait - timeCost.getTimeCost();
                        if(delMills > 0){
                            Thread.sleep(delMills);
                        }
                        CommonUtils.toPageWithoutFinish((Activity) mContext, HomeActivity.class);
                    } catch (Exception e){
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        }
    }

    // 获取公告
    private void getHomeBannerList(){
        // Reads homeBanner1 to homeBanner10 in order and stops at the first empty one. A gap
        // therefore hides every later banner.
        for(int i=1; i<11; i++){
            String banner = RuntimeCache.getTextInfo("homeBanner"+i);
            if(StringUtils.isEmpty(banner)){
                break;
            }
            Global.homeBannerList.add(banner);
        }

        // The list always ends with at least one entry; if no banner text is set, a fixed default
        // is added.
        if(Global.homeBannerList.size() < 1){
            Global.homeBannerList.add("点击了解红包获取、红包提现及推广收益");
        }
    }



    // -------------------- ILoginView接口 start       ------------------ //
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onCodeSendResponse() {

    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }


    // -------------------- ILoginView接口 end       ------------------ //



    // ---------------------------- 广点通SplashAD  start ------------------------ //
    private SplashAD splashAD;
    /**
     * Bound to the main looper, so the delayed no-ad continuation in onNoAD runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /*
     * 拉取开屏广告开始的时间，用于计算无广告时还需等待的时长
     */
    private long fetchSplashADTime = 0;
    /*
     * 无广告时开屏页最少展示时间(毫秒)
     */
    private int minSplashTimeWhenNoAD = 2000;
    // 是否已统计过广告点击
    private boolean mClickStated = false;
    /**
     * 拉取开屏广告
     *
     * @param activity       展示广告的activity
     * @param adContainer    展示广告的大容器
     * @param skipContainer  自定义的跳过按钮
     * @param appId          应用ID
     * @param posId          广告位ID
     * @param adListener     广告状态监听器
     * @param fetchDelay     拉取广告的超时时长，设为0表示使用广点通SDK默认的超时时长。
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The fetch start time is recorded so that onNoAD can work out how long the screen has
        // already shown.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, appId, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * 广点通：无广告回调
     * @param adError 错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info((String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                adError.getErrorMsg())));
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;
        // For example, a failure after 600 ms waits another 1400 ms, and a failure after 2500 ms
        // goes on at once.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为了防止加载广告失败后立即跳入首页，保证最少展示时间后再切换
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preCheckLoginOnNoAdOrAdFinish();
            }
        }, shouldDelayMills);
    }

    // 广告展现回调
    @Override
    public void onADPresent() {
        LogUtils.info("开屏广告成功展示");
    }

    // 广告点击回调
    @Override
    public void onADClicked() {
        LogUtils.info("开屏广告被点击:" + splashAD.getExt().get("clickUrl"));
        // Tapping the ad restarts the timer with a 3500 ms minimum, so the switch that follows
        // waits at least that long from the tap.
        timeCost = new TimeCost();
        mTimeMillsWait = 3500;

        // A click is reported at most once per activity, across both ad networks, through
        // mClickStated.
        if (RuntimeCache.userBase != null && !mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt","kp");
        }
    }

    // 广告倒计时回调，更新跳过按钮上的剩余秒数
    @Override
    public void onADTick(long millisUntilFinished) {
        if(mSplashAdSkipViewTv != null) {
            // The remaining milliseconds are rounded to the nearest second. For example, 4600 ms
            // shows 5.
            mSplashAdSkipViewTv.setText(String.format(SPLASH_AD_SKIP_TEXT,
                    Math.round(millisUntilFinished / 1000f)));
        }
    }

    // 广告暴光回调
    @Override
    public void onADExposure() {
        LogUtils.info("开屏广告已曝光");
        if (RuntimeCache.userBase != null) {
            // Unlike clicks, exposures are reported every time this callback fires.
            mAdPresenter.adShowStat("gdt","kp");
        }
    }

    // 广告关闭回调
    @Override
    public void onADDismissed() {
        LogUtils.info("开屏广告展示结束");
        // The ad has ended, so control passes to the login check. That check still honours any
        // remaining minimum wait.
        preCheckLoginOnNoAdOrAdFinish();
    }


    // 跳过按钮文字
    private static final String SPLASH_AD_SKIP_TEXT = "点击跳过 %d";
    /**
     * Sends the ad show and click statistics, tagged by network (gdt or csj) and slot (kp).
     */
    private AdPresenter mAdPresenter = new AdPresenter();

    @Override
    public void onADLoaded(long expireTimestamp) {
        // expireTimestamp is compared with elapsedRealtime, so both are on the boot-time clock.
        // For example, 125000 ms ahead logs 2 minutes 5 seconds.
        long gdtDelSeconds = (expireTimestamp - SystemClock.elapsedRealtime())/1000;
        long gdtDelMinutes = gdtDelSeconds/60;
        LogUtils.info("加载成功,广告将在:" + gdtDelMinutes+"分"+(gdtDelSeconds-gdtDelMinutes*60)+"秒后过期");
    }


    // ---------------------------- 广点通SplashAD  end ------------------------ //
    // ---------------------------- 穿山甲CSJSplashAD   start ------------------- //
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * 穿山甲广告位id
     */
    private String mCodeId = "YOUR_CSJ_SPLASH_CODE_ID";


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // 创建开屏广告请求参数AdSlot
        AdSlot adSlot;
        // mIsExpress is false, so a non-template slot is built; the template branch also passes
        // the expected view size in dp.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            //非模板广告
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        // 使用TTAdNative.loadSplashAd加载广告，超时时间3000毫秒
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.info(code+":"+message);
                // Both load errors and the timeout count as no ad, so the launch flow goes on.
                preCheckLoginOnNoAdOrAdFinish();
            }

            @Override
            public void onTimeout() {
                LogUtils.info("开屏广告加载超时");
                preCheckLoginOnNoAdOrAdFinish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.info("开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View splashView = ad.getSplashView();
                // The view is added only while the activity is still alive and the container
                // exists; any old content is cleared first.
                if (splashView != null && mSplashAdContainerVg != null && !isFinishing()) {
                    mSplashAdContainerVg.removeAllViews();
                    //把Splash广告的视图添加到ViewGroup中。
                    mSplashAdContainerVg.addView(splashView);
                }
                // 设置开屏广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.info("开屏广告点击");
                        // A click sets the finished flag, so returning from the ad's landing page
                        // resumes the flow through onResume.
                        mNoAdOrAdFinish = true;

                        if (RuntimeCache.userBase != null && !mClickStated) {
                            mClickStated = true;
                            mAdPresenter.adClickStat("csj","kp");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.info("开屏广告展示");

                        // 广告展现数据统计
                        if (RuntimeCache.userBase != null) {
                            mAdPresenter.adShowStat("csj","kp");
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.info("开屏广告跳过");
                        preCheckLoginOnNoAdOrAdFinish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.info("开屏广告倒计时结束");
                        // mJumped is set by checkLogin. The end of the countdown does not start a
                        // second check once one has already run.
                        if(!mJumped) {
                            preCheckLoginOnNoAdOrAdFinish();
                        }
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // hasShow makes the downloading message appear once per ad, not on
                            // every progress update.
                            if (!hasShow) {
                                LogUtils.info("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.info("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtils.info("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtils.info("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtils.info("安装完成...");
                        }
                    });
                }

            }
        }, 3000);
    }
    // ---------------------------- 穿山甲SplashAD  end ------------------------ //
}
