/*
 * Runs a fight room screen with a grid of participants, a chat list, and ready/cancel, modify,
 * rule and leave controls, all driven by FightPresenter callbacks. On first window focus it fills
 * the header from Global.fightJo, then enters the fight and fetches its info. onEnterFight starts
 * a polling loop through delayRequest, where each CountDownTimer ends in one presenter call. A
 * sync result schedules either the next sync or, once allStart is 1, a visible countdown to
 * confirmFightStart, whose all-start result schedules listQuestionFight and opens the answer page.
 * The flags mManualExit and mStarted decide whether back or leave prompts, is refused or finishes
 * the page.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.interfa.IFightView;
import com.welvivel.zywd.presenter.FightPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.FightAdapter;
import com.welvivel.zywd.system.adapter.FightChatAdapter;
import com.welvivel.zywd.system.customenum.FightNotifyType;
import com.welvivel.zywd.system.decoration.GridSpacingItemDecoration;
import com.welvivel.zywd.system.event.FightFinishReturnEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.FightUtils;
import com.welvivel.zywd.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the IFightView callbacks that the presenter reports results to, and handles every
 * button click in onClick.
 */
public class FightActivity extends BaseActivity implements IFightView, View.OnClickListener {
    private Activity mActivity = this;
    private Context mContext = this;
    private Integer mFid;

    @BindView(R.id.activity_fight)
    RelativeLayout mRootRl;

    @BindView(R.id.et_fight_chat)
    EditText mFightChatEt;
    @BindView(R.id.rv_fight_chat)
    RecyclerView mFightChatRv;
    @BindView(R.id.rv_fight)
    RecyclerView mFightRv;

    @BindView(R.id.btn_fight_modify)
    Button mFightModifyBtn;
    @BindView(R.id.btn_fight_start)
    Button mFightStartBtn;
    @BindView(R.id.btn_fight_stop)
    Button mFightStopBtn;
    @BindView(R.id.btn_fight_chat_send)
    Button mFightChatSendBtn;
    @BindView(R.id.tv_fight_leave)
    TextView mFightLeaveBtn;
    @BindView(R.id.tv_fight_rule)
    TextView mFightRuleTv;

    @BindView(R.id.rl_fight_switch)
    RelativeLayout mFightSwitchRl;
    @BindView(R.id.tv_fight_switch)
    TextView mFightSwitchTv;

    @BindView(R.id.tv_fight_type)
    TextView mFightTypeTv;
    @BindView(R.id.tv_fight_subject)
    TextView mFightSubjectTv;
    @BindView(R.id.tv_fight_sign_fee)
    TextView mFightSignFeeTv;
    @BindView(R.id.tv_fight_question_num)
    TextView mFightQuestionNumTv;

    private FightAdapter mFightAdapter;
    private FightChatAdapter mFightChatAdapter;

    /**
     * Used both as the GridLayoutManager span and as the spacing decoration's column count, so the
     * two always agree.
     */
    private int mColNum = 5; // 排列列数
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Zero means the chat list has not been built yet, and onListFightChat builds it instead of
     * prepending to it; it is also the lower bound sent when fetching newer messages.
     */
    private Integer mMaxChatId = 0; // 上一次的最大ID
    /**
     * Once true, onBackPressed no longer shows the leave dialog and sync results are ignored.
     */
    private boolean mManualExit = false; // 手动退出
    /**
     * Set from the server's start value in onStartFight; while true, modify and leave are refused.
     */
    private boolean mStarted = false; // 已开始
    private FightPresenter mFightPresenter = new FightPresenter(this);
    /**
     * Guards the one-time load, because onWindowFocusChanged fires again whenever focus returns.
     */
    private boolean mDataLoaded = false;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    /**
     * Delay before the next timed request, taken from the latest response that carries waitMills,
     * with a default that depends on the branch.
     */
    private Integer mWaitMills;
    /**
     * The sync interval given on entry, restored when a finished fight returns to this room.
     */
    private Integer mEnterWaitMills;
    /**
     * Holds the most recently started timer so onDestroy can cancel it.
     */
    CountDownTimer mWaitRequestTimer;
    /**
     * Seconds still shown in the switch overlay during a counted-down request.
     */
    private int mSwitchCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and reads Global.fightJo directly, so the room data must
        // already be set when this activity is created.
        setTitleInfo(R.id.fragment_fight_titlebar, Global.fightJo.getString("roomName"), true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight);
        ButterKnife.bind(this);

        // 按钮绑定监听器
        mFightModifyBtn.setOnClickListener(this);
        mFightStartBtn.setOnClickListener(this);
        mFightStopBtn.setOnClickListener(this);
        mFightChatSendBtn.setOnClickListener(this);
        mFightLeaveBtn.setOnClickListener(this);
        mFightRuleTv.setOnClickListener(this);
        // Paired with the unregister in onDestroy and needed for onFightFinishReturnEvent to be
        // delivered.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is set before the null check, so a missing Global.fightJo is not retried on a
        // later focus change.
        if (mDataLoaded == false) {
            mDataLoaded = true;
            if (Global.fightJo != null) {
                // 初始化页面数据

                // 子曰问答信息
                mFightTypeTv.setText(Global.fightJo.getString("fight_typec"));
                mFightSubjectTv.setText(Global.fightJo.getString("subject_name"));
                mFightSignFeeTv.setText("参赛费: " + Global.fightJo.get("sign_fee") + " 红包");
                mFightQuestionNumTv.setText("题目数: " + Global.fightJo.get("question_num") + " 题");
                mFightModifyBtn.setText("更改信息 (" + RuntimeCache.getIntegerValue("fightModifyFee", 10) + "红包)");

                // Assigns mFid as well as testing it; without a fid nothing is requested, the
                // polling loop never starts, and the loading view is never shown.
                if ((mFid = Global.fightJo.getInteger("fid")) != null) {
                    showLoading(mRootRl);
                    mFightPresenter.enterFight(mFid);
                    mFightPresenter.getFightInfo(mFid);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 按钮连点限制
        if (Global.clickShake("fightClick")) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_fight_chat_send:
                // Text is checked for emptiness and sensitive content locally first, and only
                // valid text reaches the presenter; onSaveFightChat clears the field afterwards.
                String content = mFightChatEt.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    new ToastHelper(mContext, "请输入聊天内容", 2000).show();
                } else if (CommonUtils.hasSensitive(content)) {
                    new ToastHelper(mContext, "发言失败，内容包含非法字符", 2000).show();
                } else {
                    showLoading(mRootRl);
                    mFightPresenter.saveFightChat(mFid, content);
                }
                break;
            case R.id.btn_fight_modify:
                // Changing room info is refused while this user is ready; after
                // FightModifyActivity returns, onResume picks up the change through
                // Global.fightModified.
                if (mStarted) {
                    new ToastHelper(mContext, "准备中无法修改", 2000).show();
                } else {
                    CommonUtils.toPageWithoutFinish(mActivity, FightModifyActivity.class);
                }
                break;
            case R.id.btn_fight_start:
                showLoading(mRootRl);
                // The second argument 1 marks this user ready and 0 cancels it; onStartFight swaps
                // the buttons from the server's answer.
                mFightPresenter.startFight(mFid, 1);
                break;
            case R.id.btn_fight_stop:
                showLoading(mRootRl);
                mFightPresenter.startFight(mFid, 0);
                break;
            case R.id.tv_fight_leave:
                exitHandle();
                break;
            case R.id.tv_fight_rule:
                CommonUtils.showWebview(FightActivity.this, "用户手册", RuntimeCache.getUrl("manual") + "#drpk");
                break;
            default:
                break;
        }
    }

    /**
     * The seconds counter is mills / 1000 in integer division; with 3000 ms it starts at 3 and
     * each tick shows it and then decrements, giving 3, 2, 1. With 500 ms it starts at 0, so no
     * digit is shown. The extra 200 ms lengthens the run past the last whole second.
     */
    private void delayRequest(final RequestAPI requestAPI, int mills, boolean countDown) {
        mSwitchCount = mills / 1000;
        mWaitRequestTimer = new CountDownTimer(mills + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countDown) {
                    if (mSwitchCount > 0) {
                        setSwitchText(mSwitchCount);
                    }
                    mSwitchCount--;
                }
            }

            @Override
            public void onFinish() {
                // The overlay is hidden before dispatching; any RequestAPI other than the three
                // cases makes no call, which ends the loop.
                mFightSwitchRl.setVisibility(View.GONE);

                switch(requestAPI) {
                    case CONFIRM_FIGHT_START:
                        mFightPresenter.confirmFightStart(mFid);
                        break;
                    case LIST_QUESTION_FIGHT:
                        // 直接进入返回答题
                        mFightPresenter.listQuestionFight(mFid);
                        break;
                    case SYNC_FIGHT_INFO:
                        mFightPresenter.syncFightInfo(mFid);
                        break;
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mModifyTimes is raised locally, so a later sync reporting the same count does not
        // trigger a second getFightInfo: a local 2 becomes 3, and a sync saying 3 fails the 3 > 3
        // test.
        if (Global.fightModified) {
            mModifyTimes ++;

            // 更新比赛信息
            mFightPresenter.getFightInfo(mFid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWaitRequestTimer != null) {
            mWaitRequestTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Without a manual exit, back goes to the leave dialog. manulExit sets the flag, clears
        // mStarted and calls this method again, so it reaches super and closes the page.
        if (!mManualExit) {
            exitHandle();
        } else if (mStarted) {
            new ToastHelper(mContext, "准备中无法离开", 2000).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfirmFightStart(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // The default depends on the branch: 500 ms before questions are listed, 3000 ms before
        // the next sync.
        mWaitMills = data.getInteger("waitMills");
        Integer allStart = data.getInteger("allStart");
        // When everyone is ready, the user list is cached in RuntimeCache for the answer page. If
        // userList is null, only a toast is shown and no further request is scheduled.
        if (allStart != null && allStart == 1) {
            if (mWaitMills == null) {
                mWaitMills = 500;
            }

            JSONArray userListJa = data.getJSONArray("userList");
            if (userListJa == null) {
                new ToastHelper(mContext, "参赛列表为空", 2000).show();
                return;
            } else {
                RuntimeCache.nowFightUserListJo = FightUtils.getUserListJSONObject(userListJa);
                RuntimeCache.nowFightUserListJa = userListJa;
            }

            delayRequest(RequestAPI.LIST_QUESTION_FIGHT, mWaitMills, false);
        } else {
            if (mWaitMills == null) {
                mWaitMills = 3000;
            }
            delayRequest(RequestAPI.SYNC_FIGHT_INFO, mWaitMills, false);
        }
    }

    @Override
    public void onEnterFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // The first user list builds the grid; later syncs diff against it in updateFightUserList.
        initFightUserList(data.getJSONArray("userList"));

        mWaitMills = data.getInteger("waitMills");
        if (mWaitMills == null) {
            mWaitMills = 5000;
        }

        // Kept so onFightFinishReturnEvent can restore the entry interval after later responses
        // have overwritten mWaitMills.
        mEnterWaitMills = mWaitMills;
        // 延时请求同步
        delayRequest(RequestAPI.SYNC_FIGHT_INFO, mWaitMills, false);

        // 获取聊天数据
        mFightPresenter.listFightChat(mFid, mMaxChatId);
    }

    private int mModifyTimes; // 更改次数

    @Override
    public void onGetFightInfo(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        // This becomes the baseline for the modifyTimes comparison in onSyncFightInfo.
        Integer ai = data.getInteger("modifyTimes");
        if (ai != null) {
            mModifyTimes = ai;
        }

        // 子曰问答信息
        mFightTypeTv.setText(data.getString("fightType"));
        mFightSubjectTv.setText(data.getString("subjectName"));
        mFightQuestionNumTv.setText("题目数: " + data.get("questionNum") + " 题");
    }

    @Override
    public void onLeaveFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        manulExit();
        new ToastHelper(mContext, "已退出比赛", 2000).show();
    }

    @Override
    public void onListFightChat(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        JSONArray chatListJa = data.getJSONArray("chatList");
        // Chooses between building and prepending by whether a max id is known yet, not by whether
        // the adapter exists.
        if (mMaxChatId == 0) {
            initFightChatList(chatListJa);
        } else {
            updateFightChatList(chatListJa);
        }

        // A null maxId resets the marker to 0, so the next response would rebuild the list instead
        // of prepending to it.
        mMaxChatId = data.getInteger("maxId");
        if (mMaxChatId == null) {
            mMaxChatId = 0;
        }
    }

    @Override
    public void onListQuestionFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // The question data is handed to FanswerActivity through RuntimeCache, and this page stays
        // below it because it is not finished.
        RuntimeCache.nowQuestionDataJo = data;
        CommonUtils.updateHomeUserRedAmount(data);
        CommonUtils.toPageWithoutFinish(mActivity, FanswerActivity.class);
    }

    @Override
    public void onSaveFightChat(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        // 重新获取聊天
        mFightPresenter.listFightChat(mFid, mMaxChatId);

        // 收回键盘
        InputUtils.hideKeyboard(mContext, mFightChatEt);

        new ToastHelper(mContext, "发送成功", 2000).show();
        mFightChatEt.setText("");
    }

    @Override
    public void onStartFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        mWaitMills = data.getInteger("waitMills");
        if (mWaitMills == null) {
            mWaitMills = 5000;
        }

        // 由于参赛用户状态变更
        Integer uid = data.getInteger("uid");
        if (uid == null) {
            return;
        }
        Integer start = data.getInteger("start");
        // The row is found by uid rather than by position, since the list order may differ from
        // the reply.
        JSONArray ja = mFightAdapter.getDataList();
        JSONObject userData = FightUtils.getFightDataByUid(ja, uid); // 通过uid从数据中查找
        if (userData == null) {
            return;
        }
        int index = FightUtils.getFightDataIndexByUid(ja, uid); // 获取位置
        Integer oStart = userData.getInteger("start");

        // Only a changed status rewrites start and startc and rebinds the row with the
        // NOTIFY_START payload. The buttons and mStarted below follow the server's start value
        // even when the row is unchanged.
        if (start == null || oStart == null) {
            return;
        } else if (!oStart.equals(start)) {
            // 不相等更改列表中的状态值为本值
            userData.put("start", data.get("start"));
            userData.put("startc", data.get("startc"));
            mFightAdapter.setData(index, userData);
            mFightAdapter.notifyItemChanged(index, FightNotifyType.NOTIFY_START);
        }
        if (start == 1) {
            mFightStopBtn.setVisibility(View.VISIBLE);
            mFightStartBtn.setVisibility(View.GONE);
            mStarted = true;
        } else {
            mFightStartBtn.setVisibility(View.VISIBLE);
            mFightStopBtn.setVisibility(View.GONE);
            mStarted = false;
        }
    }

    @Override
    public void onSyncFightInfo(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        // 手动退出后不做处理，防止退出后的空指针和弹出框残留
        if (mManualExit) {
            return;
        }

        // 超时离线
        Integer ai = data.getInteger("offline");
        // An offline value of 1 forces the same exit path as a manual leave.
        if (ai != null && ai.equals(1)) {
            manulExit();
            new ToastHelper(mContext, "超时/离线退出", 2000).show();
        }

        // 更新参赛用户列表
        updateFightUserList(data.getJSONArray("userList"));

        // 用户是否已经准备好了
        Integer allStart = data.getInteger("allStart");
        // With everyone ready, the overlay counts down to confirmFightStart. Otherwise the next
        // sync reuses the current mWaitMills, because this branch does not read waitMills; an
        // entry value of 5000 keeps syncs about 5 s apart.
        if (allStart != null && allStart == 1) {
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 3000;
            }
            // 确认比赛开始
            delayRequest(RequestAPI.CONFIRM_FIGHT_START, mWaitMills, true);
        } else {
            // 延时请求同步
            delayRequest(RequestAPI.SYNC_FIGHT_INFO, mWaitMills, false);
            // 检测最大聊天ID
            Integer newMaxChatId = data.getInteger("maxChatId");
            // Chat is fetched only when the server has a newer id: a local 12 and a server 15
            // fetch the messages after 12.
            if (newMaxChatId != null && newMaxChatId > mMaxChatId) {
                mFightPresenter.listFightChat(mFid, mMaxChatId);
            }

            Integer aInt = data.getInteger("modifyTimes");
            if (aInt == null) {
                aInt = 0;
            }
            // A higher server count means someone changed the room, so the header is refreshed and
            // the new count stored to avoid refetching.
            if (aInt > mModifyTimes) {
                mModifyTimes = aInt;
                mFightPresenter.getFightInfo(mFid);
            }
        }
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        LogUtils.info(requestAPI + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);

        // When the shared error handler returns true, the page leaves through manulExit.
        if (CommonUtils.onDataErrorUnionHandleSimple(FightActivity.this, result, false)) {
            manulExit();
        }
    }

    private void setSwitchText(int count) {
        // The overlay appears on the first tick that shows a positive count and stays until
        // onFinish hides it.
        if (mFightSwitchRl.getVisibility() != View.VISIBLE) {
            mFightSwitchRl.setVisibility(View.VISIBLE);
        }
        mFightSwitchTv.setText("" + count);
    }


    private void initFightChatList(JSONArray chatListJa) {
        if (chatListJa == null) {
            return;
        }

        // The reversed layout draws position 0 at the bottom, so rows inserted at 0 in
        // updateFightChatList appear as the newest line, and scrolling to 0 keeps the view at the
        // bottom.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mLinearLayoutManager.scrollToPosition(0);
        mFightChatRv.setLayoutManager(mLinearLayoutManager);
        mFightChatAdapter = new FightChatAdapter(mActivity, chatListJa);
        mFightChatRv.setAdapter(mFightChatAdapter);
    }

    private void initFightUserList(JSONArray userListJa) {
        if (userListJa == null) {
            return;
        }
        // The old decoration is removed before a new one is added, so rebuilding the grid does not
        // stack spacing.
        mFightRv.removeItemDecoration(mGridSpacingItemDecoration);
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(10.0F), false);
        mFightRv.addItemDecoration(mGridSpacingItemDecoration);
        GridLayoutManager manager = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);
        mFightRv.setLayoutManager(manager);
        mFightAdapter = new FightAdapter(mActivity, userListJa);
        mFightRv.setAdapter(mFightAdapter);
    }

    /**
     * Clearing mStarted is required; otherwise onBackPressed would show the ready-state toast
     * instead of finishing.
     */
    private void manulExit() {
        mManualExit = true;
        mStarted = false;
        onBackPressed();
    }

    /**
     * An empty array used only as a monitor object.
     */
    private byte[] mUpdateFightChatListLock = new byte[]{};

    private void updateFightChatList(JSONArray chatListJa) {
        if (chatListJa == null) {
            return;
        }

        // After duplicates are removed, chatListJa.size() is the number of new rows, which is the
        // count the insert notification below depends on.
        synchronized (mUpdateFightChatListLock) {
            // 去除重复项
            mFightChatAdapter.clearDataListRepeat(chatListJa);
            if (chatListJa.size() > 0) {
                mFightChatAdapter.addDataList(chatListJa);
            }
        }

        // 插入聊天数据
        mFightChatAdapter.notifyItemRangeInserted(0, chatListJa.size());
        mLinearLayoutManager.scrollToPosition(0);
    }

    private void updateFightUserList(JSONArray userListJa) {
        if (userListJa == null) {
            return;
        }

        // 遍历数据更新逻辑
        final JSONArray mUsers = mFightAdapter.getDataList();
        // Diffs by position: row i of the reply is compared with row i on screen. Extra rows are
        // appended, a changed uid replaces the row, and a changed start replaces it with the
        // NOTIFY_START payload. Any null row, uid or start returns at once and skips the removal
        // step.
        for (int i = 0; i < userListJa.size(); i++) {
            JSONObject userData = userListJa.getJSONObject(i);
            if (mUsers.size() <= i) {
                // 插入新的数据
                mFightAdapter.addData(userData);
                mFightAdapter.notifyItemInserted(i);
            } else {
                JSONObject oUserData = mUsers.getJSONObject(i);
                if (userData == null || oUserData == null) {
                    return;
                }
                Integer uid = userData.getInteger("uid");
                Integer oUid = oUserData.getInteger("uid");

                if (uid == null || oUid == null) {
                    return;
                }

                if (!oUid.equals(uid)) {
                    // 用户变更
                    mFightAdapter.setData(i, userData);
                    mFightAdapter.notifyItemChanged(i);
                }

                // 状态变更
                Integer start = userData.getInteger("start");
                Integer oStart = oUserData.getInteger("start");
                if (start == null || oStart == null) {
                    return;
                } else if (oStart.equals(start)) {
                    continue;
                }

                // 不相等更改列表中的状态值为本值
                mFightAdapter.setData(i, userData);
                mFightAdapter.notifyItemChanged(i, FightNotifyType.NOTIFY_START);
            }
        }

        // 原有数据多则需要删除
        if (userListJa.size() < mUsers.size()) {
            // Removing from the end keeps each remaining index valid; with 3 rows shown and 2
            // received, only index 2 is removed.
            for (int i = mUsers.size() - 1; i >= userListJa.size(); i--) {
                mFightAdapter.removeData(i);
                mFightAdapter.notifyItemRemoved(i);
            }
        }
    }

    // 离开比赛
    public void onLeaveFightPositive() {
        showLoading(mRootRl);
        mFightPresenter.leaveFight(mFid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFightFinishReturnEvent(FightFinishReturnEvent event) {
        mFightStartBtn.setVisibility(View.VISIBLE);
        mFightStopBtn.setVisibility(View.GONE);
        mStarted = false;

        // 开始同步
        mWaitMills = mEnterWaitMills;
        mFightPresenter.syncFightInfo(mFid);
    }

    private void exitHandle() {
        // Leaving is refused while ready; otherwise the dialog's exit button names
        // onLeaveFightPositive and the cancel button names no callback.
        if (!mStarted) {
            // 确认是否退出比赛
            DialogUtils.showDialog(mContext, 0, false,
                    "子曰问答", "　　退出当前比赛。",
                    "退出", "onLeaveFightPositive", "取消", "");
        } else {
            new ToastHelper(mContext, "准备中无法离开", 2000).show();
        }
    }
}
