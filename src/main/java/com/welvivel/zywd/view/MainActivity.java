/*
 * Runs the launch screen: it sets up display scaling, the database, the channel and version
 * globals, and then collects four runtime-permission answers. Once all four are counted, it stores
 * start and device info and asks LoginPresenter for data versions. Stale or missing cached init
 * data and ad settings are fetched again through presenter callbacks, and the chain ends in
 * afterDataLoad. afterDataLoad shows a GDT or CSJ splash ad, or none. Every ad outcome funnels
 * into preCheckLoginOnNoAdOrAdFinish, which waits until mTimeMillsWait ms have passed on timeCost
 * before checkLogin routes to the login page or, through user data, to the home page.
 */
package com.welvivel.zywd.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meituan.android.walle.WalleChannelReader;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.PackageUtils;
import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ApplicationHelper;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.permission.PermissionHelper;
import com.welvivel.zywd.common.util.permission.PermissionRequest;
import com.welvivel.zywd.common.util.time.TimeCost;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.csj.UIUtils;
import com.welvivel.zywd.interfa.ILoginView;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.presenter.AdPresenter;
import com.welvivel.zywd.presenter.LoginPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.dao.DatabaseHelper;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.DataUtils;
import com.welvivel.zywd.system.util.JSONUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.SysDeviceUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import pl.com.salsoft.sqlitestudioremote.SQLiteStudioService;

/**
 * As the ILoginView it receives LoginPresenter results, as the click listener it handles the skip
 * view, and as the SplashADListener it receives GDT splash events.
 */
public class MainActivity extends FullActivity implements ILoginView, View.OnClickListener, SplashADListener {

    /**
     * Set true by checkLogin; CSJ onAdTimeOver reads it so that no second navigation starts after
     * a skip already moved on.
     */
    private boolean mJumped = false;
    /**
     * Minimum milliseconds, counted on timeCost, before the screen may leave: 2500 at launch, 2000
     * after a later resume and 3500 after a GDT ad click.
     */
    private int mTimeMillsWait = 2500;
    /**
     * Stopwatch that is replaced on resume and on a GDT click, so the minimum wait counts from
     * that moment.
     */
    private TimeCost timeCost = new TimeCost();
    @BindView(R.id.activity_main)
    RelativeLayout mRootRl;
    @BindView(R.id.fl_splash_ad_container)
    ViewGroup mSplashAdContainerVg;
    @BindView(R.id.tv_splash_ad_skip_view)
    TextView mSplashAdSkipViewTv;

    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * mPermissionNum and mPermissionGrantedNum count permission answers; onAllPermissionGranted
     * acts only when mPermissionNum reaches 4.
     */
    private int mPermissionNum = 0;
    private int mPermissionGrantedNum = 0;

    /**
     * The presenter gets this activity as both context and view, and its replies come back through
     * onGetDataVersion, onInitData, onGetAdSet, onUserData and onDataError.
     */
    private LoginPresenter mLoginPresenter = new LoginPresenter(this,this);
    private AdPresenter mAdPresenter = new AdPresenter();
    private SplashAD splashAD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of every other setup step in this
        // activity.
        Global.switchProEnvrionment();
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses the full-screen
        // style.
        setTheme(R.style.CustomThemeFullScreenNoAnimation);
        setContentView(R.layout.activity_main);
        // Fills the @BindView fields; it must come before the listener is set on
        // mSplashAdSkipViewTv, or that field would still be null.
        ButterKnife.bind(this);
        MultiDex.install(this);
        mSplashAdSkipViewTv.setOnClickListener(this);
        PermissionRequest.resetRequestCodeSeed();

        ApplicationHelper.init(this);
        DisplayHelper.init(this);
        // Design width, height and bar height come from manifest meta-data as strings and are
        // parsed to ints.
        DisplayHelper.setDesignSize(
                ParseUtils.string2Int(ApplicationHelper.getApplicationMetaData("design_screen_width").toString()),
                ParseUtils.string2Int(ApplicationHelper.getApplicationMetaData("design_screen_height").toString()),
                ParseUtils.string2Int(ApplicationHelper.getApplicationMetaData("design_bar_height").toString())
        );
        LogUtils.info("swPxs:? shPxs:? bhPxs:? dswPxs:? dshPxs:? dbhPxs:?", DisplayHelper.screenWidthPixels, DisplayHelper.screenHeightPixels, DisplayHelper.barHeightPixels,
                DisplayHelper.designScreenWidthPixels, DisplayHelper.designScreenHeightPixels, DisplayHelper.designBarHeightPixels
        );

        // Scales the whole decor view tree by the screen-width scale, so layout sizes written for
        // the design width fit the real screen.
        ViewUtils.viewsScale(getWindow().getDecorView(),DisplayHelper.getScreenWidthScale());

        // The app version code is passed as the database version.
        DatabaseHelper.createSingleInstance(this,"qaqi_answer",ApplicationHelper.getApplicationVersionCode());
        // The channel is read from the APK by Walle; an empty result falls back to "GW_1".
        Global.channel = WalleChannelReader.getChannel(this.getApplicationContext());
        if(StringUtils.isEmpty(Global.channel)){
            Global.channel = "GW_1";
        }
        Global.appVersionCode = (int)PackageUtils.getAppVersionCode(mContext);
        Global.appVersionName = PackageUtils.getAppVersionName(mContext);

        // Everything else on this screen (data loading, ads, navigation) follows from the
        // permission chain started here.
        getPermission();
        // The SQLiteStudio remote service runs only in debuggable builds; onDestroy stops it under
        // the same check.
        if(isDebuggable()){
            SQLiteStudioService.instance().start(this);
        }
    }

    /**
     * True when FLAG_DEBUGGABLE is set in the application's flags.
     */
    private boolean isDebuggable(){
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onClick(View v) {
        // Tapping the skip view goes to preCheckLogin, so the minimum wait on timeCost still
        // applies.
        switch (v.getId()){
            case R.id.tv_splash_ad_skip_view:
                preCheckLogin();
                break ;
            default:break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A worker thread in preCheckLogin checks this flag, so a delayed login check that
        // finishes while the activity is in the background does not navigate.
        mPaused = true;
    }

    /**
     * mPaused starts true so the first onResume passes its guard; mResumeTimes works as a
     * generation number for pending login checks.
     */
    public boolean mPaused = true;
    public int mResumeTimes = 0;
    /**
     * Stays false while an ad still controls the screen, and true once the ad finished or none was
     * shown.
     */
    public boolean mNoAdOrAdFinish = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Only a real transition from paused to resumed runs the rest, so repeated onResume calls
        // do nothing.
        if(!mPaused){
            return ;
        }
        mPaused = false;
        if(!mNoAdOrAdFinish){
            return ;
        }
        // Returning to this screen after the ad flow raises the generation, for example from 0 to
        // 1, so an older pending thread that captured 0 drops its checkLogin. The timer restarts
        // with a 2000 ms wait.
        mResumeTimes ++ ;
        timeCost = new TimeCost();
        mTimeMillsWait = 2000;
        preCheckLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(isDebuggable()){
            SQLiteStudioService.instance().stop();
        }
    }

    private void getPermission(){
        // Counted on every call, including retries through onPermissionDeniedPositive.
        Global.appStartTimes ++ ;
        // When an earlier run stored the flag, both counters jump to 4 and the chain continues
        // without asking again.
        if(SharedPrefersUtils.readDataInt(mContext,"app_info","allPermissionAsked",0) == 1){
            mPermissionNum = 4 ;
            mPermissionGrantedNum = 4 ;
            onAllPermissionGranted();
            return ;
        }
        /** 读写/定位权限 **/
        if (Build.VERSION.SDK_INT > 22) {
            PermissionHelper.permissionRequest(
                    this,
                    new PermissionRequest()
                            .addPermission(Manifest.permission.READ_PHONE_STATE)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            );
        }else {
            //6.0以下默认获得权限
            onReadPhoneStateGranted();
            onWriteExternalStorageGranted();
            onAccessCoarseLocationGranted();
            onAccessFineLocationGranted();
        }
    }

    /**
     * All eight answer methods, granted or denied alike, raise both counters by one and call
     * onAllPermissionGranted, so after four answers the two counters are equal.
     */
    public void onReadPhoneStateGranted() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }

    public void onReadPhoneStateDenied() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }

    public void onWriteExternalStorageGranted() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }

    public void onWriteExternalStorageDenied() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }

    public void onAccessCoarseLocationGranted() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }

    public void onAccessCoarseLocationDenied() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }

    public void onAccessFineLocationGranted() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }

    public void onAccessFineLocationDenied() {
        mPermissionNum ++ ;
        mPermissionGrantedNum ++ ;
        onAllPermissionGranted();
    }
    private  void onAllPermissionGranted(){
        // Wraps the launch counter back to 1 once it passes 10,000,000, so it stays far from int
        // overflow; it is saved on every answer.
        if(Global.appStartTimes > 10000000 ){
            Global.appStartTimes = 1 ;
        }
        SharedPrefersUtils.writeDataInt(mContext,"app_info","appStartTimes",Global.appStartTimes);
        // Answers one to three only save the start count; the answer that makes the count exactly
        // 4 continues, and any other count does nothing more.
        if(mPermissionNum == 4){
            // Resets both counters before retrying; the string passed here matches the name of the
            // public method onPermissionDeniedPositive below.
            if(mPermissionGrantedNum < mPermissionNum){
                mPermissionNum = 0;
                mPermissionGrantedNum = 0;
                CommonUtils.onRequiredPermissionDenied(this,"onPermissionDeniedPositive");
            } else {
                // Lets later launches skip the request through the check in getPermission.
                SharedPrefersUtils.writeDataInt(mContext,"app_info","allPermissionAsked",1);
                {
                    long currentTime = System.currentTimeMillis();
                    // The previous start time is read into Global before the current time
                    // overwrites it; swapping these two lines would lose it.
                    Global.lastAppStartTime = SharedPrefersUtils.readDataLong(mContext,"app_info","lastStartTime");
                    SharedPrefersUtils.writeDataLong(mContext,"app_info","lastStartTime",currentTime);
                }
                {
                    // The device id is generated only when none is stored, so the same id is kept
                    // across launches and sent in request headers.
                    Global.deviceId = SharedPrefersUtils.readDataString(mContext,"device_info","deviceId");
                    if(StringUtils.isEmpty(Global.deviceId)){
                        Global.deviceId = SysDeviceUtils.getDeviceId(mContext);
                        SharedPrefersUtils.writeDataString(mContext,"device_info","deviceId",Global.deviceId);
                    }
                    LogHelper.info(Global.deviceId.length() + ":" + Global.deviceId);
                    RequestHeader.setDeviceId(Global.deviceId);
                }
                // Starts data loading; the reply arrives in onGetDataVersion.
                mLoginPresenter.getDataVersion();
            }
        }
    }

    public void onPermissionDeniedPositive(){
        // The counters were reset before this retry, so counting starts again from zero.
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
        Integer version = Global.dataVersionJo.getInteger("initData");
        // A stored version that differs from the server's, including the default 0 on first run,
        // means the cached init data is stale. The data is fetched again; onInitData saves the new
        // version once the data passes the check and continues the chain.
        if(!Integer.valueOf(SharedPrefersUtils.readDataInt(mContext,"dataVersion","initData",0)).equals(version)){
            mLoginPresenter.initData();
        } else {
            // The versions match, so the cached init data is used when present; an empty cache is
            // fetched again.
            String initDataCache = SharedPrefersUtils.readDataString(mContext,"dataOuterCache","initData");
            if(StringUtils.isEmpty(initDataCache)){
                mLoginPresenter.initData();
            } else {
                LogUtils.info("使用缓存初始化数据");
                Global.initDataJo = JSONUtils.parseJSONObject(initDataCache);
                // A failed check stops the chain here; when hasAdSetLocal returns false, a request
                // was sent and onGetAdSet will call afterDataLoad.
                if(!DataUtils.checkInitData(mContext,Global.initDataJo)){
                    return ;
                }
                if(!hasAdSetLocal()){
                    return ;
                }
                afterDataLoad();
            }
        }
    }

    /**
     * Returns true only when the cached ad config was loaded. On a version change the new version
     * is written before the request; for example, stored 0 and server 3 writes 3, requests the
     * config and returns false.
     */
    private boolean hasAdSetLocal(){
        Integer version = Global.dataVersionJo.getInteger("ad");
        if(!Integer.valueOf(SharedPrefersUtils.readDataInt(mContext,"dataVersion","ad",0)).equals(version)){
            SharedPrefersUtils.writeDataInt(mContext,"dataVersion","ad",version);
            mLoginPresenter.getAdSet();
            return false;
        } else {
            String adSetCache = SharedPrefersUtils.readDataString(mContext,"dataOuterCache","ad");
            if(StringUtils.isEmpty(adSetCache)){
                mLoginPresenter.getAdSet();
                return false;
            } else {
                LogUtils.info("使用缓存广告配置");
                Global.adSetJo = JSONUtils.parseJSONObject(adSetCache);
                // A present ad switch only turns AD_ON on; nothing here turns it off.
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
        Global.initDataJo = data ;
        // The cache and the version are saved only after the check passes, so a failed check
        // leaves the old version and the next launch fetches the data again.
        if(!DataUtils.checkInitData(mContext,Global.initDataJo)){
            return ;
        }
        SharedPrefersUtils.writeDataString(mContext,"dataOuterCache","initData",data.toJSONString());
        SharedPrefersUtils.writeDataInt(mContext,"dataVersion","initData",Global.dataVersionJo.getInteger("initData"));
        if(!hasAdSetLocal()){
            return ;
        }
        afterDataLoad();
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public void onCodeSendResponse() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onGetAdSet(JSONObject data) {
        LogHelper.info("data:"+data.toJSONString());
        Global.adSetJo = data ;
        if(Global.getAdSwitch() != null){
            Global.AD_ON = true;
        }

        String bdAppId = Global.getBdAppId();
        LogHelper.info("bdAppId:"+bdAppId);
        if(StringUtils.notEmpty(bdAppId)){
            SharedPrefersUtils.writeDataString(mContext,"dataOuterCache","bdAppId",bdAppId);
        }
        String csjAppId = Global.getCSJAppId();
        if(StringUtils.notEmpty(csjAppId)){
            SharedPrefersUtils.writeDataString(mContext,"dataOuterCache","csjAppId",csjAppId);
        }
        afterDataLoad();
    }

    @Override
    public void onUserData(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());
        // A failed user-data check stops here; otherwise the home page opens once the minimum wait
        // has passed.
        if(!DataUtils.checkUserData(mContext,data)){
            return ;
        }
        preHomePage();
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult checkResult) {
        // The message is shown with showInThread, then the error is handed to the shared handler
        // with this activity.
        new ToastHelper(mContext,checkResult.getResultMsg(),2000).showInThread();
        LogUtils.error(requestAPI + ":" + checkResult.getResultMsg());
        CommonUtils.onDataErrorUnionHandle(this,checkResult,true);
    }

    private TTAdNative mTTAdNative;
    /**
     * Initializes the GDT SDK, reads the wakeup config, and then picks at most one splash ad.
     * AD_ON is forced off on a simulator.
     */
    public void afterDataLoad(){
        GDTAdSdk.init(MainActivity.this, Global.getGDTAppId());
        setWakeupConfig();
        boolean isSimulator = SysDeviceUtils.isSimulator(mContext);
        if(isSimulator){
            Global.AD_ON = false ;
        }
        boolean adShown = false;
        if(Global.AD_ON) {
            // The active user is loaded before any ad, because the show and click stats are sent
            // only when RuntimeCache.userBase is not null.
            RuntimeCache.userBase = UserDao.queryUserBase("select * from user_base where active=1 limit 1");
            // GDT is tried first. If GDT is chosen but has no id, CSJ is not tried. When CSJ is
            // chosen but its SDK is not initialized, GDT is used and lastKpType is not set.
            if(Global.isGDTInProp("kp")){
                if(Global.getGDTAdId("kp") != null){
                    LogHelper.info("gdt kp");
                    showGDTKp();
                    Global.lastKpType = 1;
                    adShown = true;
                }
            }else if(Global.isCSJInProp("kp")){
                if(TTAdManagerHolder.isInit()){
                    if(Global.getCSJAdId("kp") != null){
                        LogHelper.info("csj kp");
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        mCodeId = Global.getCSJAdId("kp");
                        loadSplashAd();
                        Global.lastKpType = 2;
                        adShown = true;
                    }
                }else {
                    if(Global.getGDTAdId("kp") != null){
                        LogUtils.info("穿山甲尚未初始化，更换为广点通广告");
                        showGDTKp();
                        adShown = true;
                    }
                }
            }
        }
        // With no ad, navigation starts right away and still respects the minimum wait.
        if(!adShown){
            preCheckLoginOnNoAdOrAdFinish();
        }
    }

    private void showGDTKp(){
        // The skip view is shown before the fetch because it is passed to GDT as the skip
        // container, and onADTick writes the countdown into it.
        mSplashAdSkipViewTv.setVisibility(View.VISIBLE);
        fetchSplashAD(this, mSplashAdContainerVg, mSplashAdSkipViewTv, Global.getGDTAppId(), Global.getGDTAdId("kp"), this, 0);
    }

    private void setWakeupConfig(){
        // ad_ext1 holds "seconds,max". For example "30,50" gives wakeupSeconds 60 and
        // maxWakeupTimes 30, while "600" gives 600 seconds and leaves maxWakeupTimes unchanged.
        String wakeupParam = Global.getAdParam("wakeup","ad_ext1");
        if(StringUtils.isEmpty(wakeupParam)){
            Global.wakeupSeconds = 5 * 60 ;//默认5分钟1次
        }else {
            String[] params = wakeupParam.split(",");
            if(params.length > 0){
                int seconds = ParseUtils.string2Int(params[0]);
                Global.wakeupSeconds = seconds < 60 ? 60 : seconds ;//最少1分钟1次
            }
            if(params.length > 1){
                int max = ParseUtils.string2Int(params[1]);
                Global.maxWakeupTimes = max > 30 ? 30 : max ;//最多30次
            }
        }
    }
    public void preCheckLogin(){
        // The generation is captured now, so that the thread can tell whether a resume happened
        // while it slept.
        final int resumeTimesRecord = mResumeTimes;
        // If less than mTimeMillsWait has passed, a thread sleeps the rest (a 2500 ms wait at 900
        // ms elapsed sleeps 1600 ms) and runs checkLogin only if the screen is not paused and no
        // resume happened meanwhile.
        if(timeCost.getTimeCost() < mTimeMillsWait){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long gap = mTimeMillsWait - timeCost.getTimeCost();
                        if(gap > 0){
                            Thread.sleep(gap);
                        }
                        if(!mPaused && resumeTimesRecord == mResumeTimes){
                            checkLogin();
                        }
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        }else {
            checkLogin();
        }
    }
    private void preCheckLoginOnNoAdOrAdFinish(){
        // From here on, onResume re-runs the login check whenever the user comes back to this
        // screen.
        mNoAdOrAdFinish = true;
        preCheckLogin();
    }
    public void checkLogin(){
        // With no active user the login page opens; otherwise the user is cached and its data is
        // requested, and onUserData continues.
        mJumped = true;
        UserBase userBase = UserDao.queryUserBase("select * from user_base where active=1 limit 1");
        if(userBase == null){
            CommonUtils.toPageWithoutFinish(this,LoginActivity.class);
        }else {
            LogUtils.info("userBase:"+ JSON.toJSONString(userBase));
            RuntimeCache.userBase = userBase;
            mLoginPresenter.userData();
        }
    }
    public void preHomePage(){
        // Follows the same wait rule: more than mTimeMillsWait elapsed opens home at once,
        // otherwise a thread sleeps the gap first.
        if(timeCost.getTimeCost() > mTimeMillsWait){
            CommonUtils.toPageWithoutFinish(this, HomeActivity.class);
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long gap = mTimeMillsWait - timeCost.getTimeCost();
                        if(gap > 0){
                            Thread.sleep(gap);
                        }
                        CommonUtils.toPageWithoutFinish((Activity)mContext, HomeActivity.class);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        }
    }

    private static final String SPLASH_AD_SKIP_TEXT = "跳过 %d";
    private long fetchSplashADTime = 0;
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Bound to the main looper, so the delayed navigation in onNoAD runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                adError.getErrorCode(),
                adError.getErrorMsg()));

        // For example, a failure after 500 ms waits another 1500 ms, and a failure after 2500 ms
        // continues with no delay.
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                - alreadyDelayMills;//为防止加载广告失败后立刻跳离开屏可能造成的视觉上类似"闪退"的情况，根据设置的minSplashTimeWhenNoAD
        // 计算还需要延时多久
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preCheckLoginOnNoAdOrAdFinish();
            }
        }, shouldDelayMills);
    }

    @Override
    public void onADPresent() {
        LogUtils.info("开屏广告成功展示");
    }

    private boolean mClickStated = false;
    @Override
    public void onADClicked() {
        LogUtils.info("开屏广告被点击:" + splashAD.getExt().get("clickUrl"));
        timeCost = new TimeCost();
        mTimeMillsWait = 3500;
        if(RuntimeCache.userBase != null && !mClickStated){
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt","kp",Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (mSplashAdSkipViewTv != null) {
            // The remaining time is rounded to whole seconds, so 4600 ms shows 5.
            mSplashAdSkipViewTv.setText(String.format(SPLASH_AD_SKIP_TEXT,
                    Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        LogUtils.info("开屏广告已曝光");
        if(RuntimeCache.userBase != null){
            mAdPresenter.adShowStat106("gdt","kp",Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADDismissed() {
        LogUtils.info("开屏广告展示结束");
        // A finished GDT ad continues to navigation.
        preCheckLoginOnNoAdOrAdFinish();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // expireTimestamp is compared with elapsedRealtime, so it is on that clock; for example,
        // 125 seconds logs 2 minutes and 5 seconds.
        long expireSeconds = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;//距离过期的总秒数
        long expireMinutePart = expireSeconds / 60;//转换为分钟是多少
        long expireSecondsPart = expireSeconds - expireMinutePart * 60;//剩余秒数不足1分钟部分
        LogUtils.info("加载成功," + "广告将在:" + expireMinutePart + "分"
                + expireSecondsPart + "秒" + "后过期");
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param container     展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup container, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The fetch time is recorded for the delay that onNoAD computes.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(container);
    }
    /**
     * afterDataLoad sets mCodeId from the ad config before it calls loadSplashAd.
     */
    private String mCodeId = "801121974";
    /**
     * mIsExpress is never changed in this class, so loadSplashAd builds the slot without an
     * express view size.
     */
    private boolean mIsExpress = false;
    private void loadSplashAd() {
        AdSlot adSlot = null;
        if(mIsExpress){
            //模板广告需要传入期望广告view的宽、高
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // The 3000 passed last is the load timeout, and onTimeout handles its expiry; every
        // failure path ends in navigation.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only this error code adds a toast asking the user to check the phone's time; all
                // other errors are only logged.
                if(code == 40025){
                    new ToastHelper(mContext,"请检查手机时间设置是否正确",3000).showInThread();
                }
                LogUtils.info(code + ":"+ message);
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
                // With a null ad no callback will follow, so navigation starts here.
                if (ad == null) {
                    preCheckLoginOnNoAdOrAdFinish();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is added only when the container exists and the activity is not
                // finishing; the interaction listener is set either way.
                if (view != null && mSplashAdContainerVg != null && !isFinishing()) {
                    mSplashAdContainerVg.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashAdContainerVg.addView(view);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.info("开屏广告点击");
                        // Marks the ad flow as done, so that when the user returns from the
                        // clicked ad, onResume runs the login check.
                        mNoAdOrAdFinish = true;
                        if(RuntimeCache.userBase != null && !mClickStated){
                            mClickStated = true;
                            mAdPresenter.adClickStat106("csj","kp",Global.adShowStatCheckCode);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.info("开屏广告展示");
                        if(RuntimeCache.userBase != null){
                            mAdPresenter.adShowStat106("csj","kp",Global.adShowStatCheckCode);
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
                        // After a skip has already navigated, the end of the countdown does not
                        // navigate again.
                        if(!mJumped){
                            preCheckLoginOnNoAdOrAdFinish();
                        }
                    }
                });
                //下载类广告
                if(ad.getInteractionType() == 4){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // hasShow makes the download-progress message log only once per ad.
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if(!hasShow){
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
}
