/*
 * Builds the home screen: it binds views with ButterKnife, fills the user header, tower diamond
 * count and image carousel from RuntimeCache and Global, and routes each tap through onClick to
 * another activity or to the hosting activity. The host activity is cast to
 * IRecommendMissionListener and ILiteratisItemClickListener, so it must implement both, and it
 * pushes data in through setRecommendMission, setLiteratisItemIcon and showHomeLitItemGuid. Later
 * changes arrive as EventBus events on the main thread; the fragment registers in onCreateView and
 * unregisters in onDestroy. Parameters for the next screen are placed in Global.savedMap just
 * before that screen is started.
 */
package com.welvivel.zywd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.ILiteratisItemClickListener;
import com.welvivel.zywd.interfa.IRecommendMissionListener;
import com.welvivel.zywd.model.doo.HomeImageBannerBean;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.HomeImageBannerAdapter;
import com.welvivel.zywd.system.adapter.LiteratisItemAdapter;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.decoration.GridSpacingItemDecoration;
import com.welvivel.zywd.system.event.LiteratisItemGainEvent;
import com.welvivel.zywd.system.event.TowerInfoUpdateEvent;
import com.welvivel.zywd.system.event.UserInfoUpdateEvent;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.SysDeviceUtils;
import com.welvivel.zywd.system.util.UserUtils;
import com.welvivel.zywd.view.CashoutSetActivity;
import com.welvivel.zywd.view.ChallengeActivity;
import com.welvivel.zywd.view.ChallengeMyActivity;
import com.welvivel.zywd.view.CompetitionActivity;
import com.welvivel.zywd.view.CompetitionRankActivity;
import com.welvivel.zywd.view.CompetitionUserRankActivity;
import com.welvivel.zywd.view.DailyActivity;
import com.welvivel.zywd.view.DailyHuntActivity;
import com.welvivel.zywd.view.FightHallActivity;
import com.welvivel.zywd.view.MineActivity;
import com.welvivel.zywd.view.RecommendActivity;
import com.welvivel.zywd.view.RecommendChannelActivity;
import com.welvivel.zywd.view.TowerActivity;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页片段
 */
public class FragmentHome extends Fragment implements View.OnClickListener {

    /**
     * Top image carousel, fed from Global.homeBannerList; it is set to GONE at creation when that
     * list is empty.
     */
    @BindView(R.id.ban_frag_home_top)
    Banner mFragHomeTopBanner;
    /**
     * Placeholder image set to INVISIBLE when the carousel has items, so it still keeps its layout
     * space.
     */
    @BindView(R.id.iv_frag_home_ban_t)
    ImageView mFragHomeBanTIv;
    @BindView(R.id.iv_frag_home_user_avatar)
    ImageView mFragHomeUserAvatarIv;
    @BindView(R.id.rl_home_user)
    RelativeLayout mHomeUserRl;
    @BindView(R.id.tv_frag_home_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_frag_home_diamond)
    TextView mHomeDiamondTv;
    @BindView(R.id.tv_frag_home_red)
    TextView mHomeRedTv;
    @BindView(R.id.tv_frag_home_rmb)
    TextView mHomeRmbTv;
    @BindView(R.id.tv_frag_home_cashout)
    TextView mHomeCashoutTv;
    @BindView(R.id.tv_frag_home_cashout_rmb)
    TextView mHomeCashoutRmbTv;
    @BindView(R.id.rl_frag_home_recommend_mission)
    RelativeLayout mHomeRecommendMissionRl; // 推荐任务区
    @BindView(R.id.tv_frag_home_recommend_mission_tips1)
    TextView mHomeRecommendMissionTips1Tv;
    @BindView(R.id.tv_frag_home_recommend_mission_tips2)
    TextView mHomeRecommendMissionTips2Tv;
    @BindView(R.id.tv_frag_home_recommend_mission_tips3)
    TextView mHomeRecommendMissionTips3Tv;
    @BindView(R.id.tv_frag_home_recommend_mission_award1)
    TextView mHomeRecommendMissionAward1Tv;
    @BindView(R.id.tv_frag_home_recommend_mission_award2)
    TextView mHomeRecommendMissionAward2Tv;
    @BindView(R.id.tv_frag_home_recommend_mission_award3)
    TextView mHomeRecommendMissionAward3Tv;
    @BindView(R.id.tv_frag_home_recommend_mission_more)
    TextView mHomeRecommendMissionMoreTv;
    /**
     * Each task row has three buttons (jump, award and finish). setRecommendMission chooses which
     * of the three is visible for each row.
     */
    @BindView(R.id.btn_frag_home_recommend_mission_jump1)
    Button mHomeRecommendMissionJump1Btn;
    @BindView(R.id.btn_frag_home_recommend_mission_jump2)
    Button mHomeRecommendMissionJump2Btn;
    @BindView(R.id.btn_frag_home_recommend_mission_jump3)
    Button mHomeRecommendMissionJump3Btn;
    @BindView(R.id.btn_frag_home_recommend_mission_award1)
    Button mHomeRecommendMissionAward1Btn;
    @BindView(R.id.btn_frag_home_recommend_mission_award2)
    Button mHomeRecommendMissionAward2Btn;
    @BindView(R.id.btn_frag_home_recommend_mission_award3)
    Button mHomeRecommendMissionAward3Btn;
    /**
     * Finish buttons are reset to INVISIBLE rather than GONE, so a row keeps its width even when
     * no finish mark is shown.
     */
    @BindView(R.id.btn_frag_home_recommend_mission_finish1)
    Button mHomeRecommendMissionFinish1Btn;
    @BindView(R.id.btn_frag_home_recommend_mission_finish2)
    Button mHomeRecommendMissionFinish2Btn;
    @BindView(R.id.btn_frag_home_recommend_mission_finish3)
    Button mHomeRecommendMissionFinish3Btn;
    @BindView(R.id.tv_frag_home_recommend_mission_refresh)
    TextView mHomeRecommendMissionRefreshTv;
    @BindView(R.id.tv_frag_home_recommend_mission_rule)
    TextView mHomeRecommendMissionRuleTv;
    @BindView(R.id.tv_frag_home_recommend_mission_explain)
    TextView mHomeRecommendMissionExplainTv;
    @BindView(R.id.btn_frag_home_challenge)
    Button mHomeChallengeBtn;
    @BindView(R.id.btn_frag_home_challenge_my)
    Button mHomeChallengeMyBtn;
    @BindView(R.id.btn_frag_home_tower)
    Button mHomeTowerBtn;
    @BindView(R.id.tv_frag_home_tower_diam)
    TextView mHomeTowerDiamTv;
    @BindView(R.id.btn_frag_home_competition)
    Button mHomeCompetitionBtn;
    @BindView(R.id.btn_frag_home_competition_rank)
    Button mHomeCompetitionRankBtn;
    @BindView(R.id.btn_frag_home_competition_user_rank)
    Button mHomeCompetitionUserRankBtn;
    @BindView(R.id.btn_frag_home_fight)
    Button mHomeFightBtn;
    @BindView(R.id.btn_frag_home_daily_award)
    Button mHomeDailyAwardBtn;
    /**
     * Bound to the daily hunt button despite its field name; onClick handles it under
     * btn_frag_home_daily_hunt.
     */
    @BindView(R.id.btn_frag_home_daily_hunt)
    Button mHomeGameBtn;
    @BindView(R.id.btn_frag_home_recommend)
    Button mRecommendBtn;
    @BindView(R.id.btn_frag_home_mine)
    Button mHomeMineBtn;
    /**
     * Shown and hidden together with the recommend task area in setRecommendMission.
     */
    @BindView(R.id.tv_frag_home_rem_1)
    TextView mHomeRem1Tv;
    /**
     * Guide overlay: showHomeLitItemGuid shows it, and a tap on the overlay itself or on its OK
     * button hides it again.
     */
    @BindView(R.id.rl_home_lit_item_guide)
    RelativeLayout mHomeLititemGuideRl;
    @BindView(R.id.btn_home_lit_item_guide_ok)
    Button mHomeLititemGuideOkBtn;
    @BindView(R.id.rv_frag_home_lititem)
    RecyclerView mFragHomeLititemRv;
    /**
     * Scrolling text strip of item owners, filled by setHomeBannerList; its animation runs from
     * onResume to onStop.
     */
    @BindView(R.id.tbv_frag_home_lititem_owner)
    TextBannerView mHomeLititemOwnerTbv;

    private LiteratisItemAdapter mLiteratisItemAdapter; // 文学道具适配器
    /**
     * The same column count feeds both the spacing decoration and the GridLayoutManager, so the
     * spacing matches the grid.
     */
    private int mColNum = 4; // 文学道具列数
    /**
     * Kept so that the next setLiteratisItemIcon call can remove it before adding a new one;
     * otherwise the spacing would be applied once for every call.
     */
    private GridSpacingItemDecoration mGridSpacingItemDecoration; // 文学道具格子间隔

    private HomeImageBannerBean nowHomeImageBannerBean = null;
    /**
     * Counts taps on the user area by testers; only the tap that brings it to exactly 3 turns on
     * Global.autoHunt.
     */
    private int autoHuntCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding must come before everything below, because the @BindView fields stay null until
        // this call fills them.
        ButterKnife.bind(this, view);

        // 事件监听
        mFragHomeUserAvatarIv.setOnClickListener(this); // 用户头像
        // Every listener set here is this fragment, so all taps are handled in the single onClick
        // switch.
        mHomeCashoutTv.setOnClickListener(this); // 提现
        mHomeCashoutRmbTv.setOnClickListener(this); // 提现
        mHomeUserRl.setOnClickListener(this); // 用户区域

        // 推荐任务监听
        mHomeRecommendMissionJump1Btn.setOnClickListener(this); // 推荐任务
        mHomeRecommendMissionJump2Btn.setOnClickListener(this); // 推荐任务
        mHomeRecommendMissionJump3Btn.setOnClickListener(this); // 推荐任务
        mHomeRecommendMissionAward1Btn.setOnClickListener(this); // 推荐任务
        mHomeRecommendMissionAward2Btn.setOnClickListener(this); // 推荐任务
        mHomeRecommendMissionAward3Btn.setOnClickListener(this); // 推荐任务
        mHomeRecommendMissionRuleTv.setOnClickListener(this); // 推荐任务
        mHomeRecommendMissionRefreshTv.setOnClickListener(this); // 推荐任务

        // 其他按钮监听
        mHomeChallengeBtn.setOnClickListener(this); // 挑战
        mHomeChallengeMyBtn.setOnClickListener(this); // 我的挑战
        mHomeTowerBtn.setOnClickListener(this); // 答题塔
        mHomeCompetitionBtn.setOnClickListener(this); // 竞赛
        mHomeCompetitionRankBtn.setOnClickListener(this); // 竞赛排行
        mHomeCompetitionUserRankBtn.setOnClickListener(this); // 我的排名
        mHomeFightBtn.setOnClickListener(this); // 围剿
        mHomeDailyAwardBtn.setOnClickListener(this); // 每日奖励
        mHomeGameBtn.setOnClickListener(this); // 每日寻宝
        mRecommendBtn.setOnClickListener(this); // 邀请有礼
        mHomeMineBtn.setOnClickListener(this); // 我的
        mHomeLititemGuideRl.setOnClickListener(this); // 道具指引
        mHomeLititemGuideOkBtn.setOnClickListener(this); // 道具指引点击

        // 设置用户头像文件
        setUserAvatarFile();
        // 用户名称设置
        setUserNameText(RuntimeCache.getUserNick());
        // 设置钻石文字
        UserUtils.setDiamondText(mHomeDiamondTv);
        // 设置红包文字
        UserUtils.setRedText(mHomeRedTv);
        // 设置可提现余额文字
        UserUtils.setRmbText(mHomeRmbTv, getContext());
        // 主页答题塔钻石文字
        mHomeTowerDiamTv.setText("钻石: " + RuntimeCache.getTowerInfoNextDiamNum());

        // 首页图片轮播
        if (Global.homeBannerList.size() < 1) {
            // With no carousel items the carousel is removed from layout and the placeholder image
            // stays visible.
            mFragHomeTopBanner.setVisibility(View.GONE);
        } else {
            mFragHomeBanTIv.setVisibility(View.INVISIBLE);
            // 添加图片轮播
            Integer homeBannerLoopTime = RuntimeCache.getIntegerValue("homeBannerLoopTime", 3000);
            // The adapter shows Global.homeBannerList, and onBannerClick indexes that same list
            // with the position it receives, so both must refer to the same list.
            HomeImageBannerAdapter homeImageBannerAdapter = new HomeImageBannerAdapter(getActivity(), Global.homeBannerList);
            // The lifecycle observer ties carousel playback to this fragment's lifecycle. The loop
            // time comes from RuntimeCache key homeBannerLoopTime and defaults to 3000 ms.
            mFragHomeTopBanner.setAdapter(homeImageBannerAdapter)
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIndicator(new CircleIndicator(getContext()))
                    .setLoopTime(homeBannerLoopTime)
                    .setOnBannerListener((data, position) -> {
                        // 点击事件
                        onBannerClick(position);
                    });
        }

        // 事件订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because onCreateView can run again on the same
            // instance when the view is recreated, and EventBus throws if an already registered
            // subscriber registers again.
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * 点击事件响应
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        // The throttle key "homeClick" is shared by every view here, so a tap on any button also
        // blocks taps on the others for the throttle window.
        if (Global.clickShake("homeClick")) {
            return; // 避免重复点击
        }

        switch (view.getId()) {
            case R.id.iv_frag_home_user_avatar: // 用户头像
            case R.id.btn_frag_home_mine: // 我的按钮
                // The avatar and the Mine button share this case, so both open MineActivity.
                CommonUtils.toPageWithoutFinish(getActivity(), MineActivity.class);
                break;
            case R.id.btn_frag_home_challenge: // 挑战按钮
                CommonUtils.toPageWithoutFinish(getActivity(), ChallengeActivity.class);
                break;
            case R.id.btn_frag_home_challenge_my: // 我的挑战按钮
                CommonUtils.toPageWithoutFinish(getActivity(), ChallengeMyActivity.class);
                break;
            case R.id.btn_frag_home_tower: // 答题塔按钮
                CommonUtils.toPageWithoutFinish(getActivity(), TowerActivity.class);
                break;

            case R.id.btn_frag_home_competition: // 竞赛按钮
                CommonUtils.toPageWithoutFinish(getActivity(), CompetitionActivity.class);
                break;
            case R.id.btn_frag_home_competition_rank: // 竞赛排行榜按钮
                CommonUtils.toPageWithoutFinish(getActivity(), CompetitionRankActivity.class);
                break;
            case R.id.btn_frag_home_competition_user_rank: // 我的排名按钮
                // 设置标题状态
                Global.savedMap.put("offDays", 0);
                Global.savedMap.put("activeTitle", "我的排名[今日]");
                CommonUtils.toPageWithoutFinish(getActivity(), CompetitionUserRankActivity.class);
                break;

            // A Global.deviceId that starts with "rdm_" gets a consent dialog whose positive
            // action is named "onReadPhoneStatePositive". Any other id opens DailyHuntActivity
            // directly.
            case R.id.btn_frag_home_daily_hunt: // 每日寻宝
                // 判断设备权限
                if (Global.deviceId.startsWith("rdm_")) {
                    // 动态设备号
                    DialogUtils.showDialog(getContext(), 0, false,
                            "子曰问答", "为了记录寻宝状态，我们需要获取您的设备序列号信息。",
                            "同意并授权", "onReadPhoneStatePositive", "我再想想", "");
                } else {
                    // 真实设备号
                    CommonUtils.toPageWithoutFinish(getActivity(), DailyHuntActivity.class);
                }
                break;
            case R.id.btn_frag_home_fight: // 围猎
                CommonUtils.toPageWithoutFinish(getActivity(), FightHallActivity.class);
                break;
            case R.id.btn_frag_home_daily_award: // 每日奖励
                // On an emulator the daily award page is not opened; a 2000 ms toast is shown
                // instead.
                if (SysDeviceUtils.isSimulator(getContext())) {
                    new ToastHelper(getContext(), "模拟器环境不支持此功能 ", 2000).showInThread();
                } else {
                    CommonUtils.toPageWithoutFinish(getActivity(), DailyActivity.class);
                }
                break;
            case R.id.btn_frag_home_recommend: // 邀请有礼
                CommonUtils.toPageWithoutFinish(getActivity(), RecommendActivity.class);
                break;
            // Award buttons pass their 1-based row number (1 to 3) to the host activity, which
            // handles the claim.
            case R.id.btn_frag_home_recommend_mission_award1:
                // 回调主页领取推荐任务奖励事件
                ((IRecommendMissionListener) getActivity()).onRecommendMissionAward(1);
                break;
            case R.id.btn_frag_home_recommend_mission_award2:
                // 回调主页领取推荐任务奖励事件
                ((IRecommendMissionListener) getActivity()).onRecommendMissionAward(2);
                break;
            case R.id.btn_frag_home_recommend_mission_award3:
                // 回调主页领取推荐任务奖励事件
                ((IRecommendMissionListener) getActivity()).onRecommendMissionAward(3);
                break;
            // All three jump buttons take the same path. Users with a recommend channel go to
            // RecommendChannelActivity; the rest go to MineActivity, with jumpCreateRecId set in
            // Global.savedMap.
            case R.id.btn_frag_home_recommend_mission_jump1:
            case R.id.btn_frag_home_recommend_mission_jump2:
            case R.id.btn_frag_home_recommend_mission_jump3:
                // 判断用户是否已创建推荐渠道
                boolean hasChannel = RuntimeCache.userHasRecommend();
                if (hasChannel) {
                    CommonUtils.toPageWithoutFinish(getActivity(), RecommendChannelActivity.class);
                } else {
                    Global.savedMap.put("jumpCreateRecId", 1);
                    CommonUtils.toPageWithoutFinish(getActivity(), MineActivity.class);
                }
                break;
            // Refreshing is delegated to the host activity; this fragment changes nothing itself.
            case R.id.tv_frag_home_recommend_mission_refresh:
                // 刷新推荐任务
                ((IRecommendMissionListener) getActivity()).onRecommendMissionRefresh();
                break;
            case R.id.tv_frag_home_recommend_mission_rule:
                // 显示手册
                CommonUtils.showWebview(getActivity(), "用户手册", RuntimeCache.getUrl("manual") + "#yqrw");
                break;
            case R.id.rl_home_lit_item_guide: // 文学道具指引
            case R.id.btn_home_lit_item_guide_ok: // 文学道具指引
                // The overlay and its OK button both dismiss the guide.
                mHomeLititemGuideRl.setVisibility(View.GONE);
                break;
            case R.id.rl_home_user: // 用户区域
                // Only testers count. The counter is checked with ==, so the dialog appears once,
                // on the third tap, and later taps keep counting without showing it again.
                if (UserUtils.isTester()) {
                    autoHuntCount += 1;
                    if (autoHuntCount == 3) {
                        Global.autoHunt = true;
                        DialogUtils.showDialog(getContext(), 0, false,
                                "子曰问答", "已开启调试模式！",
                                "知道了", "", "", "");
                    }
                }
                break;
            case R.id.tv_frag_home_cashout: // 设金币兑换
                // cashoutType 1 and 2 both open CashoutSetActivity; the stored value is the only
                // difference between the two entries.
                Global.savedMap.put("cashoutType", 1);
                CommonUtils.toPageWithoutFinish(getActivity(), CashoutSetActivity.class);
                break;
            case R.id.tv_frag_home_cashout_rmb: // 设定兑换金额
                Global.savedMap.put("cashoutType", 2);
                CommonUtils.toPageWithoutFinish(getActivity(), CashoutSetActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * The text strip animates only while the fragment is resumed. onStop stops it, so it does not
     * run in the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 开启自动滚动
        mHomeLititemOwnerTbv.startViewAnimator();
    }

    @Override
    public void onStop() {
        super.onStop();

        // 关闭自动滚动
        mHomeLititemOwnerTbv.stopViewAnimator();
    }

    /**
     * 界面销毁
     */
    @Override
    public void onDestroy() {
        // This pairs with the register call in onCreateView. Between onStop and onDestroy, events
        // are still delivered and still update the views.
        super.onDestroy();

        // 取消事件订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoUpdateEvent event) {

        // Without a cached user nothing is refreshed; the error is logged and the event is
        // dropped.
        if (RuntimeCache.userBase == null) {
            LogUtils.errorSerious("用户缓存为空！");
            return;
        }

        // Each flag is checked on its own, so one event can refresh several fields at once.
        if (event.getAvatarModified()) { // 用户头像被修改
            // 设置用户头像文件
            setUserAvatarFile();
        }
        if (event.getNickModified()) { // 用户昵称被修改
            // 用户名称设置
            UserUtils.setUserNameText(mUserNameTv);
        }
        if (event.getDiamModified()) { // 用户钻石被修改
            UserUtils.setDiamondText(mHomeDiamondTv);
        }
        if (event.getRedModified()) { // 用户红包被修改
            // 设置红包文字
            UserUtils.setRedText(mHomeRedTv);
        }
        if (event.getRmbModified()) { // 用户金币被修改
            // 设置金币金额文字
            UserUtils.setRmbText(mHomeRmbTv, getContext());
        }
    }

    /**
     * 事件订阅 - 获得文学道具
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiteratisItemGainEvent(LiteratisItemGainEvent event) {

        // 隐藏文学道具展示区
        mHomeLititemOwnerTbv.setVisibility(View.GONE);

        // 刷新道具列表
        setLiteratisItemIcon(event.getGainList());

        // 等待1.5秒后重新显示展示区
        new Thread() {
            // Runs on a plain background thread, so it cannot touch views directly. It posts
            // message 1 to mShowTbvHandler, which shows the strip on the handler's thread.
            @Override
            public void run() {
                try {
                    // The 1500 ms pause keeps the text strip hidden while the rebuilt item grid is
                    // first shown.
                    Thread.sleep(1500);
                    HandlerUtils.sendMessage(mShowTbvHandler, 1, null); // 通知显示跑马灯
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }.start();
    }

    /**
     * 事件订阅 - 答题塔信息更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTowerInfoUpdateEvent(TowerInfoUpdateEvent event) {
        // 设置答题塔钻石展示
        mHomeTowerDiamTv.setText("钻石: " + RuntimeCache.getTowerInfoNextDiamNum());
    }

    /**
     * 文件下载完成 - 回调函数
     *
     * @param dirPath
     * @param fileName
     */
    public void onFileDwonSuccess(String dirPath, String fileName) {

        // 更新数据库中用户信息
        UserBase userBase = new UserBase();
        // Builds a UserBase that holds only the avatar path, for example dirPath "avatars" with
        // fileName "u.jpg" gives "avatars" + separator + "u.jpg". That partial object is handed to
        // UserDao for the current uid, and the cache is then updated with the same path.
        // setUserAvatarFile passes this method's name to fileDownload as the string
        // "onFileDwonSuccess", so the two must match.
        userBase.setAvatarFile(dirPath + File.separator + fileName);
        UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);

        // 更新缓存用户头像数据
        RuntimeCache.setUserAvatarFile(dirPath + File.separator + fileName);
    }

    /**
     * 首页轮播图点击
     *
     * @param position
     */
    private void onBannerClick(int position) {
        // jumpType 1 opens a webview, 2 opens an activity by class name, and 101 stores the tapped
        // bean in Global.nowHomeImageBannerBean and then asks the host activity to check apps for
        // its bid. Any other jumpType does nothing.
        LogHelper.info("position：" + position);
        HomeImageBannerBean homeImageBannerBean = Global.homeBannerList.get(position);
        // For a link, jumpTarget is split on commas. For example "Notice,page" gives the webview
        // title "Notice" and the address "page". Only the first two parts are used, and a target
        // with no comma opens nothing.
        if (homeImageBannerBean.jumpType.equals(1)) { // 链接跳转
            // 非空判断
            if (StringUtils.notEmpty(homeImageBannerBean.jumpTarget)) {
                // 解析数据
                String[] arr = homeImageBannerBean.jumpTarget.split(",");
                if (arr.length > 1) {
                    CommonUtils.showWebview(getActivity(), arr[0], arr[1]);
                }
            }
        } else if (homeImageBannerBean.jumpType.equals(2)) { // 内部跳转
            // jumpTarget must be a full class name. Any failure to load the class or open it is
            // caught and ignored, so a bad name makes the tap do nothing.
            try {
                Class<?> clazz = Class.forName(homeImageBannerBean.jumpTarget);
                CommonUtils.toPageWithoutFinish(getActivity(), clazz);
            } catch (Exception e) {
            }
        } else if (homeImageBannerBean.jumpType.equals(101)) { // 应用检测
            // 回调主页检测用户应用
            Global.nowHomeImageBannerBean = homeImageBannerBean;
            ((IRecommendMissionListener) getActivity()).onCheckUserApp(homeImageBannerBean.bid);
        }
    }

    /**
     * 展示首页文学道具引导界面
     */
    public void showHomeLitItemGuid() {
        // Called from outside the fragment, so it is only valid after onCreateView has bound the
        // views.
        mHomeLititemGuideRl.setVisibility(View.VISIBLE);
    }

    /**
     * 设置首页Banner
     */
    private void setHomeBannerList() {

        // 数据分割
        List<String> data = Arrays.asList(Global.litItemOwnerText.split("\n"));

        // 设置显示文字
        mHomeLititemOwnerTbv.setDatas(data);

        // 设置点击事件
        mHomeLititemOwnerTbv.setItemOnClickListener(new ITextBannerItemClickListener() {
            // position is 0-based, so the first line looks up key "homeBanner1". If that URL is
            // empty, the shared key "homeBanner" is used instead.
            @Override
            public void onItemClick(String item, int position) {
                // 获取网址
                String url = RuntimeCache.getUrl("homeBanner" + (position + 1));
                if (StringUtils.isEmpty(url)) {
                    url = RuntimeCache.getUrl("homeBanner");
                }
                // 非空判断
                if (StringUtils.notEmpty(url)) {
                    // The value is split on commas. "_innerJump,SomeClass" opens SomeClass by
                    // reflection and ignores failures. Any other "title,url" pair opens a webview.
                    // With fewer than two parts the tap does nothing.
                    String[] arr = url.split(",");
                    if (arr.length > 1) {
                        if ("_innerJump".equals(arr[0])) { // 内部界面跳转
                            try {
                                Class<?> clazz = Class.forName(arr[1]);
                                CommonUtils.toPageWithoutFinish(getActivity(), clazz);
                            } catch (Exception e) {
                            }
                        } else { // 网页展示
                            CommonUtils.showWebview(getActivity(), arr[0], arr[1]);
                        }
                    }
                }
            }
        });
    }

    // 显示Banner文学道具展示区
    private Handler mShowTbvHandler = new Handler(new Handler.Callback() {
        // The handler is built with no Looper argument when the field is initialised, so it posts
        // to the looper of the thread that constructs this fragment.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                mHomeLititemOwnerTbv.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogHelper.info("runtime", e.toString());
            }

            // Returning false means the message also reaches Handler.handleMessage, which does
            // nothing here by default.
            return false;
        }

    });

    /**
     * 设置文学道具数据
     *
     * @param arr
     */
    public void setLiteratisItemIcon(JSONArray arr) {

        // 设置首页文字
        if (StringUtils.notEmpty(Global.litItemOwnerText)) {
            // The owner text strip is refreshed whenever Global.litItemOwnerText is non-empty,
            // even when arr is null and the grid is left unchanged.
            setHomeBannerList();
        }

        // When arr is not null, the grid is rebuilt from scratch each time: the old decoration is
        // removed, a fresh 8 dp spacing is added, and a new layout manager and a new adapter are
        // set.
        if (arr == null) {
            return;
        }

        // 移除原有格式配置
        mFragHomeLititemRv.removeItemDecoration(mGridSpacingItemDecoration);
        // 设置间隔线-格子间距
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(8.0f), false);
        // 设置格子样式
        mFragHomeLititemRv.addItemDecoration(mGridSpacingItemDecoration);

        // 初始化列表布局管理器
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), mColNum, RecyclerView.VERTICAL, false);
        // 列表组件与布局进行关联
        mFragHomeLititemRv.setLayoutManager(linearLayoutManager);
        // 适配器和数据初始化
        mLiteratisItemAdapter = new LiteratisItemAdapter(getActivity(), arr);
        // The host activity must implement ILiteratisItemClickListener; item taps go straight to
        // it.
        mLiteratisItemAdapter.setLiteratisItemClickListener((ILiteratisItemClickListener) getActivity());
        // 列表组件与适配器进行绑定
        mFragHomeLititemRv.setAdapter(mLiteratisItemAdapter);
    }

    /**
     * 设置推荐任务
     *
     * @param data
     */
    public void setRecommendMission(JSONObject data) {

        // 空判断
        if (data == null) {
            // A null payload leaves the task area exactly as it was.
            return;
        }

        // 任务是否展示
        Integer missionShow = data.getInteger("show");
        // A missing or 0 "show" value hides both the title and the task area, and nothing else is
        // changed.
        if (missionShow == null || missionShow.equals(0)) { // 任务不展示
            // 隐藏推荐任务区
            mHomeRem1Tv.setVisibility(View.GONE);
            mHomeRecommendMissionRl.setVisibility(View.GONE);
            return;
        }

        // 任务按钮全部隐藏
        mHomeRecommendMissionJump1Btn.setVisibility(View.GONE);
        // Every button is reset first because this method can be called repeatedly; without the
        // reset, buttons left visible by an earlier call would stay on screen.
        mHomeRecommendMissionJump2Btn.setVisibility(View.GONE);
        mHomeRecommendMissionJump3Btn.setVisibility(View.GONE);
        mHomeRecommendMissionAward1Btn.setVisibility(View.GONE);
        mHomeRecommendMissionAward2Btn.setVisibility(View.GONE);
        mHomeRecommendMissionAward3Btn.setVisibility(View.GONE);
        mHomeRecommendMissionFinish1Btn.setVisibility(View.INVISIBLE);
        mHomeRecommendMissionFinish2Btn.setVisibility(View.INVISIBLE);
        mHomeRecommendMissionFinish3Btn.setVisibility(View.INVISIBLE);

        // 更多文字
        String moreText = data.getString("moreText");
        // moreText is applied even when it is null, unlike the row texts below, which keep their
        // previous value when empty.
        mHomeRecommendMissionMoreTv.setText(moreText);
        // 第1行 - 奖励文字
        String rmb1 = data.getString("rmb1");
        if (StringUtils.notEmpty(rmb1)) {
            mHomeRecommendMissionAward1Tv.setText(rmb1);
        }
        // 第2行 - 奖励文字
        String rmb2 = data.getString("rmb2");
        if (StringUtils.notEmpty(rmb2)) {
            mHomeRecommendMissionAward2Tv.setText(rmb2);
        }
        // 第3行 - 奖励文字
        String rmb3 = data.getString("rmb3");
        if (StringUtils.notEmpty(rmb3)) {
            mHomeRecommendMissionAward3Tv.setText(rmb3);
        }
        // 第1行 - 提示文字
        String tips1 = data.getString("tips1");
        if (StringUtils.notEmpty(tips1)) {
            mHomeRecommendMissionTips1Tv.setText(tips1);
        }
        // 第2行 - 提示文字
        String tips2 = data.getString("tips2");
        if (StringUtils.notEmpty(tips2)) {
            mHomeRecommendMissionTips2Tv.setText(tips2);
        }
        // 第3行 - 提示文字
        String tips3 = data.getString("tips3");
        if (StringUtils.notEmpty(tips3)) {
            mHomeRecommendMissionTips3Tv.setText(tips3);
        }
        // 可以领取的数量
        Integer canGot = data.getInteger("canGot");
        // A missing canGot or got value counts as 0, and any got value other than 1 counts as not
        // claimed.
        if (canGot == null) {
            canGot = 0;
        }
        // 第1行 - 是否已领取
        Integer got1 = data.getInteger("got1");
        if (got1 == null) {
            got1 = 0;
        }
        // 第2行 - 是否已领取
        Integer got2 = data.getInteger("got2");
        if (got2 == null) {
            got2 = 0;
        }
        // 第3行 - 是否已领取
        Integer got3 = data.getInteger("got3");
        if (got3 == null) {
            got3 = 0;
        }
        // canGot is the number of rows that can be claimed, counted from row 1. Rows within it
        // show finish if claimed and award if not; rows beyond it show jump. Example: canGot 2,
        // got1 1, got2 0 gives finish, award, jump. Any value above 2 covers all three rows, and a
        // negative value matches no branch, so all nine buttons stay hidden.
        if (canGot == 0) { // 无
            mHomeRecommendMissionJump1Btn.setVisibility(View.VISIBLE);
            mHomeRecommendMissionJump2Btn.setVisibility(View.VISIBLE);
            mHomeRecommendMissionJump3Btn.setVisibility(View.VISIBLE);
        }
        if (canGot == 1) { // 第一行可领取
            if (got1.equals(1)) { // 已领取
                mHomeRecommendMissionFinish1Btn.setVisibility(View.VISIBLE);
            } else { // 未领取
                mHomeRecommendMissionAward1Btn.setVisibility(View.VISIBLE);
            }
            mHomeRecommendMissionJump2Btn.setVisibility(View.VISIBLE);
            mHomeRecommendMissionJump3Btn.setVisibility(View.VISIBLE);
        }
        if (canGot == 2) { // 第二行可领取
            if (got1.equals(1)) { // 已领取
                mHomeRecommendMissionFinish1Btn.setVisibility(View.VISIBLE);
            } else { // 未领取
                mHomeRecommendMissionAward1Btn.setVisibility(View.VISIBLE);
            }
            if (got2.equals(1)) { // 已领取
                mHomeRecommendMissionFinish2Btn.setVisibility(View.VISIBLE);
            } else { // 未领取
                mHomeRecommendMissionAward2Btn.setVisibility(View.VISIBLE);
            }
            mHomeRecommendMissionJump3Btn.setVisibility(View.VISIBLE);
        }
        if (canGot > 2) { // 第三行可领取 / 全部可领取
            if (got1.equals(1)) { // 已领取
                mHomeRecommendMissionFinish1Btn.setVisibility(View.VISIBLE);
            } else { // 未领取
                mHomeRecommendMissionAward1Btn.setVisibility(View.VISIBLE);
            }
            if (got2.equals(1)) { // 已领取
                mHomeRecommendMissionFinish2Btn.setVisibility(View.VISIBLE);
            } else { // 未领取
                mHomeRecommendMissionAward2Btn.setVisibility(View.VISIBLE);
            }
            if (got3.equals(1)) { // 已领取
                mHomeRecommendMissionFinish3Btn.setVisibility(View.VISIBLE);
            } else { // 未领取
                mHomeRecommendMissionAward3Btn.setVisibility(View.VISIBLE);
            }
        }
        // 任务说明
        String rule = data.getString("rule");
        // The rule text is set unconditionally; a missing value passes null to setText.
        mHomeRecommendMissionExplainTv.setText(rule);

        // 显示推荐任务界面
        mHomeRem1Tv.setVisibility(View.VISIBLE);
        // The area is shown only at the end, after all of its texts and buttons have been set.
        mHomeRecommendMissionRl.setVisibility(View.VISIBLE);
    }

    /**
     * 设置用户头像文件
     */
    private void setUserAvatarFile() {

        // 获取用户本地头像文件
        File avatarFile = UserUtils.getUserAvatarFile();
        // 判断是否为空
        if (avatarFile != null && avatarFile.exists()) {
            // A local avatar file is preferred whenever it exists; the network is not used in that
            // case.
            LogUtils.info("本地头像");
            CommonUtils.setCircleAvatarImageViewWithBorder(getActivity(), mFragHomeUserAvatarIv, avatarFile,
                    DisplayHelper.dp2px(0.8f), Color.WHITE);
        } else { // 本地头像为空

            // 展示服务器头像
            LogUtils.info("服务器头像");
            // With no local file, the server URL is displayed at once. If that URL is non-empty,
            // the image is also downloaded into the app's avatar directory, and onFileDwonSuccess
            // records the saved path.
            CommonUtils.setCircleAvatarImageViewWithBorder(getActivity(), mFragHomeUserAvatarIv, UserUtils.getUserAvatarUrl(),
                    DisplayHelper.dp2px(0.8f), Color.WHITE);

            // 设置过头像，则下载头像图片文件
            if (StringUtils.notEmpty(UserUtils.getUserAvatarUrl())) {

                // 文件输入目录
                String fileDw = UserUtils.getAvatarDirInner(getContext());
                // 头像文件名
                String avatarFileName = UserUtils.createUserAvatarFileName();
                // The file name comes from UserUtils.createUserAvatarFileName. The success
                // callback is named as a string, and no failure callback is given (an empty string
                // is passed).
                CommonUtils.fileDownload(getActivity(), UserUtils.getUserAvatarUrl(), fileDw, avatarFileName,
                        "onFileDwonSuccess", "");
            }
        }
    }

    /**
     * 设置用户名称
     */
    private void setUserNameText(String userNickname) {
        // Used only at creation with RuntimeCache.getUserNick(); nickname update events go through
        // UserUtils.setUserNameText instead.
        mUserNameTv.setText(userNickname);
    }
}
