/*
 * Runs one timed challenge round. Each question is read from RuntimeCache, shown with its choices
 * in a ListView, and timed by a countdown that redraws the clock every 10 ms. A tap on a choice or
 * the countdown running out sends one request through AnswerPresenter, and a lock and flag let
 * only the first of the two through. The presenter calls back onAnswer or onOverAnswer, and
 * setAnswerResult marks the rows, then runs a wait countdown that either asks for the next
 * question (onNextQuestion caches it, clears the flag and calls setQuestion again) or, after the
 * last question, shows the score panel and unlocks leaving. The first question is drawn on the
 * first window focus, and back presses do nothing until the round ends.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.interfa.IAnswerView;
import com.ellator.answer.model.doo.BanswerResult;
import com.ellator.answer.presenter.AnswerPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.event.ChallengeListUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AnswerUtils;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Banswer业务界面
 */
public class BanswerActivity extends BaseActivity implements IAnswerView, View.OnClickListener {
    Context mContext = this;

    /**
     * Zero-length array used only as the monitor guarding mAnswerOrOverFlag between the item click
     * listener and the answer timer's onFinish.
     */
    byte[] mAnswerOrOverLock = new byte[0];
    //单页面 Start
    boolean mCanBack = false; //是否可返回标识
    /**
     * Set by whichever comes first, a tap or the timeout, and cleared only in onNextQuestion, so
     * each question sends at most one answer or timeout request.
     */
    boolean mAnswerOrOverFlag = false; //答案重复提交标识

    @BindView(R.id.activity_banswer)
    RelativeLayout mRootRl;

    @BindView(R.id.tv_banswer_timer)
    TextView mTimerTv;

    @BindView(R.id.tv_banswer_question_total)
    TextView mAnswerQuestionTotalTv;
    @BindView(R.id.tv_banswer_question_index)
    TextView mAnswerQuestionIndexTv;
    @BindView(R.id.tv_banswer_question_right)
    TextView mAnswerQuestionRightTv;

    @BindView(R.id.tv_banswer_question_timecost)
    TextView mAnswerQuestionTimecostTv;

    @BindView(R.id.tv_banswer_question_tail)
    TextView mQuestionTailTv;
    @BindView(R.id.tv_banswer_question_content)
    TextView mQuestionContentTv;
    @BindView(R.id.lv_banswer_question_items)
    ListView mQuestionItemsLv;

    @BindView(R.id.rl_banswer_switch)
    RelativeLayout mSwitchRl;
    @BindView(R.id.tv_banswer_switch)
    TextView mSwitchTv;

    @BindView(R.id.rl_banswer_result)
    RelativeLayout mAnswerResultRl;
    @BindView(R.id.tv_banswer_tscore)
    TextView mAnswerTotScoreTv;
    @BindView(R.id.tv_banswer_ranking_val)
    TextView mAnswerRankingValTv;
    @BindView(R.id.tv_banswer_qscore_val)
    TextView mAnswerQscoreValTv;
    @BindView(R.id.tv_banswer_sscore_val)
    TextView mAnswerSscoreValTv;

    @BindView(R.id.btn_banswer_rank)
    Button mAnswerRankBtn;
    @BindView(R.id.btn_banswer_finish)
    Button mAnswerFinishBtn;

    CountDownTimer mAnswerCountDownTimer; //本道题答题计时器
    CountDownTimer mWaitCountDownTimer; //本次答题结果展示时间等待计时器

    /**
     * Seconds still shown on the wait overlay; it starts at the cached questionWaitTime (default
     * 5), or 3 on the last question, and drops by one per wait tick.
     */
    int mSwitchCount; //下一题时间计数器
    /**
     * Copied from the result's end field; 1 marks the last question, which shortens the wait and
     * makes the wait timer show scores instead of fetching another question.
     */
    int mQuestionEnd;

    /**
     * Counted in 10 ms units, rounded from the question's tmLim in setQuestion.
     */
    long mTimeLeft; //本题剩余答题时间
    /**
     * Wall-clock milliseconds; setTimerTextByTimeNow measures from this instead of counting ticks,
     * so late ticks do not make the display drift.
     */
    long mTimeEnd; //本题答题结束时间点
    /**
     * Makes initPage draw the first question only once.
     */
    boolean pageInited = false;
    //单页面 End

    private AnswerPresenter mAnswerPresenter = new AnswerPresenter(this);
    /**
     * Makes onWindowFocusChanged call initPage only on the first focus gain.
     */
    private boolean mDataLoaded = false; //加载过数据标识
    /**
     * Row last tapped, painted right or wrong by setAnswerResult; only the click listener sets it.
     */
    View itemViewSelected = null;

    /**
     * 答题activity创建方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because BaseActivity.onCreate adds the title bar only
        // if a container id has already been set.
        setTitleInfo(R.id.fragment_banswer_titlebar, "挑战赛");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banswer);
        // Binds the @BindView fields; it needs the layout set just above, and every such field is
        // null until this runs.
        ButterKnife.bind(this);

        mAnswerRankBtn.setOnClickListener(this);
        mAnswerFinishBtn.setOnClickListener(this);

        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A true result from Global.clickShake for this key drops the tap.
                if (Global.clickShake("answerItemClick")) { //系统防抖
                    return;
                }

                // The answer timer's onFinish takes the same lock, so a tap and a timeout that
                // race end with one request; the loser returns here.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) { //已提交答案或已超时
                        return;
                    }
                    mAnswerOrOverFlag = true;
                }

                // Stops the clock ticking so the display stays at the moment of the tap while the
                // answer is checked.
                if (mAnswerCountDownTimer != null) { //停止本题计时器
                    mAnswerCountDownTimer.cancel();
                }

                itemViewSelected = view;
                TextView itemTv = view.findViewById(R.id.question_item); //子项控件item
                itemTv.setBackgroundResource(R.drawable.button_login_normal);

                // The answer sent is the row's displayed text, not its position, together with the
                // cached current-question index "ci".
                Integer nowQuestionIndex = RuntimeCache.getQuestionDataInt("ci"); //当前题目索引
                String answer = itemTv.getText().toString();
                mAnswerPresenter.answer(nowQuestionIndex, answer);
            }
        });

        // Scales every view under the decor view by the screen-width factor from DisplayHelper.
        ViewUtils.viewsScale(getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());
    }

    /**
     * 事件触发方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Uses its own debounce key, separate from the one used by the answer rows.
        if (Global.clickShake("answerResultClick")) { //系统防抖
            return;
        }

        switch (v.getId()) {
            case R.id.btn_banswer_rank:
                CommonUtils.toPage(this, ChallengeRankActivity.class);
                break;
            case R.id.btn_banswer_finish:
                // Goes through onBackPressed, so this button only closes the page once mCanBack is
                // set.
                onBackPressed();
                break;
        }
    }

    /**
     * 返回键事件
     */
    @Override
    public void onBackPressed() {
        // mCanBack becomes true only when the wait timer finishes after the last question, so the
        // back key is ignored for the whole round.
        if (mCanBack) {
            super.onBackPressed();
        }
    }

    /**
     * 界面销毁时停止计时器
     */
    @Override
    protected void onDestroy() {
        // Cancels both timers so neither can send a presenter request or touch views after the
        // page is gone.
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 窗口获取焦点回调
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times; the flag limits initPage to the first gain, when the window
        // is already shown.
        if (!mDataLoaded) {
            mDataLoaded = true;
            initPage();
        }
    }

    /**
     * 提交答案请求回调
     *
     * @param data
     */
    @Override
    public void onAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        BanswerResult banswerResult = JSON.parseObject(data.toJSONString(), BanswerResult.class);
        // The result's overTime flag is checked here too, so a tapped answer the server counts as
        // late also shows the timeout toast.
        if (banswerResult.getOverTime() == 1) {
            (new ToastHelper(mContext, "答题超时", 2000)).show();
        }
        setAnswerResult(banswerResult);
    }

    /**
     * 获取下一道题目请求回调
     *
     * @param data
     */
    @Override
    public void onNextQuestion(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // setQuestion reads every field through RuntimeCache getters, so the new question is
        // stored there first.
        RuntimeCache.nowQuestionDataJo = data;
        // Reopens answering for the new question; this is the only place the flag is cleared.
        mAnswerOrOverFlag = false;
        // Hides the wait overlay shown by setAnswerResult.
        mSwitchRl.setVisibility(View.INVISIBLE);
        setQuestion(); //设置题目
    }

    /**
     * 答题超时请求回调
     *
     * @param data
     */
    @Override
    public void onOverAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        //答题结果处理
        BanswerResult banswerResult = JSON.parseObject(data.toJSONString(), BanswerResult.class);
        // Same handling as onAnswer, since a timeout response is parsed into the same
        // BanswerResult.
        if (banswerResult.getOverTime() == 1) {
            (new ToastHelper(mContext, "答题超时", 2000)).show();
        }
        setAnswerResult(banswerResult);
    }

    /**
     * 请求错误回调
     *
     * @param requestAPI
     * @param data
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult data) {
        LogUtils.info(requestAPI + ":" + data.getResultMsg());
        (new ToastHelper(mContext, data.getResultMsg(), 2000)).show();
        // Removes the loading indicator from the root layout before the shared error handling
        // runs.
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, data);
    }

    /**
     * 初始化界面
     */
    private void initPage() {
        // Second guard besides mDataLoaded, so a later call cannot restart the question and its
        // timer.
        if (pageInited) { //初始化一次
            return;
        } else {
            pageInited = true;
        }
        setQuestion(); //设置题目
    }

    /**
     * 设置答题结果到界面
     *
     * @param banswerResult
     */
    public void setAnswerResult(final BanswerResult banswerResult) {
        mAnswerQuestionRightTv.setText("答对：" + banswerResult.getRightNum());
        int timecost = banswerResult.getTotAnswerTime();
        // Total time arrives in milliseconds: 12345 becomes 12.345, which ParseUtils formats to
        // one decimal place.
        mAnswerQuestionTimecostTv.setText("耗时：" + ParseUtils.formatDouble(timecost * 1.0 / 1000, 1, true));
        // The result's timeLeft is divided by 10 to match the 10 ms units that
        // setTimerTextByTimeNow passes to the same helper.
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, banswerResult.getTimeLeft() / 10); //重排时间计数器控件
        if (banswerResult.getRight() == 1) { //答案正确
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, true);
        } else { //答案错误
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, false);
            // The server's key is turned into a row index so the correct row is highlighted next
            // to the wrong pick.
            int dex = AnswerUtils.getItemIndex(banswerResult.getKey());
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv, dex); //后台返回标准答案索引
        }
        mQuestionEnd = banswerResult.getEnd();

        mSwitchTv.setVisibility(View.VISIBLE);
        mSwitchRl.setVisibility(View.VISIBLE);
        // The wait defaults to 5 seconds when questionWaitTime is not cached; the last question
        // always waits 3.
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5); //获取等待答题结果时间
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
        }

        // The extra 200 ms gives the final second its tick before onFinish: with a count of 5 the
        // timer runs 5200 ms and shows 5, 4, 3, 2, 1.
        mWaitCountDownTimer = new CountDownTimer(mSwitchCount * 1000 + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Any extra tick after the count reaches 0 only decrements, so 0 or a negative
                // number is never shown.
                if (mSwitchCount > 0) {
                    setSwitchText();
                }
                --mSwitchCount;
            }

            @Override
            public void onFinish() {
                mSwitchTv.setVisibility(View.INVISIBLE);
                //判断答题结束或跳转下一题
                if (mQuestionEnd == 1) {
                    mCanBack = true;
                    mAnswerTotScoreTv.setText(banswerResult.getFinalScore() + "");
                    mAnswerRankingValTv.setText(banswerResult.getRanking() + "");
                    //设置答对得分
                    mAnswerQscoreValTv.setText(banswerResult.getRightScore() + "");
                    //设置用时得分
                    mAnswerSscoreValTv.setText(banswerResult.getTimeScore() + "");
                    //显示答题结果界面
                    mAnswerResultRl.setVisibility(View.VISIBLE);
                    //发布我的挑战赛列表更新事件
                    EventBus.getDefault().post(new ChallengeListUpdateEvent());
                    //删除挑战赛最新排名列表
                    Global.savedMap.remove("challengeMyList");
                    // Both cached ranking lists are dropped so the list and rank pages reload; the
                    // rank key carries the saved challengeId as suffix.
                    Global.savedMap.remove("challengeRankList" + Global.savedMap.get("challengeId"));
                } else {
                    Integer nowQuestionIndex = RuntimeCache.getQuestionDataInt("ci");
                    // The next question arrives in onNextQuestion, which hides the overlay and
                    // redraws.
                    mAnswerPresenter.nextQuestion(nowQuestionIndex);
                }
            }
        }.start();
    }

    /**
     * 重设题目到界面
     */
    private void setQuestion() {
        mAnswerQuestionTotalTv.setText("总共：" + RuntimeCache.getQuestionDataInt("questionSize"));
        mAnswerQuestionIndexTv.setText("当前：" + RuntimeCache.getQuestionDataInt("questionIndex"));
        mQuestionTailTv.setText("[编号：" + RuntimeCache.getQuestionLong("qid") + "　" + RuntimeCache.getQuestionString("doName")
                + "•" + RuntimeCache.getQuestionString("subName") + "]");

        String cont = RuntimeCache.getQuestionString("cont");
        mQuestionContentTv.setText(cont);
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);

        // Each choice is wrapped in a map under "item" and bound to R.id.question_item, the same
        // view the click listener reads the answer text from.
        ViewUtils.setListViewAdapterSimple(this, mQuestionItemsLv, R.layout.list_question_item,
                AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"),
                new String[]{"item"}, new int[]{R.id.question_item});

        //开启本题答题延时器
        Long timeLimit = RuntimeCache.getQuestionLong("tmLim");
        // Rounds the millisecond limit to 10 ms units: 15004 gives 1500, 15005 gives 1501; the
        // timer then runs for mTimeLeft * 10 ms.
        mTimeLeft = (timeLimit + 5) / 10; //以10毫秒为单位，四舍五入
        // The end point uses the unrounded limit, so the clock shown always comes from wall time.
        mTimeEnd = System.currentTimeMillis() + timeLimit;
        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimerTextByTimeNow(System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // Same lock as the click listener; if a tap already claimed this question, no
                // timeout is sent.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) {
                        return;
                    }
                    mAnswerOrOverFlag = true;
                }

                // Forces 0 on the display, since the last tick may have left a few hundredths
                // showing.
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv, 0);
                mAnswerPresenter.overAnswer(RuntimeCache.getQuestionDataInt("ci"));
            }
        }.start();
    }

    /**
     * 设置切换Switch文本
     */
    private void setSwitchText() {
        mSwitchTv.setText(mSwitchCount + "");
    }

    /**
     * 根据当前时间设置答题时间控件
     */
    private void setTimerTextByTimeNow(long nowTimePoint) {
        int timeLeft = 0;
        if (nowTimePoint < mTimeEnd) {
            // For example, 2345 ms before the end shows 234; at or past the end it stays 0.
            timeLeft = (int) ((mTimeEnd - nowTimePoint) / 10);
        }
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, timeLeft);
    }
}
