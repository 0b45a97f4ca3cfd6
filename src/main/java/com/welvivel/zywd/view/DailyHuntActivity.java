/*
 * Runs a treasure-hunt screen with five hunt destinations, a silver-key treasure box and a
 * rotating banner ad. A tap on a destination first passes canHuntNow, which checks cooldown
 * timestamps in shared preferences. It then writes hunt parameters into Global.savedMap and opens
 * HuntResultActivity, sometimes through an ad page first. Opening the box plays an SVGA animation
 * while a timer thread posts to mOpenBoxHandler, which asks FastHuntPresenter for the result; the
 * answer comes back through the IFastHuntView callbacks. Guided and automatic hunts choose a
 * destination view and replay onClick on it through main-thread handlers after a delay on a worker
 * thread. onResume counts down resumes and reloads a GDT or CSJ banner into
 * mHuntBannerContainerVg.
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
import android.widget.Button;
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
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.time.TimeUtils;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.IFastHuntView;
import com.welvivel.zywd.presenter.FastHuntPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.event.KeyNumUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AdUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.SysDeviceUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for FastHuntPresenter, the click target for every hunt button, and the listener
 * for the GDT unified banner. The CSJ banner listeners are set up further down.
 */
public class DailyHuntActivity extends BaseActivity implements View.OnClickListener, IFastHuntView, UnifiedBannerADListener {
    @BindView(R.id.rl_daily_hunt_guide)
    RelativeLayout mDailyHuntGuideRl;
    @BindView(R.id.tv_daily_hunt_guide_tips)
    TextView mDailyHuntGuideTipsTv;
    @BindView(R.id.tv_daily_hunt_silver_key_num)
    TextView mDailyHuntSilverKeyNumTv;

    @BindView(R.id.tv_daily_hunt_diamond)
    TextView mDailyHuntDiamondTv;
    @BindView(R.id.tv_daily_hunt_red)
    TextView mDailyHuntRedTv;
    @BindView(R.id.tv_daily_hunt_ticket)
    TextView mDailyHuntTicketTv;
    @BindView(R.id.tv_daily_hunt_random)
    TextView mDailyHuntRandomTv;
    @BindView(R.id.tv_daily_hunt_treasure)
    TextView mDailyHuntTreasureTv;
    @BindView(R.id.tv_daily_hunt_more_key)
    TextView mFastHuntMoreKeyTv;
    @BindView(R.id.tv_daily_hunt_key_record)
    TextView mFastHuntKeyRecordTv;
    @BindView(R.id.tv_daily_hunt_silver)
    TextView mHuntSilverTv;
    @BindView(R.id.tv_daily_hunt_silver_exp)
    TextView mHuntSilverExpTv;

    @BindView(R.id.sv_fast_hunt_manul)
    ScrollView mFastHuntManulSv;
    @BindView(R.id.svga_hunt_fast)
    SVGAImageView mDailyHuntTestSvga;
    @BindView(R.id.rl_fast_hunt_result)
    RelativeLayout mFastHuntResultRl;
    @BindView(R.id.tv_fast_hunt_result_red)
    TextView mFastHuntResultRedTv;
    @BindView(R.id.tv_fast_hunt_result_diam)
    TextView mFastHuntResultDiamTv;
    @BindView(R.id.tv_fast_hunt_result_ticket)
    TextView mFastHuntResultTicketTv;
    @BindView(R.id.btn_fast_hunt_result_exp_real)
    Button mFastHuntResultExpRealBtn;
    @BindView(R.id.btn_fast_hunt_result_ok)
    Button mFastHuntResultOkBtn;
    @BindView(R.id.rl_fast_hunt_result_exp)
    RelativeLayout mFastHuntResultExpRl;
    @BindView(R.id.btn_fast_hunt_result_real_ok)
    Button mFastHuntResultRealOkBtn;
    @BindView(R.id.rl_fast_hunt_sim)
    RelativeLayout mFastHuntSimRl;
    @BindView(R.id.activity_daily_hunt)
    RelativeLayout mRootRl;
    @BindView(R.id.fl_hunt_banner_container)
    ViewGroup mHuntBannerContainerVg;

    /**
     * Stays empty until a box is opened. "silver" makes mOpenBoxHandler spend a real key and
     * "silver_exp" makes it run the daily trial; any other value makes that handler do nothing.
     */
    private String mFastHuntType = "";

    /**
     * These alias the activity so that anonymous listeners and handlers can reach it where `this`
     * would mean the inner object.
     */
    private Activity mActivity = this;
    private Context mContext = this;

    /**
     * Set in onPause and cleared when a CSJ banner is requested. onAdShow checks it and skips one
     * show statistic while it is set.
     */
    private boolean mPaused = false;
    /**
     * The button that a guided or automatic hunt will click. huntGuide sets it and mOnClickHandler
     * reads it.
     */
    private View mView = null;

    /**
     * The presenter holds this activity as its view, so every request it makes ends in one of the
     * onFastHunt, onFastHuntExperience, onGetSilverKeyNum or onDataError callbacks below.
     */
    private FastHuntPresenter mFastHuntPresenter = new FastHuntPresenter(this);

    /**
     * Read once in onCreate. It is the upper bound for the random number of resumes between banner
     * reloads.
     */
    private int mAdShowSpanTimes = 0;
    /**
     * Starts at 1, so the first onResume decrements it to 0 and loads a banner straight away.
     * After each load it is reset to a new countdown.
     */
    private int mAdShowSpanCountTimes = 1;

    /**
     * Counts refused hunts during automatic mode. onResume resets it to 0, and once it reaches 6
     * fastHuntGuid and onResume end automatic mode. canHuntNow sets it straight to 6 when the
     * overall daily cap is hit.
     */
    private int autoPassTimes = 0;

    /**
     * Makes sure the ad click statistic is reported at most once per activity instance, shared by
     * the GDT and CSJ banners.
     */
    private boolean mClickStated = false;

    // --------------------------------- 穿山甲广告 Start---------------------------------
    private TTAdNative mTTAdNative;
    /**
     * The CSJ express banner from the latest load. The load callback replaces it, and listeners
     * are bound to it before render.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set just before render so the render callbacks can log how many milliseconds rendering took.
     */
    private long startTime = 0L;
    /**
     * Keeps the download-active log line to a single entry even though the SDK reports progress
     * repeatedly.
     */
    private boolean mHasShowDownloadActive = false;
    // --------------------------------- 穿山甲广告 End---------------------------------

    private boolean mDataLoaded = false;

    /**
     * Set in onDestroy. mOnClickHandler and mAutoHuntHandler check it so that a message posted
     * late by a sleeping worker thread does nothing.
     */
    private boolean mDestroyed = false;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the main thread. Worker threads started in huntGuide post here to replay a tap on mView, and
     * any exception is logged instead of crashing.
     */
    private Handler mOnClickHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mDestroyed) {
                return false;
            }
            try {
                DailyHuntActivity.this.onClick(mView);
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });

    /**
     * Picks the next destination for automatic mode by cycling 1 to 5 on Global.autoHuntNum, then
     * starts the guide and advances the counter. For example, autoHuntNum 6 gives 6 % 5 + 1 = 2.
     */
    private Handler mAutoHuntHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mDestroyed) {
                return false;
            }
            try {
                int huntGuidType = Global.autoHuntNum % 5 + 1;
                // Only type 2 may be replaced by a random type. nextInt(100) yields 0 to 99, so a
                // prop of 50 (the default) swaps it half the time, 0 never does, and 100 or more
                // always does.
                if (huntGuidType == 2) {
                    Random random = new Random();
                    if (random.nextInt(100) < RuntimeCache.getIntegerValue("autoHuntTypeResetProp", 50)) {
                        // nextInt(5) + 1 yields 1 to 5, so the replacement can land on type 2
                        // again.
                        huntGuidType = random.nextInt(5) + 1;
                        LogHelper.info("reset huntGuidType :" + huntGuidType);
                    }
                }
                huntGuide(huntGuidType);
                Global.autoHuntNum++;
            } catch (Exception ignored) {
            }
            return false;
        }
    });

    /**
     * Fires when playSilverSvga's timer runs out and sends the box request that matches
     * mFastHuntType. It runs whether or not the animation finished loading.
     */
    private Handler mOpenBoxHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                if ("silver".equals(mFastHuntType)) {
                    mFastHuntPresenter.fastHunt(1);
                } else if ("silver_exp".equals(mFastHuntType)) {
                    mFastHuntPresenter.fastHuntExperience(1);
                }
            } catch (Exception e) {
                LogHelper.info("runtime", e.toString());
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_daily_hunt_titlebar, "寻宝大厅");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_hunt);

        // The @BindView fields are filled only here and after setContentView. Any use of them
        // earlier in onCreate would find null.
        ButterKnife.bind(this);

        // Every hunt, key and result button routes to the single onClick switch below.
        mDailyHuntDiamondTv.setOnClickListener(this);
        mDailyHuntRedTv.setOnClickListener(this);
        mDailyHuntTicketTv.setOnClickListener(this);
        mDailyHuntRandomTv.setOnClickListener(this);
        mDailyHuntTreasureTv.setOnClickListener(this);
        mFastHuntMoreKeyTv.setOnClickListener(this);
        mFastHuntKeyRecordTv.setOnClickListener(this);
        mHuntSilverTv.setOnClickListener(this);
        mHuntSilverExpTv.setOnClickListener(this);
        mFastHuntResultOkBtn.setOnClickListener(this);
        mFastHuntResultExpRealBtn.setOnClickListener(this);
        mFastHuntResultRealOkBtn.setOnClickListener(this);

        // A negative Global.silverKeyNum means the count has not been fetched yet, so the
        // presenter requests it and onGetSilverKeyNum fills the label. Otherwise the cached count
        // is shown right away.
        if (Global.silverKeyNum < 0) {
            mFastHuntPresenter.getSilverKeyNum();
        } else {
            mDailyHuntSilverKeyNumTv.setText("" + Global.silverKeyNum);
        }

        // Reads the configured reload span for the "hunt_ban" placement that onResume uses.
        mAdShowSpanTimes = AdUtils.getBannerRefreshSpanTimes("hunt_ban");
        ActivityUtils.keepScreenLongLight(this, true);
        // Registration is paired with the unregister call in onDestroy. onKeyNumUpdateEvent
        // receives events only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super .onWindowFocusChanged(hasFocus);
        // mDataLoaded makes the rest of this method run only on the first focus change. Later
        // focus changes, for example after a dialog closes, return early.
        if (mDataLoaded == false) {
            mDataLoaded = true;
        } else {
            return;
        }
        // On an emulator the manual hunt area is replaced by a notice and no guide starts.
        if (SysDeviceUtils.isSimulator(mContext) == true) { // 模拟器不给予操作权限
            mFastHuntManulSv.setVisibility(View.GONE);
            mFastHuntSimRl.setVisibility(View.VISIBLE);
            return;
        }
        // Another screen may leave a destination number under "huntGuideType". If it is missing,
        // huntGuide returns without doing anything.
        Integer huntGuideType = Global.savedMapGet("huntGuideType");
        huntGuide(huntGuideType);
    }

    private void huntGuide(Integer huntGuideType) {
        // Removing the key right after reading it stops the same guide from replaying the next
        // time this screen opens.
        if (huntGuideType == null) {
            return;
        }
        Global.savedMap.remove("huntGuideType");
        switch (huntGuideType) {
            case 1:
                mView = mDailyHuntDiamondTv;
                mDailyHuntGuideTipsTv.setText("即将前往钻石沙漠 ...");
                break;
            case 2:
                mView = mDailyHuntRedTv;
                mDailyHuntGuideTipsTv.setText("即将前往红包森林 ...");
                break;
            case 3:
                mView = mDailyHuntTicketTv;
                mDailyHuntGuideTipsTv.setText("即将前往铁券山谷 ...");
                break;
            case 4:
                // The novice flag is set only for a manual guide to the cave. The cave case in
                // onClick reads it to choose CommonUtils.toPage over toPageWithoutFinish.
                if (Global.autoHunt == false) {
                    Global.savedMap.put("noviceHunt", 1);
                }
                mView = mDailyHuntRandomTv;
                mDailyHuntGuideTipsTv.setText("即将前往红包洞穴 ...");
                break;
            case 5:
                mView = mDailyHuntTreasureTv;
                mDailyHuntGuideTipsTv.setText("即将前往百宝楼 ...");
                break;
            // Any number other than 1 to 5 leaves mView unchanged but still shows the overlay and
            // schedules the click.
            default:
                break;
        }
        mDailyHuntGuideRl.setVisibility(View.VISIBLE);

        // The 3800 ms wait happens on a worker thread so the overlay stays responsive. The click
        // itself is sent to mOnClickHandler so that it runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3800);
                    HandlerUtils.sendMessage(mOnClickHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // When Global.clickShake returns true for this key, the tap is dropped before anything
        // changes.
        if (Global.clickShake("dailyHuntClick") == true) {
            return;
        }
        Random random = new Random();
        // Any handled tap hides the guide overlay, including guided taps replayed by
        // mOnClickHandler.
        mDailyHuntGuideRl.setVisibility(View.INVISIBLE);
        switch (v.getId()) {
            // This case has no break and falls into the silver case below. After closing the trial
            // result panel, it goes on to offer opening the box with a real key.
            case R.id.btn_fast_hunt_result_exp_real:
                mDailyHuntTestSvga.stopAnimation(true);
                mDailyHuntTestSvga.setVisibility(View.INVISIBLE);
                mFastHuntResultRl.setVisibility(View.INVISIBLE);
            case R.id.tv_daily_hunt_silver:
                openSilver();
                break;
            // Both result buttons only stop the animation and hide the result panel.
            case R.id.btn_fast_hunt_result_ok:
            case R.id.btn_fast_hunt_result_real_ok:
                mDailyHuntTestSvga.stopAnimation(true);
                mDailyHuntTestSvga.setVisibility(View.INVISIBLE);
                mFastHuntResultRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_daily_hunt_diamond:
                // Each destination case returns early when canHuntNow refuses. canHuntNow has
                // already shown the box offer or scheduled the next automatic attempt.
                if (canHuntNow(1) == false) {
                    return;
                }
                Global.huntLocationResourceId = R.drawable.zssm;
                Global.savedMap.put("adCode", "hunt_ys");

                Global.savedMap.put("huntType", 1);
                // Multiplying by 1L makes the stored value a boxed Long rather than an Integer,
                // which matters for whoever reads "animDuration" from the map. The default is 5000
                // ms.
                Global.savedMap.put("animDuration", 1L * RuntimeCache.getIntegerValue("huntDiamWait", 5000));

                CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);
                break;
            case R.id.tv_daily_hunt_red:
                if (canHuntNow(2) == false) {
                    return;
                }
                Global.huntLocationResourceId = R.drawable.hbsl;
                // Global.userAdProp is a percentage: 0 never routes through an ad and 100 always
                // does. The value can be refreshed from the server in onGetSilverKeyNum.
                if (random.nextInt(100) < Global.userAdProp) { // 随机看广告
                    // A stored 1 means the user chose not to be reminded, so the ad route starts
                    // without the dialog.
                    Integer huntRedTipsNotShowAgain = Integer.valueOf(SharedPrefersUtils.readDataInt(mContext, "app_info", "huntRedTipsNotShowAgain", 0));
                    if (huntRedTipsNotShowAgain.equals(1)) {
                        onHuntRedPositive();
                    } else {
                        // The dialog is given the callback methods as name strings.
                        // onHuntRedPositive and onHuntRedNegative must keep these exact public
                        // names.
                        DialogUtils.showDialog(this, 0, false, "子曰问答", "红包藏得比较深，需要较长时间，看段广告/视频稍等一下吧。",
                                "立即前往", "onHuntRedPositive", "不再提醒", "onHuntRedNegative");
                    }
                    // This return means the ad route never reaches the direct navigation below.
                    // The ad route sets its own savedMap values and opens an ad page instead.
                    return;
                }

                Global.savedMap.put("adCode", "hunt_ys");

                Global.savedMap.put("huntType", 2);
                Global.savedMap.put("animDuration", 1L * RuntimeCache.getIntegerValue("huntDiamWait", 5000));

                CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);
                break;
            case R.id.tv_daily_hunt_ticket:

                if (canHuntNow(3) == false) {
                    return;
                }
                Global.huntLocationResourceId = R.drawable.tqsg;

                // The ticket valley uses its own ad code and its own wait key, huntTicketWait,
                // which defaults to 5000 ms.
                Global.savedMap.put("adCode", "hunt_ysr");

                Global.savedMap.put("huntType", 3);
                Global.savedMap.put("animDuration", 1L * RuntimeCache.getIntegerValue("huntTicketWait", 5000));

                CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);
                break;
            case R.id.tv_daily_hunt_random:
                if (canHuntNow(4) == false) {
                    return;
                }
                Global.huntLocationResourceId = R.drawable.smdx;

                Global.savedMap.put("adCode", "hunt_ysv");

                Global.savedMap.put("huntType", 4);
                // The cave waits longer by default, 6000 ms, read from huntAllWait.
                Global.savedMap.put("animDuration", 1L * RuntimeCache.getIntegerValue("huntAllWait", 6000));

                Integer noviceHunt = Global.savedMapGet("noviceHunt");
                if (noviceHunt != null && noviceHunt.equals(1)) {
                    CommonUtils.toPage(mActivity, HuntResultActivity.class);
                } else {
                    CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);
                }
                break;
            case R.id.tv_daily_hunt_treasure:
                if (canHuntNow(5) == false) {
                    return;
                }
                Global.huntLocationResourceId = R.drawable.bbl;
                // Works like the red-envelope ad route but with its own not-show-again key and its
                // own callbacks.
                if (random.nextInt(100) < Global.userAdProp) { // 随机看广告
                    Integer huntRedTipsNotShowAgain = Integer.valueOf(SharedPrefersUtils.readDataInt(mContext, "app_info", "huntTreaTipsNotShowAgain", 0));
                    if (huntRedTipsNotShowAgain.equals(1)) {
                        onHuntTreaPositive();
                    } else {
                        DialogUtils.showDialog(this, 0, false, "子曰问答", "寻宝需要一定时间，看个广告稍等一下吧。",
                                "立即前往", "onHuntTreaPositive", "不再提醒", "onHuntTreaNegative");
                    }
                    return;
                }
                Global.savedMap.put("adCode", "hunt_ys");

                Global.savedMap.put("huntType", 5);
                Global.savedMap.put("animDuration", 1L * RuntimeCache.getIntegerValue("huntDiamWait", 5000));

                CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);
                break;
            case R.id.tv_daily_hunt_more_key:
                CommonUtils.toPageWithoutFinish(mActivity, RechargeActivity.class);
                break;
            case R.id.tv_daily_hunt_key_record:
                // Opens the shared record list with the title for silver keys and list type 3.
                CommonUtils.toRecordListPage(mActivity, "白银钥匙记录", 3);
                break;
            case R.id.tv_daily_hunt_silver_exp:
                // The trial is limited by calendar day. The yyyyMMdd string of today is compared
                // with the last trial date, so a new day always unlocks it again.
                String currentDate = TimeUtils.formatTime(new Date(), "yyyyMMdd");
                if (currentDate.equals(Global.lastHuntSilverDate) == false) {
                    mFastHuntType = "silver_exp";
                    playSilverSvga();
                    // The day is marked as used as soon as the animation starts, in both
                    // preferences and Global, before the server replies.
                    SharedPrefersUtils.writeDataString(mContext, "app_info", "lastHuntSilverDate", currentDate);
                    Global.lastHuntSilverDate = currentDate;
                } else {
                    new ToastHelper(mContext, "每天只能体验一次哦", 2000).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    //播放广告
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume counts down toward the next banner reload. A banner loads only when the
        // count drops below 1.
        mAdShowSpanCountTimes -= 1;
        if (mAdShowSpanCountTimes < 1) {
            if (Global.AD_ON == true) {
                // GDT is chosen first when its proportion test passes; otherwise CSJ is tried.
                // Each loads only when an id exists for "hunt_ban".
                if (Global.isGDTInProp("hunt_ban")) {
                    // --------------------------------- 广点通广告 Start---------------------------------
                    if (Global.getGDTAdId("hunt_ban") != null) {
                        getBanner().loadAD();
                    }
                    // --------------------------------- 广点通广告 End---------------------------------
                } else if (Global.isCSJInProp("hunt_ban")) {
                    // --------------------------------- 穿山甲广告 Start---------------------------------
                    mPaused = false;
                    if (Global.getCSJAdId("hunt_ban") != null) {
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        int widthDp = DisplayHelper.getScreenWidthDp();
                        // Gives the CSJ banner a 640:100 shape in dp. For example, a 360 dp wide
                        // screen gives 360 / 6.4 = 56.25, truncated to 56.
                        int height = (int) (widthDp / (640 / 100d));
                        loadExpressAd(Global.getCSJAdId("hunt_ban"), widthDp, height);
                    }
                    // --------------------------------- 穿山甲广告 End---------------------------------
                }
            }
            // The countdown is reset even when ads are off. A span of 0 or less leaves 100000000,
            // so in practice there is no further reload. With a span of 3, nextInt(3) + 2 gives a
            // gap of 2 to 4 resumes.
            mAdShowSpanCountTimes = 100000000;
            if (mAdShowSpanTimes > 0) {
                mAdShowSpanCountTimes = new Random().nextInt(mAdShowSpanTimes) + 2;
            }
        }
        // In automatic mode each return to this screen, such as coming back from
        // HuntResultActivity, schedules the next attempt. The refusal count resets, unless it had
        // already reached 6, in which case the run ends with a dialog.
        if (Global.autoHunt) {
            if (autoPassTimes < 6) {
                autoPassTimes = 0;
                autoHunt();
            } else {
                DialogUtils.showDialog(this, 0, false, "子曰问答",
                        "调试结束，至少1小时后才可再次调试！", "知道了", "", "", "");
                Global.autoHunt = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set before pending messages are cleared. A worker thread still sleeping
        // would post later, and the flag makes that message do nothing.
        mDestroyed = true;
        mOnClickHandler.removeCallbacksAndMessages(null);
        mAutoHuntHandler.removeCallbacksAndMessages(null);

        // Only the GDT banner is destroyed here. It exists only if getBanner ran.
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks four timestamps in the "huntOuterCache" preferences, in order: the overall daily
     * block, the daily block for this type, the overall short block, and the short block for this
     * type. Each holds the epoch millisecond until which hunting is refused. The first one still
     * in the future ends the check with a message passed to fastHuntGuid. The type is appended as
     * a suffix, so type 3 reads "hunt_day_3" and "hunt_hour_3".
     */
    private boolean canHuntNow(int huntType) {
        Long hunt_day;
        hunt_day = SharedPrefersUtils.readDataLong(mContext, "huntOuterCache", "hunt_day");
        if (System.currentTimeMillis() < hunt_day) {
            fastHuntGuid("今日寻宝次数已达上限");
            // The overall daily cap cannot clear by retrying, so automatic mode is pushed straight
            // to its stop count instead of being incremented.
            autoPassTimes = 6;
            return false;
        }
        hunt_day = SharedPrefersUtils.readDataLong(mContext, "huntOuterCache", "hunt_day" + "_" + huntType);
        if (System.currentTimeMillis() < hunt_day) {
            autoPassTimes++;
            fastHuntGuid("当前宝物今天找不到更多了");
            return false;
        }
        // A positive remainder means the block is still running, and the message reports the
        // minutes TimeUtils gives for it.
        long leftTime = Long.valueOf(SharedPrefersUtils.readDataLong(mContext, "huntOuterCache", "hunt_hour")) - System.currentTimeMillis();
        if (leftTime > 0) {
            autoPassTimes++;
            fastHuntGuid(TimeUtils.mills2Min(leftTime) + 1 + "分钟后可继续寻宝");
            return false;
        }
        leftTime = Long.valueOf(SharedPrefersUtils.readDataLong(mContext, "huntOuterCache", "hunt_hour" + "_" + huntType)) - System.currentTimeMillis();
        if (leftTime > 0) {
            autoPassTimes++;
            fastHuntGuid(TimeUtils.mills2Min(leftTime) + 1 + "分钟后可继续寻宝");
            return false;
        }
        return true;
    }

    /**
     * In automatic mode a refusal never shows a dialog. It either schedules another attempt or, at
     * 6 refusals, shows the end notice and turns automatic mode off. Otherwise the refusal text is
     * combined with an offer to open the box, or to buy keys when none are left.
     */
    private void fastHuntGuid(String title) {
        if (Global.autoHunt) {
            if (autoPassTimes < 6) {
                autoHunt();
            } else {
                DialogUtils.showDialog(this, 0, false, "子曰问答",
                        "调试结束，至少1小时后才可再次调试！", "知道了", "", "", "");
                Global.autoHunt = false;
            }
            return;
        }
        if (Global.silverKeyNum > 0) {
            // Setting the type here means that if the user confirms, onSilverOpenPositive leads
            // mOpenBoxHandler to spend a real key.
            mFastHuntType = "silver";
            DialogUtils.showDialog(this, 0, false, "子曰问答", title + "，开启神秘宝箱，即刻领取大量宝物！",
                    "立即开启", "onSilverOpenPositive", "我再想想", "");
        } else {
            DialogUtils.showDialog(this, 0, false, "子曰问答", title + "，购买钥匙开宝箱，即刻领取大量宝物！",
                    "立即购买", "onSilverKeyBuyPositive", "稍后购买", "");
        }
    }

    /**
     * Handles a real box opening. Each reward field that is present replaces its label, and a
     * missing field leaves the previous text on screen.
     */
    @Override
    public void onFastHunt(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        Integer redNum = data.getInteger("redNum");
        if (redNum != null) {
            mFastHuntResultRedTv.setText("x" + redNum);
        }
        Integer diamNum = data.getInteger("diamNum");
        if (diamNum != null) {
            mFastHuntResultDiamTv.setText("x" + diamNum);
        }
        Integer ticketNum = data.getInteger("ticketNum");
        if (ticketNum != null) {
            mFastHuntResultTicketTv.setText("x" + ticketNum);
        }

        // 更新白银钥匙数量
        CommonUtils.updateDailyHuntKeyNum(data);

        // 更新用户钻石、红包数（如果本次寻宝有获得钻石、红包）
        CommonUtils.updateHomeUserDiamAndRedAmount(data);

        // The real result shows just the plain confirm button and hides the trial panel that
        // offers a real opening.
        mFastHuntResultRealOkBtn.setVisibility(View.VISIBLE);
        mFastHuntResultExpRl.setVisibility(View.GONE);
        mFastHuntResultRl.setVisibility(View.VISIBLE);
    }

    /**
     * Shows trial rewards without touching keys or balances. The visible trial panel's button
     * falls through in onClick to the real opening offer.
     */
    @Override
    public void onFastHuntExperience(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        Integer redNum = data.getInteger("redNum");
        if (redNum != null) {
            mFastHuntResultRedTv.setText("x" + redNum);
        }
        Integer diamNum = data.getInteger("diamNum");
        if (diamNum != null) {
            mFastHuntResultDiamTv.setText("x" + diamNum);
        }
        Integer ticketNum = data.getInteger("ticketNum");
        if (ticketNum != null) {
            mFastHuntResultTicketTv.setText("x" + ticketNum);
        }

        mFastHuntResultRealOkBtn.setVisibility(View.GONE);
        mFastHuntResultExpRl.setVisibility(View.VISIBLE);
        mFastHuntResultRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetSilverKeyNum(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Besides the key count, this response can update the ad percentage that the red-envelope
        // and treasure routes in onClick use.
        Integer userAdProp = data.getInteger("userAdProp");
        if (userAdProp != null) {
            Global.userAdProp = userAdProp;
        }
        Integer silverKeyNum = data.getInteger("silverKeyNum");
        if (silverKeyNum != null) {
            mDailyHuntSilverKeyNumTv.setText("" + silverKeyNum);
            Global.silverKeyNum = silverKeyNum;
        }
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());
        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);

        // Result code 133 leads to the key purchase prompt. Every other code goes to the shared
        // error handler.
        if (responseCheckResult.getResultCode() != 133) {
            CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);
        } else {
            silverKeyBuyGuide();
        }
    }

    /**
     * Opens the interstitial ad page, which is given HuntResultActivity as its next page and a
     * wait that defaults to 8000 ms. The treasure type is stored for the result page.
     */
    public void onHuntTreaPositive() {
        Global.savedMap.put("adCode", "hunt_cp");

        Global.savedMap.put("huntType", 5);

        Global.savedMap.put("adCpTitle", "寻宝中");
        Global.savedMap.put("adCpJump", HuntResultActivity.class);
        Global.savedMap.put("waitMills", 1L * RuntimeCache.getIntegerValue("huntTreaWait", 8000));

        CommonUtils.toPageWithoutFinish(mActivity, AdCpActivity.class);
    }

    /**
     * Both dialog buttons lead to the hunt. This one also saves the choice so the dialog is
     * skipped next time.
     */
    public void onHuntTreaNegative() {
        SharedPrefersUtils.writeDataInt(mContext, "app_info", "huntTreaTipsNotShowAgain", 1);
        onHuntTreaPositive();
    }

    public void onHuntRedPositive() {
        Random random = new Random();
        Global.savedMap.put("huntType", 2);
        // Global.huntRedVideoProp is the percentage of red-envelope hunts that go through the
        // video ad page instead of the native ad page.
        if (random.nextInt(100) < Global.huntRedVideoProp) { // 随机观看视频
            Global.savedMap.put("adCode", "hunt_jlsp");

            Global.savedMap.put("adJlspTitle", "寻宝中");
            Global.savedMap.put("adJlspJump", HuntResultActivity.class);

            CommonUtils.toPageWithoutFinish(mActivity, AdJlspActivity.class);
        } else {
            // The native ad route also passes a wait time, defaulting to 8000 ms, which the video
            // route does not set.
            Global.savedMap.put("adCode", "hunt_ysv");

            Global.savedMap.put("adYsTitle", "寻宝中");
            Global.savedMap.put("adYsJump", HuntResultActivity.class);
            Global.savedMap.put("waitMills", 1L * RuntimeCache.getIntegerValue("huntRedWait", 8000));

            CommonUtils.toPageWithoutFinish(mActivity, AdYsActivity.class);
        }
    }

    public void onHuntRedNegative() {
        SharedPrefersUtils.writeDataInt(mContext, "app_info", "huntRedTipsNotShowAgain", 1);
        onHuntRedPositive();
    }

    public void onSilverOpenPositive() {
        // mFastHuntType was already set to "silver" by whichever method showed this dialog, so the
        // box opened here spends a real key.
        playSilverSvga();
    }

    public void onSilverKeyBuyPositive() {
        CommonUtils.toPageWithoutFinish(mActivity, RechargeActivity.class);
    }

    /**
     * Runs on the main thread, so it can set the label directly. It shows Global.silverKeyNum
     * rather than any value in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyNumUpdateEvent(KeyNumUpdateEvent event) {
        mDailyHuntSilverKeyNumTv.setText("" + Global.silverKeyNum);
    }

    private void autoHunt() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits a random 1000 to 6999 ms on a worker thread before posting to
                    // mAutoHuntHandler, so automatic taps are spread out in time.
                    Thread.sleep(new Random().nextInt(6000) + 1000);
                    HandlerUtils.sendMessage(mAutoHuntHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    /**
     * Starts two independent tasks: a timer thread that posts the box request after
     * silverWaitMills (default 3000 ms), and a download of the SVGA file from the configured URL.
     * The request can be sent before the animation appears. The loading indicator is hidden when
     * the animation is ready or when a result or error arrives.
     */
    private void playSilverSvga() {
        showLoading(mRootRl);
        mDailyHuntTestSvga.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(RuntimeCache.getIntegerValue("silverWaitMills", 3000));
                    HandlerUtils.sendMessage(mOpenBoxHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }

            }
        }).start();
        try {
            SVGAParser parser = new SVGAParser(mContext);
            // One loop means the animation plays once and stops on its last frame. The close
            // buttons in onClick stop and hide it.
            mDailyHuntTestSvga.setLoops(1);
            String silverSvgaUrl = RuntimeCache.getUrl("silverSvga");
            parser.decodeFromURL(new URL(silverSvgaUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    hideLoading(mRootRl);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    mDailyHuntTestSvga.setImageDrawable(drawable);
                    mDailyHuntTestSvga.startAnimation();
                }

                @Override
                public void onError() {
                    new ToastHelper(mContext, "SVGA解析失败", 2000).show();
                }
            });
            mDailyHuntTestSvga.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The button path always asks for confirmation before spending a key. With no keys left it
     * goes straight to the purchase prompt.
     */
    private void openSilver() {
        if (Global.silverKeyNum > 0) {
            mFastHuntType = "silver";
            DialogUtils.showDialog(this, 0, false, "子曰问答", "开启神秘宝箱，消耗白银钥匙 x1。", "立即开启", "onSilverOpenPositive", "我再想想", "");
        } else {
            silverKeyBuyGuide();
        }
    }

    private void silverKeyBuyGuide() {
        DialogUtils.showDialog(this, 0, false, "子曰问答", "哎呀，没有足够的钥匙哦，赶紧补充吧。",
                "立即补充", "onSilverKeyBuyPositive", "稍后补充", "");
    }


    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        // Each exposure the GDT banner reports is counted, under the "hunt_ban" placement.
        mAdPresenter.adShowStat106("gdt", "hunt_ban", Global.adShowStatCheckCode);
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        // Only the first click reported in this activity is counted, because mClickStated never
        // resets.
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "hunt_ban", Global.adShowStatCheckCode);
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
     * Holds the current GDT banner. getBanner replaces it and onDestroy releases it.
     */
    private UnifiedBannerView mUnifiedBannerView;

    /**
     * Removes and destroys any previous banner and clears the container before creating a new one.
     * This way each reload leaves exactly one banner in the container.
     */
    private UnifiedBannerView getBanner() {
        if (mUnifiedBannerView != null) {
            mHuntBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }
        if (mHuntBannerContainerVg != null) {
            mHuntBannerContainerVg.removeAllViews();
        }
        this.mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAdId("hunt_ban"), this);
        this.mUnifiedBannerView.setRefresh(0);
        mHuntBannerContainerVg.addView(this.mUnifiedBannerView, this.getUnifiedBannerLayoutParams());
        return this.mUnifiedBannerView;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = DisplayHelper.getScreenSize(this);
        // Uses the same 640:100 shape in pixels. For example, a 1080 px wide screen gives 1080 /
        // 6.4 = 168.75, rounded to 169.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }

    // --------------------------------- 穿山甲广告 Start---------------------------------
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears the old banner before the request, so the slot stays empty while loading and
        // after a failed load.
        if (mHuntBannerContainerVg != null) {
            mHuntBannerContainerVg.removeAllViews();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mHuntBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(0);
                // Listeners are bound before render so that the render callbacks reach
                // bindAdListener's handlers.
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
                    mAdPresenter.adClickStat106("csj", "hunt_ban", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                // A show reported while mPaused is set is not counted and clears the flag. This
                // drops the one show report expected right after the activity resumes.
                if (mPaused) {
                    mPaused = false;
                    return;
                }
                mAdPresenter.adShowStat106("csj", "hunt_ban", Global.adShowStatCheckCode);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces whatever the container held, so only one banner is
                // ever on screen.
                mHuntBannerContainerVg.removeAllViews();
                mHuntBannerContainerVg.addView(view);
            }
        });

        // Always called with false in this code, so the SDK's default dislike dialog is used.
        bindDislike(ad, false);
        // 仅下载类广告需要监听下载状态
        if (ad.getInteractionType() != 4) {
            // For any interaction type other than 4, no download listener is attached.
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

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom dialog branch needs a non-empty list of filter words. Without one it returns
        // and leaves no dislike handling bound.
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
                    mHuntBannerContainerVg.removeAllViews();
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
        // Choosing a reason removes the banner at once. The "enforce" flag only adds an extra
        // toast.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mHuntBannerContainerVg.removeAllViews();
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
    // --------------------------------- 穿山甲广告 End---------------------------------
}
