/*
 * Runs one treasure hunt and shows its result. It may first show a native express ad through
 * either the "gdt" or the "csj" SDK path. The ad's exposure callback, or the no-ad branch, calls
 * afterAdShow, which fades a mask image; when the fade ends, the presenter sends dailyHunt106, and
 * onDailyHunt renders the reward or limit message the server returns. Every failure path shows a
 * message, waits three seconds on a worker thread, sets mCanBack and posts to mBackHandler.
 * mCanBack gates onBackPressed, so the page cannot be left until a result or failure. In auto-hunt
 * mode, checkAutoHunt either reopens DailyHuntActivity or presses the return button, and a
 * 30-second watchdog calls afterAdFail unless hasBackPressed has been set.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.des.DesUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.time.TimeUtils;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.IDailyHuntView;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.presenter.DailyHuntPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.customview.SquareLayout;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.event.UserInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.UserUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for DailyHuntPresenter, the click listener for the return button, and the
 * listener for the "gdt" native express ad, so all these callbacks arrive on this one activity
 * instance.
 */
public class HuntResultActivity extends BaseActivity implements
        IDailyHuntView, View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.activity_hunt_result)
    RelativeLayout mRootRl;
    @BindView(R.id.btn_hunt_result_return)
    Button mHuntResultReturnBtn;
    @BindView(R.id.rl_hunt_reulst_mask)
    RelativeLayout mHuntResultMaskRl;
    @BindView(R.id.iv_hunt_result_mask)
    ImageView mHuntResultMaskIv;
    @BindView(R.id.tv_hunt_result_title)
    TextView mHuntResultTitleTv;
    @BindView(R.id.tv_hunt_result_diamond)
    TextView mHuntResultDiamondTv;
    @BindView(R.id.tv_hunt_result_red)
    TextView mHuntResultRedTv;
    @BindView(R.id.tv_hunt_result_ticket)
    TextView mHuntResultTicketTv;
    @BindView(R.id.tv_hunt_result_loading)
    TextView mHuntResultLoadingTv;
    @BindView(R.id.tv_hunt_result_noad)
    TextView mHuntResultNoadTv;
    @BindView(R.id.sl_hunt_result_bk)
    SquareLayout mHuntResultBkRl;
    @BindView(R.id.fl_hunt_result_native_express_container)
    ViewGroup mNativeExpressContainerVg;
    @BindView(R.id.sv_hunt_result_root)
    ScrollView mHuntResulRootSv;
    @BindView(R.id.rl_hunt_result_award)
    RelativeLayout mHuntResultAwardRl;


    /**
     * Used as the context for every toast and every SharedPreferences write in this class.
     */
    private Context mContext = this;
    /**
     * Read from the Global saved map in onCreate; a null value makes the end of the mask animation
     * abort with a toast instead of sending the hunt request.
     */
    private Integer mHuntType;
    /**
     * Stays false until the hunt reaches a result or a failure; while it is false, onBackPressed
     * ignores both the system back key and the calls made from code.
     */
    private boolean mCanBack = false;
    /**
     * The initial value is always replaced in onCreate, either by the saved map value or by the
     * 1000 ms fallback.
     */
    private Long mAnimDuration = 10000L;//动画时长
    private DailyHuntPresenter mDailyHuntPresenter = new DailyHuntPresenter(this);
    /**
     * Shared by both ad paths, so each activity instance reports at most one ad click, whichever
     * SDK served the ad.
     */
    private boolean mClickStated = false;//是否已经统计过点击
    /**
     * Replaced in onCreate by the saved map value, which may be null or empty;
     * StringUtils.notEmpty guards the ad branch against that.
     */
    private String mAdCode = "hunt_ys";//广告位编码
    private TTAdNative mTTAdNative;
    /**
     * Holds the single "csj" ad loaded for this page so onDestroy can release it.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set just before the "csj" ad renders; both render callbacks log the elapsed milliseconds
     * against it.
     */
    private long startTime = 0;
    /**
     * Makes the download-active log line appear only once, even though the SDK reports progress
     * repeatedly.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the title bar id and its text are already set when the
        // base class's onCreate executes.
        setTitleInfo(R.id.fragment_hunt_result_titlebar, "每日寻宝");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_result);
        ButterKnife.bind(this);
        mHuntResultReturnBtn.setOnClickListener(this);
        // These three values come from the shared Global saved map rather than from the intent
        // extras.
        mAdCode = Global.savedMapGet("adCode");
        mHuntType = Global.savedMapGet("huntType");
        mAnimDuration = Global.savedMapGet("animDuration");
        if (mAnimDuration == null) {
            // A missing duration falls back to one second for the mask fade.
            mAnimDuration = 1000L;
        }
        if (Global.autoHunt) {
            // Auto-hunt adds a random 0 to 4999 ms, so the default 1000 ms becomes anywhere from
            // 1000 to 5999 ms.
            mAnimDuration += new Random().nextInt(5000);
        }
        mHuntResultBkRl.setBackgroundResource(Global.huntLocationResourceId);
        ActivityUtils.keepScreenLongLight(this, true);

        boolean showAd = false;
        // nextInt(100) yields 0 to 99, so Global.userAdProp works as a percentage. With a value of
        // 30, about 30 of every 100 visits try an ad; with 0, no visit does; with 100 or more,
        // every visit does.
        if (new Random().nextInt(100) < Global.userAdProp) {
            if (StringUtils.notEmpty(mAdCode)) {
                LogHelper.info("mAdCode:" + mAdCode);
                // showAd becomes true only when ads are switched on and the code maps to an ad id.
                // The "gdt" path is checked first, so "csj" is used only when the code is not in
                // the "gdt" proportion.
                if (Global.AD_ON) {
                    if (Global.isGDTInProp(mAdCode)) {
                        if (Global.getGDTAdId(mAdCode) != null) {
                            showAd = true;
                            refreshAd();
                        }
                    } else if (Global.isCSJInProp(mAdCode)) {
                        if (Global.getCSJAdId(mAdCode) != null) {
                            showAd = true;
                            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                            // The screen width in dp becomes the accepted width of the "csj"
                            // express view.
                            int expressViewWidth = DisplayHelper.getScreenWidthDp();
                            loadExpressAd(Global.getCSJAdId(mAdCode), expressViewWidth);
                        }
                    }
                }
                // An ad was due but no path could serve it, so the hunt aborts. mCanBack is set
                // first; otherwise the following onBackPressed would be ignored.
                if (!showAd) {
                    mCanBack = true;
                    (new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断-6", 2000)).show();
                    onBackPressed();
                } else {
                    // The loading label stays visible until an exposure callback or a failure
                    // callback hides it.
                    mHuntResultLoadingTv.setVisibility(View.VISIBLE);
                }
            } else {
                // With no ad code, the mask fade starts at once and the hunt skips the ad.
                afterAdShow();
            }
        } else {
            afterAdShow();
        }

        // The watchdog sleeps 30 s on its own thread and then posts to mAutoHuntInspectHandler.
        // That handler was created with the activity on the main looper, so afterAdFail touches
        // the views from the main thread.
        if (Global.autoHunt) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(30000L);
                        HandlerUtils.sendMessage(mAutoHuntInspectHandler, 1, null);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            };
            t.start();
        }

    }

    @Override
    public void onClick(View view) {
        // When Global.clickShake reports a repeated click for this key, the click is dropped. This
        // includes the clicks the auto-hunt code fakes with onClick(mHuntResultReturnBtn).
        if (Global.clickShake("huntResultClick")) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_hunt_result_return) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the "csj" ad kept in mTTAd; it stays null when the "gdt" path or no ad was
        // used.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Both real and programmatic back presses end here, so no path closes the page before
        // mCanBack is set.
        if (!mCanBack) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Receives the message from the three-second failure threads. In auto-hunt, after the reward
     * video flag jlspPlayed is set, it continues the automatic cycle; otherwise it leaves the
     * page, which works because mCanBack was set before the message was sent. Exceptions are
     * logged and swallowed.
     */
    private Handler mBackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                if (Global.autoHunt && Global.jlspPlayed) {
                    checkAutoHunt();
                } else {
                    onBackPressed();
                }
            } catch (Exception e) {
                LogHelper.info("runtime", e.toString());
            }

            return false;
        }
    });

    // 自动寻宝超时检查：仍未离开页面则按失败处理
    private Handler mAutoHuntInspectHandler = new Handler(new Handler.Callback() {
        // Fires 30 s after onCreate. checkAutoHunt sets hasBackPressed when it moves on to
        // DailyHuntActivity, which keeps this check from failing a hunt that has already finished.
        @Override
        public boolean handleMessage(Message message) {
            try {
                if (!hasBackPressed) {
                    afterAdFail();
                }
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });


    @Override
    public void onDailyHunt(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Removes the loading overlay that the end of the mask animation added with showLoading.
        hideLoading(mRootRl);
        // Stores the server's nInfo as the next check code; afterAdShow encrypts it and sends it
        // with the next dailyHunt106 call.
        Global.huntCheckCode = data.getString("nInfo");
        // A right value of 0 means the server refused the hunt, so the failure path with its
        // three-second delay takes over and no award is shown.
        if (data.getInteger("right").equals(0)) {
            (new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断", 2000)).show();
            this.afterAdFail();
            return;
        } else {
            Integer huntType = data.getInteger("huntType");
            Integer huntNum = null;
            // Without a huntType, no award is shown; the auto-hunt cycle continues anyway.
            if (huntType == null) {
                (new ToastHelper(mContext, "数据异常", 2000)).show();
                mHuntResultLoadingTv.setVisibility(View.GONE);
                checkAutoHunt();
                return;
            }

            String huntResultTitle = data.getString("huntResultTitle");
            // A non-empty server title replaces the whole switch below, so no balance update
            // happens on this path. In auto-hunt, the return button is pressed first and
            // checkAutoHunt then runs as well.
            if (StringUtils.notEmpty(huntResultTitle)) {
                mHuntResultTitleTv.setText(huntResultTitle);
                mHuntResultRedTv.setText(data.getString("huntResultMsg"));
                mHuntResultRedTv.setVisibility(View.VISIBLE);
                mHuntResultAwardRl.setVisibility(View.VISIBLE);
                if (Global.autoHunt) {
                    onClick(mHuntResultReturnBtn);
                }
                checkAutoHunt();
                return;
            }

            // Milliseconds until the limit resets; only the negative huntType cases read it.
            Long millsLeft = data.getLong("millsLeft");
            // Only the field that matches the case gets set, for example diamonds for case 1, so
            // updateUserBase receives a partial record.
            UserBase ub = new UserBase();
            switch (huntType) {
                case 0:
                    mHuntResultTitleTv.setText("经过仔细搜索，没有发现宝物。");
                    mHuntResultRedTv.setText("运气往往眷顾锲而不舍的人！");
                    mHuntResultRedTv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // huntNum first holds the amount found and is then reused for the new balance.
                    // The persist check after the switch therefore depends on the balance field,
                    // not on the amount.
                    huntNum = data.getInteger("huntNum");
                    mHuntResultDiamondTv.setText("找到 " + huntNum + " 颗钻石");
                    mHuntResultDiamondTv.setVisibility(View.VISIBLE);

                    // A non-null balance updates RuntimeCache at once; the database write and the
                    // event follow after the switch.
                    huntNum = data.getInteger("nowDiamAmount");
                    if (huntNum != null) {
                        ub.setDiamAmount(huntNum);
                        RuntimeCache.setUserDiamAmount(huntNum);
                    }
                    break;
                case 2:
                    huntNum = data.getInteger("huntNum");
                    mHuntResultRedTv.setText("找到 " + huntNum + " 点红包券");
                    mHuntResultRedTv.setVisibility(View.VISIBLE);

                    huntNum = data.getInteger("nowRedAmount");
                    if (huntNum != null) {
                        ub.setRedAmount(huntNum);
                        RuntimeCache.setUserRedAmount(huntNum);
                    }
                    break;
                case 3:
                    huntNum = data.getInteger("huntNum");
                    mHuntResultTicketTv.setText("找到 " + huntNum + " 张排位赛入场券");
                    mHuntResultTicketTv.setVisibility(View.VISIBLE);

                    huntNum = data.getInteger("nowTicketNum");
                    if (huntNum != null) {
                        ub.setTicketNum(huntNum);
                        RuntimeCache.setUserTicketNum(huntNum);
                    }
                    break;
                case -1:
                    // exceedType names the exhausted reward (1 diamonds, 2 red packets, 3 tickets)
                    // and picks both the title and the preference key. When it is null, the
                    // generic title stays and no expiry is written.
                    Integer exceedType = data.getInteger("exceedType");
                    mHuntResultTitleTv.setText("暂时找不到更多宝物了！");
                    if (exceedType != null) {
                        if (exceedType == 1) {
                            mHuntResultTitleTv.setText("暂时找不到更多钻石了！");
                        } else if (exceedType == 2) {
                            mHuntResultTitleTv.setText("暂时找不到更多红包了！");
                        } else if (exceedType == 3) {
                            mHuntResultTitleTv.setText("暂时找不到更多入场券了！");
                        }
                        // The shown wait is one more than TimeUtils.mills2Min of millsLeft.
                        mHuntResultRedTv.setText("请" + (TimeUtils.mills2Min(millsLeft) + 1) + "分钟后再来。");
                        // Stores the absolute expiry time in the "huntOuterCache" preferences. For
                        // example, exceedType 2 with millsLeft 600000 writes now plus 600000 under
                        // the key hunt_hour_2.
                        SharedPrefersUtils.writeDataLong(mContext, "huntOuterCache", "hunt_hour_" + exceedType, System.currentTimeMillis() + millsLeft);
                    }
                    mHuntResultRedTv.setVisibility(View.VISIBLE);
                    break;
                case -2:
                    exceedType = data.getInteger("exceedType");
                    mHuntResultTitleTv.setText("今天寻宝次数已达上限！");
                    if (exceedType != null) {
                        if (exceedType == 1) {
                            mHuntResultTitleTv.setText("今天找不到更多钻石了！");
                        } else if (exceedType == 2) {
                            mHuntResultTitleTv.setText("今天找不到更多红包了！");
                        } else if (exceedType == 3) {
                            mHuntResultTitleTv.setText("今天找不到更多入场券了！");
                        }
                        mHuntResultRedTv.setText("请明天再来。");
                        // Same pattern with the hunt_day_ prefix, for the daily limit of a single
                        // reward type.
                        SharedPrefersUtils.writeDataLong(mContext, "huntOuterCache", "hunt_day_" + exceedType, System.currentTimeMillis() + millsLeft);
                    }
                    mHuntResultRedTv.setVisibility(View.VISIBLE);
                    break;
                case -10:
                    mHuntResultTitleTv.setText("暂时找不到更多宝物了！");
                    mHuntResultRedTv.setText("请" + (TimeUtils.mills2Min(millsLeft) + 1) + "分钟后再来。");
                    mHuntResultRedTv.setVisibility(View.VISIBLE);
                    // The general hourly limit uses the unsuffixed key hunt_hour.
                    SharedPrefersUtils.writeDataLong(mContext, "huntOuterCache", "hunt_hour", System.currentTimeMillis() + millsLeft);
                    break;
                case -100:
                    mHuntResultTitleTv.setText("今天寻宝次数已达上限！");
                    mHuntResultRedTv.setText("请明天再来。");
                    mHuntResultRedTv.setVisibility(View.VISIBLE);
                    SharedPrefersUtils.writeDataLong(mContext, "huntOuterCache", "hunt_day", System.currentTimeMillis() + millsLeft);
                    break;
            }
            // Shown for every type that reaches this point, including codes no case matched, which
            // then show only the default texts.
            mHuntResultAwardRl.setVisibility(View.VISIBLE);
            // huntNum is non-null here only when cases 1 to 3 received a balance, so cases 0 and
            // the negative ones never write to the database or post the event.
            if (huntNum != null) {
                UserDao.updateUserBase(RuntimeCache.getUserUid(), ub);
                EventBus.getDefault().post(new UserInfoUpdateEvent(true, true));
            }
        }
        // Runs for every path that did not return early, so in auto-hunt the cycle always moves
        // on.
        checkAutoHunt();
    }

    /**
     * Does nothing outside auto-hunt. When the reward video flag is set, it clears the flag, marks
     * hasBackPressed so the watchdog stays quiet, and opens DailyHuntActivity. Otherwise it
     * presses the return button, which still depends on the click debounce and on mCanBack.
     */
    private void checkAutoHunt() {
        if (!Global.autoHunt) {
            return;
        }
        if (Global.jlspPlayed) {
            Global.jlspPlayed = false;
            hasBackPressed = true;
            CommonUtils.toPage(this, DailyHuntActivity.class);
        } else {
            onClick(mHuntResultReturnBtn);
        }
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult error) {
        LogUtils.info(api + ":" + error.getResultMsg());
        (new ToastHelper(mContext, error.getResultMsg(), 2000)).show();
        mHuntResultLoadingTv.setVisibility(View.GONE);
        CommonUtils.onDataErrorUnionHandle(this, error);
    }

    /**
     * Failure path: shows the interruption message, then a worker thread waits three seconds,
     * enables back and posts to mBackHandler. This leaves the page, or continues the auto-hunt
     * cycle.
     */
    private void afterAdFail() {
        mHuntResultNoadTv.setText("前方有未知阻碍，本次寻宝被迫中断-7");
        mHuntResultNoadTv.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    // mCanBack is written from the worker thread before the message is posted, so
                    // the handler already sees it as true.
                    mCanBack = true;
                    HandlerUtils.sendMessage(mBackHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    // 广告展示后（或无需展示广告时）播放迷雾消散动画并请求寻宝结果
    private void afterAdShow() {
        mHuntResultNoadTv.setText("大雾渐渐散去，宝物就在不远处！");
        mHuntResultNoadTv.setVisibility(View.VISIBLE);
        try {
            // Fades the mask from fully opaque to fully transparent over mAnimDuration, for
            // example 1000 ms by default.
            Animation an = new AlphaAnimation(1.0F, 0.0F);
            an.setDuration(mAnimDuration);//动画持续时间
            mHuntResultMaskIv.setAnimation(an);
            //监听动画加载
            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The hunt request is sent only when the fade ends. From this point on back is
                    // allowed and the mask no longer covers the result.
                    mCanBack = true;
                    mHuntResultMaskRl.setVisibility(View.GONE);
                    if (mHuntType == null) {
                        (new ToastHelper(mContext, "参数异常", 2000)).show();
                        onBackPressed();
                        return;
                    }
                    // noviceFlag becomes 1 only when the saved "noviceHunt" value equals 1. The
                    // key is then removed, so the flag is sent for a single hunt.
                    Integer noviceFlag = 0;
                    Integer noviceHunt = Global.savedMapGet("noviceHunt");
                    if (noviceHunt != null && noviceHunt == 1) {
                        noviceFlag = 1;
                        UserUtils.addUserNoviceGuideFlag(mContext);
                    }
                    Global.savedMap.remove("noviceHunt");
                    try {
                        // Sends the hunt type, the novice flag and the check code, DES-encrypted
                        // with DesUtils. An exception here is swallowed, and the loading overlay
                        // is still shown below.
                        mDailyHuntPresenter.dailyHunt106(mHuntType, noviceFlag, DesUtils.encrypt(Global.huntCheckCode, "DES_KEY_PLACEHOLDER"));
                    } catch (Exception e) {
                    }
                    showLoading(mRootRl);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            // If building the animation throws, the code falls back to the same three-second
            // failure sequence as afterAdFail, with its own message.
            mHuntResultNoadTv.setText("前方有未知阻碍，本次寻宝被迫中断-8");
            mHuntResultNoadTv.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        mCanBack = true;
                        HandlerUtils.sendMessage(mBackHandler, 1, null);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        this.afterAdFail();
        mHuntResultLoadingTv.setVisibility(View.GONE);
    }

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
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // A non-video ad cannot be preloaded, so this forces the immediate add and render
            // below.
            isPreloadVideo = false;
        }
        if (!isPreloadVideo) {
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtils.info("onRenderFail");
        this.afterAdFail();
        mHuntResultLoadingTv.setVisibility(View.GONE);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtils.info("onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtils.info("onADExposure");
        mAdPresenter.adShowStat106("gdt", mAdCode, Global.adShowStatCheckCode);
        this.afterAdShow();
        mHuntResulRootSv.fullScroll(View.FOCUS_DOWN);
        mHuntResultLoadingTv.setVisibility(View.GONE);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        LogUtils.info("onADClicked");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", mAdCode, Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtils.info("onADClosed");
        // 当广告模板中的关闭按钮被点击时，视为广告不想再看到，此时移除广告，不再回调 render方法。
        if (this.mNativeExpressContainerVg != null && this.mNativeExpressContainerVg.getChildCount() > 0) {
            this.mNativeExpressContainerVg.removeAllViews();
            this.mNativeExpressContainerVg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        LogUtils.info("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        LogUtils.info("onADCloseOverlay");
    }

    // 广告播放视频使用
    // ------------------视频播放回调接口------------------//
    private boolean isPreloadVideo;
    /**
     * Mostly logs video events with the player state. onVideoCached adds and renders the view only
     * when preloading was requested.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            LogUtils.info("onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            LogUtils.info("onVideoCached");
            if (isPreloadVideo && nativeExpressADView != null) {
                // 如果有预加载逻辑，在视频缓存成功的回调中，再添加进容器并调用render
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
            LogUtils.info("onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            LogUtils.info("onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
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

    /**
     * Builds a one-line description of the ad's title, description, pattern type and video state
     * for logging; it also logs eCPM and the video duration. Returns null when the view has no
     * bound data.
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
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player's state, duration and position, or returns null when the ad has no video
     * player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:" +
                    videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    /**
     * Requests one full-width, auto-height "gdt" ad with video length limited to 10 to 30 seconds.
     * Results arrive asynchronously at this activity's NativeExpressADListener methods.
     */
    private void refreshAd() {
        NativeExpressAD.NativeExpressADListener myNativeExpressADListener = this;
        try {
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    Global.getGDTAdId(mAdCode),
                    myNativeExpressADListener);
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            // Policy value 1 passes through getVideoPlayPolicy, which resolves the Wi-Fi case
            // against the current connection.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null intent yields null, and refreshAd then sets no video option. Otherwise feed videos
     * use autoplay policy 1 and play muted, while the detail page plays with sound.
     */
    public VideoOption getVideoOption(Intent intent) {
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
     * Maps the requested policy to a concrete one. The Wi-Fi policy becomes ALWAYS when Wi-Fi is
     * connected and NEVER otherwise, and an unknown value returns WIFI. For example, a request for
     * Wi-Fi without a Wi-Fi connection gives NEVER.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return VideoOption.AutoPlayPolicy.ALWAYS;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info != null && info.isConnected() ? VideoOption.AutoPlayPolicy.ALWAYS : VideoOption.AutoPlayPolicy.NEVER;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.AutoPlayPolicy.NEVER;
        }
        return VideoOption.AutoPlayPolicy.WIFI;
    }


    /**
     * Loads one "csj" express ad into the container, which is cleared first. Success leads to
     * bindAdListener and render; failure runs the same three-second sequence as afterAdFail, with
     * its own message.
     */
    private void loadExpressAd(String codeId,
                               int expressViewWidth) {
        mNativeExpressContainerVg.removeAllViews();
        // The name aside, this holds the parsed screen width in dp. The 350 fallback is used only
        // if the parse throws, and the value is passed as the accepted width with a height of 0.
        float expressViewHeight = 350;
        try {
            expressViewHeight = Float.parseFloat("" + expressViewWidth);
        } catch (Exception e) {

        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewHeight, 0)
                .build();
        // onError runs the three-second failure sequence, and onNativeExpressAdLoad forwards an
        // empty result to it.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                mNativeExpressContainerVg.removeAllViews();
                mHuntResultLoadingTv.setVisibility(View.GONE);
                mHuntResultNoadTv.setText("前方有未知阻碍，本次寻宝被迫中断-9");
                mHuntResultNoadTv.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                            mCanBack = true;
                            HandlerUtils.sendMessage(mBackHandler, 1, null);
                        } catch (Exception e) {
                            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                        }
                    }
                }).start();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // A null or empty ad list is handled as load error 0, so it takes the same
                    // failure path.
                    onError(0, "no ad");
                    return;
                }
                // Only the first ad is kept. Its listeners are bound before render so the render
                // and show callbacks are not missed.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Wires the "csj" ad's callbacks. Show mirrors onADExposure with the "csj" tag, render failure
     * ends the hunt, and render success puts the rendered view into the container. Dislike
     * handling is always set up, and download progress only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", mAdCode, Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat106("csj", mAdCode, Global.adShowStatCheckCode);
                afterAdShow();
                mHuntResulRootSv.fullScroll(View.FOCUS_DOWN);
                mHuntResultLoadingTv.setVisibility(View.GONE);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                (new ToastHelper(mContext, "code:" + code, 2000)).show();
                HuntResultActivity.this.afterAdFail();
                mHuntResultLoadingTv.setVisibility(View.GONE);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces any earlier child, so the container never holds more
                // than one ad view.
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Ads that are not download-type return here, after dislike is bound but without a
        // download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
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
     * The only caller passes false, so the default dislike callback is used. The custom branch
     * needs a non-empty list of filter words and removes the ad when one is chosen.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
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
                    //屏蔽广告
                    (new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000)).show();
                    mNativeExpressContainerVg.removeAllViews();
                }
            });

            //可选，dialog中存在“为什么显示此广告”的（i）按钮,弹出PersonalizationDialog
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    (new ToastHelper(mContext, "点击了为什么看到此广告", 2000)).show();
                }
            });

            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板(若使用默认dislike，单独的模板弹窗，可以跳过该方法，无需调用)
        ad.setDislikeCallback(HuntResultActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                (new ToastHelper(mContext, "点击 " + value, 2000)).show();
                //用户选择不喜欢原因后，移除广告展示
                mNativeExpressContainerVg.removeAllViews();
                if (enforce) {
                    (new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000)).show();
                }
            }

            @Override
            public void onCancel() {
                (new ToastHelper(mContext, "点击取消", 2000)).show();
            }

            @Override
            public void onShow() {

            }
        });
    }

}
