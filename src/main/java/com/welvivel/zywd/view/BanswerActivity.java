/*
 * Runs one timed challenge quiz screen. It shows the current question from RuntimeCache, counts
 * down its time limit, and sends either the tapped option or a time-out to AnswerPresenter. The
 * presenter callbacks onAnswer and onOverAnswer both feed setAnswerResult, which marks the options
 * and then starts a wait timer. That timer either asks for the next question or, after the last
 * one, shows the score panel. onNextQuestion stores the new question in RuntimeCache before
 * setQuestion reads it, and back navigation stays blocked until the final score is shown.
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
import com.welvivel.zywd.model.doo.BanswerResult;
import com.welvivel.zywd.presenter.AnswerPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.event.ChallengeListUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AnswerUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class BanswerActivity extends BaseActivity implements IAnswerView, View.OnClickListener {
    Context mContext = BanswerActivity.this;

    @BindView(R.id.activity_banswer) RelativeLayout mRootRl;
    @BindView(R.id.tv_banswer_timer) TextView mTimerTv;
    @BindView(R.id.tv_banswer_question_index) TextView mAnswerQuestionIndexTv;
    @BindView(R.id.tv_banswer_question_right) TextView mAnswerQuestionRightTv;
    @BindView(R.id.tv_banswer_question_timecost) TextView mAnswerQuestionTimecostTv;
    @BindView(R.id.tv_banswer_question_tail) TextView mQuestionTailTv;
    @BindView(R.id.tv_banswer_question_content) TextView mQuestionContentTv;
    @BindView(R.id.lv_banswer_question_items) ListView mQuestionItemsLv;
    @BindView(R.id.rl_banswer_switch) RelativeLayout mSwitchRl;
    @BindView(R.id.tv_banswer_switch) TextView mAnswerSwitchTv;
    @BindView(R.id.tv_banswer_waitnext) TextView mWaitnextTv;
    @BindView(R.id.rl_banswer_result) RelativeLayout mAnswerResultRl;
    @BindView(R.id.tv_banswer_tscore) TextView mAnswerTotScoreTv;
    @BindView(R.id.tv_banswer_ranking_val) TextView mAnswerRankingValTv;
    @BindView(R.id.tv_banswer_qscore_val) TextView mAnswerQscoreValTv;
    @BindView(R.id.tv_banswer_sscore_val) TextView mAnswerSscoreValTv;
    @BindView(R.id.btn_banswer_rank) Button mAnswerRankBtn;
    @BindView(R.id.btn_banswer_finish) Button mAnswerFinishBtn;

    /**
     * Time limit in 10 ms units, used only to size the countdown timer.
     */
    long mTimeLeft;
    /**
     * Wall-clock deadline in milliseconds; each countdown tick derives the displayed time from it
     * rather than from the timer's own remaining time.
     */
    long mTimeEnd;
    CountDownTimer mAnswerCountDownTimer;
    CountDownTimer mWaitCountDownTimer;
    /**
     * Seconds shown in the switch text on the last question; decremented on every wait tick.
     */
    int mSwitchCount;
    /**
     * 1 when the server marks this answer as the last question, which sends the wait timer to the
     * result panel instead of fetching another question.
     */
    int mQuestionEnd;

    /**
     * Guards mAnswerOrOverFlag. Whichever of an option tap or the countdown end sets the flag
     * first wins, so only one answer or time-out request goes out per question; onNextQuestion
     * clears the flag.
     */
    byte[] mAnswerOrOverLock = new byte[]{};
    /**
     * Set only when the final result panel appears; until then onBackPressed ignores presses.
     */
    boolean mCanBack = false;
    boolean mAnswerOrOverFlag = false;

    /**
     * Together with mDataLoaded, keeps the first question from being set up twice.
     */
    boolean pageInited = false;

    private AnswerPresenter mAnswerPresenter = new AnswerPresenter(BanswerActivity.this);
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because BaseActivity.onCreate only adds the title bar
        // when a container id has already been set.
        setTitleInfo(R.id.fragment_banswer_titlebar, "挑战赛");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banswer);
        ButterKnife.bind(BanswerActivity.this);

        mAnswerRankBtn.setOnClickListener(BanswerActivity.this);
        mAnswerFinishBtn.setOnClickListener(BanswerActivity.this);

        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemViewSelected, int position, long id) {
                // When Global.clickShake returns true for this key, the tap is dropped.
                if (Global.clickShake("answerItemClick")) {
                    return;
                }
                // If the countdown already ended this question, the tap is ignored.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) {
                        return;
                    }
                    mAnswerOrOverFlag = true;
                }

                // 停止计时器
                if (mAnswerCountDownTimer != null) {
                    // Stops the timer display at the moment of the tap; the flag already keeps
                    // onFinish from sending a time-out.
                    mAnswerCountDownTimer.cancel();
                }

                // Kept so setAnswerResult can colour this row once the reply arrives.
                BanswerActivity.this.itemViewSelected = itemViewSelected;

                TextView questionItemTv = (TextView) itemViewSelected.findViewById(R.id.question_item);
                questionItemTv.setBackgroundResource(R.drawable.button_login_normal);

                // The answer sent is the option's displayed text, paired with the "ci" value of
                // the current question.
                Integer index = RuntimeCache.getQuestionDataInt("ci");
                String answer = questionItemTv.getText().toString();
                mAnswerPresenter.answer(index, answer);
            }
        });

        // Scales the whole view tree by the screen-width factor after binding.
        ViewUtils.viewsScale(getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());
    }

    @Override
    public void onClick(View view) {
        if (Global.clickShake("answerResultClick")) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_banswer_rank:
                // 达到排行榜
                CommonUtils.toPage(BanswerActivity.this, ChallengeRankActivity.class);
                break;
            case R.id.btn_banswer_finish:
                BanswerActivity.this.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Covers both the system back key and the finish button, which calls this method.
        if (mCanBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain starts the first question, so the countdown begins only once the
        // window is visible.
        if (!mDataLoaded) {
            mDataLoaded = true;
            initPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their callbacks from touching views or calling the
        // presenter after destruction.
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
    }


    @Override
    public void onAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        BanswerResult answerResult = JSON.parseObject(data.toJSONString(), BanswerResult.class);

        // An overTime of 1 only adds a toast; the result is still shown.
        if (answerResult.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }

        setAnswerResult(answerResult);
    }

    @Override
    public void onNextQuestion(JSONObject nowQuestionDataJo) {
        LogUtils.info("data:" + nowQuestionDataJo.toJSONString());

        // The cache must hold the new question before setQuestion reads it.
        RuntimeCache.nowQuestionDataJo = nowQuestionDataJo;
        // Reopens answering for the new question.
        mAnswerOrOverFlag = false;
        mSwitchRl.setVisibility(View.INVISIBLE);
        setQuestion();

    }

    @Override
    public void onOverAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        BanswerResult answerResult = JSON.parseObject(data.toJSONString(), BanswerResult.class);

        if (answerResult.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }

        setAnswerResult(answerResult);
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());
        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();
        // Clears any loading indicator on the root before the shared error handling runs.
        hideLoading(mRootRl);

        CommonUtils.onDataErrorUnionHandle(BanswerActivity.this, responseCheckResult);
    }

    private void initPage() {
        if (pageInited) {
            return;
        }
        pageInited = true;
        setQuestion();
    }

    View itemViewSelected = null;

    /**
     * Updates the score line and the timer, marks the chosen row right or wrong, and highlights
     * the correct row when wrong. It then runs a wait timer that leads to either the next question
     * or the final results.
     */
    public void setAnswerResult(BanswerResult answerResult) {

        String infoText = "";
        infoText = "答对/" + answerResult.getRightNum();
        mAnswerQuestionRightTv.setText(infoText);

        // Milliseconds become seconds before formatting; for example, 12345 becomes 12.345 and
        // then one decimal place.
        infoText = "耗时/" + ParseUtils.formatDouble(answerResult.getTotAnswerTime() * 1.0 / 1000, 1, true) + "s";
        mAnswerQuestionTimecostTv.setText(infoText);

        // Divided by 10 into the same 10 ms units the live countdown shows.
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, answerResult.getTimeLeft() / 10);

        boolean isRight = false;
        if (answerResult.getRight() == 1) {
            isRight = true;
        }
        if (isRight) {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, true);
        } else {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, false);

            // On a wrong answer, the server's key is mapped to a list position so that row gets
            // the correct-answer background.
            int index = AnswerUtils.getItemIndex(answerResult.getKey());
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv, index);
        }

        mQuestionEnd = (int) answerResult.getEnd();
        mSwitchRl.setVisibility(View.VISIBLE);
        // The defaults are 5 for the count and 600 ms for the wait, read under the keys as
        // written.
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5);
        Integer waitTime = RuntimeCache.getIntegerValue("questionWaitnTime", 600);
        // The last question always waits 3 s and shows the 3-2-1 count; other questions show only
        // the wait-next text.
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
            waitTime = 3 * 1000;
            mAnswerSwitchTv.setVisibility(View.VISIBLE);
        } else {
            mWaitnextTv.setVisibility(View.VISIBLE);
        }
        // The extra 200 ms lets the last whole-second tick fire before onFinish; for the last
        // question, the timer runs 3200 ms with 1 s ticks.
        mWaitCountDownTimer = new CountDownTimer(waitTime + 200, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The count is displayed only on the last question and while above zero, but it is
                // decremented on every tick.
                if (mQuestionEnd == 1 && mSwitchCount > 0) {
                    setSwitchText();
                }
                mSwitchCount--;
            }

            @Override
            public void onFinish() {
                mAnswerSwitchTv.setVisibility(View.INVISIBLE);
                mWaitnextTv.setVisibility(View.INVISIBLE);

                // After the last question, the score panel is filled, back navigation is allowed,
                // and no further question is requested.
                if (mQuestionEnd == 1) {
                    mCanBack = true;
                    mAnswerTotScoreTv.setText("" + answerResult.getFinalScore());
                    mAnswerRankingValTv.setText("" + answerResult.getRanking());
                    mAnswerQscoreValTv.setText("" + answerResult.getRightScore());
                    mAnswerSscoreValTv.setText("" + answerResult.getTimeScore());
                    mAnswerResultRl.setVisibility(View.VISIBLE);

                    // Notifies list screens and drops their cached entries, so the next read of
                    // those keys does not find pre-challenge data.
                    EventBus.getDefault().post(new ChallengeListUpdateEvent());
                    Global.savedMap.remove("challengeMyList");
                    Global.savedMap.remove("challengeRankList" + Global.savedMapGet("challengeId"));

                    return;
                }

                // For other questions, the next one is requested with the current "ci";
                // onNextQuestion then continues the cycle.
                Integer index = RuntimeCache.getQuestionDataInt("ci");
                mAnswerPresenter.nextQuestion(index);
            }
        }.start();
    }

    private void setQuestion() {
        String infoText = "";
        // Shows position over total, for example "3/10".
        infoText = RuntimeCache.getQuestionDataInt("questionIndex") + "/" + RuntimeCache.getQuestionDataInt("questionSize");
        mAnswerQuestionIndexTv.setText(infoText);

        infoText = "[编号-" + RuntimeCache.getQuestionLong("qid") + "　" + RuntimeCache.getQuestionString("doName") + "•" + RuntimeCache.getQuestionString("subName") + "]";
        mQuestionTailTv.setText(infoText);

        infoText = RuntimeCache.getQuestionString("cont");
        mQuestionContentTv.setText(infoText);
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);

        // Rebuilds the option list, one row per item, with its text bound to the question_item
        // view.
        ViewUtils.setListViewAdapterSimple(
                BanswerActivity.this,
                mQuestionItemsLv,
                R.layout.list_question_item,
                AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"),
                new String[]{"item"},
                new int[]{R.id.question_item});

        Long tmLim = RuntimeCache.getQuestionLong("tmLim");
        // Rounds the limit to the nearest 10 ms unit; for example, a tmLim of 12345 gives 1235, so
        // the timer runs 12350 ms.
        mTimeLeft = (tmLim + 5) / 10;
        mTimeEnd = System.currentTimeMillis() + tmLim;
        // 开始计时器
        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Display is computed from the wall-clock deadline, not from millisUntilFinished.
                setTimerTextByTimeNow(System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                // If an option was already tapped, the time-out is not sent.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) {
                        return;
                    }
                    mAnswerOrOverFlag = true;
                }

                // Forces the display to zero, since the last tick may have shown a small
                // remainder.
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv, 0);

                //倒计时结束
                mAnswerPresenter.overAnswer(RuntimeCache.getQuestionDataInt("ci"));
            }
        }.start();
    }

    private void setSwitchText() {
        String infoText = "";
        infoText = mSwitchCount + "";
        mAnswerSwitchTv.setText(infoText);
    }

    private void setTimerTextByTimeNow(long timeNow) {
        int timeLeft = 0;
        // Before the deadline, the remaining milliseconds become 10 ms units (for example, 1534 ms
        // left gives 153); at or past it, the display shows 0.
        if (timeNow < mTimeEnd) {
            timeLeft = (int) ((mTimeEnd - timeNow) / 10);
        }
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, timeLeft);
    }
}
