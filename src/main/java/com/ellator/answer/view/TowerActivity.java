/*
 * Runs the tower challenge screen. A confirm panel shows today's attempt count and diamond cost,
 * and the enter button asks TowerPresenter to enter. Its reply updates cached diamond and tower
 * data, posts update events and requests the examiner list, which fills a grid and starts a
 * countdown. Tapping a cell shows a waiting panel, then after a delay requests that examiner's
 * questions and opens AnswerActivity with them. mDirectQuit and mTimeout, shared by the back
 * handler, the timer and the error callback, decide whether back leaves at once or asks first. The
 * class also handles native express ad callbacks, showing the first loaded ad in a bottom
 * container and reporting exposure and clicks.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.ITowerView;
import com.ellator.answer.model.doo.EnterTower;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.presenter.TowerPresenter;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.ExaminerGridAdapter;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.TowerInfoUpdateEvent;
import com.ellator.answer.system.event.UserInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AdUtils;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.system.util.UiUtils;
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

// 文豪阁
public class TowerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ITowerView, NativeExpressAD.NativeExpressADListener {

    private Context mContext = this;
    private Activity mActivity = this;
    /**
     * Set only by the countdown's onFinish and never cleared, so after time runs out every later
     * examiner tap shows a toast and leaves instead of loading questions.
     */
    private boolean mTimeout = false;  // 是否超时退出
    /**
     * Starts true so back leaves the confirm panel at once; onEnterTower sets it false so back
     * asks first; onFinish, onQuitTowerPositive and result code 208 set it true again.
     */
    private boolean mDirectQuit = true;  // 是否允许直接退出

    /**
     * Examiners keyed by the string form of each entry's "pos" field, built in
     * onGetTowerTowerLiteratis; onItemClick looks up position + 1, so grid cell 0 reads key "1".
     */
    private JSONObject mExaminersJo = null;
    /**
     * The examiner tapped last; its name, level, span and picture fill the waiting panel.
     */
    private JSONObject mNowExaminerJo = null;
    private Map<String, Button> mTowerLitBtnMap = new HashMap<>();
    /**
     * During the countdown this holds one more than the shown seconds until the first tick runs;
     * see onGetTowerTowerLiteratis.
     */
    private int towerQuestionTimeLeft;  // 文豪阁答题时限
    CountDownTimer mCountDownTimer;
    private boolean mQuitTowerManual = false;  // 是否主动退出文豪阁

    /**
     * Network replies come back through the ITowerView methods of this class: onEnterTower,
     * onGetTowerTowerLiteratis, onListQuestionLiteratis and onDataError.
     */
    private TowerPresenter mTowerPresenter = new TowerPresenter(this);

    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view now shown, if any; it is destroyed before a newly loaded one replaces it and
     * again in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;

    @BindView(R.id.activity_tower)
    RelativeLayout mRootRl;  // 根视图布局
    @BindView(R.id.tv_tower_timeout_sec)
    TextView mTowerTimeoutSecTv;  // 答题计时时间(秒)
    @BindView(R.id.rl_tower_confirm)
    RelativeLayout mTowerConfirmRl;  // 确认操作布局
    @BindView(R.id.tv_tower_times)
    TextView mTowerTimesTv;  // 今天已闯文豪阁的次数
    @BindView(R.id.tv_tower_cost)
    TextView mTowerCostTv;  // 本次文豪阁会消耗的钻石数量
    @BindView(R.id.tv_tower_timeout_finish)
    TextView mTowerTimeoutFinishTv;  // 答题超时完成提示
    @BindView(R.id.tv_tower_confirm_tips)
    TextView mTowerConfirmTipsTv;  // 关于文豪阁的提示
    @BindView(R.id.btn_tower_enter)
    Button mTowerEnterBtn;  // 确认进入文豪阁
    @BindView(R.id.btn_tower_return)
    Button mTowerReturnBtn;  // 确认不进入文豪阁
    @BindView(R.id.rl_tower_topinfo_inner)
    RelativeLayout mTowerTopinfoInnerRl;  // 文豪阁主页计时显示布局
    @BindView(R.id.rl_tower_wait)
    RelativeLayout mTowerWaitRl;  // 考官出现前等待显示布局
    @BindView(R.id.tv_tower_wait_examiner_name)
    TextView mTowerWaitExaminerNameTv;  // 等待考官资料姓名
    @BindView(R.id.tv_tower_wait_examiner_level)
    TextView mTowerWaitExaminerLevelTv;  // 等待考官资料等级
    @BindView(R.id.tv_tower_wait_examiner_span)
    TextView mTowerWaitExaminerSpanTv;  // 等待考官资料刷新时间间隔
    @BindView(R.id.iv_tower_wait_examiner_pic)
    ImageView mTowerWaitExaminerPicIv;  // 等待考官图片
    @BindView(R.id.fl_tower_native_express_container)
    ViewGroup mNativeExpressContainerVg;
    @BindView(R.id.gv_tower_examiner)
    GridView mTowerExaminerGv;  // 考官显示九宫格

    /**
     * Becomes true on the first ad click so the click statistic is sent at most once for this
     * activity.
     */
    private boolean mClickStated = false;

    /**
     * When true for a video ad, adding and rendering wait for onVideoCached instead of happening
     * in onADLoaded.
     */
    private boolean isPreloadVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_tower_titlebar, "文豪阁");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tower);
        UiUtils.uiInit(this);

        // All three listeners go to onClick, which switches on the view id.
        mTowerConfirmTipsTv.setOnClickListener(this);
        mTowerEnterBtn.setOnClickListener(this);
        mTowerReturnBtn.setOnClickListener(this);

        // Fills the confirm panel from cached tower data before any request is made.
        initPage();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the waiting panel is shown, so the pending question request
        // cannot be left behind by leaving during the delay.
        if (mTowerWaitRl.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!mDirectQuit) {
            // The last argument names onQuitTowerPositive, the public method below, which sets
            // mDirectQuit and calls this handler again so the second pass reaches
            // super.onBackPressed.
            DialogUtils.showDialog(this, 0, false, "子曰问答", "亲！确定放弃本次挑战吗。",
                    "继续挑战", "", "仍然退出", "onQuitTowerPositive");
            return;
        }
        super.onBackPressed();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view kept in nativeExpressADView; the view is null when no ad was
        // loaded.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Returns early when Global.clickShake returns true for the "emaminerClick" key, so rapid
        // repeat taps do not start several delayed requests.
        if (Global.clickShake("emaminerClick")) {
            return;
        }
        mNowExaminerJo = mExaminersJo.getJSONObject("" + (position + 1));  // 当前考官信息
        // A cell with no examiner for its key, including any cell when no entry had that "pos", is
        // ignored.
        if (mNowExaminerJo == null) {
            return;
        }
        // After time ran out, mDirectQuit is already true from onFinish, so this onBackPressed
        // call leaves without the confirm dialog.
        if (mTimeout) {
            new ToastHelper(mContext, RuntimeCache.getTextInfo("towerQuestionTimeout"), 2000).show();
            onBackPressed();
            return;
        }

        mTowerWaitExaminerNameTv.setText("考官姓名：" + mNowExaminerJo.get("name"));
        mTowerWaitExaminerLevelTv.setText("考官等级：" + mNowExaminerJo.get("level") + "级");
        // The "随机" text stays unless span has a second comma-separated part; for span "3,5" the
        // text becomes "刷新间隔：<5分钟", while "3" keeps the default.
        mTowerWaitExaminerSpanTv.setText("刷新时间：随机");
        String span = mNowExaminerJo.getString("span");
        if (StringUtils.notEmpty(span)) {
            String[] spans = span.split(",");
            if (spans.length > 1) {
                mTowerWaitExaminerSpanTv.setText("刷新间隔：" + "<" + spans[1] + "分钟");
            }
        }
        String picUrl;
        // Falls back to the local wh_img drawable when the examiner has no picture URL; wh_img is
        // also passed as the placeholder in both cases.
        if (StringUtils.notEmpty(picUrl = mNowExaminerJo.getString("pic"))) {
            CommonUtils.setImageViewSimple(mActivity, mTowerWaitExaminerPicIv, picUrl, R.drawable.wh_img);
        } else {
            CommonUtils.setImageViewSimple(mActivity, mTowerWaitExaminerPicIv, R.drawable.wh_img, R.drawable.wh_img);
        }

        // 显示等待相应布局，获取考官问题信息
        mTowerWaitRl.setVisibility(View.VISIBLE);
        // Hiding the grid blocks further taps, and the visible waiting panel makes onBackPressed
        // ignore back until questions arrive or onDataError restores the grid.
        mTowerExaminerGv.setVisibility(View.GONE);

        // A worker thread waits 4.5 seconds so the waiting panel stays on screen before the
        // question request for examiner position + 1 is sent; a failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4500L);
                    mTowerPresenter.listQuestionLiteratis("" + (position + 1));
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    /**
     * Reached from the "仍然退出" choice of the quit dialog; clearing the guard first makes the nested
     * onBackPressed call leave the screen.
     */
    public void onQuitTowerPositive() {
        mDirectQuit = true;
        onBackPressed();
    }

    @Override
    public void onEnterTower(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        try {
            // The reply is turned back into a JSON string and parsed into EnterTower to read its
            // typed fields.
            EnterTower entity = JSONObject.parseObject(data.toJSONString(), EnterTower.class);
            RuntimeCache.setTowerInfoNextDiamNum(entity.getNextDiamNum());
            RuntimeCache.setTowerInfoEnterTimes(entity.getTowerTimes());
            // Next cost and attempt count are cached before TowerInfoUpdateEvent is posted so
            // subscribers read fresh values.
            EventBus.getDefault().post(new TowerInfoUpdateEvent());
            // Only the diamond amount is set on this UserBase, which is passed with the current
            // user id to UserDao.updateUserBase; the cached amount is then updated and
            // UserInfoUpdateEvent posted.
            UserBase userBaseVl = new UserBase();
            userBaseVl.setDiamAmount(entity.getNowDiamAmount());
            UserDao.updateUserBase(RuntimeCache.getUserUid(), userBaseVl);
            RuntimeCache.setUserDiamAmount(entity.getNowDiamAmount());
            EventBus.getDefault().post(new UserInfoUpdateEvent());

            // 页面处理
            mTowerConfirmRl.setVisibility(View.GONE);
            // From here back asks before quitting, since entering has already been paid for.
            mDirectQuit = false;

            // The loading view shown by the enter click stays up until this request's reply or
            // error arrives; onGetTowerTowerLiteratis and onDataError both hide it.
            mTowerPresenter.getTowerLiteratis();
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
            // On a parse or update failure the loading view is hidden here, because no follow-up
            // request was sent to hide it later.
            hideLoading(mRootRl);
        }
    }

    @Override
    public void onGetTowerTowerLiteratis(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        JSONArray literatisList = data.getJSONArray("literatisList");
        // Without a literatisList the grid gets no adapter and no countdown starts, leaving only a
        // toast.
        if (literatisList == null) {
            new ToastHelper(mContext, "未获取到文豪信息", 2000).show();
            return;
        }

        mExaminersJo = new JSONObject();
        // Null entries are skipped; two entries with the same "pos" share one key, so the later
        // one replaces the earlier.
        for (int i = 0; i < literatisList.size(); i++) {
            JSONObject jo = literatisList.getJSONObject(i);
            if (jo == null) {
                continue;
            }
            String posInt = jo.getString("pos");
            mExaminersJo.put(posInt, jo);
        }

        mTowerExaminerGv.setAdapter(new ExaminerGridAdapter(mActivity, mExaminersJo));
        mTowerExaminerGv.setOnItemClickListener(this);

        // Reads the time limit from the runtime cache, 30 seconds when absent.
        towerQuestionTimeLeft = RuntimeCache.getIntegerValue("towerQuestionTime", 30);  // 获取文豪阁答题限定时间，默认30秒
        mTowerTimeoutSecTv.setText(towerQuestionTimeLeft + "");
        // Android's CountDownTimer calls onTick once right after start, so the value is raised by
        // one first; with 30 the timer runs 30000 ms, the first tick takes 31 back to 30 and the
        // display still begins at 30.
        towerQuestionTimeLeft++;
        mCountDownTimer = new CountDownTimer((towerQuestionTimeLeft - 1) * 1000, 1000) {
            @Override
            public void onTick(long l) {
                towerQuestionTimeLeft--;
                // Keeps the display from dropping to 0 or below; the end is shown by onFinish
                // instead.
                if (towerQuestionTimeLeft > 0) {  // 如果剩余时间大于0才显示
                    mTowerTimeoutSecTv.setText(towerQuestionTimeLeft + "");
                }
            }
            @Override
            public void onFinish() {
                mDirectQuit = true;
                mTimeout = true;
                mTowerTimeoutFinishTv.setVisibility(View.VISIBLE);
                mTowerTopinfoInnerRl.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void onListQuestionLiteratis(JSONObject nowQuestionDataJo) {
        LogUtils.info("data:" + nowQuestionDataJo.toJSONString());

        // The question data is left in the static RuntimeCache field for AnswerActivity to read
        // after the page switch.
        RuntimeCache.nowQuestionDataJo = nowQuestionDataJo;
        CommonUtils.toPage(this, AnswerActivity.class);
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult respCheckResult) {
        LogUtils.info(requestAPI + ":" + respCheckResult.getResultMsg());
        new ToastHelper(mContext, respCheckResult.getResultMsg(), 2000).show();

        hideLoading(mRootRl);
        // Puts the grid back if the error came from the delayed question request, so another
        // examiner can be tapped.
        if (mTowerWaitRl.getVisibility() == View.VISIBLE) {
            mTowerWaitRl.setVisibility(View.GONE);
            mTowerExaminerGv.setVisibility(View.VISIBLE);
        }

        // Result code 208 forces the screen to close without the quit dialog; every other code
        // goes to the shared error handler.
        if (respCheckResult.getResultCode() == 208) {
            mDirectQuit = true;
            onBackPressed();
            return;
        }

        CommonUtils.onDataErrorUnionHandle(TowerActivity.this, respCheckResult);
    }

    @Override
    public void onClick(View v) {
        // Returns early when Global.clickShake returns true for the "towerClick" key, shared by
        // all three buttons.
        if (Global.clickShake("towerClick")) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tower_confirm_tips:  // 提示信息
                DialogUtils.showDialog(mContext, 0, false, "子曰问答",
                        "想要更多红包，只有挑战更高级别的文豪、答对更多题目、更快完成答题哦。成功没有秘诀，加油！",
                        "知道了", "onSimulatorQuitPositive", "", "");
                break;
            case R.id.btn_tower_enter:  // 进入文豪阁
                // The loading overlay covers the page until onEnterTower, onGetTowerTowerLiteratis
                // or onDataError hides it.
                mTowerPresenter.enterTower();
                showLoading(mRootRl);
                break;
            case R.id.btn_tower_return:  // 退出文豪阁
                // Before entering, mDirectQuit is still true, so this leaves at once.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 页面初始化
     */
    private void initPage() {
        int towerTimes = RuntimeCache.getTowerInfoEnterTimes();
        // A count below 1, zero or negative, shows the not-yet-challenged text.
        if (towerTimes < 1) {
            mTowerTimesTv.setText("[今天还没有挑战过哦]");
        } else {
            mTowerTimesTv.setText("[今天已挑战" + towerTimes + "次]");
        }
        mTowerCostTv.setText("即将花费 " + RuntimeCache.getTowerInfoNextDiamNum() + " 钻石");
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        // The counter key here is the same one onRenderSuccess sets back to 0; the count of tower
        // ad ids is also passed along with the wait time and index keys.
        AdUtils.countNoAdTimes(mContext, "ad_gdt_info", "tower_ys_no_ad_times", "tower_ys_waittime", "tower_ys_dex", Constant.GDTConsts.NATIVE_EXPRESS_TOWER_BOTTOM_ID.length);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtils.info("onADLoaded: " + adList.size());
        // The previous ad view is destroyed before the new one is kept, so only one is alive at a
        // time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }

        // The container is emptied so the new ad does not stack on an older one.
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }

        // Only the first view of the list is used; any others are neither added nor destroyed
        // here.
        nativeExpressADView = adList.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));

        // Pattern type 2 marks a video ad: it gets the media listener, and with preloading it is
        // only preloaded here and shown later by onVideoCached.
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {  // 视频广告
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // Non-video ads clear the preload flag so the check below adds and renders them at
            // once.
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
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtils.info("onRenderSuccess");

        // A successful render resets the no-ad counter that onNoAD passes to AdUtils.
        SharedPrefersUtils.writeDataInt(mContext, "ad_gdt_info", "tower_ys_no_ad_times", 0);
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtils.info("onADExposure");
        // Exposure is reported on each callback under the "gdt" and "tower_ys" keys through
        // mAdPresenter.
        mAdPresenter.adShowStat("gdt", "tower_ys");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        LogUtils.info("onADClicked");
        if (!mClickStated) {  // 避免重复统计
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", "tower_ys");
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtils.info("onADClosed");

        // Removes the ad and hides the space only when the container holds a view; the kept ad
        // view is not destroyed here and stays for onDestroy.
        if (mNativeExpressContainerVg != null && mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
            mNativeExpressContainerVg.setVisibility(View.GONE);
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

    /**
     * Builds a log line from the ad's title, description and pattern type, with player state for
     * video ads; it returns null when the view has no bound data, and eCPM and duration are logged
     * apart rather than returned.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:");
            infoBuilder.append(adData.getTitle());
            infoBuilder.append(",");
            infoBuilder.append("desc:");
            infoBuilder.append(adData.getDesc());
            infoBuilder.append(",");
            infoBuilder.append("patternType:");
            infoBuilder.append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {  // 视频广告
                infoBuilder.append(", video info: ");
                infoBuilder.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() +
                    " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Returns the player's state, duration and position in braces, or null when the ad has no
     * video player property.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                    "YOUR_GDT_APP_ID",
                    AdUtils.getAdIdDex(mContext, "ad_gdt_info",
                            Constant.GDTConsts.NATIVE_EXPRESS_TOWER_BOTTOM_ID, "tower_ys_dex"), this);
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            nativeExpressAD.setMinVideoDuration(10); // 返回的视频广告最小时长（单位/s）
            nativeExpressAD.setMaxVideoDuration(30); // 返回的视频广告最大时长（单位/s）
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this)); // 播放视频广告时的网络条件要求
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The intent is only checked for null; every non-null intent gets the same options: auto play
     * policy 1, muted auto play and an unmuted detail page.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);  // 自动播放
        builder.setAutoPlayMuted(true);  // 静音播放（针对自动播放）
        builder.setDetailPageMuted(false);  // 保持系统状态
        return builder.build();
    }

    /**
     * Maps policy 1 to 1 and 2 to 2; policy 0 gives 1 when Wi-Fi is connected and 2 otherwise; any
     * other value gives 0.
     */
    public static int getVideoPlayPolicy(int loadAdPolicy, Context context) {
        if (loadAdPolicy == 1) {
            return 1;
        } else if (loadAdPolicy == 0) {
            // 仅在 WiFi 已连接时自动播放
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the Wi-Fi network is queried, so a connection over mobile data still yields 2.
            NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                return 1;
            }
            return 2;
        } else if (loadAdPolicy == 2) {
            return 2;
        }
        return 0;
    }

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
            // Renders the activity's kept ad view, not the callback argument, and only when
            // preloading was requested; without preloading onADLoaded has already added and
            // rendered it.
            LogUtils.info("onVideoCached");
            if (isPreloadVideo && TowerActivity.this.nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(TowerActivity.this.nativeExpressADView);

                TowerActivity.this.nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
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
