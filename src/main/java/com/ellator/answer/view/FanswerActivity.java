/*
 * Runs the screen for one multi-player quiz fight. It shows the current question from RuntimeCache
 * and starts a per-question countdown. It then sends the chosen option, or a timeout, through
 * FanswerPresenter, whose replies come back through the IFanswerView callbacks. After each answer
 * it asks for the next question, and the fields of each reply decide the next step: a switch
 * countdown and a new question, a revive offer, another delayed poll, or confirming the fight's
 * end and showing ranks and awards. CountDownTimers space out these polls and switches, and two
 * lock-guarded flags allow a single answer or timeout and a single revive request per round. Back
 * navigation is ignored until a return button is pressed.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.interfa.IFanswerView;
import com.ellator.answer.model.doo.CanswerResult;
import com.ellator.answer.presenter.FanswerPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.FightAwardAdapter;
import com.ellator.answer.system.adapter.FightRankAdapter;
import com.ellator.answer.system.customenum.FightRankNotifyType;
import com.ellator.answer.system.decoration.GridSpacingItemDecoration;
import com.ellator.answer.system.event.FightFinishReturnEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AnswerUtils;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.FightUtils;
import com.ellator.answer.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class FanswerActivity extends BaseActivity implements IFanswerView, View.OnClickListener {
    @BindView(R.id.activity_fanswer)
    RelativeLayout mRootRl;

    @BindView(R.id.tv_fanswer_type)
    TextView mFanswerTypeTv;
    @BindView(R.id.rv_fight_rank)
    RecyclerView mFightRankRv;
    @BindView(R.id.tv_fanswer_timer)
    TextView mTimerTv;
    @BindView(R.id.tv_fanswer_question_content)
    TextView mQuestionContentTv;
    @BindView(R.id.lv_fanswer_question_items)
    ListView mQuestionItemsLv;
    @BindView(R.id.tv_fanswer_question_tail)
    TextView mQuestionTailTv;
    @BindView(R.id.tv_fanswer_revive_wait)
    TextView mAnswerReviveWaitTv;
    @BindView(R.id.tv_fanswer_waitfor)
    TextView mWaitforTv;
    @BindView(R.id.tv_fanswer_switch)
    TextView mSwitchTv;
    @BindView(R.id.rv_fight_award)
    RecyclerView mFightAwardRv;
    @BindView(R.id.tv_fanswer_revive_content)
    TextView mFanswerReviveContentTv;

    @BindView(R.id.rl_fanswer_advance)
    RelativeLayout mAdvanceRl;
    @BindView(R.id.btn_fanswer_advance_return)
    Button mAdvanceReturnBtn;
    @BindView(R.id.rl_fanswer_result)
    RelativeLayout mAnswerResultRl;
    @BindView(R.id.btn_fanswer_result_return)
    Button mAnswerReturnBtn;
    @BindView(R.id.btn_fanswer_revive_ok)
    Button mReviveOkBtn;
    @BindView(R.id.rl_fanswer_switch)
    RelativeLayout mSwitchRl;
    @BindView(R.id.rl_fanswer_revive)
    RelativeLayout mReviveRl;

    private LinearLayoutManager mLinearLayoutManager;
    private FightRankAdapter mFightRankAdapter;
    private FightAwardAdapter mFightAwardAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    private CountDownTimer mAnswerCountDownTimer;
    private CountDownTimer mWaitCountDownTimer;
    private CountDownTimer mWaitRequestTimer;
    private Activity mActivity = this;
    private Context mContext = this;
    /**
     * Lock for mAnswerOrOverFlag. Whichever comes first, a tap on an option or the answer timer's
     * onFinish, sets the flag; the other then returns without sending. Only delayQuestion's
     * onFinish clears it, when the next question is shown.
     */
    byte[] mAnswerOrOverLock = new byte[0];
    boolean mAnswerOrOverFlag = false;
    /**
     * onBackPressed ignores presses until a return button sets this to true.
     */
    private boolean mCanExit = false;
    /**
     * Value of the "ci" question field, sent with every answer, next-question and end-confirm
     * request; setAnswerResult reloads it from RuntimeCache before asking for the next question.
     */
    private Integer mCacheIndex;
    /**
     * Wall-clock millisecond at which the current question's limit runs out; the answer timer's
     * display is computed from it rather than from the timer's own remaining time.
     */
    private long mTimeEnd;
    private long mTimeLeft;
    /**
     * Starts at -1. onFightRevive sets it from the "revive" reply field; 0 keeps the options
     * hidden in setQuestion and makes onNextQuestionFight keep polling.
     */
    private Integer mReviveResult = -1;
    /**
     * Delay before the repeated CONFIRM_FIGHT_END poll; it falls back to 2000 whenever a reply
     * lacks "waitMills".
     */
    private Integer mWaitMills = 2000;
    /**
     * "end" value of the last answer result; when 1, delayQuestion shortens the switch countdown
     * to 3 seconds.
     */
    private int mQuestionEnd;
    /**
     * Column count shared by the rank grid layout and its spacing decoration.
     */
    private int mColNum = 6;
    private Integer mFid = null;
    /**
     * Makes the setup in onWindowFocusChanged run only on the first call; without it every focus
     * change would re-render the question and start another answer timer.
     */
    private boolean mDataLoaded = false;
    /**
     * Last option row the user tapped; setAnswerResult colours it as right or wrong.
     */
    private View itemViewSelected = null;
    private FanswerPresenter mAnswerPresenter = new FanswerPresenter(this);
    /**
     * Together with mDoReviveLock, allows one fightRevive request per elimination. waitRevive
     * resets it, and the first of the button tap or the countdown's expiry sets it.
     */
    private boolean mDoRevived = false;
    private byte[] mDoReviveLock = new byte[0];
    /**
     * Seconds shown in the switch countdown; each tick decrements it.
     */
    private int mSwitchCount;
    private int mReviveWaitSeconds;

    //=============
    // system event
    //=============

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_fanswer_titlebar, "知识大乱斗", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanswer);
        // Binding must follow setContentView so the @BindView fields resolve before the listeners
        // below are attached to them.
        ButterKnife.bind(this);
        mReviveOkBtn.setOnClickListener(this);
        mAnswerReturnBtn.setOnClickListener(this);
        mAdvanceReturnBtn.setOnClickListener(this);

        // When the fight data has no "fid", mFid stays null and doRevive only shows a toast.
        mFid = Global.fightJo.getInteger("fid");
        //查题目ID
        mCacheIndex = RuntimeCache.getQuestionDataInt("ci");

        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A true result from Global.clickShake for this key drops the tap.
                if (Global.clickShake("answerItemClick")) {
                    return;
                }
                // Claims the answer for this question. A second tap, or the timer finishing after
                // this point, returns early, so only one of answer and overAnswer is sent.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) {
                        return;
                    }
                    mAnswerOrOverFlag = true;
                }
                // Stops the display ticks; the flag above already keeps the timer's onFinish from
                // sending a timeout.
                if (mAnswerCountDownTimer != null) {
                    mAnswerCountDownTimer.cancel();
                }
                itemViewSelected = view;
                //获取选择到的题目选项
                TextView questionItemTv = view.findViewById(R.id.question_item);
                questionItemTv.setBackgroundResource(R.drawable.button_login_normal);
                String itemName = questionItemTv.getText().toString();
                // The option's text, not its position, is sent; the reply arrives in onAnswer.
                mAnswerPresenter.answer(mCacheIndex, itemName);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mDataLoaded) {
            mDataLoaded = true;

            mFanswerTypeTv.setText(Global.fightJo.getString("fight_typec"));

            //设置复活信息
            mFanswerReviveContentTv.setText("答错了！继续比赛需花费 " + Global.fightJo.get("sign_fee") + " 红包，放弃比赛将无法获得最终奖励。");

            //设置题目信息
            setQuestion();

            //初始化排行榜
            if(RuntimeCache.nowFightUserListJa != null) {
                FightUtils.createUserRankList(RuntimeCache.nowFightUserListJa);
                initFightUserRankList(RuntimeCache.nowFightUserListJa);
            }
        }
    }

    //事件响应
    @Override
    public void onClick(View v) {
        // All three buttons share one shake key, so a tap on any of them can suppress a tap on
        // another.
        if (Global.clickShake("answerResultClick")) {
            return;
        }
        switch (v.getId()) {
            // Both return buttons fall through to the same handling: post the finish event, then
            // allow and perform the back navigation.
            case R.id.btn_fanswer_advance_return:
            case R.id.btn_fanswer_result_return: {
                //挑战结束返回事件
                EventBus.getDefault().post(new FightFinishReturnEvent());
                mCanExit = true;
                onBackPressed();
            }
            break;
            case R.id.btn_fanswer_revive_ok: {
                //复活事件
                doRevive(1);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!mCanExit) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling every timer keeps pending ticks and finishes from sending requests or
        // touching views after the activity is destroyed.
        super.onDestroy();
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        if (mWaitRequestTimer != null) {
            mWaitRequestTimer.cancel();
        }
    }

    //=============接口回调函数===============

    @Override
    public void onAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // The reply is turned into a CanswerResult through a JSON string. When "end" is 1,
        // "waitMills" is kept for the repeat CONFIRM_FIGHT_END poll in onConfirmFightEnd.
        CanswerResult canswerResult = JSON.parseObject(data.toJSONString(), CanswerResult.class);
        if (canswerResult.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }
        if (canswerResult.getEnd() == 1) {
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 2000;
            }
        }
        setAnswerResult(canswerResult);
    }

    @Override
    public void onConfirmFightEnd(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Checked first; when it is 1, only the advance panel is shown, ranks and awards are not
        // updated, and no further request is made.
        Integer allEliminate = data.getInteger("allEliminate");
        if (allEliminate != null && allEliminate == 1) {
            //全员淘汰
            mAdvanceRl.setVisibility(View.VISIBLE);
            //显示按钮，跳转主页
            return;
        }

        Integer fightEnd = data.getInteger("fightEnd");

        // Null, or any value other than 0 or 1, makes no further request. 0 polls again after
        // mWaitMills; 1 shows final ranks and awards.
        if (fightEnd != null) {
            if (fightEnd.equals(0)) {
                //未结束，继续等待
                delayRequest(RequestAPI.CONFIRM_FIGHT_END, mWaitMills);
            } else if (fightEnd.equals(1)) {
                //结束，显示已结束按钮,跳转主页
                //按排行榜更新奖励信息
                //打开结算按钮
                JSONArray rankJa = data.getJSONArray("rankList");
                // A null result from getUserRankList skips the rank and award refresh, but the
                // result panel is still shown below.
                rankJa = FightUtils.getUserRankList(rankJa, RuntimeCache.nowFightUserListJo);
                if (rankJa != null) {
                    //刷新排行榜
                    updateFightUserList(rankJa);
                    //初始化结算奖励
                    initFightUserAwardList(rankJa);
                }
                mSwitchRl.setVisibility(View.GONE);
                mAnswerResultRl.setVisibility(View.VISIBLE);
                CommonUtils.updateHomeUserRedAmount(data);
            }
        }
    }

    @Override
    public void onFightRevive(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // A missing "revive" value only shows a toast and sends no further request, which leaves
        // the screen waiting.
        mReviveResult = data.getInteger("revive");

        if (mReviveResult == null) {
            new ToastHelper(mContext, "复活状态异常", 2000).show();
        } else {

            //1 已复活 0 未复活
            //增加延迟
            mReviveRl.setVisibility(View.GONE);
            // 0 hides the options and shows the wait text; any other value opens the switch panel.
            // Both paths then poll NEXT_QUESTION_FIGHT, with a default delay of 200 ms here
            // instead of the 2000 used elsewhere.
            if (mReviveResult.equals(0)) {
                //复活失败
                //主条目，还需等待其他玩家放弃或答题才能继续答题
                mQuestionItemsLv.setVisibility(View.GONE);
                mAnswerReviveWaitTv.setVisibility(View.VISIBLE);
            } else {
                //打开切题框
                mSwitchRl.setVisibility(View.VISIBLE);
            }
            Integer waitMills = data.getInteger("waitMills");
            if (waitMills == null) {
                waitMills = 200;
            }
            //重新请求
            delayRequest(RequestAPI.NEXT_QUESTION_FIGHT, waitMills);
        }
    }

    @Override
    public void onNextQuestionFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        //获取排行榜并更新排行榜
        JSONArray rankJa = data.getJSONArray("rankList");
        // The rank grid is refreshed on every reply, before any of the branches below are checked.
        rankJa = FightUtils.getUserRankList(rankJa, RuntimeCache.nowFightUserListJo);
        if (rankJa != null) {
            //刷新排行榜
            updateFightUserList(rankJa);
        }
        //1 已结束 0 没结束 有下一题
        Integer end = data.getInteger("end");
        //是否结束
        if (end != null && end == 1) {
            //结束了，延迟确认比赛结束
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 2000;
            }
            delayRequest(RequestAPI.CONFIRM_FIGHT_END, mWaitMills);
        } else {
            Integer allEliminate = data.getInteger("allEliminate");
            //是否全员淘汰
            if (allEliminate != null && allEliminate == 1) {
                //全员淘汰，延迟确认比赛结束
                mWaitMills = data.getInteger("waitMills");
                if (mWaitMills == null) {
                    mWaitMills = 2000;
                }
                delayRequest(RequestAPI.CONFIRM_FIGHT_END, mWaitMills);
            } else {
                // Elimination is checked before hasNext. When "eliminate" is absent or 0,
                // hasNext decides the next request.
                Integer eliminate = data.getInteger("eliminate");
                //是否淘汰
                if (eliminate != null && eliminate.equals(1)) {
                    //1 淘汰 0 不淘汰
                    if (eliminate.equals(1)) {
                        //显示复活按钮
                        Integer waitRevive = data.getInteger("waitMills");
                        if (waitRevive == null) {
                            waitRevive = 200;
                        }
                        //关闭切题框，开始复活倒计时
                        mSwitchRl.setVisibility(View.GONE);
                        mReviveRl.setVisibility(View.VISIBLE);
                        waitRevive(waitRevive);
                    }
                } else {
                    //是否存在下一题
                    Integer hasNext = data.getInteger("hasNext");
                    // A null "hasNext" makes no further request. 0 polls again after waitMills,
                    // and 1 starts the switch countdown for the question in this reply.
                    if (hasNext != null) {
                        Integer waitMills = data.getInteger("waitMills");
                        if (waitMills == null) {
                            waitMills = 2000;
                        }
                        if (hasNext == 0) {
                            //不存在下一题，继续请求
                            delayRequest(RequestAPI.NEXT_QUESTION_FIGHT, waitMills);
                        } else if (hasNext == 1) {
                            //存在下一题
                            delayQuestion(data);
                            //复活失败，继续等待下一题目
                            if (mReviveResult != null && mReviveResult.equals(0)) {
                                //复活失败，继续请求
                                delayRequest(RequestAPI.NEXT_QUESTION_FIGHT, waitMills);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onOverAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        CanswerResult canswerResult = JSON.parseObject(data.toJSONString(), CanswerResult.class);
        if (canswerResult.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }
        if (canswerResult.getEnd() == 1) {
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 2000;
            }
        }
        setAnswerResult(canswerResult);
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, result);
    }


    //===================================
    // delay request
    //===================================
    /**
     * 延迟请求切换问题
     *
     * @param dataJo 下一题的数据
     */
    private void delayQuestion(JSONObject dataJo) {
        //显示切题框，开启倒计时，记录题目，并在倒计时完后切换题目
        mWaitforTv.setVisibility(View.INVISIBLE);
        mSwitchTv.setVisibility(View.VISIBLE);

        // "questionWaitTime" defaults to 5 seconds. For example, 5 gives a 5200 ms timer ticking
        // about once a second and showing 5, 4, 3, 2, 1; the guard keeps values below 1 from being
        // shown.
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5);
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
        }
        mWaitCountDownTimer = new CountDownTimer(mSwitchCount * 1000 + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mSwitchCount > 0) {
                    setSwitchText();
                }
                mSwitchCount--;
            }

            @Override
            public void onFinish() {
                //更换到下一题
                RuntimeCache.nowQuestionDataJo = dataJo;
                mAnswerOrOverFlag = false;
                //隐藏切题框，等待答题结束
                mSwitchRl.setVisibility(View.INVISIBLE);
                mSwitchTv.setVisibility(View.INVISIBLE);
                // The waiting text is shown only to players whose revive did not fail; failed
                // players only see the question text.
                if (!mReviveResult.equals(0)) {
                    //设置等待答错玩家答题
                    mWaitforTv.setVisibility(View.VISIBLE);
                }
                //重新渲染题目
                setQuestion();
            }
        }.start();
    }

    private void delayRequest(RequestAPI requestAPI, int delayMills) {
        // Ticks do nothing, so this count is never shown here. For example, 2000 ms sets it to 2
        // and sends the request after 2200 ms.
        mSwitchCount = delayMills / 1000;
        mWaitRequestTimer = new CountDownTimer(delayMills + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Any other request type is ignored, so nothing is sent.
                switch (requestAPI) {
                    case NEXT_QUESTION_FIGHT:
                        //换题事件
                        mAnswerPresenter.nextQuestionFight(mCacheIndex);
                        break;
                    case CONFIRM_FIGHT_END:
                        //确认比赛结束
                        mAnswerPresenter.confirmFightEnd(mCacheIndex);
                        break;
                    default:
                        break;
                }
            }
        }.start();
    }

    //===================================
    // another methods
    //===================================

    private void initFightUserAwardList(JSONArray data) {
        if (data == null) {
            return;
        }
        // The award list is a plain vertical list built from the same rank array the grid shows.
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mFightAwardRv.setLayoutManager(mLinearLayoutManager);

        mFightAwardAdapter = new FightAwardAdapter(mActivity, data);
        mFightAwardRv.setAdapter(mFightAwardAdapter);

    }

    private void initFightUserRankList(JSONArray data) {
        if (data == null) {
            return;
        }

        // Removing the previous decoration before adding the new one keeps repeated calls from
        // stacking the spacing.
        mFightRankRv.removeItemDecoration(mGridSpacingItemDecoration);
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(10.0F), false);
        mFightRankRv.addItemDecoration(mGridSpacingItemDecoration);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);

        mFightRankRv.setLayoutManager(gridLayoutManager);

        mFightRankAdapter =new FightRankAdapter(mActivity, data);
        mFightRankRv.setAdapter(mFightRankAdapter);
    }

    public void setAnswerResult(CanswerResult canswerResult) {
        // Dividing by 10 matches setTimerTextByTimeNow, which passes milliseconds divided by 10;
        // for example, 3450 becomes 345.
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv,canswerResult.getTimeLeft() / 10);
        if (canswerResult.getRight() == 1){
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected,true);
        }else{
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected,false);
            //设置正确答案
            int index = AnswerUtils.getItemIndex(canswerResult.getKey());
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv,index);
        }
        // Both branches show the switch panel. An ended fight asks for end confirmation at once;
        // otherwise "ci" is reloaded and the next question is requested, and the reply goes to
        // onNextQuestionFight.
        mQuestionEnd = canswerResult.getEnd();
        if (mQuestionEnd == 1) {
            //本场比赛结束
            //显示切题框，等待确定结束
            mSwitchRl.setVisibility(View.VISIBLE);
            //问询结束
            mAnswerPresenter.confirmFightEnd(mCacheIndex);
        } else {
            //本场比赛没有结束
            //显示切题框，等待唤醒
            mSwitchRl.setVisibility(View.VISIBLE);
            //再次请求下一题事件
            mCacheIndex = RuntimeCache.getQuestionDataInt("ci");
            mAnswerPresenter.nextQuestionFight(mCacheIndex);
        }
    }

    private void setQuestion() {

        String tail = "[编号：" + RuntimeCache.getQuestionLong("qid") + "　" + RuntimeCache.getQuestionString("doName") + "•" + RuntimeCache.getQuestionString("subName") + "]";
        mQuestionTailTv.setText(tail);
        String content = RuntimeCache.getQuestionString("cont");

        mQuestionContentTv.setText(content);
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);

        // After a failed revive, only the question text and tail are updated; the options, the
        // answer timer and any way to answer are skipped.
        if (mReviveResult != null && mReviveResult.equals(0)) {
            //复活失败，等待下一题
            return;
        }
        //渲染选项内容
        ViewUtils.setListViewAdapterSimple(
                this, mQuestionItemsLv, R.layout.list_question_item, AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"),
                new String[]{"item"}, new int[]{R.id.question_item});

        //设置答题计时器
        Long timeLimit = RuntimeCache.getQuestionLong("tmLim");
        // Rounds the limit in milliseconds to the nearest 10 ms. For example, 15004 gives 1500 and
        // a 15000 ms timer, and 15005 gives 1501 and 15010 ms.
        mTimeLeft = (timeLimit + 5) / 10;

        mTimeEnd = System.currentTimeMillis() + timeLimit;

        // The timer ticks every 10 ms, and each tick redraws the remaining time from mTimeEnd.
        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimerTextByTimeNow(System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                //答题超时，提交超时结果
                synchronized (mAnswerOrOverLock) {
                    // Shares the lock with the option tap; if the tap came first, nothing is sent.
                    // Otherwise the timer shows 0 and a timeout is sent with "ci" read fresh from
                    // RuntimeCache, and the reply arrives in onOverAnswer.
                    if (mAnswerOrOverFlag) {
                        return;
                    }
                    mAnswerOrOverFlag = true;
                }
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv,0);
                mAnswerPresenter.overAnswer(RuntimeCache.getQuestionDataInt("ci"));
            }
        }.start();
    }

    private void setSwitchText() {
        String value = mSwitchCount + "";
        mSwitchTv.setText(value);
    }

    private void setTimerTextByTimeNow(long timeNow) {
        int timerLeft;
        // Remaining time in hundredths of a second, clamped at 0 once the deadline passes; for
        // example, 1234 ms left gives 123.
        if (timeNow < mTimeEnd)
            timerLeft = (int) ((mTimeEnd - timeNow) / 10);
        else
            timerLeft = 0;
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv,timerLeft);
    }

    private void updateFightUserList(JSONArray rankList) {
        if (rankList == null) {
            return;
        }
        // Only positions the adapter already holds are updated. With 6 adapter items and 4 rank
        // entries, the first 4 are replaced and the last 2 keep their old data; entries beyond the
        // adapter's size are ignored.
        JSONArray mapJa = mFightRankAdapter.getDataList();

        for (int i = 0; i < mapJa.size(); i++) {
            if (rankList.size() > i) {
                mFightRankAdapter.setData(i, rankList.getJSONObject(i));
                // The payload lets the adapter rebind only the changed item content.
                mFightRankAdapter.notifyItemChanged(i, FightRankNotifyType.NOTIFY_ITEM_CHANGE);
            }
        }
    }

    private void waitRevive(Integer reviveMillis) {
        // Clearing the guard lets this elimination send one revive request. A null argument starts
        // no countdown, so no automatic forfeit happens.
        mDoRevived = false;
        //倒计时结束后自动放弃复活
        if (reviveMillis != null) {
            mReviveWaitSeconds = reviveMillis / 1000;
            mReviveOkBtn.setText("继续比赛[" + mReviveWaitSeconds + "]");
            // This reuses the request timer field, so onDestroy cancels this countdown only while
            // it is still the latest one stored there.
            mWaitRequestTimer = new CountDownTimer(reviveMillis + 200, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mReviveWaitSeconds > 0) {
                        mReviveOkBtn.setText("继续比赛[" + mReviveWaitSeconds + "]");
                    } else {
                        mReviveOkBtn.setText("继续比赛");
                    }
                    mReviveWaitSeconds--;
                }

                @Override
                public void onFinish() {
                    mReviveOkBtn.setText("继续比赛");
                    mReviveRl.setVisibility(View.GONE);
                    doRevive(0);
                }
            }.start();
        }
    }

    private void doRevive(int revive) {
        // The first caller sends the request and shows loading, which onFightRevive or onDataError
        // hides. When mFid is null, only a toast appears, and the flag stays set, so the button
        // does nothing more this round.
        synchronized (mDoReviveLock) {
            if (mDoRevived) {
                return;
            }
            mDoRevived = true;

            if (mFid != null) {
                mAnswerPresenter.fightRevive(mFid, revive);
                showLoading(mRootRl);
            } else {
                new ToastHelper(mContext, "比赛ID为空", 2000).show();
            }
        }
    }
}
