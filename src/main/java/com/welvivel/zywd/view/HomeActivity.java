/*
 * Runs the home screen: a chain of server checks that decides which overlay panel to show, a
 * reward flow for trying a recommended app, and the download and install of an app update.
 * HomePresenter sends each request, and each result comes back through one of the onXxx callbacks.
 * The callbacks chain in order: literatis items, then the update check, then the notice, then
 * either the recommend-mission guide or the register award, and finally the guide choice. State is
 * shared through static fields in Global and RuntimeCache and through SharedPreferences files
 * "app_info" and "data_info". Worker threads poll timers, DownloadManager and foreground state,
 * then hand UI changes back to the main thread through Handlers or runOnUiThread.
 */
package com.welvivel.zywd.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.FileUtils;
import com.welvivel.zywd.common.util.FragmentUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.PackageUtils;
import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.des.DesUtils;
import com.welvivel.zywd.common.util.helper.DataHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.permission.PermissionHelper;
import com.welvivel.zywd.common.util.permission.PermissionRequest;
import com.welvivel.zywd.common.util.time.TimeUtils;
import com.welvivel.zywd.fragment.FragmentHome;
import com.welvivel.zywd.interfa.IHomeView;
import com.welvivel.zywd.interfa.ILiteratisItemClickListener;
import com.welvivel.zywd.interfa.IRecommendMissionListener;
import com.welvivel.zywd.presenter.HomePresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.event.TowerInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.SysDeviceUtils;
import com.welvivel.zywd.system.util.UiUtils;
import com.welvivel.zywd.system.util.UserUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseQuitActivity implements IHomeView,
        ILiteratisItemClickListener, IRecommendMissionListener, View.OnClickListener {

    /**
     * Alias of this, so code inside anonymous Runnables and Handler callbacks can reach the
     * activity context without a qualified this.
     */
    private Context mContext = this;
    private Activity mActivity = this;
    /**
     * Built with this activity as its view, so every request made through it reports back through
     * the IHomeView callbacks in this class.
     */
    private HomePresenter mHomePresenter = new HomePresenter(this);
    /**
     * Filled by onCheckUpdate and read three times: on the OK click, after the storage permission
     * is granted, and again in installUpdateApk to rebuild the file path. It must not change
     * between starting the download and installing.
     */
    private String mUpdateUrl = "";
    /**
     * Copied from Global.nowHomeImageBannerBean when a recommended download starts.
     */
    private String mRecommendUrl = "";
    /**
     * File name of the recommended APK; installRecommendApk uses it to find the finished download
     * again.
     */
    private String mRecommendSaveName = "";
    /**
     * User ID typed in the recommend panel. It is captured when Submit is clicked and sent,
     * encrypted, only after the confirm dialog is accepted.
     */
    private String mRecommendSubmitText = "";
    private FragmentHome mFragmentHome;
    /**
     * Makes the startup work in onWindowFocusChanged run once for each activity instance,
     * whichever focus change comes first.
     */
    private boolean mDataLoaded = false;
    //每个app使用的真实秒数
    private int mAppExpSeconds = 0;
    /**
     * 1:等待提交用户id 2:等待提交体验结果
     */
    private int mRecommendStep = 1;
    //最低体验时间间隔
    private Integer mRecommendExpSecondsMin = 150;
    /**
     * Minutes shown to the user, derived as (seconds + 30) / 60 in integer math. The default 150
     * seconds gives 180 / 60 = 3.
     */
    private Integer mRecommendExpMinutesMin = 2;
    private final int GUIDE_RECOMMEND_ID_CREATE = 1;
    /**
     * Set by showGuideWindow so that handleGuide knows which action the OK button stands for.
     */
    private int mGuideType = 0;
    /**
     * Seconds between online heartbeats, taken from the runtime cache with a floor of 30.
     */
    private int mUserOnlineSpan = 30;
    private int mUserOnlineSpanDiv = 1;
    /**
     * Set by showCommonDialog. Value 21 makes the notice OK button open RecommendActivity; the
     * values 1, 11 and 31 used here go on to the recommend-mission guide.
     */
    private int mCommonDialogJumpType = 0;
    /**
     * Pass list from onGetUserLiteratisItem; the entry at mLiteratisPassItemIndex is shown in the
     * common dialog.
     */
    private JSONArray mLiteratisPassItemJa = null;
    private int mLiteratisPassItemIndex = 0;
    /**
     * Maps "literatisItem" + zero-based index to the time of the last award request, used for the
     * 60-second per-item throttle.
     */
    private Map<String, Long> mLastLiteratisItemAwardClickMillsMap = new HashMap<>();

    /**
     * Every view field below is used in onCreate, so all of them must be bound before it attaches
     * listeners.
     */
    @BindView(R.id.activity_home)
    RelativeLayout mRootRl;

    /**
     * Update panel: version text, notes, a progress bar for the APK download, and OK and Close
     * buttons.
     */
    @BindView(R.id.rl_home_update_root)
    RelativeLayout mHomeUpdateRootRl;
    @BindView(R.id.tv_home_update_version)
    TextView mHomeUpdateVersionTv;
    @BindView(R.id.tv_home_update_remark)
    TextView mHomeUpdateRemarkTv;
    @BindView(R.id.pb_home_update)
    ProgressBar mHomeUpdatePb;
    @BindView(R.id.tv_home_update_content)
    TextView mHomeUpdateContentTv;
    @BindView(R.id.btn_home_update_ok)
    Button mHomeUpdateOkBtn;
    @BindView(R.id.btn_home_update_close)
    Button mHomeUpdateCloseBtn;

    /**
     * A single panel reused for each recommend step: download, install, user-ID submit and the
     * timed trial. hideRecommendViews resets it between steps.
     */
    @BindView(R.id.rl_home_recommend_install_root)
    RelativeLayout mHomeRecommendInstallRootRl;
    @BindView(R.id.pb_home_recommend_install)
    ProgressBar mHomeRecommendInstallPb;
    @BindView(R.id.tv_home_recommend_install_title)
    TextView mHomeRecommendInstallTitleTv;
    @BindView(R.id.tv_home_recommend_install)
    TextView mHomeRecommendInstallTv;
    @BindView(R.id.et_home_recommend_id)
    EditText mHomeRecommendIdEt;
    @BindView(R.id.btn_home_recommend_open)
    Button mHomeRecommendOpenBtn;
    @BindView(R.id.tv_home_recommend_tips)
    TextView mHomeRecommendTipsTv;
    @BindView(R.id.btn_home_recommend_submit)
    Button mHomeRecommendSubmitBtn;
    @BindView(R.id.btn_home_recommend_close)
    Button mHomeRecommendCloseBtn;
    @BindView(R.id.btn_home_recommend_close2)
    Button mHomeRecommendClose2Btn;
    @BindView(R.id.btn_home_recommend_give_up)
    Button mHomeRecommendGiveUpBtn;

    /**
     * One-time panel that shows the new-user award from checkRegisterAward.
     */
    @BindView(R.id.rl_home_register_award_root)
    RelativeLayout mHomeRegisterAwardRootRl;
    @BindView(R.id.tv_home_register_award_content)
    TextView mHomeRegisterAwardContentTv;
    @BindView(R.id.btn_home_register_award_know)
    Button mHomeRegisterAwardKnowBtn;

    /**
     * Generic guide panel filled by showGuideWindow; its OK action depends on mGuideType.
     */
    @BindView(R.id.rl_home_guide_root)
    RelativeLayout mHomeGuideRootRl;
    @BindView(R.id.tv_home_guide_title)
    TextView mHomeGuideTitleTv;
    @BindView(R.id.tv_home_guide_content)
    TextView mHomeGuideContentTv;
    @BindView(R.id.btn_home_guide_ok)
    Button mHomeGuideOkBtn;
    @BindView(R.id.btn_home_guide_cancel)
    Button mHomeGuideCancelBtn;

    /**
     * Novice lesson panel. noviceGuide rewrites its texts for lessons 1 to 3.
     */
    @BindView(R.id.rl_home_novice_guide_root)
    RelativeLayout mHomeNoviceGuideRootRl;
    @BindView(R.id.tv_home_novice_guide_title)
    TextView mHomeNoviceGuideTitleTv;
    @BindView(R.id.tv_home_novice_guide_question)
    TextView mHomeNoviceGuideQuestionTv;
    @BindView(R.id.iv_home_novice_guide_pic)
    ImageView mHomeNoviceGuidePicIv;
    @BindView(R.id.tv_home_novice_guide_answer)
    TextView mHomeNoviceGuideAnswerTv;
    @BindView(R.id.btn_home_novice_guide_class)
    Button mHomeNoviceGuideClassBtn;

    /**
     * Common dialog panel shared by notices, item awards, pass items, the daily activity reminder
     * and mission awards. A later showCommonDialog call overwrites whatever it shows.
     */
    @BindView(R.id.rl_home_notice_root)
    RelativeLayout mHomeNoticeRootRl;
    @BindView(R.id.tv_home_notice_title)
    TextView mHomeNoticeTitleTv;
    @BindView(R.id.tv_home_notice_content)
    TextView mHomeNoticeContentTv;
    @BindView(R.id.btn_home_notice_ok)
    Button mHomeNoticeOkBtn;

    /**
     * Guide panel that offers the banner held in Global.guideHomeImageBannerBean.
     */
    @BindView(R.id.rl_home_recommend_mission_guide_root)
    RelativeLayout mHomeRecommendMissionGyudeRootRl;
    @BindView(R.id.tv_home_recommend_mission_guide_content)
    TextView mHomeRecommendMissionGyudeContentTv;
    @BindView(R.id.btn_home_recommend_mission_guide_cancel)
    Button mHomeRecommendMissionGyudeCancelBtn;
    @BindView(R.id.btn_home_recommend_mission_guide_ok)
    Button mHomeRecommendMissionGyudeOkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Screen setup runs before the listeners below are attached to the bound buttons.
        UiUtils.uiInit(this);
        mHomeUpdateOkBtn.setOnClickListener(this);
        mHomeUpdateCloseBtn.setOnClickListener(this);
        mHomeRegisterAwardKnowBtn.setOnClickListener(this);
        mHomeGuideOkBtn.setOnClickListener(this);
        mHomeGuideCancelBtn.setOnClickListener(this);
        mHomeNoviceGuideClassBtn.setOnClickListener(this);
        mHomeNoticeOkBtn.setOnClickListener(this);
        mHomeRecommendOpenBtn.setOnClickListener(this);
        mHomeRecommendSubmitBtn.setOnClickListener(this);
        mHomeRecommendCloseBtn.setOnClickListener(this);
        mHomeRecommendClose2Btn.setOnClickListener(this);
        mHomeRecommendGiveUpBtn.setOnClickListener(this);
        mHomeRecommendMissionGyudeOkBtn.setOnClickListener(this);
        mHomeRecommendMissionGyudeCancelBtn.setOnClickListener(this);
        // Installs mFragmentHome before any presenter callback that calls into it can arrive.
        initPage();
        // One-shot login flag, cleared so the success toast appears once. If the update check
        // already ran in this process, the item fetch starts here, because onWindowFocusChanged
        // only fetches while that check is pending.
        if (Global.isLogin) {
            Global.isLogin = false;
            new ToastHelper(this, "登录成功", 2000).showInThread();
            if (Global.isUpdateChecked) {
                mHomePresenter.getUserLiteratisItem();
            }
        }
        // Loads the recommend-mission list; onRecommendMissionRmb passes it to the fragment.
        mHomePresenter.recommendMissionRmb();
        try {
            // Size cap in MB, default 300, applied separately to app data and to cache. Any
            // exception is swallowed so that cleanup never stops the screen from opening.
            int maxAppDataSize = RuntimeCache.getIntegerValue("appDataMaxSavedMB", 300);
            if (DataHelper.getTotalDataSizeM(mContext) > maxAppDataSize) {
                DataHelper.clearApplicationFiles(mContext);
            }
            if (DataHelper.getTotalCacheSizeM(mContext) > maxAppDataSize) {
                DataHelper.clearAllCache(mContext);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onWindowFocusChanged fires on both gaining and losing focus; the flag makes the first
        // call do the startup work either way.
        if (!mDataLoaded) {
            mDataLoaded = true;
            // First fetch in the process. onGetUserLiteratisItem then sets Global.isUpdateChecked
            // and starts the update check.
            if (!Global.isUpdateChecked) {
                mHomePresenter.getUserLiteratisItem();
            }
            // The sensitive-word list is fetched only while the global list is empty, so it is
            // loaded once per process.
            if (Global.sensitiveListJa.isEmpty()) {
                mHomePresenter.listSensitive();
            }
            // Expected as "waitSeconds,needTimes", for example "60,5"; userActiveStat parses it
            // and ignores anything else.
            String userActiveSet = RuntimeCache.getTextInfo("userActiveSet");
            if (StringUtils.notEmpty(userActiveSet)) {
                userActiveStat(userActiveSet);
            }
            // Interval for the online heartbeat; any value under 30 seconds is raised to 30.
            mUserOnlineSpan = RuntimeCache.getIntegerValue("userOnlineSpan", 30);
            if (mUserOnlineSpan < 30) {
                mUserOnlineSpan = 30;
            }
            // Records which user owns the heartbeat loop. A loop started for an earlier user stops
            // at its next tick once this value no longer matches.
            SharedPrefersUtils.writeDataInt(mContext, "app_info", "nowOnlineUploadUid", RuntimeCache.getUserUid());
            userOnlineUpload(RuntimeCache.getUserUid());
            Global.lastHuntSilverDate = SharedPrefersUtils.readDataString(mContext, "app_info", "lastHuntSilverDate");
            // Testers always pass. Others pass when a random 0 to 99 falls below
            // Global.doubleAdProp; a value of 20 accepts 0 to 19, about one start in five.
            Random r = new Random();
            if (UserUtils.isTester() || r.nextInt(100) < Global.doubleAdProp) {
                Global.isDoubleAd = true;
                CommonUtils.toPageWithoutFinish(this, WakeupActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Global.clickShake returns true for clicks that should be ignored, and this handler then
        // does nothing.
        if (Global.clickShake("homeClick")) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_home_update_ok:
                // The APK is saved to external storage, so without write permission a dialog asks
                // first. Its positive button names onWriteExternalStoragePositive, which requests
                // the permission or, on old API levels, starts the download.
                if (PermissionHelper.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    dwonloadUpdateApk(mUpdateUrl);
                } else {
                    DialogUtils.showDialog(this, 0, false, "子曰问答", "为了存储更新包，我们需要在您的设备上进行文件的读写操作。", "同意并授权", "onWriteExternalStoragePositive", "不用了", "");
                }
                break;
            // Closing the update panel continues the startup chain at the notice check. Only
            // updateType 1 makes this button visible in onCheckUpdate.
            case R.id.btn_home_update_close:
                mHomeUpdateRootRl.setVisibility(View.GONE);
                mHomePresenter.checkNotice();
                break;
            // After the award is acknowledged, the chain goes on to choose a guide.
            case R.id.btn_home_register_award_know:
                mHomeRegisterAwardRootRl.setVisibility(View.GONE);
                checkGuide();
                break;
            // There is no break: after handleGuide runs, control falls into the cancel case, so OK
            // and Cancel both hide the panel.
            case R.id.btn_home_guide_ok:
                handleGuide();
            case R.id.btn_home_guide_cancel:
                mHomeGuideRootRl.setVisibility(View.GONE);
                break;
            // Lessons 0 to 2 leave a hint in Global.savedMap and open the matching page. Lesson 3
            // only advances the stored flag. onResume later re-reads the flag and shows the next
            // lesson.
            case R.id.btn_home_novice_guide_class:
                mHomeNoviceGuideRootRl.setVisibility(View.GONE);
                if (Global.noviceGuideFlag == 0) {
                    Global.savedMap.put("huntGuideType", 4);
                    CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
                } else if (Global.noviceGuideFlag == 1) {
                    Global.savedMap.put("noviceTower", 1);
                    CommonUtils.toPageWithoutFinish(this, TowerActivity.class);
                } else if (Global.noviceGuideFlag == 2) {
                    Global.savedMap.put("noviceCashout", 1);
                    CommonUtils.toPageWithoutFinish(this, CashoutSetActivity.class);
                } else if (Global.noviceGuideFlag == 3) {
                    UserUtils.addUserNoviceGuideFlag(mContext);
                }
                break;
            // Jump type 21 comes only from the daily activity reminder in checkGuide; every other
            // dialog goes on to the recommend-mission guide.
            case R.id.btn_home_notice_ok:
                mHomeNoticeRootRl.setVisibility(View.GONE);
                if(mCommonDialogJumpType == 21) {
                    CommonUtils.toPageWithoutFinish(this, RecommendActivity.class);
                } else {
                    showRecommendMissionGUide();
                }
                break;
            case R.id.btn_home_recommend_mission_guide_cancel:
                mHomeRecommendMissionGyudeRootRl.setVisibility(View.GONE);
                break;
            // Makes the guide banner the current banner before asking the server about it.
            // onCheckUserApp then reads Global.nowHomeImageBannerBean to choose the next step.
            case R.id.btn_home_recommend_mission_guide_ok:
                if (Global.guideHomeImageBannerBean!=null) {
                    int isAppExists = PackageUtils.isAppExists(mContext, Global.guideHomeImageBannerBean.packageName) ? 1 : 0;
                    Global.nowHomeImageBannerBean = Global.guideHomeImageBannerBean;
                    mHomePresenter.checkUserApp(Global.guideHomeImageBannerBean.bid, isAppExists);
                } else {
                    new ToastHelper(mContext, "数据异常", 2000).show();
                }
                mHomeRecommendMissionGyudeRootRl.setVisibility(View.GONE);
                break;
            // Launches the recommended app if it is installed. The global waiting flags make each
            // step start its timer or watcher only once, however often Open is pressed.
            case R.id.btn_home_recommend_open:
                if (PackageUtils.isAppExists(mContext, Global.nowHomeImageBannerBean.packageName)) {
                    PackageUtils.openApp(mContext, Global.nowHomeImageBannerBean.packageName);
                    if (mRecommendStep == 1) {
                        // Step 1: the first press starts a 35-second timer. mUidSubmitHandler then
                        // replaces the Open button with the user-ID form.
                        if (!Global.recommendAppRegWaiting) {
                            Global.recommendAppRegWaiting = true;
                            delayToUidSubmit();
                            mHomeRecommendInstallTitleTv.setText("30秒后进入下一步，请打开推荐应用并完成注册");
                        }
                    } else if (mRecommendStep == 2) {
                        // Step 2: starts the background watcher that measures how long the user
                        // stays away from this app. The Give Up button is hidden once the trial is
                        // running.
                        if (!Global.recommendAppExpWaiting) {
                            Global.recommendAppExpWaiting = true;
                            checkAppExpForeground(mRecommendExpSecondsMin);
                            mHomeRecommendGiveUpBtn.setVisibility(View.GONE);
                            mHomeRecommendInstallTitleTv.setText("连续体验" + mRecommendExpMinutesMin + "分钟以上，即可获得剩余奖励");
                            mHomeRecommendOpenBtn.setText("继续体验");
                        }
                    }
                } else {
                    new ToastHelper(mContext, "请等待应用安装完成", 2000).show();
                }
                break;
            // Clears the registration wait so that a later Open press in step 1 can start a new
            // timer. An empty ID stops here with a toast. Otherwise the confirm dialog's positive
            // button names onRecommendUidSubmitPositive.
            case R.id.btn_home_recommend_submit:
                Global.recommendAppRegWaiting = false;
                mRecommendSubmitText = mHomeRecommendIdEt.getText().toString();
                if (StringUtils.isEmpty(mRecommendSubmitText)) {
                    new ToastHelper(mContext, "请输入正确的用户ID", 2000).show();
                    return;
                }
                String dialogMsg = "为避免影响您和邀请人的收益，请再次确认用户ID[" + mRecommendSubmitText + "]！";
                DialogUtils.showDialog(mContext, 0, false, "温馨提示", dialogMsg, "确认提交", "onRecommendUidSubmitPositive", "稍等一下", "");
                break;
            // Here the negative button is the one that acts: it names
            // onRecommendExpGiveUpNegative, which closes the panel. The positive button only
            // dismisses the dialog.
            case R.id.btn_home_recommend_give_up:
                DialogUtils.showDialog(mContext, 0, false, "温馨提示", "　　可通过点击首页推荐应用入口继续体验", "继续体验", "", "放弃奖励", "onRecommendExpGiveUpNegative");
                break;
            case R.id.btn_home_recommend_close:
            case R.id.btn_home_recommend_close2:
                mHomeRecommendInstallRootRl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Polls every 2.2 s for up to 500 ticks, roughly 18 minutes. Each tick with this app in the
     * background adds 2 seconds. Coming back to the foreground with under 25 counted seconds
     * resets the count. The single report is sent only on a foreground tick after the count
     * exceeds the minimum: with 150, 76 background ticks give 152, and the next foreground tick
     * reports. The loop ends early once onReportAppExp sets Global.recommendAppExpWaitingBreak,
     * and any exception ends it silently.
     */
    private void checkAppExpForeground(int recommendExpSecondsMin) {
        mAppExpSeconds = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reported = false;
                try {
                    for (int i = 0; i < 500; i++) {
                        if (Global.recommendAppExpWaitingBreak) {
                            break;
                        }
                        Thread.sleep(2200);
                        if (!PackageUtils.isAppOnForeground(mContext)) {
                            mAppExpSeconds += 2;
                        } else if (mAppExpSeconds < 25) {
                            LogUtils.info("体验时间过短(" + mAppExpSeconds + ")，重新计时");
                            mAppExpSeconds = 0;
                        } else if (mAppExpSeconds > recommendExpSecondsMin && !reported) {
                            reported = true;
                            // The server-issued code from the previous onReportAppExp response is
                            // sent DES-encrypted with DesUtils under a fixed key string.
                            mHomePresenter.reportAppExp(Global.nowHomeImageBannerBean.bid, mAppExpSeconds, DesUtils.encrypt(Global.recommendAppExpCode, "SUBKKABC"));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Waits 35 seconds on a worker thread, then messages mUidSubmitHandler so the view changes
     * happen on the main thread.
     */
    private void delayToUidSubmit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(35000);
                    HandlerUtils.sendMessage(mUidSubmitHandler, 1, null);
                } catch (Exception e) {
                    LogHelper.info(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only flags 0 to 3 count as lessons still to show. The value is re-read from the per-user
        // preference (default 0) on each resume, because the lesson pages and
        // addUserNoviceGuideFlag advance it elsewhere.
        if (Global.noviceGuideFlag > -1 && Global.noviceGuideFlag < 4) {
            Global.noviceGuideFlag = SharedPrefersUtils.readDataInt(mContext, "app_info", "noviceGuideFlagV1_" + RuntimeCache.getUserUid(), 0);
            noviceGuide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void noviceGuide() {
        switch (Global.noviceGuideFlag) {
            // Lesson 0 relies on the texts already in the layout. Lessons 1 to 3 overwrite them,
            // and lesson 3 also hides the picture and changes the text size for good on these
            // views.
            case 0:
                mHomeNoviceGuideRootRl.setVisibility(View.VISIBLE);
                break;
            case 1:
                mHomeNoviceGuideTitleTv.setText("新人第2课");
                mHomeNoviceGuideQuestionTv.setText("如何获得更多红包？");
                mHomeNoviceGuidePicIv.setBackgroundResource(R.drawable.novice_guide_2);
                mHomeNoviceGuideAnswerTv.setText("答：文豪阁里的文豪们准备了大量红包奖励，回答问题就能领取");
                mHomeNoviceGuideClassBtn.setText("挑战文豪领红包");
                mHomeNoviceGuideRootRl.setVisibility(View.VISIBLE);
                break;
            case 2:
                mHomeNoviceGuideTitleTv.setText("新人第3课");
                mHomeNoviceGuideQuestionTv.setText("如何将红包提现？");
                mHomeNoviceGuidePicIv.setBackgroundResource(R.drawable.novice_guide_3);
                mHomeNoviceGuideAnswerTv.setText("答：红包可随时提现到支付宝账号哦，红包越多，提现比例就越高");
                mHomeNoviceGuideClassBtn.setText("立即提现红包");
                mHomeNoviceGuideRootRl.setVisibility(View.VISIBLE);
                break;
            case 3:
                mHomeNoviceGuideTitleTv.setText("进阶课堂");
                mHomeNoviceGuideQuestionTv.setText("每天可以获得多少红包？");
                mHomeNoviceGuidePicIv.setVisibility(View.GONE);
                mHomeNoviceGuideAnswerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                mHomeNoviceGuideAnswerTv.setText("答：无上限，除领取每日红包、挑战文豪阁之外，你还可以：\n1.参加排位赛每天瓜分平台红包[最高1000]\n2.参加挑战赛、PK赛[最高10000]\n3.邀请用户每天领取红包[无上限]");
                mHomeNoviceGuideClassBtn.setText("开启红包之旅");
                mHomeNoviceGuideRootRl.setVisibility(View.VISIBLE);
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    /**
     * Picks at most one guide. Novices get their stored lesson while the flag is below 4. Users
     * without a recommender may get the recommend guide. Everyone else gets the activity reminder
     * once per calendar day, compared as a "yyyyMMdd" string.
     */
    private void checkGuide() {
        if (RuntimeCache.getUserInfoIsNovice() == 1) {
            Global.noviceGuideFlag = SharedPrefersUtils.readDataInt(mContext, "app_info", "noviceGuideFlagV1_" + RuntimeCache.getUserUid(), 0);
            if (Global.noviceGuideFlag < 4) {
                noviceGuide();
            }
        } else if (!RuntimeCache.userHasRecommend()) {
            recommendGuide();
        } else {
            if(RuntimeCache.activeInfoJo != null) {
                String currentDate = TimeUtils.formatTime(new Date(), "yyyyMMdd");
                String localActiveRemendDate = SharedPrefersUtils.readDataString(mContext, "app_info", "lastActiveRemendDate");
                if(!currentDate.equals(localActiveRemendDate)) {
                    // Jump type 21 makes the dialog's OK button open RecommendActivity. The date
                    // is stored only after the dialog is shown, so a missing activeInfoJo does not
                    // use up the day.
                    showCommonDialog(RuntimeCache.activeInfoJo, 21);
                    SharedPrefersUtils.writeDataString(mContext, "app_info", "lastActiveRemendDate", currentDate);
                }
            }
        }
    }

    /**
     * The new-user award is read once from Global.savedMap and removed, so it shows a single time.
     * The Know button then calls checkGuide; without an award, checkGuide runs straight away.
     */
    private void checkRegisterAward() {
        Integer systemGiveRed = Global.savedMapGet("systemGiveRed");
        if (systemGiveRed != null && systemGiveRed > 0) {
            Global.savedMap.remove("systemGiveRed");
            mHomeRegisterAwardContentTv.setText("恭喜获得新人奖励：" + systemGiveRed + "红包");
            mHomeRegisterAwardRootRl.setVisibility(View.VISIBLE);
        } else {
            checkGuide();
        }
    }

    /**
     * Runtime permissions start above LOLLIPOP_MR1 (API 22). On older devices the permission is
     * granted at install time, so the granted callback runs directly.
     */
    public void onReadPhoneStatePositive() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            PermissionHelper.permissionRequest(HomeActivity.this, new PermissionRequest().addPermission(Manifest.permission.READ_PHONE_STATE));
        } else {
            onReadPhoneStateGranted();
        }
    }

    public void onReadPhoneStateDenied() {

    }

    /**
     * Same API split as the phone-state request, but the grant leads to the update download.
     */
    public void onWriteExternalStoragePositive() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            PermissionHelper.permissionRequest(HomeActivity.this, new PermissionRequest().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            onWriteExternalStorageGranted();
        }
    }

    public void onWriteExternalStorageDenied() {

    }

    /**
     * A notice is shown only when hasNotice is 1 and the local count allows it. A change in
     * mod_times resets the count. For show_type 1 the count is per day: with show_times 2, the
     * first open on a new day shows it and stores 1, the second stores 2, and the third skips. Any
     * other type uses one lifetime count. After a notice is shown, the method returns and the
     * chain continues from the notice OK button.
     */
    @Override
    public void onCheckNotice(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        Integer hasNotice = jo.getInteger("hasNotice");
        if (hasNotice != null && hasNotice.equals(1)) {
            Integer modTimes = jo.getInteger("mod_times");
            Integer showType = jo.getInteger("show_type");
            Integer showTimes = jo.getInteger("show_times");
            Integer localShowTimes = SharedPrefersUtils.readDataInt(mContext, "app_info", "localNoticeShowTimes", 0);
            Integer localModTimes = SharedPrefersUtils.readDataInt(mContext, "app_info", "localNoticeModTimes", 0);
            if (!localModTimes.equals(modTimes)) {
                localShowTimes = 0;
                SharedPrefersUtils.writeDataInt(mContext, "app_info", "localNoticeModTimes", modTimes);
            }
            if (showType.equals(1)) {
                String currentDate = TimeUtils.formatTime(new Date(), "yyyyMMdd");
                String localNoticeDate = SharedPrefersUtils.readDataString(mContext, "app_info", "lastNoticeDate");
                if (!currentDate.equals(localNoticeDate)) {
                    SharedPrefersUtils.writeDataString(mContext, "app_info", "lastNoticeDate", currentDate);
                    SharedPrefersUtils.writeDataInt(mContext, "app_info", "localNoticeShowTimes", 1);
                    showCommonDialog(jo, 1);
                    return;
                } else if (localShowTimes < showTimes) {
                    SharedPrefersUtils.writeDataInt(mContext, "app_info", "localNoticeShowTimes", localShowTimes + 1);
                    showCommonDialog(jo, 1);
                    return;
                }
            } else {
                if (localShowTimes < showTimes) {
                    SharedPrefersUtils.writeDataInt(mContext, "app_info", "localNoticeShowTimes", localShowTimes + 1);
                    showCommonDialog(jo, 1);
                    return;
                }
            }
        }
        // The mission guide takes precedence over the register award. When it is shown,
        // checkRegisterAward and the guides after it are skipped in this pass.
        if(!showRecommendMissionGUide()) {
            checkRegisterAward();
        }
    }

    /**
     * updateType above 0 opens the update panel; only type 1 makes the close button visible here.
     * With no update, the chain continues at the notice check.
     */
    @Override
    public void onCheckUpdate(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        hideLoading(mRootRl);
        Integer updateType = jo.getInteger("updateType");
        if (updateType != null && updateType > 0) {
            mUpdateUrl = jo.getString("updateUrl");
            mHomeUpdateVersionTv.setText(jo.getString("versionContent"));
            mHomeUpdateContentTv.setText(jo.getString("updateContent"));
            mHomeUpdateRemarkTv.setText(jo.getString("remark"));
            String btnText = jo.getString("btnText");
            if (StringUtils.notEmpty(btnText)) {
                mHomeUpdateOkBtn.setText(btnText);
            }
            if (updateType == 1) {
                mHomeUpdateCloseBtn.setVisibility(View.VISIBLE);
            }
            mHomeUpdateRootRl.setVisibility(View.VISIBLE);
        } else {
            mHomePresenter.checkNotice();
        }
    }

    /**
     * Returns true when the guide panel was shown and false when there is no guide banner, which
     * lets onCheckNotice fall through to the register award. A non-empty runtime text replaces the
     * layout's default content.
     */
    private boolean showRecommendMissionGUide() {
        if(Global.guideHomeImageBannerBean == null) {return false;}
        String showText = RuntimeCache.getTextInfo("recommendMissionGuideText");
        LogHelper.info("showText:" + showText);
        if(StringUtils.notEmpty(showText)) {
            mHomeRecommendMissionGyudeContentTv.setText(showText);
        }
        mHomeRecommendMissionGyudeRootRl.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * canReg picks the branch. 3 means no trial is needed and 0 means the reward was already
     * claimed; both open the app if installed and mark the mission done. 2 moves straight to the
     * timed trial, but only if the app is installed. Any other value starts the APK download.
     */
    @Override
    public void onCheckUserApp(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        hideLoading(mRootRl);
        Integer canReg = jo.getInteger("canReg");
        if (canReg.equals(3)) {
            if (PackageUtils.isAppExists(mContext, Global.nowHomeImageBannerBean.packageName)) {
                PackageUtils.openApp(mContext, Global.nowHomeImageBannerBean.packageName);
            }
            new ToastHelper(mContext, "该应用无需体验", 2000).show();
            // Per-user, per-banner key in "data_info"; the same key is written in onReportAppExp.
            String preKey = "recommendMissionDone_" + RuntimeCache.getUserUid() + "_" + Global.nowHomeImageBannerBean.bid;
            SharedPrefersUtils.writeDataInt(mContext, "data_info", preKey, 1);
        } else if (canReg.equals(0)) {
            if (PackageUtils.isAppExists(mContext, Global.nowHomeImageBannerBean.packageName)) {
                PackageUtils.openApp(mContext, Global.nowHomeImageBannerBean.packageName);
            }
            new ToastHelper(mContext, "该奖励已领取", 2000).show();
            String preKey = "recommendMissionDone_" + RuntimeCache.getUserUid() + "_" + Global.nowHomeImageBannerBean.bid;
            SharedPrefersUtils.writeDataInt(mContext, "data_info", preKey, 1);
        } else if (canReg.equals(2)) {
            if (PackageUtils.isAppExists(mContext, Global.nowHomeImageBannerBean.packageName)) {
                // Missing expSecondsMin falls back to 150 seconds, which gives 3 minutes in the
                // title.
                mRecommendExpSecondsMin = jo.getInteger("expSecondsMin");
                if (mRecommendExpSecondsMin == null) {
                    mRecommendExpSecondsMin = 150;
                }
                mRecommendExpMinutesMin = (mRecommendExpSecondsMin + 30) / 60;
                // Clears the panel, resets both trial flags and sets step 2, so the next Open
                // press starts checkAppExpForeground.
                hideRecommendViews();
                Global.recommendAppExpWaiting = false;
                Global.recommendAppExpWaitingBreak = false;
                mRecommendStep = 2;
                mHomeRecommendInstallTitleTv.setText("体验推荐应用可领取剩余奖励。");
                mHomeRecommendOpenBtn.setText("立即体验");
                mHomeRecommendOpenBtn.setVisibility(View.VISIBLE);
                mHomeRecommendGiveUpBtn.setVisibility(View.VISIBLE);
                mHomeRecommendInstallRootRl.setVisibility(View.VISIBLE);
            }
        } else {
            onRecommendMissionDownload();
        }
    }

    /**
     * Shows the award in the common dialog with jump type 11. When itemLost is 1, the item icons
     * and owner text are refreshed. Tower numbers, when both are present, update the cache and are
     * posted as a TowerInfoUpdateEvent to EventBus subscribers.
     */
    @Override
    public void onGetLiteratisItemAward(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());

        showCommonDialog(jo, 11);

        Integer itemLost = jo.getInteger("itemLost");
        if (itemLost != null && itemLost.equals(1)) {
            Global.litItemOwnerText = jo.getString("litItemOwnerText");
            mFragmentHome.setLiteratisItemIcon(jo.getJSONArray("gainList"));
        }
        Integer nextDiamNum = jo.getInteger("nextDiamNum");
        Integer towerTimes = jo.getInteger("towerTimes");
        if (nextDiamNum != null && towerTimes != null) {
            RuntimeCache.setTowerInfoNextDiamNum(nextDiamNum);
            RuntimeCache.setTowerInfoEnterTimes(towerTimes);
            EventBus.getDefault().post(new TowerInfoUpdateEvent());
        }
    }

    /**
     * Created during field setup on the main thread, so it runs on the main looper. Worker threads
     * use it to touch views. Returning false leaves the message unclaimed, and Handler's own empty
     * handleMessage runs next.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUidSubmitHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                mHomeRecommendOpenBtn.setVisibility(View.GONE);
                mHomeRecommendInstallTitleTv.setText("提交注册用户ID");
                mHomeRecommendIdEt.setVisibility(View.VISIBLE);
                mHomeRecommendTipsTv.setVisibility(View.VISIBLE);
                mHomeRecommendSubmitBtn.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtils.error(ExceptionUtils.getStackTraceStr(e));
            }
            return false;
        }
    });

    /**
     * Fills the item icons, shows the item guide while the award has never been taken, and shows
     * the current pass entry. It then continues the chain: the update check the first time in the
     * process, otherwise the notice check.
     */
    @Override
    public void onGetUserLiteratisItem(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        JSONArray gainList = jo.getJSONArray("gainList");
        mFragmentHome.setLiteratisItemIcon(gainList);
        Integer hasGotLitItemAward = jo.getInteger("hasGotLitItemAward");
        if (hasGotLitItemAward != null && hasGotLitItemAward.equals(0)) {
            mFragmentHome.showHomeLitItemGuid();
        }
        mLiteratisPassItemIndex = 0;
        mLiteratisPassItemJa = jo.getJSONArray("passList");
        if (mLiteratisPassItemJa != null && mLiteratisPassItemJa.size() > mLiteratisPassItemIndex) {
            showCommonDialog(mLiteratisPassItemJa.getJSONObject(mLiteratisPassItemIndex), 11);
        }
        if (!Global.isUpdateChecked) {
            Global.isUpdateChecked = true;
            mHomePresenter.checkUpdate();
        } else {
            mHomePresenter.checkNotice();
        }
    }

    /**
     * Reached 1.5 s after the recommended download completes. It opens the system installer and
     * starts polling for the package.
     */
    @SuppressLint("HandlerLeak")
    private Handler mRecommendInstallHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                installRecommendApk();
                waitRecommendAppInstall();
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });

    /**
     * A response without sensitiveList keeps the previous global list.
     */
    @Override
    public void onListSensitive(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        JSONArray sensitiveListJa = jo.getJSONArray("sensitiveList");
        if (sensitiveListJa != null) {
            Global.sensitiveListJa = sensitiveListJa;
        }
    }

    /**
     * The refresh toast appears only after a refresh the user asked for, which sets the flag in
     * onRecommendMissionRefresh.
     */
    @Override
    public void onRecommendMissionRmb(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        mFragmentHome.setRecommendMission(jo);
        if(Global.recommendMissionRefresh) {
            Global.recommendMissionRefresh = false;
            new ToastHelper(mContext, "任务信息已刷新", 2000).show();
        }
    }

    /**
     * A non-empty title means an award was granted: reload the mission list, show the dialog with
     * jump type 31 and update the red amount. The rmb amount is updated for every response.
     */
    @Override
    public void onRecommendMissionAwardRmb(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        if (StringUtils.notEmpty(jo.getString("title"))) {
            mHomePresenter.recommendMissionRmb();
            showCommonDialog(jo, 31);
            CommonUtils.updateHomeUserRedAmount(jo);
        }
        CommonUtils.updateHomeUserRmbAmount(jo, mContext);
    }

    /**
     * Runs after waitRecommendAppInstall finishes, whether the package appeared or the wait timed
     * out, and shows the Open button.
     */
    @SuppressLint("HandlerLeak")
    private Handler mRecommendOpenHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                mHomeRecommendInstallTitleTv.setText("完成注册并体验，即刻领取奖励");
                mHomeRecommendInstallTv.setVisibility(View.GONE);
                mHomeRecommendOpenBtn.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });

    /**
     * nInfo replaces the code that the next trial report will encrypt. right 0 (also the value
     * used when right is missing) shows the failure close button; any other value shows the second
     * close button. Either way the watcher is told to stop and the mission is marked done locally.
     */
    @Override
    public void onReportAppExp(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());

        Global.recommendAppExpCode = jo.getString("nInfo");

        Integer right = jo.getInteger("right");
        if (right == null) {
            right = 0;
        }
        String msg = jo.getString("msg");
        if (StringUtils.isEmpty(msg)) {
            msg = "未知异常";
        }
        if (right.equals(0)) {
            mHomeRecommendOpenBtn.setVisibility(View.GONE);
            mHomeRecommendInstallTitleTv.setText(msg);
            mHomeRecommendCloseBtn.setVisibility(View.VISIBLE);
        } else {
            mHomeRecommendInstallTitleTv.setText(msg);
            mHomeRecommendClose2Btn.setVisibility(View.VISIBLE);
        }
        CommonUtils.updateHomeUserRmbAmount(jo, mContext);
        Global.recommendAppExpWaitingBreak = true;
        String preKey = "recommendMissionDone_" + RuntimeCache.getUserUid() + "_" + Global.nowHomeImageBannerBean.bid;
        SharedPrefersUtils.writeDataInt(mContext, "data_info", preKey, 1);
    }

    /**
     * Hides the ID form whatever the outcome. On failure only Close remains. On success the panel
     * moves to the timed trial, exactly as canReg 2 does in onCheckUserApp.
     */
    @Override
    public void onReportAppReg(JSONObject jo) {
        LogUtils.info("data:" + jo.toJSONString());
        hideLoading(mRootRl);
        Integer right = jo.getInteger("right");
        if (right == null) {
            right = 0;
        }
        String msg = jo.getString("msg");
        if (StringUtils.isEmpty(msg)) {
            msg = "未知异常";
        }

        mHomeRecommendTipsTv.setVisibility(View.GONE);
        mHomeRecommendSubmitBtn.setVisibility(View.GONE);
        mHomeRecommendIdEt.setVisibility(View.GONE);

        if (right.equals(0)) {
            mHomeRecommendOpenBtn.setVisibility(View.GONE);
            mHomeRecommendInstallTitleTv.setText(msg);
            mHomeRecommendCloseBtn.setVisibility(View.VISIBLE);
        } else {
            mRecommendExpSecondsMin = jo.getInteger("expSecondsMin");
            if (mRecommendExpSecondsMin == null) {
                mRecommendExpSecondsMin = 150;
            }
            mRecommendExpMinutesMin = (mRecommendExpSecondsMin + 30) / 60;
            Global.recommendAppExpWaiting = false;
            Global.recommendAppExpWaitingBreak = false;
            mHomeRecommendInstallTitleTv.setText(msg);
            mRecommendStep = 2;
            mHomeRecommendOpenBtn.setText("立即体验");
            mHomeRecommendOpenBtn.setVisibility(View.VISIBLE);
            mHomeRecommendGiveUpBtn.setVisibility(View.VISIBLE);
        }
        CommonUtils.updateHomeUserRmbAmount(jo, mContext);
        InputUtils.hideKeyboard(this, mHomeRecommendIdEt);
    }

    @Override
    public void onUpdateUserOnline(JSONObject jo) {

    }

    /**
     * Once the server has the device ID, the hunt page opens.
     */
    @Override
    public void onUpdateUserDeviceId(JSONObject jo) {
        CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
    }

    /**
     * Every failed request shows its message and clears the loading view, then goes through the
     * shared error handling in CommonUtils.
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult resCheckResult) {
        LogUtils.info(requestAPI + ":" + resCheckResult.getResultMsg());
        new ToastHelper(mContext, resCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, resCheckResult);
    }

    /**
     * Sends the typed ID, DES-encrypted under the same fixed key string, for the current banner.
     * Any exception is dropped, and the loading view appears only if the request call returns
     * normally.
     */
    public void onRecommendUidSubmitPositive() {
        try {
            mHomePresenter.reportAppReg(Global.nowHomeImageBannerBean.bid, DesUtils.encrypt(mRecommendSubmitText, "SUBKKABC"));
            showLoading(mRootRl);
        } catch (Exception e) {
        }
    }

    public void onRecommendExpGiveUpNegative() {
        mHomeRecommendInstallRootRl.setVisibility(View.GONE);
    }

    /**
     * Keeps the device ID both in Global and in the "device_info" preferences, then reports it.
     * onUpdateUserDeviceId handles the reply.
     */
    public void onReadPhoneStateGranted() {
        Global.deviceId = SysDeviceUtils.getDeviceId(mContext);
        SharedPrefersUtils.writeDataString(mContext, "device_info", "deviceId", Global.deviceId);
        mHomePresenter.updateUserDeviceId(Global.deviceId);
    }

    public void onWriteExternalStorageGranted() {
        dwonloadUpdateApk(mUpdateUrl);
    }

    public void onFileDwonSuccess(String filePath, String saveFileName) {

    }

    /**
     * Needs two numeric parts, otherwise it does nothing. The check runs at most once per day: the
     * upload date is stored only when the stat is actually sent.
     */
    private void userActiveStat(String activeSet) {
        String[] activeSetAr = activeSet.split(",");
        if (activeSetAr.length < 2) {
            return;
        }
        if (StringUtils.isNumeric(activeSetAr[0]) && StringUtils.isNumeric(activeSetAr[1])) {
            String currentDate = TimeUtils.formatTime(new Date(), "yyyyMMdd");
            String uploadDate = SharedPrefersUtils.readDataString(mContext, "app_info", "userActiveUploadDate");
            if (currentDate.equals(uploadDate)) {
                return;
            }
            checkUserActive(ParseUtils.string2Int(activeSetAr[0]), ParseUtils.string2Int(activeSetAr[1]));
        }
    }

    /**
     * Each call raises a persisted counter and either sends the stat or tries again after
     * waitSeconds on a new thread. With "60,5" and a counter at 0, the calls seeing 0 to 4 each
     * wait 60 s and the one seeing 5 sends, about five minutes in. The counter is only ever raised
     * here, so on later days the first call already sends.
     */
    private void checkUserActive(final int waitSeconds, final int needTimes) {
        Integer checkTimes = SharedPrefersUtils.readDataInt(mContext, "app_info", "userActiveCheckTimes", 0);
        SharedPrefersUtils.writeDataInt(mContext, "app_info", "userActiveCheckTimes", checkTimes + 1);
        if (checkTimes >= needTimes) {
            String currentDate = TimeUtils.formatTime(new Date(), "yyyyMMdd");
            SharedPrefersUtils.writeDataString(mContext, "app_info", "userActiveUploadDate", currentDate);
            mHomePresenter.userActiveStat();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(waitSeconds * 1000);
                        checkUserActive(waitSeconds, needTimes);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        }
    }

    /**
     * App-specific external Downloads folder plus "/Zywd/" and the file name that FileUtils takes
     * from the URL. installUpdateApk rebuilds the same path from mUpdateUrl.
     */
    private String getUpdateInstallFilePath(String downUrl) {
        String saveFilePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Zywd/";
        String fileName = FileUtils.getFileName(downUrl);
        LogHelper.info("存储地址:" + saveFilePath + fileName);
        return saveFilePath + fileName;
    }

    /**
     * Removes any old file, queues the download with DownloadManager, registers the completion
     * receiver, then polls the download's row in a loop with no sleep until its status is
     * successful or failed.
     */
    private void dwonloadUpdateApk(final String downUrl) {
        mHomeUpdatePb.setVisibility(View.VISIBLE);
        mHomeUpdateOkBtn.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getUpdateInstallFilePath(downUrl));
                if (file.exists()) {
                    file.delete();
                }
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri url = Uri.parse(downUrl);
                DownloadManager.Request rq = new DownloadManager.Request(url);
                rq.setDestinationUri(Uri.fromFile(file));
                long downId = dm.enqueue(rq);
                registerUpdateDownLoadFinishReceiver(downId);
                boolean isDowning = true;
                while (isDowning) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downId);
                    DownloadManager mDm = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
                    Cursor cursor = mDm.query(query);
                    cursor.moveToFirst();
                    int currentBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        isDowning = false;
                    }
                    // Multiplied as a long so large files don't overflow int: 30,000,000 bytes ×
                    // 100 is 3,000,000,000, above Integer.MAX_VALUE. Done, 15,000,000 of
                    // 30,000,000 gives 50.
                    final int progress = (int) ((long) currentBytes * 100 / totalBytes);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mHomeUpdatePb.setProgress(progress);
                            // Global.temProgress keeps the highest percentage seen; the installers
                            // reset it to 0.
                            if (progress > Global.temProgress) {
                                Global.temProgress = progress;
                            }
                        }
                    });
                    cursor.close();
                }
            }
        }).start();
    }

    private void registerUpdateDownLoadFinishReceiver(final long downId) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Each registration handles only its own download ID and unregisters itself on the
        // matching broadcast, so receivers from earlier downloads do not pile up.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long completeDownid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (downId == completeDownid) {
                    //如果下载的是指定的id,则注销这个广播注册
                    context.unregisterReceiver(this);
                    mHomeUpdateRootRl.setVisibility(View.GONE);
                    installUpdateApk();
                }
            }
        }, filter);
    }

    private void installUpdateApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(getUpdateInstallFilePath(mUpdateUrl));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, "com.welvivel.zywd.common.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);

        // Resets the update state, then finishes and exits so the installer can replace the
        // running app.
        Global.isUpdateChecked = false;
        Global.temProgress = 0;
        this.finish();
        ActivityUtils.AppExit();
    }

    /**
     * Same queue-and-poll pattern as the update download, but progress goes to the recommend panel
     * and completion is handled by the recommend receiver.
     */
    private void dwonloadRecommendApk(final String downUrl, final String saveName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(getRecommendInstallFilePath(saveName));
                if (file.exists()) {
                    file.delete();
                }
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri url = Uri.parse(downUrl);
                DownloadManager.Request rq = new DownloadManager.Request(url);
                rq.setDestinationUri(Uri.fromFile(file));
                long downId = dm.enqueue(rq);
                registerRecommendDownLoadFinishReceiver(downId);
                boolean isDowning = true;
                while (isDowning) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downId);
                    DownloadManager mDm = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
                    Cursor cursor = mDm.query(query);
                    cursor.moveToFirst();
                    int currentBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        isDowning = false;
                    }
                    final int progress = (int) ((long) currentBytes * 100 / totalBytes);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mHomeRecommendInstallPb.setProgress(progress);
                            if (progress > Global.temProgress) {
                                Global.temProgress = progress;
                            }
                        }
                    });
                    cursor.close();
                }
            }
        }).start();
    }

    /**
     * On completion the panel switches to the installing text. A worker waits 1.5 s and then
     * messages mRecommendInstallHandler, which starts the installer on the main thread.
     */
    private void registerRecommendDownLoadFinishReceiver(final long downId) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long completeDownid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                if (downId == completeDownid) {
                    //如果下载的是指定的id,则注销这个广播注册
                    context.unregisterReceiver(this);
                    mHomeRecommendInstallPb.setVisibility(View.GONE);
                    mHomeRecommendInstallTitleTv.setText("应用安装中，离奖励仅差1步");
                    mHomeRecommendInstallTv.setVisibility(View.VISIBLE);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                                HandlerUtils.sendMessage(mRecommendInstallHandler, 1, null);
                            } catch (Exception e) {
                                LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                            }
                        }
                    }.start();
                }
            }
        }, filter);
    }

    /**
     * Checks every 2 s for the package and stops after count passes 100, about 200 seconds, with a
     * toast. The open handler is signalled in both cases.
     */
    private void waitRecommendAppInstall() {
        new Thread() {
            @Override
            public void run() {
                try {
                    int count = 0;
                    while (!PackageUtils.isAppExists(mContext, Global.nowHomeImageBannerBean.packageName)) {
                        Thread.sleep(2000);
                        count++;
                        if (count > 100) {
                            new ToastHelper(mContext, "安装超时，请检查安装进度", 2000).show();
                            break;
                        }
                    }
                    HandlerUtils.sendMessage(mRecommendOpenHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }.start();
    }

    /**
     * new File(saveName).getName() keeps only the last path segment, so "a/b/x.apk" is stored as
     * "x.apk" inside the Zywd folder.
     */
    private String getRecommendInstallFilePath(String saveName) {
        String saveFilePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Zywd/";
        String fileName = saveName == null ? null : new File(saveName).getName();
        LogUtils.info("存储地址:" + saveFilePath + fileName);
        return saveFilePath + fileName;
    }

    /**
     * Same FileProvider split as installUpdateApk, but the app keeps running so the user can come
     * back to the next recommend step.
     */
    private void installRecommendApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(getRecommendInstallFilePath(mRecommendSaveName));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(mContext, "com.welvivel.zywd.common.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        Global.temProgress = 0;
    }

    /**
     * Reuses the existing fragment instance if there is one, so callbacks that use mFragmentHome
     * always have a target.
     */
    private void initPage() {
        if (mFragmentHome == null) {
            mFragmentHome = new FragmentHome();
        }
        FragmentUtils.setFragment(getSupportFragmentManager(), R.id.fragment_home_main, mFragmentHome);
    }

    /**
     * Called from the fragment. The install check reads Global.nowHomeImageBannerBean, so that
     * field must already hold the banner for this bid.
     */
    @Override
    public void onCheckUserApp(int bid) {
        int isAppExists = PackageUtils.isAppExists(mContext, Global.nowHomeImageBannerBean.packageName) ? 1 : 0;
        mHomePresenter.checkUserApp(bid, isAppExists);
        showLoading(mRootRl);
    }

    @Override
    public void onRecommendMissionAward(int bid) {
        mHomePresenter.recommendMissionAwardRmb(bid);
    }

    @Override
    public void onRecommendMissionRefresh() {
        // The flag makes onRecommendMissionRmb show the "refreshed" toast for this request only.
        Global.recommendMissionRefresh = true;
        mHomePresenter.recommendMissionRmb();
    }

    /**
     * Resets the panel to the download step and copies the banner's target and save name, which
     * installRecommendApk needs later to find the file.
     */
    @Override
    public void onRecommendMissionDownload() {
        hideRecommendViews();
        mHomeRecommendInstallTitleTv.setText("应用下载中，离奖励仅差2步");
        mHomeRecommendInstallPb.setVisibility(View.VISIBLE);
        mHomeRecommendInstallRootRl.setVisibility(View.VISIBLE);
        mRecommendUrl = Global.nowHomeImageBannerBean.jumpTarget;
        mRecommendSaveName = Global.nowHomeImageBannerBean.saveName;
        dwonloadRecommendApk(mRecommendUrl, mRecommendSaveName);
    }

    /**
     * Hides every step-specific control and clears the typed ID, so each step can show only its
     * own controls on the shared panel.
     */
    private void hideRecommendViews() {
        mHomeRecommendInstallTv.setVisibility(View.GONE);
        mHomeRecommendInstallPb.setVisibility(View.GONE);
        mHomeRecommendOpenBtn.setVisibility(View.GONE);
        mHomeRecommendIdEt.setText("");
        mHomeRecommendIdEt.setVisibility(View.GONE);
        mHomeRecommendTipsTv.setVisibility(View.GONE);
        mHomeRecommendSubmitBtn.setVisibility(View.GONE);
        mHomeRecommendGiveUpBtn.setVisibility(View.GONE);
        mHomeRecommendCloseBtn.setVisibility(View.GONE);
        mHomeRecommendClose2Btn.setVisibility(View.GONE);
    }

    private void showGuideWindow(String title, String content, String okBtnText, String cancelBtnText, int type) {
        mGuideType = type;
        mHomeGuideTitleTv.setText(title);
        mHomeGuideContentTv.setText(content);
        mHomeGuideOkBtn.setText(okBtnText);
        mHomeGuideCancelBtn.setText(cancelBtnText);
        mHomeGuideRootRl.setVisibility(View.VISIBLE);
    }

    /**
     * Only GUIDE_RECOMMEND_ID_CREATE acts: it leaves a hint in Global.savedMap and opens
     * MineActivity. Other types just close the panel through the onClick fall-through.
     */
    private void handleGuide() {
        if (mGuideType == GUIDE_RECOMMEND_ID_CREATE) {
            Global.savedMap.put("jumpCreateRecId", 1);
            CommonUtils.toPageWithoutFinish(mActivity, MineActivity.class);
        }
    }

    /**
     * The setting is "startTimes,maxTimes". With "3,2", nothing shows until the app has started at
     * least 4 times. After that, the first check on a new day stores count 1 and shows, the next
     * stores 2 and shows, and later ones that day find 2 not below 2 and stay hidden.
     */
    private void recommendGuide() {
        final String guideTimes = RuntimeCache.getTextInfo("recommendGuideSetting");
        String[] guideTimesAr = guideTimes.split(",");
        if (guideTimesAr.length <= 1) {
            return;
        }
        int startTimes = ParseUtils.string2Int(guideTimesAr[0]);
        if (startTimes <= 0 || Global.appStartTimes <= startTimes) {
            return;
        }
        int maxTimes = ParseUtils.string2Int(guideTimesAr[1]);
        if (maxTimes <= 0) {
            return;
        }
        int nowTimes = 1;
        String currentDate = TimeUtils.formatTime(new Date(), "yyyyMMdd");
        String localRecommendGuideDate = SharedPrefersUtils.readDataString(mContext, "app_info", "lastRecommendGuideDate");
        Integer localRecommendGuideTimes = SharedPrefersUtils.readDataInt(mContext, "app_info", "recommendGuideTimes", 0);
        if (currentDate.equals(localRecommendGuideDate)) {
            if (localRecommendGuideTimes < maxTimes) {
                nowTimes = localRecommendGuideTimes + 1;
                SharedPrefersUtils.writeDataInt(mContext, "app_info", "recommendGuideTimes", nowTimes);
            } else {
                nowTimes = 0;
            }
        } else {
            SharedPrefersUtils.writeDataString(mContext, "app_info", "lastRecommendGuideDate", currentDate);
            SharedPrefersUtils.writeDataInt(mContext, "app_info", "recommendGuideTimes", nowTimes);
        }
        if (nowTimes != 0) {
            showGuideWindow("推荐引导", "生成邀请码并邀请用户，每天都能领取红包哦。", "生成邀请码", "下次再说", GUIDE_RECOMMEND_ID_CREATE);
        }
    }

    /**
     * item_id is 1-based, and a missing or non-positive ID is ignored. Each item allows one award
     * request per 60 seconds, timed from the moment the request is sent, whatever the server
     * answers.
     */
    @Override
    public void onLiteratisItemClick(JSONObject jo) {
        Integer item_id = jo.getInteger("item_id");
        if (item_id == null) {
            return;
        }
        int index = item_id - 1;
        if (index < 0) {
            return;
        }
        Long lastClickMills = mLastLiteratisItemAwardClickMillsMap.get("literatisItem" + index);
        if (lastClickMills != null) {
            long currentMills = System.currentTimeMillis();
            if (currentMills - lastClickMills < 60000) {
                new ToastHelper(mContext, "不要心急哈~", 2000).show();
                return;
            }
        }
        mHomePresenter.getLiteratisItemAward(item_id);
        mLastLiteratisItemAwardClickMillsMap.put("literatisItem" + index, System.currentTimeMillis());
    }

    /**
     * A null JSON is ignored. The jump type is stored so the OK button in onClick knows where to
     * go next.
     */
    private void showCommonDialog(JSONObject dialogJo, int jumpType) {
        if (dialogJo == null) {
            return;
        }
        mCommonDialogJumpType = jumpType;
        mHomeNoticeTitleTv.setText(dialogJo.getString("title"));
        mHomeNoticeContentTv.setText(dialogJo.getString("content"));
        mHomeNoticeOkBtn.setText(dialogJo.getString("buttonText"));
        mHomeNoticeRootRl.setVisibility(View.VISIBLE);
    }

    /**
     * Each call sends one heartbeat and schedules the next on a new thread. userBase's active
     * value must be 1. Because mUserOnlineSpan is read on each tick, a changed interval applies
     * from the next wait: 30 gives 30,000 ms.
     */
    private void userOnlineUpload(final int uid) {
        // Repeats every mUserOnlineSpan seconds while uid is the stored upload user and logged in.
        if (uid != SharedPrefersUtils.readDataInt(mContext, "app_info", "nowOnlineUploadUid", 0)
                || uid != RuntimeCache.getUserUid() || !Integer.valueOf(1).equals(RuntimeCache.userBase.getActive())) {
            return;
        }
        mHomePresenter.updateUserOnline();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(mUserOnlineSpan * 1000);
                    userOnlineUpload(uid);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }
}
