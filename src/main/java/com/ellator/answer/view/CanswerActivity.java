/*
 * Runs one timed quiz round: it shows the current question from RuntimeCache, starts a countdown,
 * and sends either the picked option (answer) or a timeout (overAnswer) through AnswerPresenter.
 * The presenter replies through onAnswer or onOverAnswer, and both go to setAnswerResult, which
 * marks the options, shows the counts and starts a wait countdown. When that wait ends, the
 * activity either asks for the next question, which comes back in onNextQuestion and feeds
 * setQuestion again, or shows the final score panel and allows going back. mAnswerOrOverFlag,
 * checked and set under mAnswerOrOverLock, lets only the first of a click or the timeout act on a
 * question, and onNextQuestion clears it.
 */
package com.ellator.answer.view;

import android.annotation.SuppressLint;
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
import com.ellator.answer.model.doo.CanswerResult;
import com.ellator.answer.presenter.AnswerPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AnswerUtils;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * Acts as the presenter's IAnswerView and as the click listener for the two result-panel buttons.
 */
public class CanswerActivity extends BaseActivity implements IAnswerView, View.OnClickListener {

    @BindView(R.id.activity_canswer)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_canswer_timer)
    TextView mTimerTv;
    @BindView(R.id.tv_canswer_question_total)
    TextView mAnswerQuestionTotalTv;
    @BindView(R.id.tv_canswer_question_index)
    TextView mAnswerQuestionIndexTv;
    @BindView(R.id.tv_canswer_question_right)
    TextView mAnswerQuestionRightTv;
    @BindView(R.id.tv_canswer_question_timecost)
    TextView mAnswerQuestionTimecostTv;
    @BindView(R.id.tv_canswer_question_tail)
    TextView mQuestionTailTv;
    @BindView(R.id.tv_canswer_question_content)
    TextView mQuestionContentTv;
    @BindView(R.id.lv_canswer_question_items)
    ListView mQuestionItemsLv;
    @BindView(R.id.rl_canswer_switch)
    RelativeLayout mSwitchRl;
    @BindView(R.id.tv_canswer_switch)
    TextView mSwitchTv;
    @BindView(R.id.rl_canswer_result)
    RelativeLayout mCanswerResultRl;
    @BindView(R.id.tv_canswer_tscore)
    TextView mCanswerTotScoreTv;
    @BindView(R.id.tv_canswer_ranking_val)
    TextView mCanswerRankingValTv;
    @BindView(R.id.tv_canswer_qscore_val)
    TextView mCanswerQscoreValTv;
    @BindView(R.id.tv_canswer_sscore_val)
    TextView mCanswerSscoreValTv;
    @BindView(R.id.btn_canswer_rank)
    Button mCanswerRankBtn;
    @BindView(R.id.btn_canswer_finish)
    Button mCanswerFinishBtn;

    Context mContext = this;

    /**
     * 10ms updated UI
     */
    CountDownTimer mAnswerCountDownTimer;
    /**
     * 等待切换题目
     */
    CountDownTimer mWaitCountDownTimer;
    /**
     * Answer timer length in 10 ms units, rounded from the cached time limit in setQuestion.
     */
    long mTimeLeft;
    /**
     * The timer text is computed from this wall-clock deadline rather than from the timer's own
     * remaining time.
     */
    long mTimeEnd; // 最后结束时间,毫秒
    /**
     * Copied from each result's end field; 1 selects the final panel and a fixed 3-count wait.
     */
    int mQuestionEnd;
    /**
     * Count shown between questions; onTick lowers it once per tick.
     */
    int mSwitchCount;
    /**
     * 用于锁定答题和结束答题
     * <p>
     * - 答题:点击选项
     * - 结束:超时结束
     * <p>
     * 两者只会执行其一
     */
    byte[] mAnswerOrOverLock = {};
    /**
     * 是否能回退(对应OnBackPressed):完成后,可以回退
     */
    boolean mCanBack = false;
    /**
     * false = 非答题或结束中,true = 答题或结束中(此时应该禁用answer() 和overAnswer()) 默认前者
     */
    boolean mAnswerOrOverFlag = false;
    private boolean mDataLoaded = false; // 题目数据是否已加载
    /**
     * Both keys are removed from Global.savedMap when the last question's result panel is shown.
     */
    private String mRankListKey = "competitionRankList";
    private String mUserRankListKey = "competitionUserRankList";

    /**
     * Row the user tapped; setAnswerResult reads it to mark the choice right or wrong.
     */
    View itemViewSelected = null;

    /**
     * The presenter gets this activity as its view, so every request result arrives through the
     * on* callbacks below.
     */
    private AnswerPresenter mAnswerPresenter = new AnswerPresenter(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_canswer_titlebar, "排位赛");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canswer);
        // Fills the @BindView fields through CanswerActivity_ViewBinding; it must follow
        // setContentView so the ids resolve, and precede the listener setup that uses those
        // fields.
        ButterKnife.bind(this);

        mCanswerRankBtn.setOnClickListener(this);
        mCanswerFinishBtn.setOnClickListener(this);


        //click

        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id) {
                //防抖动连点
                if (Global.clickShake("answerItemClick")) return;

                // Check-and-set: the first of this click or the answer timer's onFinish sets the
                // flag, and the other then returns without acting.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) {
                        return;
                    } else {
                        mAnswerOrOverFlag = true;
                    }
                }

                // Stops the ticks and keeps onFinish from sending a timeout while this answer's
                // request is pending.
                if (mAnswerCountDownTimer != null) {
                    mAnswerCountDownTimer.cancel();
                }

                //--
                itemViewSelected = itemView;
                TextView questionItemTv = (TextView) itemView.findViewById(R.id.question_item);
                questionItemTv.setBackgroundResource(R.drawable.button_login_normal);

                // The cached "ci" value and the option's text, not its list position, are what the
                // presenter receives.
                Integer questionDataInt = RuntimeCache.getQuestionDataInt("ci");

                String answerText = questionItemTv.getText().toString();

                mAnswerPresenter.answer(questionDataInt, answerText);
            }
        });

        //给所有子视图设置放大比例！！
        View decorView = getWindow().getDecorView();
        // Applies the screen width scale to the whole view tree so sizes follow the device width.
        ViewUtils.viewsScale(decorView, DisplayHelper.getScreenWidthScale());

    }

    @Override
    public void onClick(View v) {

        // Uses a debounce key separate from the option clicks.
        if (Global.clickShake("answerResultClick")) return;
        int resourceId = v.getId();
        switch (resourceId) {
            case R.id.btn_canswer_finish:
                // Finishing goes through onBackPressed, so it only closes once mCanBack is true.
                onBackPressed();
                break;
            case R.id.btn_canswer_rank:
                CommonUtils.toPage(this, CompetitionRankActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() { // 通过自身Flag来禁用回退,只有答题完成后才允许

        // mCanBack is set only when the last question's wait ends; until then back presses do
        // nothing.
        if (mCanBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers so their callbacks neither touch views nor call the presenter after
        // the activity is gone.
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 窗口获取焦点时,首次加载题目数据
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Loads the first question only once; later focus changes are ignored, and later questions
        // come from onNextQuestion.
        if (!mDataLoaded) {
            mDataLoaded = true;
            // 题目数据初始化
            setQuestion();
        }
    }

    /**
     * Reply to answer(); the JSON is serialized and parsed again into CanswerResult.
     */
    @Override
    public void onAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        // 解析答题结果
        CanswerResult answerResult = JSON.parseObject(data.toJSONString(), CanswerResult.class);

        // overtime提示:
        if (answerResult.getOverTime() == 1) {
            // An overTime of 1 in the result shows a 2-second toast.
            new ToastHelper(this.mContext, "答题超时", 2000).show();
        }

        setAnswerResult(answerResult);

    }

    @Override
    public void onNextQuestion(JSONObject data) {

        LogUtils.info("data:" + data.toJSONString());
        // setQuestion reads every field from RuntimeCache, so the new question must be cached
        // before it runs.
        RuntimeCache.nowQuestionDataJo = data;

        //还原状态..
        mAnswerOrOverFlag = false;

        //页面结构状态初始化
        mSwitchRl.setVisibility(View.INVISIBLE);

        // 设置题目数据
        setQuestion();
    }

    /**
     * Reply to overAnswer() after a timeout; handled the same way as onAnswer.
     */
    @Override
    public void onOverAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        // 解析答题结果
        CanswerResult answerResult = JSON.parseObject(data.toJSONString(), CanswerResult.class);
        // overtime提示:
        if (answerResult.getOverTime() == 1) {
            new ToastHelper(this.mContext, "答题超时", 2000).show();
        }

        // 设置结果数据
        setAnswerResult(answerResult);
    }

    /**
     * Shows the message, hides the loading view over the root layout, then passes the result to
     * the shared error handler.
     */
    @Override
    public void onDataError(RequestAPI start, ResponseCheckResult responseCheckResult) {

        LogUtils.info(start + ":" + responseCheckResult.getResultMsg());
        new ToastHelper(this.mContext,
                responseCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);

    }

    @SuppressLint("SetTextI18n")
    public void setAnswerResult(CanswerResult answerResult) {

        // 答对题目数
        this.mAnswerQuestionRightTv.setText("答对：" + answerResult.getRightNum());
        // 使用时间,毫秒
        double totAnswerTimeImportTmp = answerResult.getTotAnswerTime();
        // Milliseconds to seconds, shown with one decimal: 12345 ms becomes 12.345 before
        // formatting.
        totAnswerTimeImportTmp = totAnswerTimeImportTmp * 1.0 / 1000;
        String totAnswerTimeStrImport = ParseUtils.formatDouble(totAnswerTimeImportTmp, 1, true);
        mAnswerQuestionTimecostTv.setText("耗时：" + totAnswerTimeStrImport + "");

        // 计时器到此停止
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, answerResult.getTimeLeft() / 10); //设置TIMETEXT时间

        // 切题
        if (answerResult.getRight() == 1) { // 选择正确
            // 标示正确
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected,true);
        } else { // 选择错误
            // 选择标示错误
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected,false);
            // 选择item获取
            int dexItemRightIndex = AnswerUtils.getItemIndex(answerResult.getKey());
            // 选择正确标示
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv, dexItemRightIndex);
        }

        // Kept in a field because the wait timer's onFinish reads it later to choose between the
        // final panel and the next question.
        mQuestionEnd = answerResult.getEnd();
        //下一题文字显示,打开
        mSwitchTv.setVisibility(View.VISIBLE);
        //下一试图显示, 打开
        mSwitchRl.setVisibility(View.VISIBLE);
        //设置计数规则
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5);

        // The last question waits a fixed 3 counts instead of the cached questionWaitTime, which
        // defaults to 5.
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
        }

        //创建等待计时器
        mWaitCountDownTimer = new CountDownTimer(mSwitchCount * 1000 + 200, 1000) {

            // With a count of 5 the timer runs 5200 ms at 1000 ms steps, so ticks show 5, 4, 3, 2
            // and 1 and the extra 200 ms leads into onFinish.
            @Override
            public void onTick(long millisUntilFinished) { //onTick中设置切换倒计时文字

                // The count is lowered on every tick, so this guard keeps 0 or less from being
                // shown.
                if (mSwitchCount > 0) {
                    setSwitchText();
                }

                mSwitchCount--;

            }

            @Override
            public void onFinish() {

                //隐藏切换文字
                mSwitchTv.setVisibility(View.INVISIBLE);
                if (mQuestionEnd == 1) {

                    // Only here does back navigation, and with it the finish button, start to
                    // work.
                    CanswerActivity.this.mCanBack = true;

                    // Fills the final panel with total score, ranking, right-answer score and time
                    // score from this last result.
                    mCanswerTotScoreTv.setText(answerResult.getFinalScore()+"");
                    mCanswerRankingValTv.setText(answerResult.getRanking()+"");
                    mCanswerQscoreValTv.setText(answerResult.getRightScore()+"");
                    mCanswerSscoreValTv.setText(answerResult.getTimeScore()+"");

                    //完结视图显示

                    mCanswerResultRl.setVisibility(View.VISIBLE);

                    //-- -清除缓存中的当前用户排位

                    Global.savedMap.remove(CanswerActivity.this.mRankListKey);
                    Global.savedMap.remove(CanswerActivity.this.mUserRankListKey);

                } else{
                    // Asks for the next question; the reply comes back in onNextQuestion.
                    Integer questionDataInt = RuntimeCache.getQuestionDataInt("ci");

                    //发起下一题请求
                    mAnswerPresenter.nextQuestion(questionDataInt);
                }

            }
        };
        mWaitCountDownTimer.start();

    }

    /**
     * mQuestionData属性构建--
     * <p>
     * 从缓存（来源于服务器）里面动态加载--
     */
    private void setQuestion() {
        // 题目索引

        String questionTotal = "总共：" + RuntimeCache.getQuestionDataInt("questionSize");
        // Header counters come straight from the cached question data.
        mAnswerQuestionTotalTv.setText(questionTotal);

        String questionIndex = "当前：" + RuntimeCache.getQuestionDataInt("questionIndex");
        mAnswerQuestionIndexTv.setText(questionIndex);

        // 设置题目尾巴
        String questionTail = "[编号：" + RuntimeCache.getQuestionLong("qid")
                + "　" + RuntimeCache.getQuestionString("doName") + "•"
                + RuntimeCache.getQuestionString("subName") + "]";
        // The tail joins the question id with the two cached name fields.
        mQuestionTailTv.setText(questionTail);

        // 设置题目内容
        String questionContent = RuntimeCache.getQuestionString("cont");
        // Content is set before the gravity adjustment, which works on the text already in the
        // view.
        mQuestionContentTv.setText(questionContent);

        // 设置题目内容的居中类型
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);

        // 设置题目选项
        ViewUtils.setListViewAdapterSimple(this, mQuestionItemsLv,
                R.layout.list_question_item, AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"),
                new String[]{"item"}, new int[]{R.id.question_item}
        );

        // 从缓存获取题目的时限[ms]
        Long questionTimeLimit = RuntimeCache.getQuestionLong("tmLim");
        //已知结束时间 求剩余时间(时间戳精度:10毫秒)！
        mTimeLeft = (questionTimeLimit + 5) / 10; //毫秒数四舍五入，精度:10毫秒
        // Example: a tmLim of 3004 gives mTimeLeft 300, so the timer runs 3000 ms while the
        // deadline is 3004 ms from now.
        mTimeEnd = System.currentTimeMillis() + questionTimeLimit;

        // 创建答题计时器
        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {

            // Reading the clock on each tick keeps the display right even if ticks arrive late.
            @Override
            public void onTick(long millisUntilFinished) { //onTick中设置TIMERTEXT时间
                long timeNow = System.currentTimeMillis();
                setTimerTextByTimeNow(timeNow);

            }

            @Override
            public void onFinish() {
                // Same check-and-set as the item click; if a click already locked this question,
                // the timeout is dropped.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag)
                        return;
                    else
                        mAnswerOrOverFlag = true;
                }
                //--
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv, 0);
                //结束答题，发送结束请求
                Integer questionQueInt = RuntimeCache.getQuestionDataInt("ci");
                // Reports the timeout; the reply arrives in onOverAnswer.
                mAnswerPresenter.overAnswer(questionQueInt);

            }
        };
        mAnswerCountDownTimer.start();

    }

    /**
     * 设置切换题目时间
     */
    private void setSwitchText() {

        // Shows the current wait count as plain text.
        mSwitchTv.setText(mSwitchCount + "");
    }

    /**
     * 根据当前时间设置剩余时间显示
     */
    private void setTimerTextByTimeNow(long timeNow) {

        // Stays 0 once the deadline has passed; otherwise 1234 ms left gives 123 in 10 ms units.
        int timeLeft = 0;
        if (timeNow < this.mTimeEnd) {
            timeLeft = (int) ((this.mTimeEnd - timeNow) / 10);  // 精度:10毫秒
        }

        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, timeLeft); //设置TIMETEXT时间
    }

}
