/*
 * Shows the signed-in user's profile page and sends each entry on it to another page, a
 * confirmation dialog or a background action. onCreate binds the views, wires clicks, may start
 * referral-code creation at once, starts a banner load from one of two ad networks, and registers
 * for profile-update events. The first window focus fills the page from RuntimeCache, and later
 * changes arrive through onMineInfoUpdateEvent. MinePresenter answers through onCreateRecId or
 * onDataError. The dialogs and the file download name their callbacks as strings
 * ("onCreateRecIdPositive", "onLogoutPositive", "onFileDwonSuccess"), so those public method names
 * must stay in step with the strings.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.interfa.IMineView;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.presenter.MinePresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.MineInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.system.util.UserUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the profile view for MinePresenter, as the single click listener for every entry on the
 * page, and as the listener for the GDT unified banner. The CSJ banner uses anonymous listeners
 * instead.
 */
public class MineActivity extends BaseActivity implements IMineView, View.OnClickListener,
        UnifiedBannerADListener {

    /**
     * Activity
     */
    private Activity mActivity = this;

    /**
     * 上下文
     */
    private Context mContext = this;

    /**
     * 页面跟布局
     */
    @BindView(R.id.activity_mine)
    RelativeLayout mRootRl;

    /**
     * 用户信息
     */
    @BindView(R.id.rl_mine_user_info)
    RelativeLayout mMineUserInfoRl;

    /**
     * 用户头像
     */
    @BindView(R.id.iv_mine_user_avatar)
    ImageView mMineUserAvatarIv;

    /**
     * 用户头像外层（仅用于设置边框）
     */
    @BindView(R.id.iv_mine_user_avatar_outer)
    ImageView mMineUserAvatarOuterIv;

    /**
     * 用户昵称
     */
    @BindView(R.id.tv_mine_user_nick)
    TextView mMineUserNickTv;

    /**
     * 用户ID
     */
    @BindView(R.id.tv_mine_user_id)
    TextView mMineUserIdTv;

    /**
     * 用户签名
     */
    @BindView(R.id.tv_mine_user_signature)
    TextView mMineUserSignatureTv;

    /**
     * 我的钻石
     */
    @BindView(R.id.btn_mine_diam)
    Button mMineDiamBtn;

    /**
     * 我的红包
     */
    @BindView(R.id.btn_mine_red)
    Button mMineRedBtn;

    /**
     * 推广ID入口
     */
    @BindView(R.id.btn_mine_recommend_id)
    Button mMineRecommendIdBtn;

    /**
     * 推广频道入口
     */
    @BindView(R.id.btn_mine_recommend)
    Button mMineRecommendBtn;

    /**
     * 联系我们入口
     */
    @BindView(R.id.btn_mine_contact)
    Button mMineContacttBtn;

    /**
     * 关于我们入口
     */
    @BindView(R.id.btn_mine_about)
    Button mMineAboutBtn;

    /**
     * 提现入口
     */
    @BindView(R.id.btn_mine_cashout)
    Button mMineCashoutBtn;

    /**
     * 退出登录
     */
    @BindView(R.id.tv_mine_logout)
    TextView mMineLogoutTv;

    /**
     * 透传Banner容器ViewGroup
     */
    @BindView(R.id.fl_mine_banner_container)
    ViewGroup mMineBannerContainerVg;

    /**
     * 推广ID
     */
    @BindView(R.id.tv_mine_recommend_id)
    TextView mMineRecommendIdTv;

    /**
     * 父级推广者昵称
     */
    @BindView(R.id.tv_mine_recommend_owner_nick)
    TextView mMineRecommendOwnerNickTv;

    /**
     * 标识是否已加载数据
     */
    private boolean mDataLoaded = false;

    /**
     * Mine Presenter
     */
    private MinePresenter mMinePresenter = new MinePresenter(this);

    /**
     * RuntimeCache中的缓存竞赛用户排行榜的Key
     */
    private String mUserRankListKey = "competitionUserRankList";

    /**
     * RuntimeCache中的缓存昨日竞赛用户排行榜的Key
     */
    private String mYesterdayUserRankListKey = "yesterdayCompetitionUserRankList";

    /**
     * Gdt
     */
    private UnifiedBannerView mUnifiedBannerView;

    // ---- CSJ START

    private TTAdNative mTTAdNative;

    /**
     * The express ad from the latest CSJ load. Each successful load replaces it.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Shared by the GDT and CSJ click callbacks. It is set once and never reset here, so at most
     * one ad click is reported for each instance of this page.
     */
    private boolean mClickStated = false;

    /**
     * Taken just before render() so that the render callbacks can log how many milliseconds
     * rendering took.
     */
    private long startTime = 0;

    /**
     * Limits the "downloading" toast to the first progress callback, because onDownloadActive
     * fires repeatedly while a download runs.
     */
    private boolean mHasShowDownloadActive = false;

    // ---- CSJ END

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置页面标题
        setTitleInfo(R.id.fragment_mine_titlebar, "");

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or every @BindView field would stay
        // null.
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);

        // 点击监听
        mMineUserInfoRl.setOnClickListener(this);
        // Every entry goes to the same onClick, which picks the action by view id.
        mMineDiamBtn.setOnClickListener(this);
        mMineRedBtn.setOnClickListener(this);
        mMineRecommendIdBtn.setOnClickListener(this);
        mMineRecommendBtn.setOnClickListener(this);
        mMineContacttBtn.setOnClickListener(this);
        mMineAboutBtn.setOnClickListener(this);
        mMineCashoutBtn.setOnClickListener(this);
        mMineLogoutTv.setOnClickListener(this);

        // 标记需要创建推广ID时直接执行创建
        Integer jumpCreate = (Integer) Global.savedMap.get("jumpCreateRecId");
        // A value of 1 under "jumpCreateRecId" asks for a referral code to be created as soon as
        // this page opens. The flag is reset to 0 first, so that a later onCreate does not create
        // one again.
        if (jumpCreate != null && jumpCreate.equals(1)) {
            Global.savedMap.put("jumpCreateRecId", 0);
            onCreateRecIdPositive();
        }

        // ---- 广告初始化 START

        if (Global.AD_ON) {
            // 是否GDT投放代码位
            if (Global.isGDTInProp("mine_ban")) {
                // The GDT banner is loaded only when an ad id is configured for "mine_ban".
                // Otherwise the container stays empty.
                if (Global.getGDTAdId("mine_ban") != null) {
                    getBanner().loadAD();
                }
            } else {
                if (Global.getCSJAdId("mine_ban") != null) {
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    // The size is given in dp, with height = width / 6.4 truncated to int. For
                    // example, a width of 360 dp gives 56.25, which becomes a height of 56 dp.
                    int adContainerWidth = DisplayHelper.getScreenWidthDp();
                    // 宽高比 6.4:1
                    loadExpressAd(Global.getCSJAdId("mine_ban"), adContainerWidth, (int) (adContainerWidth / 6.4));
                }
            }
        }

        // ---- 广告初始化 END

        // 注册事件总线订阅
        EventBus.getDefault().register(this);
    }

    /**
     * The page is filled on the first focus gain rather than in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mDataLoaded keeps initPage to a single run. Focus returning from child pages does not
        // reload the page; field updates come through onMineInfoUpdateEvent instead.
        if (!mDataLoaded) {
            mDataLoaded = true;
            initPage();
        }
    }

    @Override
    public void onClick(View v) {
        // Global.clickShake under the key "mineClick" debounces taps. When it returns true, the
        // tap is dropped.
        if (Global.clickShake("mineClick")) {
            return;
        }

        final int vId = v.getId();
        switch (vId) {
            case R.id.rl_mine_user_info:
                CommonUtils.toPageWithoutFinish(mActivity, UserInfoActivity.class);
                break;
            case R.id.btn_mine_diam:
                onButtonClick("mineDiam");
                break;
            case R.id.btn_mine_red:
                onButtonClick("mineRed");
                break;
            case R.id.btn_mine_recommend_id:
                // A user who already has a referral entry goes straight to the channel page.
                // Anyone else first confirms in a dialog, whose positive button calls
                // onCreateRecIdPositive by name.
                if (RuntimeCache.userHasRecommend()) {
                    CommonUtils.toPageWithoutFinish(mActivity, RecommendChannelActivity.class);
                } else {
                    DialogUtils.showDialog(
                            mContext,
                            0,
                            false,
                            "子曰问答",
                            "点击确定生成唯一邀请码。",
                            "确定",
                            "onCreateRecIdPositive",
                            "不用了",
                            ""
                    );
                }
                break;
            case R.id.btn_mine_recommend:
                onButtonClick("mineRecommend");
                break;
            case R.id.btn_mine_contact:
                onButtonClick("mineContact");
                break;
            case R.id.btn_mine_about:
                onButtonClick("mineAbout");
                break;
            case R.id.btn_mine_cashout:
                onButtonClick("mineCashout");
                break;
            case R.id.tv_mine_logout:
                // Logout is confirmed first. The "退出" button calls onLogoutPositive by name, and
                // "取消" does nothing.
                DialogUtils.showDialog(
                        mContext,
                        0,
                        false,
                        "子曰问答",
                        "退出当前账号。",
                        "退出",
                        "onLogoutPositive",
                        "取消",
                        ""
                );
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // This unregister pairs with the register at the end of onCreate, so events stop reaching
        // this instance once it is destroyed.
        super.onDestroy();
        // 反注册事件总线订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * 创建推广ID
     *
     * @param data JSONObject
     */
    @Override
    public void onCreateRecId(JSONObject data) {
        // Reached after a successful createRecId call. data is dereferenced directly. When recId
        // is empty, the only effect is that the loading indicator is hidden.
        LogUtils.info("data:" + data.toJSONString());
        String recId = data.getString("recId");
        if (StringUtils.notEmpty(recId)) {
            UserBase userBase = new UserBase();
            userBase.setRecId(recId);
            // The new code is written both to the local user table and to RuntimeCache, so
            // initPage and other pages read the same value.
            UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
            RuntimeCache.setUserRecId(recId);
            // 更新页面显示
            if (hasRecId(recId)) {
                mMineRecommendIdTv.setText("进入推广页");
            }
            // 提示
            ToastHelper toast = new ToastHelper(mContext, "您的邀请码已生成", 2000);
            // Uses showInThread here, while onDataError uses show().
            toast.showInThread();
            // 跳转推广渠道页
            CommonUtils.toPageWithoutFinish(mActivity, RecommendChannelActivity.class);
        }
        // 关闭loading
        hideLoading(mRootRl);
    }

    /**
     * 接口数据结果校验时的错误处理
     *
     * @param requestAPI         RequestAPI
     * @param resultCheckResult ResponseCheckResult
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult resultCheckResult) {
        // Hides the loading indicator that onCreateRecIdPositive showed, then leaves any
        // code-specific handling to CommonUtils.onDataErrorUnionHandle.
        LogUtils.info(requestAPI + ":" + resultCheckResult.getResultMsg());
        // 错误提示
        ToastHelper toast = new ToastHelper(mContext, resultCheckResult.getResultMsg(), 2000);
        toast.show();
        // 关闭loading
        hideLoading(mRootRl);
        // 不同错误码的统一处理
        CommonUtils.onDataErrorUnionHandle(this, resultCheckResult);
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // 用户信息加载
        mMineUserNickTv.setText(RuntimeCache.getUserNick());
        // Renders, for example, "[ID:1024]" for uid 1024.
        mMineUserIdTv.setText("[ID:" + RuntimeCache.getUserUid() + "]");
        // The avatar border image is applied to the outer view on its own, so it stays in place
        // when the avatar is swapped later.
        mMineUserSignatureTv.setText(RuntimeCache.getUserSignature());
        // 设置用户头像外框镀边
        CommonUtils.setCircleAvatarImageView(this, mMineUserAvatarOuterIv, R.drawable.bk_white_128);
        // 设置用户头像
        setUserAvatarFile();
        // 推广ID
        if (hasRecId(RuntimeCache.getUserRecId())) {
            mMineRecommendIdTv.setText("进入推广页");
        }
        // 推广收益归属者
        if (StringUtils.notEmpty(RuntimeCache.getUserInfoOwnerNick())) {
            mMineRecommendOwnerNickTv.setText(RuntimeCache.getUserInfoOwnerNick());
        }
    }

    /**
     * 用户信息更新事件
     *
     * @param event MineInfoUpdateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineInfoUpdateEvent(MineInfoUpdateEvent event) {
        // 更新用户归属者信息
        if (event.getRecommendNickModified() && StringUtils.notEmpty(RuntimeCache.getUserInfoOwnerNick())) {
            mMineRecommendOwnerNickTv.setText(RuntimeCache.getUserInfoOwnerNick());
        }

        // 更新用户头像
        if (event.getUserAvatarModified()) {
            setUserAvatarFile();
        }

        // 更新用户昵称
        if (event.getUserNickModified()) {
            mMineUserNickTv.setText(RuntimeCache.getUserNick());
        }

        // 更新用户签名
        if (event.getUserSignatureModified()) {
            mMineUserSignatureTv.setText(RuntimeCache.getUserSignature());
        }
    }

    /**
     * 安全退出确定
     */
    public void onLogoutPositive(){
        // 清除缓存竞赛用户排行榜数据
        Global.savedMap.remove(mUserRankListKey);
        // Drops the cached ranking, challenge list and challenge ranking data, so that the next
        // account does not see this user's lists.
        Global.savedMap.remove(mYesterdayUserRankListKey);
        // 清除缓存挑战列表数据
        Global.savedMap.remove("challengeMyList");
        // 清除缓存挑战排行榜数据
        Global.savedMap.remove("challengeRankCache");
        // 重置钥匙数量值
        Global.silverKeyNum = -1;
        // 重置登入页可用标识
        RuntimeCache.setUserActive(0);
        // 更新本地用户信息
        if (UserDao.updateUserBase(RuntimeCache.getUserUid(), RuntimeCache.userBase) != 1) {
            // 提示用户信息更新失败
            ToastHelper toast = new ToastHelper(mContext, "用户信息更新失败", 2000);
            toast.show();
        }
        // The flag is set before leaving. The page then switches to login through toPage, the
        // variant that is not "WithoutFinish".
        Global.isLogout = true;
        CommonUtils.toPage(this, LoginActivity.class);
    }

    /**
     * 创建邀请码确定
     */
    public void onCreateRecIdPositive(){
        // 调用创建推广ID接口
        mMinePresenter.createRecId();
        // 显示loading
        showLoading(mRootRl);
    }

    /**
     * 文件下载回调
     * 用于用户头像下载
     *
     * @param rootDir String
     * @param subDir String
     */
    public void onFileDwonSuccess(String rootDir, String subDir) {
        // Called by name when the avatar download from setUserAvatarFile succeeds. For example,
        // rootDir "/files/avatar" and subDir "u1.png" give "/files/avatar/u1.png". The path is
        // stored in the table and the cache, but the image view is not refreshed here.
        UserBase userBase = new UserBase();
        userBase.setAvatarFile(rootDir + File.separator + subDir);
        UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
        RuntimeCache.setUserAvatarFile(rootDir + File.separator + subDir);
    }

    /**
     * 我的页按钮点击
     *
     * @param buttonType String
     */
    private void onButtonClick(final String buttonType) {
        // Runs on a new worker thread that prepares its own Looper, so that toasts can be shown
        // from it. The thread first waits 250 ms, then does the action for buttonType. Unknown
        // types do nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 在线程中启用Toast需要让这个线程准备好loop
                    Looper.prepare();
                    Thread.sleep(250);
                    if ("mineDiam".equals(buttonType)) {
                        // The second argument is the page title, and 1 or 2 selects diamond
                        // records or red-packet records.
                        CommonUtils.toRecordListPage(mActivity, "钻石记录", 1);
                    } else if ("mineRed".equals(buttonType)) {
                        CommonUtils.toRecordListPage(mActivity, "红包记录", 2);
                    } else if ("mineRecommend".equals(buttonType)) {
                        CommonUtils.toPageWithoutFinish(mActivity, RecommendSetActivity.class);
                    } else if ("mineContact".equals(buttonType)) {
                        // 联系我们
                        if (StringUtils.notEmpty(Global.contactQQ)) {
                            try {
                                // Opens a chat through the mqqwpa scheme using the configured
                                // contact number. If no app handles the Intent, startActivity
                                // throws, and the catch shows "请先安装QQ".
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Global.contactQQ;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                                // 未安装QQ
                                ToastHelper toast = new ToastHelper(mContext, "请先安装QQ", 2000);
                                toast.showInThread();
                            }
                        } else {
                            ToastHelper toast = new ToastHelper(mContext, "暂无联系方式", 2000);
                            toast.showInThread();
                        }
                    } else if ("mineAbout".equals(buttonType)) {
                        CommonUtils.toPageWithoutFinish(mActivity, AboutActivity.class);
                    } else if ("mineCashout".equals(buttonType)) {
                        CommonUtils.toPageWithoutFinish(mActivity, CashoutSetActivity.class);
                    }
                    // 超过Toast显示时长后结束loop，使线程退出
                    final Looper looper = Looper.myLooper();
                    new Handler(looper).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            looper.quitSafely();
                        }
                    }, 3500);
                    Looper.loop();
                } catch (Exception e) {
                    // An exception anywhere above, including during the sleep, is only logged, and
                    // the thread then ends.
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    /**
     * 是否存在推广id
     *
     * @param recId String
     * @return boolean
     */
    private boolean hasRecId(String recId) {
        // A referral code counts only if it is non-empty and does not start with "t". For example,
        // "t8842" gives false and "A8842" gives true.
        return StringUtils.notEmpty(recId) && !recId.startsWith("t");
    }

    /**
     * 设置用户头像
     */
    private void setUserAvatarFile() {
        // 加载用户头像
        File avatarFile = UserUtils.getUserAvatarFile();
        if (avatarFile != null && avatarFile.exists()) {
            LogHelper.info("本地头像");
            CommonUtils.setCircleAvatarImageView(this, mMineUserAvatarIv, avatarFile);
        } else {
            LogHelper.info("服务器头像");
            // 本地用户头像文件不存在时，使用服务器用户头像
            CommonUtils.setCircleAvatarImageView(this, mMineUserAvatarIv, UserUtils.getUserAvatarUrl());
            // 服务器头像地址不为空时顺便下载到本地缓存
            if (StringUtils.notEmpty(UserUtils.getUserAvatarUrl())) {
                String dir = UserUtils.getAvatarDirInner(this);
                String avatar = UserUtils.createUserAvatarFileName();
                CommonUtils.fileDownload(
                        this,
                        UserUtils.getUserAvatarUrl(),
                        dir,
                        avatar,
                        "onFileDwonSuccess",
                        ""
                );
            }
        }
    }

    /**
     * 广点通Banner回调
     */

    @Override
    public void onNoAD(AdError adError) {
        // Only logs. The banner container simply stays empty.
        LogUtils.info(String.format(
                Locale.getDefault(),
                "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(),
                adError.getErrorMsg()
        ));
    }

    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        // Each exposure is reported, with no once-only guard, unlike clicks.
        mAdPresenter.adShowStat("gdt", "mine_ban");
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        // The click is reported only once for each page instance, because the CSJ listener shares
        // the same flag.
        if (!mClickStated) {
            mClickStated = true;
            // 广告点击上报
            mAdPresenter.adClickStat("gdt", "mine_ban");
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
     * 得到自渲染banner广告
     */
    private UnifiedBannerView getBanner() {
        // 如果mUnifiedBannerView不为空先销毁后清零
        if (mUnifiedBannerView != null) {
            mMineBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }

        // 创建广告对象
        mUnifiedBannerView = new UnifiedBannerView(
                this,
                Global.getGDTAppId(),
                Global.getGDTAdId("mine_ban"),
                this
        );

        // 设置刷新间隔，小于30秒时按30秒
        String refreshInterval = Global.getAdParam("mine_ban", "ad_ext1");
        if (StringUtils.isEmpty(refreshInterval)) {
            // 设置为不自动刷新
            mUnifiedBannerView.setRefresh(0);
        } else {
            int interval = ParseUtils.string2Int(refreshInterval);
            if (interval > 0 && interval < 30) {
                interval = 30;
            }
            mUnifiedBannerView.setRefresh(interval);
        }
        // 将广告容器添加到页面
        mMineBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }

    /**
     * 获取Banner布局参数
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Unlike the CSJ size in dp, these parameters are in pixels. On a 1080 px wide screen the
        // height is 1080 / 6.4 = 168.75, which rounds to 169.
        Point screenSize = DisplayHelper.getScreenSize(this);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * 加载广告
     *
     * @param codeId String 广告ID
     * @param expressViewWidth int
     * @param expressViewHeight int
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any earlier banner before the request, so nothing stale remains if the load
        // fails.
        mMineBannerContainerVg.removeAllViews();

        // 创建TT广告请求类
        AdSlot adSlot = new AdSlot.Builder()
                //获取广告id, 必填
                .setCodeId(codeId)
                //是否支持 DeepLink
                .setSupportDeepLink(true)
                //设置广告数量
                .setAdCount(1)
                //个性化模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        // 调用广告加载，调用成功后，将返回的view添加到容器里
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
                mMineBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result returns silently and leaves the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1).
                mTTAd = ads.get(0);
                // 30 * 1000 ms is a 30-second carousel interval.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // Taken immediately before render(). The render callbacks subtract it to log
                // elapsed milliseconds.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * 绑定广告监听
     *
     * @param ad TTNativeExpressAd
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    // 广告点击上报
                    mAdPresenter.adClickStat("csj", "mine_ban");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                // 广告显示上报
                mAdPresenter.adShowStat("csj", "mine_ban");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogHelper.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // A successful render replaces the container's contents with the ad view. Nothing
                // is added before this point.
                mMineBannerContainerVg.removeAllViews();
                mMineBannerContainerVg.addView(view);
            }
        });

        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告(交互类型4)设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Shows the progress toast only on the first callback, because the flag is never
                // cleared.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    new ToastHelper(mContext, "下载中，点击暂停", 2000).show();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                new ToastHelper(mContext, "下载暂停，点击继续", 2000).show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                new ToastHelper(mContext, "下载失败，点击重新下载", 2000).show();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                new ToastHelper(mContext, "安装完成，点击图片打开", 2000).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                new ToastHelper(mContext, "点击安装", 2000).show();
            }
        });
    }

    /**
     * 设置Dislike
     *
     * @param ad            TTNativeExpressAd
     * @param customStyle 是否自定义样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle, the ad's filter words feed a DislikeDialog, and an ad with no filter
        // words gets no dislike handling at all. This page passes false, so the default template
        // callback below is used.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //点击选项后，移除广告展示
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    mMineBannerContainerVg.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mMineBannerContainerVg.removeAllViews();
            }

            @Override
            public void onCancel() {
                new ToastHelper(mContext, "点击取消", 2000).show();
            }

            @Override
            public void onRefuse() {

            }
        });
    }
}
