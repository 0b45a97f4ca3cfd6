/*
 * Shows the signed-in user's profile page: nickname, ID, signature, avatar, invite-code state and
 * referrer nickname, all read from RuntimeCache and filled in once on first window focus. Taps go
 * through onClick, which drops repeated taps via Global.clickShake, then opens a page directly,
 * shows a confirm dialog given the name of a public method here, or hands the work to
 * onButtonClick's worker thread. The presenter's createRecId reply returns through onCreateRecId
 * or onDataError, and both hide the loading overlay that onCreateRecIdPositive shows. Edits made
 * on other pages arrive as MineInfoUpdateEvent between EventBus registration in onCreate and
 * unregistration in onDestroy.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.interfa.IMineView;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.presenter.MinePresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.dao.DatabaseHelper;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.event.MineInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.UserUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseActivity implements IMineView, View.OnClickListener {

    @BindView(R.id.activity_mine)
    RelativeLayout mRootRl;

    @BindView(R.id.rl_mine_user_info)
    RelativeLayout mMineUserInfoRl;
    @BindView(R.id.iv_mine_user_avatar_outer)
    ImageView mMineUserAvatarOuterIv;
    @BindView(R.id.iv_mine_user_avatar)
    ImageView mMineUserAvatarIv;
    @BindView(R.id.tv_mine_user_nick)
    TextView mMineUserNickTv;
    @BindView(R.id.tv_mine_user_id)
    TextView mMineUserIdTv;
    @BindView(R.id.tv_mine_user_signature)
    TextView mMineUserSignatureTv;

    @BindView(R.id.tv_mine_recommend_id)
    TextView mMineRecommendIdTv;
    @BindView(R.id.tv_mine_recommend_owner_nick)
    TextView mMineRecommendOwnerNickTv;

    @BindView(R.id.btn_mine_diam)
    Button mMineDiamBtn;
    @BindView(R.id.btn_mine_red)
    Button mMineRedBtn;
    @BindView(R.id.btn_mine_rmb)
    Button mMineRmbBtn;
    @BindView(R.id.btn_mine_quality)
    Button mMineQualityBtn;

    @BindView(R.id.btn_mine_recommend_id)
    Button mMineRecommendIdBtn;
    @BindView(R.id.btn_mine_recommend)
    Button mMineRecommendBtn;
    @BindView(R.id.btn_mine_contact)
    Button mMineContacttBtn;
    @BindView(R.id.btn_mine_about)
    Button mMineAboutBtn;

    @BindView(R.id.btn_mine_cashout)
    Button mMineCashoutBtn;
    @BindView(R.id.btn_mine_cashout_rmb)
    Button mMineCashoutRmbBtn;
    @BindView(R.id.btn_mine_cashout_record)
    Button mMineCashoutRecordBtn;

    @BindView(R.id.tv_mine_logout)
    TextView mMineLogoutTv;

    /**
     * Both alias this so the anonymous Runnable in onButtonClick can reach the activity and
     * context without qualifying the outer instance.
     */
    private Activity mActivity = this;
    private Context mContext = this;
    /**
     * Set on the first focus change so initPage fills the views once; after that, only
     * MineInfoUpdateEvent refreshes them.
     */
    private boolean mDataLoaded = false;
    /**
     * Built during field initialisation with this as the IMineView, so replies come back to
     * onCreateRecId and onDataError.
     */
    private MinePresenter mMinePresenter = new MinePresenter(this);

    /**
     * These two keys are the Global.savedMap entries that onLogoutPositive removes along with the
     * challenge caches.
     */
    private String mUserRankListKey = "competitionUserRankList";
    private String mYesterdayUserRankListKey = "yesterdayCompetitionUserRankList";

    // 生命周期
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_mine_titlebar, "");
        super.onCreate(savedInstanceState);
        
        // 绑定页面布局
        setContentView(R.layout.activity_mine);
        // Must follow setContentView, because binding looks the ids up in the inflated layout; the
        // listener calls below would hit null fields if this ran later.
        ButterKnife.bind(this); // 绑定ButterKnife到activity
        
        mMineUserInfoRl.setOnClickListener(this);
        mMineDiamBtn.setOnClickListener(this);
        mMineRedBtn.setOnClickListener(this);
        mMineRmbBtn.setOnClickListener(this);
        mMineQualityBtn.setOnClickListener(this);
        mMineRecommendIdBtn.setOnClickListener(this);
        mMineRecommendBtn.setOnClickListener(this);
        mMineContacttBtn.setOnClickListener(this);
        mMineAboutBtn.setOnClickListener(this);
        mMineCashoutBtn.setOnClickListener(this);
        mMineCashoutRmbBtn.setOnClickListener(this);
        mMineCashoutRecordBtn.setOnClickListener(this);
        mMineLogoutTv.setOnClickListener(this);
        
        // A value of 1 in the shared map opens the invite-code flow at once. It is reset to 0
        // first, so a later onCreate won't repeat it. Null or any other value skips this. The
        // simulated tap still passes through clickShake.
        Integer jumpCreateRecId = Global.savedMapGet("jumpCreateRecId");
        if (jumpCreateRecId != null && jumpCreateRecId.equals(1)) {
            Global.savedMap.put("jumpCreateRecId", 0);
            onClick(mMineRecommendIdBtn);
        }
        
        // Registered last and removed in onDestroy, so events only reach a fully bound page.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes fire on every gain and loss, so the flag keeps initPage to the first call.
        if (mDataLoaded == false) {
            mDataLoaded = true;
            initPage();
        }
    }

    @Override
    public void onClick(View v) {
        // All views share the single "mineClick" key, so a tap on any view can suppress a quick
        // tap on another.
        if (Global.clickShake("mineClick")) {
            return;
        }
        
        int evId = v.getId();
        switch (evId) {
        case R.id.rl_mine_user_info:
            CommonUtils.toPageWithoutFinish(mActivity, UserInfoActivity.class);
            break;
        case R.id.btn_mine_diam:
            onButtonClick("mineDiam");
            break;
        case R.id.btn_mine_red:
            onButtonClick("mineRed");
            break;
        case R.id.btn_mine_rmb:
            onButtonClick("mineRmb");
            break;
        case R.id.btn_mine_quality:
            onButtonClick("mineQuality");
            break;
        case R.id.btn_mine_recommend_id:
            // A user who already has a code goes straight to the channel page. Otherwise the
            // dialog's positive button runs onCreateRecIdPositive, which asks the server for a
            // code.
            if (RuntimeCache.userHasRecommend()) {
                CommonUtils.toPageWithoutFinish(mActivity, RecommendChannelActivity.class);
            } else {
                DialogUtils.showDialog(mContext, 0, false, "子曰问答", "点击确定生成唯一邀请码。",
                        "确定", "onCreateRecIdPositive", "不用了", "");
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
        case R.id.btn_mine_cashout_rmb:
            onButtonClick("mineCashoutRmb");
            break;
        case R.id.btn_mine_cashout_record:
            onButtonClick("mineCashoutRecord");
            break;
        case R.id.tv_mine_logout:
            // Logout needs confirmation; the positive button runs onLogoutPositive.
            DialogUtils.showDialog(mContext, 0, false, "子曰问答", "　　退出当前账号。",
                    "退出", "onLogoutPositive", "取消", "");
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateRecId(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        String recId = data.getString("recId");
        // With an empty recId nothing is stored and no page opens; only the overlay is hidden
        // below.
        if (StringUtils.notEmpty(recId)) {
            // 更新用户数据库信息
            UserBase user = new UserBase();
            user.setRecId(recId);
            // A UserBase that carries only the new recId is written for the current uid, and
            // RuntimeCache is then set so later hasRecId checks see the code without a reload.
            UserDao.updateUserBase(RuntimeCache.getUserUid(), user);
            // 当前用户设置信息
            RuntimeCache.setUserRecId(recId);
            
            // A code such as "t8K2" fails hasRecId, so the label keeps its layout text even though
            // the code was saved.
            if (hasRecId(recId)) {
                mMineRecommendIdTv.setText("进入推广页");
            }

            new ToastHelper(mContext, "您的邀请码已生成", 2000).showInThread();
            CommonUtils.toPageWithoutFinish(mActivity, RecommendChannelActivity.class);
        }
        // Runs on both branches, pairing with showLoading in onCreateRecIdPositive.
        this.hideLoading(mRootRl);
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult resultCheck) {
        // Shows the server message, clears the overlay, then passes the result to
        // CommonUtils.onDataErrorUnionHandle for the shared error handling.
        LogUtils.info(api + ":" + resultCheck.getResultMsg());
        new ToastHelper(mContext, resultCheck.getResultMsg(), 2000).show();
        this.hideLoading(mRootRl);

        CommonUtils.onDataErrorUnionHandle(this, resultCheck);
    }

    // 页面数据信息加载
    private void initPage() {
        // The ID shows as the uid in brackets; uid 1024 displays "[ID:1024]".
        mMineUserNickTv.setText(RuntimeCache.getUserNick());
        mMineUserIdTv.setText("[ID:" + RuntimeCache.getUserUid() + "]");
        mMineUserSignatureTv.setText(RuntimeCache.getUserSignature());

        // 默认图片设置
        CommonUtils.setCircleAvatarImageView(this, this.mMineUserAvatarOuterIv, R.drawable.bk_white_128);

        // 图片设置
        setUserAvatarFile();

        // 推广id
        if (hasRecId(RuntimeCache.getUserRecId())) {
            // The label changes only for a code that passes hasRecId; otherwise the layout text
            // stays.
            mMineRecommendIdTv.setText("进入推广页");
        }

        // 推介人昵称
        if (StringUtils.notEmpty(RuntimeCache.getUserInfoOwnerNick())) {
            // An empty referrer nickname leaves whatever text the view already has.
            mMineRecommendOwnerNickTv.setText(RuntimeCache.getUserInfoOwnerNick());
        }
    }

    // 页面信息更新消息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineInfoUpdateEvent(MineInfoUpdateEvent event) {
        // Each flag is checked on its own, so one event can refresh several fields at once.
        if (event.getRecommendNickModified()) {
            // 推介人昵称
            if (StringUtils.notEmpty(RuntimeCache.getUserInfoOwnerNick())) {
                mMineRecommendOwnerNickTv.setText(RuntimeCache.getUserInfoOwnerNick());
            }
        }
        
        if (event.getUserAvatarModified()) {
            setUserAvatarFile();
        }
        
        if (event.getUserNickModified()) {
            mMineUserNickTv.setText(RuntimeCache.getUserNick());
        }
        if (event.getUserSignatureModified()) {
            mMineUserSignatureTv.setText(RuntimeCache.getUserSignature());
        }
    }

    /**
     * Clears the page caches in Global, marks the cached user inactive, writes that record back,
     * then sets Global.isLogout and moves to LoginActivity with toPage instead of
     * toPageWithoutFinish.
     */
    public void onLogoutPositive() {
        // 清空key排行榜缓存
        Global.savedMap.remove(mUserRankListKey);
        Global.savedMap.remove(mYesterdayUserRankListKey);

        // 清空PK信息缓存
        Global.savedMap.remove("challengeMyList");
        Global.savedMap.remove("challengeRankCache");
        
        // 清空key数量缓存
        Global.silverKeyNum = -1;

        // 用户设置，在数据库更新
        DatabaseHelper.update("select * from user_base where active=1 limit 1");
        // 当前用户设置信息
        RuntimeCache.setUserActive(0);
        
        // The whole cached user record is written for the current uid. Any row count other than 1
        // only shows a toast, and logout still goes on.
        int updateResult = UserDao.updateUserBase(RuntimeCache.getUserUid(), RuntimeCache.userBase);
        if (updateResult != 1) {
            new ToastHelper(mContext, "用户信息更新失败", 2000).show();
        }

        Global.isLogout = true;
        CommonUtils.toPage(this, LoginActivity.class);
    }

    /**
     * The overlay stays up until onCreateRecId or onDataError hides it.
     */
    public void onCreateRecIdPositive() {
        mMinePresenter.createRecId();
        this.showLoading(mRootRl);
    }

    /**
     * The database and RuntimeCache get the same joined path; location "/files/avatar" and
     * fileName "a.jpg" give "/files/avatar/a.jpg".
     */
    public void onFileDwonSuccess(String location, String fileName) {
        // 更新用户数据库信息
        UserBase user = new UserBase();
        user.setAvatarFile(location + File.separator + fileName);
        UserDao.updateUserBase(RuntimeCache.getUserUid(), user);

        // 当前用户设置信息
        RuntimeCache.setUserAvatarFile(location + File.separator + fileName);
    }

    /**
     * Each tap runs on a new thread that first prepares a Looper, waits 250 ms, then acts by
     * buttonType. An unknown type does nothing but still reaches Looper.loop, which is quit 3.5 s
     * later.
     */
    private void onButtonClick(String buttonType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gives this worker thread a message queue, which the Handler below and any
                    // toast shown from the thread need.
                    Looper.prepare();
                    Thread.sleep(250);

                    // The four record buttons share toRecordListPage and differ only in the title
                    // and integer code they pass.
                    if ("mineDiam".equals(buttonType)) {
                        // 钻石记录
                        CommonUtils.toRecordListPage(mActivity, "钻石记录", 1);
                    } else if ("mineRed".equals(buttonType)) {
                        // 红包记录
                        CommonUtils.toRecordListPage(mActivity, "红包记录", 2);
                    } else if ("mineRmb".equals(buttonType)) {
                        // 现金记录
                        CommonUtils.toRecordListPage(mActivity, "现金记录", 5);
                    } else if ("mineQuality".equals(buttonType)) {
                        // 评分记录
                        CommonUtils.toRecordListPage(mActivity, "评分记录", 6);
                    } else if ("mineRecommend".equals(buttonType)) {
                        // 邀请码设置
                        CommonUtils.toPageWithoutFinish(mActivity, RecommendSetActivity.class);
                    } else if ("mineContact".equals(buttonType)) {
                        // 客服联系
                        if (StringUtils.notEmpty(Global.contactQQ)) {
                            // uin是发送過去的qq號 打开qq客服对话界面
                            try {
                                // The contact number from Global becomes the uin parameter of a
                                // chat URL. If no installed app handles the scheme, startActivity
                                // throws, and the catch logs the error and shows a toast.
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Global.contactQQ;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                                new ToastHelper(mContext, "请先安装QQ", 2000).showInThread();
                            }
                        } else {
                            new ToastHelper(mContext, "暂无联系方式", 2000).showInThread();
                        }
                    } else if ("mineAbout".equals(buttonType)) {
                        // 关于我们
                        CommonUtils.toPageWithoutFinish(mActivity, AboutActivity.class);
                    } else if ("mineCashout".equals(buttonType)) {
                        // 提现
                        Global.savedMap.put("cashoutType", 1);
                        // The two cash-out buttons open the same CashoutSetActivity; only the
                        // cashoutType value stored just before (1 here, 2 below) tells them apart.
                        CommonUtils.toPageWithoutFinish(mActivity, CashoutSetActivity.class);
                    } else if ("mineCashoutRmb".equals(buttonType)) {
                        // 现金提现
                        Global.savedMap.put("cashoutType", 2);
                        CommonUtils.toPageWithoutFinish(mActivity, CashoutSetActivity.class);
                    } else if ("mineCashoutRecord".equals(buttonType)) {
                        // 提现记录
                        CommonUtils.toPageWithoutFinish(mActivity, CashoutListActivity.class);
                    }

                    // 超过Toast显示时长后结束loop，使线程退出
                    final Looper looper = Looper.myLooper();
                    // quitSafely still handles messages already due before ending the loop, so a
                    // toast queued earlier is processed before the thread exits.
                    new Handler(looper).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            looper.quitSafely();
                        }
                    }, 3500);
                    // Blocks until the delayed quit above, then run returns and the thread ends.
                    Looper.loop();
                } catch (Exception e) {
                    // Catches an interrupted sleep or a failure in any branch; the thread logs it
                    // and ends without a toast.
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }

    /**
     * True for non-empty codes that don't start with "t": "8K2X" gives true, while "t8K2" and ""
     * give false.
     */
    private boolean hasRecId(String recId) {
        // 推广id是否存在
        return StringUtils.notEmpty(recId) && !recId.startsWith("t");
    }

    /**
     * A local file that exists is used. Otherwise the view loads from the URL, and a non-empty URL
     * also starts a download into inner storage whose success calls onFileDwonSuccess. Each call
     * without a local file starts a new download.
     */
    private void setUserAvatarFile() {
        // 获取用户头像
        File avatarFile = UserUtils.getUserAvatarFile();
        if (avatarFile != null && avatarFile.exists()) {
            LogUtils.info("本地头像");
            // 图片加载
            CommonUtils.setCircleAvatarImageView(this, this.mMineUserAvatarIv, avatarFile);
        } else {
            LogUtils.info("服务器头像");
            // 图片加载
            CommonUtils.setCircleAvatarImageView(this, this.mMineUserAvatarIv, UserUtils.getUserAvatarUrl());

            if (StringUtils.notEmpty(UserUtils.getUserAvatarUrl())) {
                // 内部存储目录
                String innerStoragePath = UserUtils.getAvatarDirInner(this);
                // 文件名
                String fileName = UserUtils.createUserAvatarFileName();
                CommonUtils.fileDownload(this, UserUtils.getUserAvatarUrl(), innerStoragePath, fileName,
                        "onFileDwonSuccess", "");
            }
        }
    }

}
