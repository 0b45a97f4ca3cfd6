/*
 * Runs the waiting room of a fight: it shows the fight's settings, a grid of players and a chat
 * list, and polls through FightPresenter until the fight begins. Loading starts the first time the
 * window gains focus, with an enter request whose reply builds the player grid, loads chat and
 * schedules the first sync. Each sync reply schedules another sync or, once allStart is 1, a
 * delayed confirm. The confirm reply then schedules either the question request, which opens
 * FanswerActivity, or another sync. Every delayed request goes through delayRequest's
 * CountDownTimer, while mWaitMills, mMaxChatId and mModifyTimes carry state between replies;
 * leaving goes through manulExit because a plain back press is swallowed.
 */
package com.ellator.answer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.InputUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.interfa.IFightView;
import com.ellator.answer.presenter.FightPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.FightAdapter;
import com.ellator.answer.system.adapter.FightChatAdapter;
import com.ellator.answer.system.customenum.FightNotifyType;
import com.ellator.answer.system.decoration.GridSpacingItemDecoration;
import com.ellator.answer.system.event.FightFinishReturnEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.FightUtils;
import com.ellator.answer.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FightActivity extends BaseActivity implements IFightView,
        View.OnClickListener {

    private Activity mActivity = this;
    private Context mContext = this;

    @BindView(R.id.activity_fight)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_fight_type)
    TextView mFightTypeTv;
    @BindView(R.id.tv_fight_subject)
    TextView mFightSubjectTv;
    @BindView(R.id.tv_fight_sign_fee)
    TextView mFightSignFeeTv;
    @BindView(R.id.tv_fight_question_num)
    TextView mFightQuestionNumTv;
    @BindView(R.id.btn_fight_modify)
    Button mFightModifyBtn;
    @BindView(R.id.btn_fight_start)
    Button mFightStartBtn;
    @BindView(R.id.btn_fight_stop)
    Button mFightStopBtn;
    @BindView(R.id.rv_fight)
    RecyclerView mFightRv;
    @BindView(R.id.rv_fight_chat)
    RecyclerView mFightChatRv;
    @BindView(R.id.et_fight_chat)
    EditText mFightChatEt;
    @BindView(R.id.btn_fight_chat_send)
    Button mFightChatSendBtn;
    @BindView(R.id.tv_fight_leave)
    TextView mFightLeaveBtn;
    @BindView(R.id.rl_fight_switch)
    RelativeLayout mFightSwitchRl;
    @BindView(R.id.tv_fight_switch)
    TextView mFightSwitchTv;

    private LinearLayoutManager mLinearLayoutManager;
    private FightAdapter mFightAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    private FightChatAdapter mFightChatAdapter;

    /**
     * Fight id read from Global.fightJo; if the key is absent it stays null and no request is sent
     * on load.
     */
    private Integer mFid;
    /**
     * Column count for the player grid; both the GridLayoutManager and the spacing decoration are
     * built from this one value.
     */
    private int mColNum = 5;
    /**
     * Last known count of settings changes; a sync reply with a larger modifyTimes triggers
     * getFightInfo, and onResume raises it locally after a change made on the modify page.
     */
    private int mModifyTimes;
    /**
     * Highest chat id received and the cursor sent with listFightChat; 0 means the chat list has
     * not been built, so the next chat reply creates the adapter instead of appending.
     */
    private Integer mMaxChatId = 0;
    /**
     * Delay in ms before the next scheduled request; enter, start, sync and confirm replies
     * overwrite it, so the waiting-state sync interval is whatever the latest reply set.
     */
    private Integer mWaitMills;
    /**
     * Enter delay kept apart so onFightFinishReturnEvent can restore the polling interval after a
     * fight.
     */
    private Integer mEnterWaitMills;
    /**
     * Seconds left on the visible countdown, decremented by delayRequest's ticks.
     */
    private int mSwitchCount;
    /**
     * Set only by manulExit; it lets onBackPressed close the page and makes onSyncFightInfo ignore
     * late replies.
     */
    private boolean mManualExit = false;
    /**
     * Local ready state taken from the start reply; while true, the modify and leave actions are
     * refused.
     */
    private boolean mStarted = false;

    private FightPresenter mFightPresenter = new FightPresenter(this);
    /**
     * Makes onWindowFocusChanged load only on the first focus, not each time focus comes back.
     */
    private boolean mDataLoaded = false;
    /**
     * Timer of the most recent delayRequest call; onDestroy cancels it.
     */
    CountDownTimer mWaitRequestTimer;

    /**
     * Zero-length array used only as the monitor for updateFightChatList.
     */
    private byte[] mUpdateFightChatListLock = new byte[0];

    /**
     * onCreate
     *
     * @param savedInstanceState 保存的实例
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is read from Global.fightJo before super.onCreate, so this page expects that
        // object to be set by whoever opens it.
        setTitleInfo(R.id.fragment_fight_titlebar,
                Global.fightJo.getString("roomName"), true);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fight);
        // Fills the @BindView fields; the listener calls below need them to be non-null.
        ButterKnife.bind(this);

        // 绑定监听
        mFightModifyBtn.setOnClickListener(this);
        mFightStartBtn.setOnClickListener(this);
        mFightStopBtn.setOnClickListener(this);
        mFightChatSendBtn.setOnClickListener(this);
        mFightLeaveBtn.setOnClickListener(this);

        // Registration is needed for onFightFinishReturnEvent and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * onWindowFocusChanged
     *
     * @param hasFocus 是否有焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mDataLoaded is set before the null check, so a missing Global.fightJo skips the load for
        // the life of this page.
        if (!mDataLoaded) {
            mDataLoaded = true;
            if (Global.fightJo == null) {
                return;
            }

            // 设置比赛信息
            mFightTypeTv.setText(Global.fightJo.getString("fight_typec"));
            mFightSubjectTv.setText(Global.fightJo.getString("subject_name"));
            mFightSignFeeTv.setText("参赛费: "
                    + Global.fightJo.get("sign_fee") + " 红包");
            mFightQuestionNumTv.setText("题目数: "
                    + Global.fightJo.get("question_num") + " 题");
            mFightModifyBtn.setText("更改信息 ("
                    + RuntimeCache.getIntegerValue("fightModifyFee", 10) + "红包)");

            // 获取fid
            mFid = Global.fightJo.getInteger("fid");

            // This loading view is cleared by onEnterFight on success or by onDataError on
            // failure.
            if (mFid != null) {
                // 获取进入比赛信息
                showLoading(mRootRl);
                mFightPresenter.enterFight(mFid);

                // 获取比赛信息
                mFightPresenter.getFightInfo(mFid);
            }
        }
    }

    /**
     * 点击事件
     *
     * @param view 按钮
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // 页面点击事件
        if (Global.clickShake("fightClick")) {
            // A true result for the "fightClick" key drops the click, whichever button below was
            // pressed.
            return;
        }

        String chatContent;
        switch (view.getId()) {
            case R.id.btn_fight_modify:
                // Settings cannot be changed while this player is ready; otherwise the modify page
                // opens on top, and onResume picks up the change.
                if (mStarted) {
                    new ToastHelper(mContext, "准备中无法修改", 2000).show();
                } else {
                    // 未准备时，跳转修改页面
                    CommonUtils.toPageWithoutFinish(mActivity,
                            FightModifyActivity.class);
                }
                break;
            case R.id.btn_fight_start:
                // 其中一个选手点击了开始准备按钮
                showLoading(mRootRl);
                // Argument 1 marks ready and 0 cancels; the reply arrives in onStartFight, which
                // swaps the two buttons.
                mFightPresenter.startFight(mFid, 1);
                break;
            case R.id.btn_fight_stop:
                // 其中一个选手点击了取消准备按钮
                showLoading(mRootRl);
                mFightPresenter.startFight(mFid, 0);
                break;
            case R.id.btn_fight_chat_send:
                // 点击了发送聊天消息按钮
                chatContent = mFightChatEt.getText().toString();
                // Empty input is refused locally; the text is cleared only in onSaveFightChat, so
                // a failed send keeps it.
                if (StringUtils.isEmpty(chatContent)) {
                    new ToastHelper(mContext, "请输入聊天内容", 2000).show();
                } else {
                    showLoading(mRootRl);
                    mFightPresenter.saveFightChat(mFid, chatContent);
                }
                break;
            case R.id.tv_fight_leave:
                if (!mStarted) {
                    // The positive callback string matches the public method onLeaveFightPositive;
                    // renaming that method means changing this string too.
                    DialogUtils.showDialog(mContext,
                            0, false,
                            "子曰问答", "退出当前比赛。", "退出",
                            "onLeaveFightPositive", "取消", "");
                } else {
                    new ToastHelper(mContext, "准备中无法离开", 2000).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * After the modify page, the local count is raised so that a later sync reporting the same
     * modifyTimes does not fetch again, e.g. 2 becomes 3 and a sync value of 3 is not greater.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 若修改了比赛设置，则重新获取比赛信息
        if (Global.fightModified) {
            mModifyTimes++;
            mFightPresenter.getFightInfo(mFid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending delayed request so it cannot reach the presenter after the page is
        // gone.
        if (mWaitRequestTimer != null) {
            mWaitRequestTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // A plain back press does nothing; only after manulExit does it close the page, and even
        // then a ready state gets a toast instead.
        if (!mManualExit) {
            // 若没有点击退出，则不退出比赛
            return;
        } else if (mStarted) {
            // 若已经开始准备，则不跳转
            new ToastHelper(mContext, "准备中无法离开", 2000).show();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Reply to confirmFightStart: with allStart 1 the user list is cached and the question request
     * is scheduled after waitMills (default 500 ms); otherwise another sync is scheduled (default
     * 3000 ms).
     */
    @Override
    public void onConfirmFightStart(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        mWaitMills = data.getInteger("waitMills");
        Integer allStart = data.getInteger("allStart");
        if (allStart != null && allStart == 1) {
            // 若所有人准备完成，获取题目
            if (mWaitMills == null) {
                // 没数据则默认500毫秒
                mWaitMills = 500;
            }

            // 保存用户信息列表
            JSONArray userList = data.getJSONArray("userList");
            // Without a userList nothing is scheduled, so polling stops here.
            if (userList == null) {
                new ToastHelper(mContext, "参赛列表为空", 2000).show();
                return;
            }
            // Both the keyed object built by FightUtils and the raw array are stored in
            // RuntimeCache before the question request is scheduled.
            RuntimeCache.nowFightUserListJo = FightUtils
                    .getUserListJSONObject(userList);
            RuntimeCache.nowFightUserListJa = userList;

            // 延时获取题目
            delayRequest(RequestAPI.LIST_QUESTION_FIGHT, mWaitMills, false);
        } else {
            // 若比赛双方准备未完成，重新同步比赛信息
            if (mWaitMills == null) {
                mWaitMills = 3000;
            }

            // 延时同步比赛
            delayRequest(RequestAPI.SYNC_FIGHT_INFO, mWaitMills, false);
        }
    }

    /**
     * Reply to enterFight: builds the grid, sets the sync delay (default 5000 ms), schedules the
     * first sync and loads chat from id 0.
     */
    @Override
    public void onEnterFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        // 用户列表json组合成展示数据
        initFightUserList(data.getJSONArray("userList"));

        // 进入比赛成功后，延迟5秒（默认）刷新一次状态
        mWaitMills = data.getInteger("waitMills");
        if (mWaitMills == null) {
            mWaitMills = 5000;
        }
        // Saved separately because start and confirm replies later overwrite mWaitMills.
        mEnterWaitMills = mWaitMills;

        // 延迟同步比赛信息
        delayRequest(RequestAPI.SYNC_FIGHT_INFO, mWaitMills, false);

        // 获取比赛聊天
        mFightPresenter.listFightChat(mFid, mMaxChatId);
    }

    /**
     * Reply to getFightInfo: refreshes the labels and takes the server's modifyTimes, so later
     * syncs compare against that value.
     */
    @Override
    public void onGetFightInfo(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        Integer modifyTimes = data.getInteger("modifyTimes");
        if (modifyTimes != null) {
            mModifyTimes = modifyTimes;
        }
        mFightTypeTv.setText(data.getString("fightType"));
        mFightSubjectTv.setText(data.getString("subjectName"));
        mFightQuestionNumTv.setText("题目数: "
                + data.get("questionNum") + " 题");
    }

    @Override
    public void onLeaveFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        // manulExit closes the page through onBackPressed.
        manulExit();
        new ToastHelper(mContext, "已退出比赛", 2000).show();
    }

    @Override
    public void onListFightChat(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        // 获取新的聊天数据
        JSONArray chatList = data.getJSONArray("chatList");

        // mMaxChatId is 0 only before the first chat reply, or after a reply without maxId, so
        // that reply builds the list and later ones append.
        if (mMaxChatId == 0) {
            // 初次获取，初始化聊天列表数据
            initFightChatList(chatList);
        } else {
            // 若已存在，则更新聊天列表数据
            updateFightChatList(chatList);
        }

        // 设置获取chat的id参数
        mMaxChatId = data.getInteger("maxId");
        // A missing maxId resets the cursor to 0, which makes the next chat reply rebuild the
        // list.
        if (mMaxChatId == null) {
            mMaxChatId = 0;
        }
    }

    /**
     * Reply to listQuestionFight: the question data is cached in RuntimeCache, and FanswerActivity
     * opens without finishing this page.
     */
    @Override
    public void onListQuestionFight(JSONObject nowQuestionDataJo) {
        LogUtils.info("data:" + nowQuestionDataJo.toJSONString());

        hideLoading(mRootRl);

        // 缓存答题开始数据
        RuntimeCache.nowQuestionDataJo = nowQuestionDataJo;

        CommonUtils.updateHomeUserRedAmount(nowQuestionDataJo);

        // 跳转比赛答题页
        CommonUtils.toPageWithoutFinish(mActivity, FanswerActivity.class);
    }

    @Override
    public void onSaveFightChat(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Chat is reloaded from the current mMaxChatId so the sent message appears; entries
        // already shown are dropped in updateFightChatList.
        hideLoading(mRootRl);

        // 重新获取最新的聊天数据
        mFightPresenter.listFightChat(mFid, mMaxChatId);

        // 隐藏软件盘
        InputUtils.hideKeyboard(mContext, mFightChatEt);

        // 聊天发送成功，重置输入框并Toast提示
        new ToastHelper(mContext, "发送成功", 2000).show();

        mFightChatEt.setText("");
    }

    @Override
    public void onStartFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        // This delay is not used here; it becomes the interval of the next waiting-state sync
        // scheduled in onSyncFightInfo.
        mWaitMills = data.getInteger("waitMills");
        if (mWaitMills == null) {
            mWaitMills = 5000;
        }

        // A missing uid, a uid not in the grid or a missing start value ends the method without
        // touching the buttons.
        Integer uid = data.getInteger("uid");
        if (uid == null) {
            return;
        }

        Integer start = data.getInteger("start");
        JSONArray dataList = mFightAdapter.getDataList();
        // The row is found by uid in the adapter's list, and index gives its position for the
        // partial refresh.
        JSONObject fightData = FightUtils.getFightDataByUid(dataList, uid);

        if (fightData == null) {
            return;
        }

        int index = FightUtils.getFightDataIndexByUid(dataList, uid);

        Integer nowStart = fightData.getInteger("start");

        if (start == null || nowStart == null) {
            return;
        }

        // If the state is the same as the cached one, nothing is redrawn, but the buttons and
        // mStarted are still set below.
        // 若状态数据一样，不更新缓存，不进行页面更新
        if (!nowStart.equals(start)) {
            // 将开始状态更新到缓存中
            fightData.put("start", data.get("start"));
            // The cached row object is edited in place and set back; the NOTIFY_START payload lets
            // the adapter redraw only the ready mark.
            fightData.put("startc", data.get("startc"));

            // 更新当前数据
            mFightAdapter.setData(index, fightData);

            // 局部更新用户显示界面
            mFightAdapter.notifyItemChanged(index, FightNotifyType.NOTIFY_START);
        }

        // Any start value other than 1 counts as not ready, e.g. the 0 sent by the stop button
        // brings back the start button.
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

    /**
     * Reply to syncFightInfo, the repeating step of the waiting loop.
     */
    @Override
    public void onSyncFightInfo(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        // A reply that arrives after manulExit is dropped, so no further request is scheduled.
        if (mManualExit) {
            return;
        }

        // 检查是否离线
        Integer offline = data.getInteger("offline");
        // offline equal to 1 closes the page; the rest of this reply is still processed.
        if (offline != null && offline.equals(1)) {
            manulExit();
            new ToastHelper(mContext, "超时/离线退出", 2000).show();
        }

        // 更新用户列表
        updateFightUserList(data.getJSONArray("userList"));

        // When not everyone is ready, the next sync reuses mWaitMills as the latest reply set it,
        // since that branch does not read waitMills.
        Integer allStart = data.getInteger("allStart");
        // All players ready: confirm after waitMills (default 3000 ms); this is the only call that
        // passes showTimeOut true, so only here is the countdown shown.
        if (allStart != null && allStart == 1) {
            // 若所有人准备完成，那么确认比赛开始
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 3000;
            }

            // 延时确认开始比赛
            delayRequest(RequestAPI.CONFIRM_FIGHT_START, mWaitMills, true);
        } else {
            // 若比赛双方准备未完成，重新同步比赛信息
            // 延时同步比赛
            delayRequest(RequestAPI.SYNC_FIGHT_INFO, mWaitMills, false);

            // 获取最新的聊天id，更新界面
            Integer maxChatId = data.getInteger("maxChatId");
            // Chat is fetched only when the server's newest id is above the local cursor, e.g. 12
            // against 10 fetches, 10 against 10 does not.
            if (maxChatId != null && maxChatId > mMaxChatId) {
                mFightPresenter.listFightChat(mFid, mMaxChatId);
            }

            // 获取修改信息次数
            Integer newModifyTimes = data.getInteger("modifyTimes");
            // A missing modifyTimes counts as 0, so it causes no refetch while mModifyTimes is 0
            // or more.
            if (newModifyTimes == null) {
                newModifyTimes = 0;
            }

            // 若比赛信息已更改，则重新获取信息
            if (newModifyTimes > mModifyTimes) {
                mModifyTimes = newModifyTimes;
                mFightPresenter.getFightInfo(mFid);
            }
        }
    }

    /**
     * Failure of any request: the message is shown and loading hidden; code 20 opens the login
     * page, code 101 stores the reply data in Global.savedMap and opens ViolationActivity, and any
     * other code exits the fight page.
     */
    @Override
    public void onDataError(RequestAPI requestAPI,
                            ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());

        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000)
                .show();

        hideLoading(mRootRl);

        if (responseCheckResult.getResultCode() == 20) {
            CommonUtils.toPage(mActivity, LoginActivity.class);
        } else if (responseCheckResult.getResultCode() == 101) {
            // 跳转违规答题页
            Global.savedMap.put("responseData", responseCheckResult.getData());
            CommonUtils.toPage(mActivity, ViolationActivity.class);
        } else {
            manulExit();
        }
    }

    /**
     * 离开比赛positive
     */
    public void onLeaveFightPositive() {
        // The reply arrives in onLeaveFight, which hides this loading view and closes the page.
        showLoading(mRootRl);
        mFightPresenter.leaveFight(mFid);
    }

    /**
     * 比赛结束返回事件，重置准备状态并重新同步比赛信息
     *
     * @param event 比赛类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFightFinishReturnEvent(FightFinishReturnEvent event) {
        mFightStartBtn.setVisibility(View.VISIBLE);
        mFightStopBtn.setVisibility(View.GONE);
        mStarted = false;
        // Restores the enter delay so waiting-state syncs return to that interval, then syncs at
        // once rather than after a delay.
        mWaitMills = mEnterWaitMills;
        mFightPresenter.syncFightInfo(mFid);
    }

    /**
     * 延时请求
     *
     * @param requestAPI   请求接口
     * @param millis       延时毫秒
     * @param showTimeOut  显示超时
     */
    private void delayRequest(final RequestAPI requestAPI, int millis,
                              final boolean showTimeOut) {

        // Whole seconds of the delay, e.g. 3000 ms gives 3 and 500 ms gives 0, so short delays
        // show no number.
        mSwitchCount = (millis / 1000);

        // The extra 200 ms leaves room for the last one-second tick before onFinish; with 3000 ms
        // the ticks show 3, 2, 1.
        mWaitRequestTimer = new CountDownTimer(millis + 200, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks drive the countdown only when showTimeOut is true; otherwise they do
                // nothing.
                if (showTimeOut) {
                    if (mSwitchCount > 0) {
                        setSwitchText(mSwitchCount);
                    }
                    mSwitchCount--;
                }
            }

            @Override
            public void onFinish() {
                // Hides the countdown whether or not it was shown, then sends the request chosen
                // when the timer was created.
                mFightSwitchRl.setVisibility(View.GONE);

                switch (requestAPI) {
                    case SYNC_FIGHT_INFO:
                        mFightPresenter.syncFightInfo(mFid);
                        break;
                    case LIST_QUESTION_FIGHT:
                        mFightPresenter.listQuestionFight(mFid);
                        break;
                    case CONFIRM_FIGHT_START:
                        mFightPresenter.confirmFightStart(mFid);
                        break;
                    default:
                            break;
                }
            }
        }.start();
    }

    /**
     * 设置超时文字
     */
    @SuppressLint("SetTextI18n")
    private void setSwitchText(int second) {
        // The first tick of a countdown makes it visible; onFinish hides it again.
        if (mFightSwitchRl.getVisibility() != View.VISIBLE) {
            mFightSwitchRl.setVisibility(View.VISIBLE);
        }
        mFightSwitchTv.setText("" + second);
    }

    /**
     * 初始化聊天列表
     *
     * @param dataList 数据列表
     */
    private void initFightChatList(@Nullable JSONArray dataList) {
        // A null list leaves mFightChatAdapter unset.
        if (dataList == null) {
            return;
        }
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Reverse layout puts position 0 at the bottom, so updateFightChatList inserts at 0 and
        // scrolls there to keep the newest message in view.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.scrollToPosition(0);
        mFightChatRv.setLayoutManager(mLinearLayoutManager);
        mFightChatAdapter = new FightChatAdapter(mActivity, dataList);
        mFightChatRv.setAdapter(mFightChatAdapter);
    }

    /**
     * 初始化用户列表
     *
     * @param dataList 数据列表
     */
    private void initFightUserList(@Nullable JSONArray dataList) {
        // A null list leaves mFightAdapter unset, though later start and sync replies read it.
        if (dataList == null) {
            return;
        }

        // 设置格子排列
        mFightRv.removeItemDecoration(mGridSpacingItemDecoration);
        // The previous decoration is removed first so that repeated builds do not stack spacing.
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(mColNum,
                DisplayHelper.dp2px(10f), false);
        mFightRv.addItemDecoration(mGridSpacingItemDecoration);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, mColNum);
        mFightRv.setLayoutManager(layoutManager);

        mFightAdapter = new FightAdapter(mActivity, dataList);
        mFightRv.setAdapter(mFightAdapter);
    }

    /**
     * 需要退出比赛
     */
    private void manulExit() {
        // Clearing mStarted too lets onBackPressed pass both of its checks and finish the page.
        mManualExit = true;
        mStarted = false;
        onBackPressed();
    }

    /**
     * 更新聊天列表
     * @param newFightChatList 最新的聊天列表
     */
    private void updateFightChatList(@Nullable JSONArray newFightChatList) {
        if (newFightChatList == null) {
            return;
        }

        // Dedupe and append run under one lock, so the adapter's list cannot change between them.
        synchronized (mUpdateFightChatListLock) {
            // 从最新的聊天列表中去掉重复的，只留下新数据
            mFightChatAdapter.clearDataListRepeat(newFightChatList);

            // 若有新数据插入，则加入聊天列表
            int insertCount = newFightChatList.size();
            // After dedupe the size counts only new entries, so the range notified below is 0 when
            // all were already shown.
            if (insertCount > 0) {
                mFightChatAdapter.addDataList(newFightChatList);
            }
        }

        // 插入以后，从第一个位置刷新显示，并将显示位置移动到最新聊天位置
        mFightChatAdapter.notifyItemRangeInserted(0, newFightChatList.size());
        mLinearLayoutManager.scrollToPosition(0);
    }

    /**
     * 更新参赛用户列表
     * @param newFightUserList 参赛用户最新列表
     */
    private void updateFightUserList(@Nullable JSONArray newFightUserList) {
        // Rows are matched by position, not uid: a different uid at an index replaces the whole
        // row, while a changed start redraws only the ready mark.
        if (newFightUserList == null) {
            return;
        }

        // 要更新的user data
        JSONObject newUserFightData;
        // 要更新的user oldData
        JSONObject fightData;

        JSONArray oldFightUserList = mFightAdapter.getDataList();
        for (int jsonIndex = 0; jsonIndex < newFightUserList.size(); jsonIndex++) {
            // 每轮循环获取新比赛状态数据
            newUserFightData = newFightUserList.getJSONObject(jsonIndex);

            // Rows beyond the current list are appended and not compared, e.g. 2 old rows and 3
            // new ones add index 2.
            if (oldFightUserList.size() > jsonIndex) {
                // 若原数据已有该比赛用户数据，则更新
                fightData = oldFightUserList.getJSONObject(jsonIndex);
            } else {
                // 若原数据没有该比赛用户数据，则增加该比赛用户到用户数据列表中
                mFightAdapter.addData(newUserFightData);
                mFightAdapter.notifyItemInserted(jsonIndex);
                continue;
            }

            // A null row, uid or start ends the whole update, including the trimming after the
            // loop.
            if (newUserFightData == null || fightData == null) {
                return;
            }

            // 用户变化时，设置新数据并整项刷新
            Integer newUid = newUserFightData.getInteger("uid");
            Integer nowUid = fightData.getInteger("uid");
            if (newUid == null || nowUid == null) {
                return;
            }

            // A different player at this position gets a full rebind with no payload.
            if (!nowUid.equals(newUid)) {
                // 设置当前数据
                mFightAdapter.setData(jsonIndex, newUserFightData);
                // 局部更新用户显示界面
                mFightAdapter.notifyItemChanged(jsonIndex);
            }

            Integer newStart = newUserFightData.getInteger("start");
            Integer nowStart = fightData.getInteger("start");

            if (newStart == null || nowStart == null) {
                return;
            }

            // If both uid and start changed, the row is set twice and gets both a full refresh and
            // a NOTIFY_START refresh.
            if (!nowStart.equals(newStart)) {
                // 设置当前数据
                mFightAdapter.setData(jsonIndex, newUserFightData);
                // 局部更新用户显示界面
                mFightAdapter.notifyItemChanged(jsonIndex, FightNotifyType.NOTIFY_START);
            }
        }

        if (newFightUserList.size() < oldFightUserList.size()) {
            // Extra old rows are removed from the end backwards so each removal leaves the lower
            // indexes valid, e.g. 3 old and 2 new removes index 2.
            for (int jsonIndex = oldFightUserList.size() - 1; jsonIndex >=
                    newFightUserList.size(); jsonIndex--) {
                // 若原数据中的比赛用户数量多于最新的比赛用户数量，则删除多出的用户数据
                mFightAdapter.removeData(jsonIndex);
                mFightAdapter.notifyItemRemoved(jsonIndex);
            }
        }
    }
}
