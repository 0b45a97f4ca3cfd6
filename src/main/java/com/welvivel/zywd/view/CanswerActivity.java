/*
 * Runs a ranked quiz round one question at a time. setQuestion fills the screen from RuntimeCache
 * and starts an answer countdown. Whichever comes first, an item click or the countdown's end,
 * claims a shared flag and asks AnswerPresenter to either answer or close the question as
 * overtime. The IAnswerView callbacks onAnswer and onOverAnswer both feed setAnswerResult, which
 * marks the items and starts a shorter wait timer. When that wait ends, a non-final question calls
 * nextQuestion, and onNextQuestion clears the flag and calls setQuestion again; the final question
 * instead shows the score panel and unlocks the back key.
 */
package com.welvivel.zywd.view;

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
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.interfa.IAnswerView;
import com.welvivel.zywd.model.doo.CanswerResult;
import com.welvivel.zywd.presenter.AnswerPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AnswerUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CanswerActivity extends BaseActivity implements IAnswerView, View.OnClickListener {

    Context mContext = this;

    @BindView(R.id.activity_canswer)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_canswer_timer)
    TextView mTimerTv;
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
    TextView mAnswerSwitchTv;
    @BindView(R.id.tv_canswer_waitnext)
    TextView mWaitnextTv;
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

    @BindView(R.id.tv_canswer_timeleft)
    TextView mCanswerTimeleftTv;

    @BindView(R.id.btn_canswer_rank)
    Button mCanswerRankBtn;

    @BindView(R.id.btn_canswer_finish)
    Button mCanswerFinishBtn;

    /**
     * Countdown span in tmLim divided by ten and rounded; it only sets how long the answer timer
     * runs, while the shown time comes from mTimeEnd.
     */
    long mTimeLeft;
    /**
     * Wall-clock millisecond when the current question's time runs out, set in setQuestion as now
     * plus tmLim.
     */
    long mTimeEnd;

    /**
     * Monitor for the claim on mAnswerOrOverFlag; the empty array serves only as an object to lock
     * on.
     */
    byte[] mAnswerOrOverLock = new byte[0];
    boolean mCanBack = false; //控制是否可从排位赛回退
    /**
     * Set by the first of an item click or the answer countdown's onFinish, so each question
     * reaches the presenter once, as answer or as overtime. Only onNextQuestion resets it, so
     * after the last question clicks stay ignored.
     */
    boolean mAnswerOrOverFlag = false;
    CountDownTimer mAnswerCountDownTimer;

    /**
     * Makes setQuestion run on the first window focus only.
     */
    private boolean mDataLoaded = false;

    private AnswerPresenter mAnswerPresenter = new AnswerPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the title data is in place when BaseActivity's onCreate
        // runs.
        this.setTitleInfo(R.id.fragment_canswer_titlebar, "排位赛");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canswer);

        ButterKnife.bind(this);

        mCanswerRankBtn.setOnClickListener(this);
        mCanswerFinishBtn.setOnClickListener(this);

        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A true result from Global.clickShake for this key drops the click.
                if (Global.clickShake("answerItemClick")) return;

                // If the timeout or an earlier click already claimed this question, the click is
                // ignored.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) return;
                    mAnswerOrOverFlag = true;
                }

                // Stops the timer text from counting; setAnswerResult later writes the result's
                // time left into it.
                if (mAnswerCountDownTimer != null) mAnswerCountDownTimer.cancel();

                // Kept so setAnswerResult can mark this row; the row's question_item text is what
                // is sent as the answer.
                itemViewSelected = view;
                TextView tv = (TextView) itemViewSelected.findViewById(R.id.question_item);
                tv.setBackgroundResource(R.drawable.button_login_normal);
                Integer ci = RuntimeCache.getQuestionDataInt("ci");
                String item = tv.getText().toString();
                mAnswerPresenter.answer(ci, item);
            }
        });

        // Runs after binding, once the whole layout exists, so every view under the decor view
        // gets the screen width factor.
        ViewUtils.viewsScale(this.getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());
    }

    @Override
    public void onClick(View v) {
        if (Global.clickShake("answerResultClick")) return;

        switch (v.getId()) {
            case R.id.btn_canswer_rank:
                CommonUtils.toPage(this, CompetitionRankActivity.class);
                break;
            case R.id.btn_canswer_finish:
                // Goes through onBackPressed, so it closes the screen only once mCanBack is true.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // mCanBack turns true only when the wait after the final question ends, so until then the
        // back key does nothing.
        if (mCanBack) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers keeps their callbacks from touching views or calling the
        // presenter after the activity is gone.
        super.onDestroy();
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus can change many times, so mDataLoaded makes the first question load, and its
        // countdown start, happen once, when the window first gains focus.
        if (!mDataLoaded) {
            mDataLoaded = true;
            setQuestion();
        }
    }

    @Override
    public void onAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // The JSONObject is written to text and parsed again to map it onto CanswerResult.
        CanswerResult ar = JSON.parseObject(data.toJSONString(), CanswerResult.class);
        // An overTime of 1 adds a timeout toast; the result is shown either way.
        if (ar.getOverTime() == 1) new ToastHelper(mContext, "答题超时", 2000).show();
        setAnswerResult(ar);
    }

    @Override
    public void onNextQuestion(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // The new question data is stored before setQuestion reads the question fields from
        // RuntimeCache, and the flag is cleared so the new question can be claimed.
        RuntimeCache.nowQuestionDataJo = data;
        mAnswerOrOverFlag = false;
        mSwitchRl.setVisibility(View.INVISIBLE);
        mAnswerSwitchTv.setVisibility(View.INVISIBLE);
        mWaitnextTv.setVisibility(View.INVISIBLE);
        setQuestion();
    }

    @Override
    public void onOverAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Same handling as onAnswer; this one follows the timeout path.
        CanswerResult ar = JSON.parseObject(data.toJSONString(), CanswerResult.class);
        if (ar.getOverTime() == 1) new ToastHelper(mContext, "答题超时", 2000).show();
        setAnswerResult(ar);
    }

    @Override
    public void onDataError(RequestAPI apiDesc, ResponseCheckResult checkResult) {
        LogUtils.info(apiDesc + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);

        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    /**
     * Shows one result and schedules what follows: after the wait, either the next question is
     * requested or, when getEnd() is 1, the score panel is shown.
     */
    public void setAnswerResult(CanswerResult ar) {
        String rightStr = "答对/" + ar.getRightNum();
        mAnswerQuestionRightTv.setText(rightStr);
        // Milliseconds become seconds first, e.g. 12345 becomes 12.345 before
        // ParseUtils.formatDouble with 1 is applied.
        String timecostStr = "耗时/" + ParseUtils.formatDouble(ar.getTotAnswerTime() * 1.0 / 1000, 1, true) + "s";
        mAnswerQuestionTimecostTv.setText(timecostStr);

        // Divided by ten, the same scaling setTimerTextByTimeNow applies to the milliseconds left.
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, ar.getTimeLeft() / 10);

        // A right answer only marks the chosen row; a wrong one also highlights the row that
        // getKey maps to.
        if (ar.getRight() == 1) {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, true);
        } else {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, false);
            int itemIndex = AnswerUtils.getItemIndex(ar.getKey());
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv, itemIndex);
        }

        mQuestionEnd = ar.getEnd();

        mSwitchRl.setVisibility(View.VISIBLE);

        // Read with default 5, but the final question always uses 3.
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5);
        final Integer questionWaitnTime = RuntimeCache.getIntegerValue("questionWaitnTime", 600);
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
        }

        // Final question: 3000 ms with the count shown in mAnswerSwitchTv; otherwise
        // questionWaitnTime (default 600) with mWaitnextTv shown.
        long waittime = questionWaitnTime;
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
            waittime = 3 * 1000;
            mAnswerSwitchTv.setVisibility(View.VISIBLE);
        } else {
            mWaitnextTv.setVisibility(View.VISIBLE);
        }

        // The added 200 ms lets the last whole-second tick fire before onFinish: 3200 ms gives
        // ticks at about 3200, 2200 and 1200 ms left, showing 3, 2, 1. The default 600 gives 800
        // ms, shorter than one interval.
        mWaitCountDownTimer = new CountDownTimer(waittime + 200, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (mSwitchCount > 0) setSwitchText();
                --mSwitchCount;
            }

            @Override
            public void onFinish() {
                // ar is captured from setAnswerResult, so the panel shows the final question's
                // result.
                if (mQuestionEnd == 1) {
                    mAnswerSwitchTv.setVisibility(View.INVISIBLE);
                    mWaitnextTv.setVisibility(View.INVISIBLE);

                    mCanBack = true;

                    mCanswerTotScoreTv.setText(ar.getFinalScore() + "");
                    mCanswerRankingValTv.setText(ar.getRanking() + "");
                    mCanswerQscoreValTv.setText(ar.getRightScore() + "");
                    mCanswerSscoreValTv.setText(ar.getTimeScore() + "");
                    String timeLeftStr = CommonUtils.getHourMinuteStr(Global.competitionMillsLeft) + "后结算奖励";
                    mCanswerTimeleftTv.setText(timeLeftStr);

                    mCanswerResultRl.setVisibility(View.VISIBLE);

                    // Removes the entries stored under both rank list keys once the round ends.
                    Global.savedMap.remove(mRankListKey);
                    Global.savedMap.remove(mUserRankListKey);
                } else {
                    // Sends the current ci; the reply arrives through onNextQuestion.
                    Integer ci = RuntimeCache.getQuestionDataInt("ci");
                    mAnswerPresenter.nextQuestion(ci);
                }
            }
        };

        mWaitCountDownTimer.start();
    }

    private String mRankListKey = "competitionRankList";
    private String mUserRankListKey = "competitionUserRankList";

    View itemViewSelected = null;
    /**
     * Value shown by setSwitchText, lowered once per wait tick.
     */
    int mSwitchCount;
    CountDownTimer mWaitCountDownTimer;
    /**
     * getEnd() of the latest result; 1 selects the final-question branch.
     */
    int mQuestionEnd;

    /**
     * Fills the question views and item list from RuntimeCache, then starts this question's
     * countdown.
     */
    private void setQuestion() {
        String questionIndexStr = RuntimeCache.getQuestionDataInt("questionIndex") + "/" +
                RuntimeCache.getQuestionDataInt("questionSize");
        mAnswerQuestionIndexTv.setText(questionIndexStr);
        String tailStr = "[编号：" + RuntimeCache.getQuestionLong("qid") + "　" +
                RuntimeCache.getQuestionString("doName") + "•" + RuntimeCache.getQuestionString("subName") + "]";
        mQuestionTailTv.setText(tailStr);
        String contentStr = RuntimeCache.getQuestionString("cont");
        mQuestionContentTv.setText(contentStr);
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);

        ViewUtils.setListViewAdapterSimple(this, mQuestionItemsLv, R.layout.list_question_item,
                AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"),
                new String[]{"item"}, new int[]{R.id.question_item});

        // tmLim feeds two values: mTimeLeft rounds it to tens (12345 gives 1235, a 12350 ms
        // timer), while mTimeEnd uses the exact 12345 ms for the shown time.
        Long tmLim = RuntimeCache.getQuestionLong("tmLim");
        mTimeLeft = (tmLim + 5) / 10;
        mTimeEnd = System.currentTimeMillis() + tmLim;

        // Ticks every 10 ms and redraws from the wall clock rather than from millisUntilFinished.
        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                setTimerTextByTimeNow(System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // Same claim as the item click; if a click already took the question, no overtime
                // is reported.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) return;
                    mAnswerOrOverFlag = true;
                }

                // Shows zero, since the last tick can leave a small value on screen.
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv, 0);
                // 答题超时
                Integer ci = RuntimeCache.getQuestionDataInt("ci");
                mAnswerPresenter.overAnswer(ci);
            }
        };

        mAnswerCountDownTimer.start();
    }

    private void setSwitchText() {
        String switchStr = mSwitchCount + "";
        mAnswerSwitchTv.setText(switchStr);
    }

    /**
     * Divides the milliseconds until mTimeEnd by ten, e.g. 4567 gives 456, and passes 0 once
     * mTimeEnd has passed, so the value is never negative.
     */
    private void setTimerTextByTimeNow(long currentTimeMillis) {
        int tenthsLeft = 0;

        if (currentTimeMillis < mTimeEnd) {
            tenthsLeft = (int) ((mTimeEnd - currentTimeMillis) / 10);
        }

        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, tenthsLeft);
    }
}
