/*
 * Runs one tower challenge session. It starts on a confirm screen that spends diamonds to enter,
 * then shows a server-loaded grid of examiners under a countdown, then a wait screen, after which
 * questions are fetched and the answer page opens; when no examiner is present it shows an
 * appear-time screen and an ad instead. Clicks call TowerPresenter, which answers through the
 * ITowerView callbacks, and each callback hides the loading overlay shown before its request. The
 * shared mDirectQuit flag decides whether back leaves at once or asks first, and a visible wait
 * screen blocks back entirely. loadAd picks one of two native express ad providers, and their
 * callbacks also hide the loading overlay.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.ITowerView;
import com.welvivel.zywd.model.doo.EnterTower;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.presenter.TowerPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.ExaminerGridAdapter;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.event.TowerInfoUpdateEvent;
import com.welvivel.zywd.system.event.UserInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.UiUtils;
import com.welvivel.zywd.system.util.UserUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 文豪阁活动页
 */
public class TowerActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ITowerView, NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.btn_tower_rule)
    Button mTowerRuleBtn;
    @BindView(R.id.btn_tower_enter)
    Button mTowerEnterBtn;
    @BindView(R.id.btn_tower_return)
    Button mTowerReturnBtn;
    /**
     * Confirm screen shown on entry; hidden once entry succeeds or the novice flow starts the
     * challenge.
     */
    @BindView(R.id.rl_tower_confirm)
    RelativeLayout mTowerConfirmRl;
    @BindView(R.id.btn_tower_appear_check1)
    Button mTowerAppearCheck1Btn;
    @BindView(R.id.btn_tower_appear_check2)
    Button mTowerAppearCheck2Btn;
    @BindView(R.id.btn_tower_appear_return)
    Button mTowerAppearReturnBtn;
    @BindView(R.id.btn_tower_appear_final_return)
    Button mTowerAppearFinalReturnBtn;
    /**
     * Wait screen shown after an examiner is picked. While it is visible, onBackPressed does
     * nothing, and onDataError swaps it back for the grid.
     */
    @BindView(R.id.rl_tower_wait)
    RelativeLayout mTowerWaitRl;
    @BindView(R.id.tv_tower_item_content)
    TextView mTowerItemContentTv;
    @BindView(R.id.iv_tower_wait_examiner_pic)
    ImageView mTowerWaitExaminerPicIv;
    @BindView(R.id.tv_tower_wait_examiner_name)
    TextView mTowerWaitExaminerNameTv;
    @BindView(R.id.tv_tower_wait_examiner_level)
    TextView mTowerWaitExaminerLevelTv;
    @BindView(R.id.tv_tower_wait_examiner_span)
    TextView mTowerWaitExaminerSpanTv;
    @BindView(R.id.tv_tower_cost)
    TextView mTowerCostTv;
    @BindView(R.id.tv_tower_times)
    TextView mTowerTimesTv;
    /**
     * Filled by onGetTowerLiteratis. It is GONE while waiting and INVISIBLE when the examiner list
     * comes back empty.
     */
    @BindView(R.id.gv_tower_examiner)
    GridView mTowerExaminerGv;
    @BindView(R.id.tv_tower_appear_content)
    TextView mTowerAppearContentTv;
    @BindView(R.id.tv_tower_appear_title)
    TextView mTowerAppearTitleTv;
    /**
     * Shows the seconds left, updated once per countdown tick.
     */
    @BindView(R.id.tv_tower_timeout_sec)
    TextView mTowerTimeoutSecTv;
    /**
     * Novice guide overlay, shown by initPage only when the saved noviceTower flag equals 1.
     */
    @BindView(R.id.rl_tower_novice_guide)
    RelativeLayout mTowerNoviceGuideRl;
    @BindView(R.id.tv_tower_timeout_finish)
    TextView mTowerTimeoutFinishTv;
    /**
     * Appear-time panel, made visible only when the server returns no examiners.
     */
    @BindView(R.id.sv_tower_appear_root)
    ScrollView mTowerAppearRootSv;
    @BindView(R.id.rl_tower_topinfo_inner)
    RelativeLayout mTowerTopinfoInnerRl;
    /**
     * Host view passed to showLoading and hideLoading for every request in this screen.
     */
    @BindView(R.id.activity_tower)
    RelativeLayout mRootRl;

    /**
     * Both fields hold this activity. The anonymous listeners below use them because inside those
     * classes "this" names the listener.
     */
    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * Set by the countdown's onFinish. After that, tapping an examiner shows a toast and leaves
     * instead of starting a challenge.
     */
    private boolean mTimeout = false;

    /**
     * Examiners keyed by their "pos" string. onItemClick looks up position + 1, so grid position 0
     * reads key "1".
     */
    private JSONObject mExaminersJo = null;
    /**
     * Examiner picked by the latest item click, or null if the key was missing.
     */
    private JSONObject mNowExaminerJo = null;

    private Map<String, Button> mTowerLitBtnMap = new HashMap<String, Button>();

    /**
     * Seconds left on the countdown. It is started one higher than shown because the first tick
     * subtracts one.
     */
    private int towerQuestionTimeLeft;
    private boolean mQuitTowerManual = false;

    /**
     * The presenter keeps this view and reports results through the ITowerView methods below.
     */
    private TowerPresenter mTowerPresenter = new TowerPresenter(this);

    /**
     * 点击状态上报
     */
    private boolean mClickStated = false;


    /**
     * Created in loadAd just before loadExpressAd, which needs it to be set.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set right before render, so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long startTime = 0;
    private TTNativeExpressAd mTTAd;
    /**
     * Makes the download-active log appear once per activity instance.
     */
    private boolean mHasShowDownloadActive = false;

    @BindView(R.id.fl_tower_native_express_container)
    ViewGroup mNativeExpressContainerVg;

    /**
     * Request object for the provider tagged "gdt"; rebuilt on each refreshAd.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently held. It is destroyed when a new ad replaces it and in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;

    /**
     * Defaults to false. When true, a video ad is attached from onVideoCached rather than at once
     * in onADLoaded.
     */
    private boolean isPreloadVideo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; keep this order when changing how BaseActivity sets up the
        // title bar.
        setTitleInfo(R.id.fragment_tower_titlebar, "文豪阁");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tower);

        UiUtils.uiInit(this);//UI设置(沉浸式状态栏)

        // The bound views are used right after setContentView, so binding must be complete by this
        // point or these calls fail on null.
        mTowerRuleBtn.setOnClickListener(this);
        mTowerEnterBtn.setOnClickListener(this);
        mTowerReturnBtn.setOnClickListener(this);
        mTowerAppearCheck1Btn.setOnClickListener(this);
        mTowerAppearCheck2Btn.setOnClickListener(this);
        mTowerAppearReturnBtn.setOnClickListener(this);
        mTowerAppearFinalReturnBtn.setOnClickListener(this);

        //页面初始化
        initPage();
    }


    /**
     * True means back leaves at once. It turns false when a challenge starts (paid entry or novice
     * flow) and true again when the timer ends, the list is empty, quitting is confirmed or the
     * server returns code 208.
     */
    private boolean mDirectQuit = true;

    @Override
    public void onBackPressed() {
        // Back is swallowed while the wait screen shows, because a question request may already be
        // running on a worker thread.
        if (mTowerWaitRl.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!mDirectQuit) {
            // The confirm action is passed by its method name as a string, so renaming
            // onQuitTowerPositive would not be caught at compile time.
            DialogUtils.showDialog(this, 0, false,
                    "子曰问答", "亲！确定放弃本次挑战吗。", "继续挑战", "", "仍然退出",
                    "onQuitTowerPositive");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        //防抖动
        if (Global.clickShake("towerClick")) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_tower_rule:
                // Opens the manual page at its "#whg" anchor.
                CommonUtils.showWebview(mActivity, "用户手册", RuntimeCache.getUrl("manual") + "#whg");
                break;
            case R.id.btn_tower_appear_final_return:
            case R.id.btn_tower_appear_return:
            case R.id.btn_tower_return:
                // All three return buttons go through onBackPressed, so the wait-screen block and
                // the quit dialog still apply.
                onBackPressed();
                break;
            case R.id.btn_tower_enter:
                // The overlay stays up through onEnterTower and the follow-up examiner request,
                // and is hidden in onGetTowerLiteratis, onDataError or the onEnterTower exception
                // path.
                mTowerPresenter.enterTower();
                showLoading(mRootRl);
                break;
            case R.id.btn_tower_appear_check1:
                //文豪阁考官触发页面弹出提醒
                Integer check1TipsNotShowAgain = Integer.valueOf(SharedPrefersUtils.readDataInt(mContext,
                        "app_info", "check1TipsNotShowAgain", 0));
                if (check1TipsNotShowAgain.equals(1)) {
                    onTowerAppearCheck1();
                } else {
                    //弹窗确认
                    DialogUtils.showDialog(this, 0, false,
                            "子曰问答", "花费" + Global.litCheckFee1 + "红包查看，后期微调将不再提醒。", "不再提醒", "onTowerAppearCheck1", "", "");
                }
                break;
            case R.id.btn_tower_appear_check2:
                //文豪阁考官触发页面弹出提醒
                Integer check2TipsNotShowAgain = Integer.valueOf(SharedPrefersUtils.readDataInt(mContext,
                        "app_info", "check2TipsNotShowAgain", 0));
                // Same once-only flag logic as check 1, but under its own key and fee.
                if (check2TipsNotShowAgain.equals(1)) {
                    onTowerAppearCheck2();
                } else {
                    //弹窗确认
                    DialogUtils.showDialog(this, 0, false,
                            "子曰问答", "花费" + Global.litCheckFee2 + "红包查看，后期微调将不再提醒。", "不再提醒", "onTowerAppearCheck2", "", "");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the view from the "gdt" provider is released here.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Shows the chosen examiner on the wait screen, then fetches questions after a delay on a
     * worker thread.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //防抖动
        if (Global.clickShake("emaminerClick")) {
            return;
        }

        // Example: tapping the third cell (position 2) reads key "3". It assumes
        // onGetTowerLiteratis has already filled mExaminersJo.
        mNowExaminerJo = mExaminersJo.getJSONObject("" + (position + 1));
        if (mNowExaminerJo == null) {
            return;
        }

        // This is checked after the lookup, so an expired session leaves even when a valid
        // examiner was tapped.
        if (mTimeout) {
            new ToastHelper(mContext, RuntimeCache.getTextInfo("towerQuestionTimeout"), 2000).show();
            onBackPressed();
            return;
        }

        String examinerName = "考官姓名：" + mNowExaminerJo.get("name");
        mTowerWaitExaminerNameTv.setText(examinerName);

        String levelStr = "考官等级：" + mNowExaminerJo.get("level") + "级";
        mTowerWaitExaminerLevelTv.setText(levelStr);

        mTowerWaitExaminerSpanTv.setText("刷新时间：随机");
        // span is a comma list such as "5,10", which shows "<10分钟". A single value or an empty
        // value keeps the "随机" text set just above.
        String spanStr = mNowExaminerJo.getString("span");
        if (StringUtils.notEmpty(spanStr)) {
            String[] spanArr = spanStr.split(",");
            if (spanArr.length > 1) {
                spanStr = "刷新间隔：<" + spanArr[1] + "分钟";
                mTowerWaitExaminerSpanTv.setText(spanStr);
            }
        }

        String pic = mNowExaminerJo.getString("pic");
        if (StringUtils.notEmpty(pic)) {
            // With no pic, the same placeholder is used as both image and fallback.
            CommonUtils.setImageViewSimple(mActivity, mTowerWaitExaminerPicIv, pic, R.drawable.wh_img);
        } else {
            CommonUtils.setImageViewSimple(mActivity, mTowerWaitExaminerPicIv, R.drawable.wh_img, R.drawable.wh_img);
        }

        String item = mNowExaminerJo.getString("item");
        // An empty item leaves the view as it was, so text from an earlier pick may stay visible.
        if (StringUtils.notEmpty(item)) {
            mTowerItemContentTv.setText(item);
            mTowerItemContentTv.setVisibility(View.VISIBLE);
        }

        // Showing the wait screen is what makes onBackPressed ignore back from here on.
        mTowerWaitRl.setVisibility(View.VISIBLE);
        mTowerExaminerGv.setVisibility(View.GONE);

        //停留4.5秒后再取题
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4500);
                    Integer noviceTower = 0;
                    // The novice flag is used once: it is removed from savedMap and the guide flag
                    // is stored, so later picks send 0.
                    Integer noviceTowerTmp = Global.savedMapGet("noviceTower");
                    if (noviceTowerTmp != null) {//满足条件说明是引导流程
                        if (noviceTowerTmp.equals(1)) {
                            Global.savedMap.remove("noviceTower");
                            noviceTower = 1;
                            UserUtils.addUserNoviceGuideFlag(mContext);
                        }
                    }

                    // Sends the same 1-based key that was used to look up the examiner.
                    mTowerPresenter.listQuestionLiteratis("" + (position + 1), noviceTower);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    /**
     * 新手引导 时间到
     */
    private Handler mNoviceTowerHandler = new Handler(new Handler.Callback() {
        // The handler uses the looper of the thread that built the activity, the main thread, so
        // it can change views here.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                //隐藏新手引导信息
                mTowerNoviceGuideRl.setVisibility(View.GONE);
                //发起挑战
                getNoviceTowerLiteratis();
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });

    /**
     * Starts the novice challenge without the diamond-paying enter request. It asks for examiners
     * with argument 1, where the paid path in onEnterTower uses 0.
     */
    private void getNoviceTowerLiteratis() {
        mTowerConfirmRl.setVisibility(View.GONE);

        mDirectQuit = false;

        mTowerPresenter.getTowerLiteratis(1);

    }

    /**
     * Setting the flag first lets the onBackPressed call below reach super instead of showing the
     * dialog again.
     */
    public void onQuitTowerPositive() {
        mDirectQuit = true;
        onBackPressed();
    }

    /**
     * Another named dialog action that takes the same confirmed-quit path.
     */
    public void onLiteratisRestPositive() {
        onQuitTowerPositive();
    }

    //文豪阁 考官触发页面弹出提醒
    public void onTowerAppearCheck1() {
        // The flag is written before the request, so once the user confirms, the dialog stays
        // suppressed even if the request then fails.
        SharedPrefersUtils.writeDataInt(mContext, "app_info",
                "check1TipsNotShowAgain",
                1);
        // The result arrives in onGetTowerPositionAppearTime, or in onDataError, and both hide the
        // overlay shown next.
        mTowerPresenter.getTowerPositionAppearTime(Global.litCheckPos1);
        showLoading(mRootRl);
    }

    //文豪阁 考官触发页面弹出提醒
    public void onTowerAppearCheck2() {
        SharedPrefersUtils.writeDataInt(mContext, "app_info",
                "check2TipsNotShowAgain",
                1);
        mTowerPresenter.getTowerPositionAppearTime(Global.litCheckPos2);
        showLoading(mRootRl);
    }


    /**
     * 文豪阁入场
     */
    @Override
    public void onEnterTower(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        try {
            // The JSON is converted to text and back to map it onto EnterTower's properties.
            EnterTower enterTower = JSONObject.parseObject(data.toJSONString(), EnterTower.class);
            RuntimeCache.setTowerInfoNextDiamNum(enterTower.getNextDiamNum());
            RuntimeCache.setTowerInfoEnterTimes(enterTower.getTowerTimes());
            // Posted after the cache is updated, so subscribers that read RuntimeCache see the new
            // counts.
            EventBus.getDefault().post(new TowerInfoUpdateEvent());

            // Only the diamond amount is set on this UserBase before it is written through
            // UserDao.
            UserBase userBase = new UserBase();
            userBase.setDiamAmount(enterTower.getNowDiamAmount());
            UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
            RuntimeCache.setUserDiamAmount(enterTower.getNowDiamAmount());
            EventBus.getDefault().post(new UserInfoUpdateEvent());

            //移除文豪阁确认页
            mTowerConfirmRl.setVisibility(View.GONE);

            // From now on back asks for confirmation, because the diamonds are already spent.
            mDirectQuit = false;

            // Argument 0 marks the paid path. The loading overlay stays up until
            // onGetTowerLiteratis.
            mTowerPresenter.getTowerLiteratis(0);
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));

            // Only this path hides the overlay, because the follow-up request is never made.
            hideLoading(mRootRl);
        }
    }


    @Override
    public void onGetTowerAppearTimes(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        String appearDesc = data.getString("appearDesc");
        // A present appearDesc is shown as the time to remember; an empty one turns the panel into
        // a retry message.
        if (StringUtils.notEmpty(appearDesc)) {
            mTowerAppearTitleTv.setText("请牢记下面的时间");

            mTowerAppearContentTv.setText(appearDesc);

            mTowerAppearFinalReturnBtn.setText("好的，我一定准时赶到");
        } else {
            mTowerAppearTitleTv.setText("对不起，时间获取失败");
            mTowerAppearContentTv.setText("请返回并重试！");
            mTowerAppearFinalReturnBtn.setText("好的，我知道了");
        }
        // After any result, only the final return button is left on the panel.
        mTowerAppearFinalReturnBtn.setVisibility(View.VISIBLE);
        mTowerAppearCheck1Btn.setVisibility(View.GONE);
        mTowerAppearCheck2Btn.setVisibility(View.GONE);
        mTowerAppearReturnBtn.setVisibility(View.GONE);
    }

    //文豪阁 考官触发页面弹出提醒
    @Override
    public void onGetTowerPositionAppearTime(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        String appearDesc = data.getString("appearDesc");
        if (StringUtils.notEmpty(appearDesc)) {
            mTowerAppearTitleTv.setText("请牢记下面的时间");

            mTowerAppearContentTv.setText(appearDesc);

            mTowerAppearFinalReturnBtn.setText("好的，我一定准时赶到");
        } else {
            mTowerAppearTitleTv.setText("对不起，时间获取失败");
            mTowerAppearContentTv.setText("请返回并重试！");
            mTowerAppearFinalReturnBtn.setText("好的，我知道了");
        }
        mTowerAppearFinalReturnBtn.setVisibility(View.VISIBLE);
        mTowerAppearCheck1Btn.setVisibility(View.GONE);
        mTowerAppearCheck2Btn.setVisibility(View.GONE);
        mTowerAppearReturnBtn.setVisibility(View.GONE);
    }

    @Override
    public void onGetTowerLiteratis(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        JSONArray literatisArray = data.getJSONArray("literatisList");

        // This also covers a missing "literatisList" key.
        if (literatisArray == null || literatisArray.size() < 1) {
            loadAd();

            mTowerAppearCheck1Btn.setText(Global.litCheckText1);
            mTowerAppearCheck2Btn.setText(Global.litCheckText2);
            mTowerTopinfoInnerRl.setVisibility(View.INVISIBLE);
            mTowerExaminerGv.setVisibility(View.INVISIBLE);
            mTowerAppearRootSv.setVisibility(View.VISIBLE);

            // Nothing has been taken yet, so back leaves without the quit dialog.
            mDirectQuit = true;
            return;
        }

        // Rebuilt on each response. Null entries are skipped, and a repeated pos keeps the later
        // examiner.
        mExaminersJo = new JSONObject();
        for (int i = 0; i < literatisArray.size(); i++) {
            JSONObject examinerData = literatisArray.getJSONObject(i);
            if (examinerData == null) {
                continue;
            }
            String pos = examinerData.getString("pos");
            mExaminersJo.put(pos, examinerData);
        }

        ExaminerGridAdapter examinerAdapter = new ExaminerGridAdapter(mActivity, mExaminersJo);
        mTowerExaminerGv.setAdapter(examinerAdapter);
        mTowerExaminerGv.setOnItemClickListener(this);

        //倒计时
        towerQuestionTimeLeft = RuntimeCache.getIntegerValue("towerQuestionTime", 30);
        mTowerTimeoutSecTv.setText(towerQuestionTimeLeft + "");
        towerQuestionTimeLeft++;//多留一秒，首次onTick时先减一
        mCountDownTimer = new CountDownTimer((towerQuestionTimeLeft - 1) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                towerQuestionTimeLeft--;
                // Zero is never shown; the end is handled in onFinish.
                if (towerQuestionTimeLeft > 0) {
                    mTowerTimeoutSecTv.setText(towerQuestionTimeLeft + "");
                }
            }

            public void onFinish() {
                // After time runs out, back leaves directly and examiner taps only show the
                // timeout toast.
                mDirectQuit = true;
                mTimeout = true;
                mTowerTimeoutFinishTv.setVisibility(View.VISIBLE);
                mTowerTopinfoInnerRl.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * The countdown most recently started; each examiner list response replaces it with a new
     * timer.
     */
    CountDownTimer mCountDownTimer;

    //开始挑战
    @Override
    public void onListQuestionLiteratis(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // The question data is stored in the static cache before the answer page opens.
        RuntimeCache.nowQuestionDataJo = data;

        Integer nextDiamNum = data.getInteger("nextDiamNum");
        Integer towerTimes = data.getInteger("towerTimes");
        // Counts are updated only when both are present, so the two cached values stay consistent.
        if (nextDiamNum != null && towerTimes != null) {
            RuntimeCache.setTowerInfoNextDiamNum(nextDiamNum);
            RuntimeCache.setTowerInfoEnterTimes(towerTimes);
            EventBus.getDefault().post(new TowerInfoUpdateEvent());
        }

        CommonUtils.toPage(this, AnswerActivity.class);
    }

    //服务端返回错误
    @Override
    public void onDataError(RequestAPI reqCode, ResponseCheckResult checkRst) {
        LogUtils.info(reqCode + ":" + checkRst.getResultMsg());

        hideLoading(mRootRl);

        // Undoing the wait screen also lets back work again and lets the user pick another
        // examiner.
        if (mTowerWaitRl.getVisibility() == View.VISIBLE) {
            mTowerWaitRl.setVisibility(View.GONE);
            mTowerExaminerGv.setVisibility(View.VISIBLE);
        }

        // The toast shows only when the shared handler returns true. For result code 208 the
        // screen also closes, with mDirectQuit set so no dialog appears.
        if (CommonUtils.onDataErrorUnionHandle(this, checkRst)) {
            new ToastHelper(mContext, checkRst.getResultMsg(), 2000).show();

            if (checkRst.getResultCode() == 208) {
                mTowerWaitRl.setVisibility(View.GONE);
                mDirectQuit = true;
                onBackPressed();
            }
        }
    }

    private void initPage() {
        int towerInfoEnterTimes = RuntimeCache.getTowerInfoEnterTimes();

        // Zero or fewer gives the "not yet challenged" text.
        if (towerInfoEnterTimes < 1) {
            mTowerTimesTv.setText("[今天还没有挑战过哦]");
        } else {
            mTowerTimesTv.setText("[今天已挑战" + towerInfoEnterTimes + "次]");
        }
        mTowerCostTv.setText("即将花费 " + RuntimeCache.getTowerInfoNextDiamNum() + " 钻石");

        // The flag is only read here; the worker thread in onItemClick removes it.
        Integer noviceTower = Global.savedMapGet("noviceTower");
        if (noviceTower != null && noviceTower.equals(1)) {
            mTowerNoviceGuideRl.setVisibility(View.VISIBLE);

            // Waits 3.8 s off the main thread, then posts to mNoviceTowerHandler, which hides the
            // guide and starts the novice challenge on the main thread.
            new Thread(new Runnable() {//新手初始任务
                @Override
                public void run() {
                    try {
                        Thread.sleep(3800);
                        HandlerUtils.sendMessage(mNoviceTowerHandler, 1, null);
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            }).start();

        }
    }

    /**
     * Loading is shown only when an ad request is made. An ad callback such
     * as exposure, show, no-ad or render failure is what hides it again.
     */
    private void loadAd() {
        // With ads off, or when neither branch below has an id, no overlay is shown, so nothing
        // needs to hide it.
        if (!Global.AD_ON) {
            return;
        }

        //广点通优先，其次穿山甲
        if (Global.isGDTInProp("tower_ysr")) {
            if (Global.getGDTAdId("tower_ysr") != null) {
                showLoading(mRootRl);
                refreshAd();
            }
        } else if (Global.isCSJInProp("tower_ysr")) {
            if (Global.getCSJAdId("tower_ysr") != null) {
                showLoading(mRootRl);
                // A new TTAdNative is created on each load and used right away by loadExpressAd.
                mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                // The screen width in dp becomes the accepted ad width.
                int adWidth = DisplayHelper.getScreenWidthDp();
                loadExpressAd(Global.getCSJAdId("tower_ysr"), adWidth);
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg()));

        // No ad returned, so the overlay from loadAd is hidden here.
        hideLoading(mRootRl);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtils.info("onADLoaded: " + adList.size());

        // The old view is destroyed before the field is replaced, so only one view is held at a
        // time.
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
        // 2: 视频广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            isPreloadVideo = false;
        }
        // Non-video ads always reset isPreloadVideo, so they are attached and rendered at once.
        if (!isPreloadVideo) {
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderFail");

        // A failed render hides the overlay because no exposure callback will follow.
        hideLoading(mRootRl);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADExposure");
        // Exposure is reported under the provider tag "gdt" each time it fires; the overlay is
        // hidden on first display.
        mAdPresenter.adShowStat106("gdt", "tower_ysr", Global.adShowStatCheckCode);

        hideLoading(mRootRl);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        // mClickStated is shared with the other provider's click handler, so at most one click
        // report is sent per activity instance.
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "tower_ysr", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");

        // 关闭按钮被点击后移除并隐藏广告容器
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
     * Builds a log string for the bound ad, or returns null without bound data. It also logs eCPM
     * and video duration as a side effect.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoString = new StringBuilder();
            infoString.append("title:");
            infoString.append(adData.getTitle());
            infoString.append(",");
            infoString.append("desc:");
            infoString.append(adData.getDesc());
            infoString.append(",");
            infoString.append("patternType:");
            infoString.append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoString.append(", video info: ");
                AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
                infoString.append(getVideoInfo(videoPlayer));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoString.toString();
        }
        return null;
    }

    /**
     * Returns null when the ad has no video player, so the log line shows "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder videoInfo = new StringBuilder();
            videoInfo.append("{");
            videoInfo.append("state:");
            videoInfo.append(videoPlayer.getVideoState());
            videoInfo.append(",");
            videoInfo.append("duration:");
            videoInfo.append(videoPlayer.getDuration());
            videoInfo.append(",");
            videoInfo.append("position:");
            videoInfo.append(videoPlayer.getCurrentPosition());
            videoInfo.append("}");
            return videoInfo.toString();
        }
        return null;
    }

    /**
     * Most callbacks only log. onVideoCached is the one that changes the UI.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoCached");
            // 1.当视频加载完成时添加广告到界面，开始播放
            // 2.重复添加会移除旧的广告
            if (isPreloadVideo) {
                // Uses the activity's current view rather than the parameter, so a view replaced
                // in onADLoaded is the one attached.
                if (TowerActivity.this.nativeExpressADView != null) {
                    if (mNativeExpressContainerVg.getChildCount() > 0) {
                        mNativeExpressContainerVg.removeAllViews();
                    }
                    mNativeExpressContainerVg.addView(TowerActivity.this.nativeExpressADView);
                    TowerActivity.this.nativeExpressADView.render();
                }
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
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

    private void refreshAd() {
        try {
            // A full-width ad with automatic height is requested for the id configured under
            // "tower_ysr", with this activity as listener.
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), Global.getGDTAdId("tower_ysr"), this); // 这里的Context必须为Activity
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            // Only video ads between 10 and 30 seconds long are accepted.
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            // Input 1 maps straight to 1 in getVideoPlayPolicy, so the Wi-Fi check is not reached
            // here.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            nativeExpressAD.loadAD(1);// 本次拉回广告的最大数量
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds fixed options: auto-play policy 1, muted in the feed, sound on in the detail page.
     * The intent is only null-checked; its contents are not read.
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
     * Mapping: 1→1 and 2→2; 0→1 on Wi-Fi, else 2; any other value→0.
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        int result;
        switch (videoPolicy) {
            case 1:
                result = 1;
                break;
            case 0:
                // 仅WiFi下自动播放
                if (isWifiConnected(context)) {
                    result = 1;
                } else {
                    result = 2;
                }
                break;
            case 2:
                result = 2;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * Checks the Wi-Fi network itself, not the active network, so a Wi-Fi link counts even if
     * another network is active.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    private void loadExpressAd(String mCodeId, int expressViewWidth) {
        // The container is cleared before the request, so a failed load leaves no old ad on
        // screen.
        mNativeExpressContainerVg.removeAllViews();

        // Fallback width in dp. An int's text such as "360" parses to 360.0f.
        float viewWidth = 350;
        try {
            viewWidth = Float.parseFloat(expressViewWidth + "");
        } catch (Exception e) {
        }
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId) //广告id
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(viewWidth, 0) //期望模板广告view的size,单位dp
                .build();
        //请求广告，加载广告并在回调中处理渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the container is emptied and the overlay is hidden, because no
                // show callback will come.
                LogUtils.error("load error : " + code + ", " + message);
                mNativeExpressContainerVg.removeAllViews();
                hideLoading(mRootRl);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result counts as no ad: the overlay is hidden and nothing renders.
                if (ads == null || ads.size() == 0) {
                    hideLoading(mRootRl);
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // The timer starts right before render, so the render logs measure only rendering.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * Wires click, show and render callbacks, then dislike handling, and adds download tracking
     * only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                // Uses the same once-only flag as onADClicked, with the provider tag "csj".
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj", "tower_ysr", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat106("csj", "tower_ysr", Global.adShowStatCheckCode);

                // Showing the ad is what hides the overlay on this provider's success path.
                hideLoading(mRootRl);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();

                // The render-failure toast shows only the error code.
                hideLoading(mRootRl);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces whatever the container held.
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp

                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);

            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 4: 下载类广告
        if (ad.getInteractionType() != 4) {
            // Other ad types get no download listener, so none of the callbacks below fire for
            // them.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs only the first progress callback, even though it can fire many times during
                // a download.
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.info("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.info("安装完成，点击图片打开");
            }
        });
    }

    /**
     * bindAdListener passes false, so the SDK's default dislike popup is used. The custom branch
     * builds a DislikeDialog only when filter words exist.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without filter words no custom dialog is attached, so the ad keeps the SDK's default
            // behaviour.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();

                    //用户选择不喜欢原因后，移除广告展示
                    mNativeExpressContainerVg.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    new ToastHelper(mContext, "点击了为什么看到此广告", 2000).show();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    new ToastHelper(mContext, "点击 " + value, 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mNativeExpressContainerVg.removeAllViews();
                    if (enforce) {
                        new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000).show();
                    }
                }

                @Override
                public void onCancel() {
                    new ToastHelper(mContext, "点击取消", 2000).show();
                }
            });
        }
    }
}
