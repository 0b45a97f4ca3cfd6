/*
 * Runs a timed quiz screen. Each question is read from RuntimeCache and shown with a countdown. A
 * tap on an option, or the end of the countdown, sends the choice or a timeout through
 * AnswerPresenter, and results come back through onAnswer, onOverAnswer and onNextQuestion. A
 * result marks the options right or wrong, then starts a wait countdown that either asks for the
 * next question or, when the result's end flag is 1, shows the award panel and stores the new
 * balance. mAnswerOrOverFlag, guarded by mAnswerOrOverLock, lets only one of a tap or a timeout be
 * sent per question, and back navigation stays blocked until the final result is shown.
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
import com.ellator.answer.model.doo.AnswerResult;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.presenter.AnswerPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.UserInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AnswerUtils;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivity extends BaseActivity implements IAnswerView,View.OnClickListener {

    @BindView(R.id.activity_answer)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_answer_timer)
    TextView mTimerTv;

    @BindView(R.id.tv_answer_question_total)
    TextView mAnswerQuestionTotalTv;
    @BindView(R.id.tv_answer_question_index)
    TextView mAnswerQuestionIndexTv;
    @BindView(R.id.tv_answer_question_right)
    TextView mAnswerQuestionRightTv;
    @BindView(R.id.tv_answer_question_timecost)
    TextView mAnswerQuestionTimecostTv;
    @BindView(R.id.tv_answer_question_tail)
    TextView mQuestionTailTv;
    @BindView(R.id.tv_answer_question_content)
    TextView mQuestionContentTv;
    @BindView(R.id.lv_answer_question_items)
    ListView mQuestionItemsLv;

    @BindView(R.id.rl_answer_switch)
    RelativeLayout mSwitchRl;
    @BindView(R.id.tv_answer_switch)
    TextView mSwitchTv;

    @BindView(R.id.rl_answer_award)
    RelativeLayout mAnswerAwardRl;
    @BindView(R.id.tv_answer_award_name_val)
    TextView mAnswerAwardNameValTv;
    @BindView(R.id.tv_answer_award_num_val)
    TextView mAnswerAwardNumValTv;
    @BindView(R.id.tv_answer_award_rightrate_val)
    TextView mAnswerAwardRightrateValTv;
    @BindView(R.id.btn_answer_finish)
    Button mAnswerFinishBtn;

    Context mContext = this;
    /**
     * Question time in units of 10 ms, rounded to nearest: a tmLim of 12345 ms gives (12345 + 5) /
     * 10 = 1235, so the countdown runs 12350 ms.
     */
    long mTimeLeft;
    /**
     * Wall-clock millisecond at which the current question's limit expires; the timer text is
     * computed from it on each tick rather than from counted ticks, so late ticks do not make the
     * display drift.
     */
    long mTimeEnd;
    String mTatStr;
    /**
     * End flag from the latest result; 1 means the last question, which ends the quiz instead of
     * fetching another.
     */
    int mQuestionEnd;
    /**
     * Seconds left in the wait countdown between questions; each wait tick decrements it.
     */
    int mSwitchCount;
    CountDownTimer mAnswerCountDownTimer;
    CountDownTimer mWaitCountDownTimer;
    /**
     * Zero-length array used only as the monitor for the check-and-set on mAnswerOrOverFlag.
     */
    byte[] mAnswerOrOverLock = new byte[0];
    /**
     * Stays false until the final award panel is shown, so back presses and the finish button do
     * nothing before then.
     */
    boolean mCanBack = false;
    /**
     * Set once an answer or a timeout has been sent for the current question; onNextQuestion
     * clears it.
     */
    boolean mAnswerOrOverFlag = false;
    boolean pageInited = false;
    /**
     * Guards the first initPage call so that later focus changes do not reload the page.
     */
    private boolean mDataLoaded = false;
    /**
     * Row view of the option last tapped; AnswerUtils colours it right or wrong when the result
     * arrives.
     */
    View itemViewSelected = null;
    //解题类
    private AnswerPresenter mAnswerPresenter = new AnswerPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_answer_titlebar, "答题");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        ButterKnife.bind(this);

        mAnswerFinishBtn.setOnClickListener(this);
        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Global.clickShake("answerItemClick")) return;
                // The tap and the countdown's onFinish both test and set the flag under the same
                // lock, so only the first of them submits for this question and the other returns.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) return;
                    mAnswerOrOverFlag = true;
                }
                // Stopping the question countdown keeps its onFinish from also sending a timeout
                // after this answer.
                if (mAnswerCountDownTimer != null) mAnswerCountDownTimer.cancel();
                itemViewSelected = view;
                TextView itemTv = (TextView) view.findViewById(R.id.question_item);
                itemTv.setBackgroundResource(R.drawable.button_login_normal);

                // The answer goes out with the current question's "ci" from the cache and the
                // option's displayed text as the key.
                Integer ci = RuntimeCache.getQuestionDataInt("ci");
                String ansKey = itemTv.getText().toString();
                mAnswerPresenter.answer(ci, ansKey);
            }
        });
        // Scales the whole view tree by the screen-width factor once the views are bound.
        ViewUtils.viewsScale(getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_answer_finish) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The finish button also routes here, so it closes the screen only after mCanBack is set
        // on the last question.
        if (mCanBack) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops their callbacks from touching views or the presenter after
        // the screen is gone.
        if (mAnswerCountDownTimer != null) mAnswerCountDownTimer.cancel();
        if (mWaitCountDownTimer != null) mWaitCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first question is shown only when the window first gains focus, not in onCreate.
        if (!mDataLoaded) {
            mDataLoaded = true;
            initPage();
        }
    }

    @Override
    public void onAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // The JSON object is serialised and parsed again to map it onto AnswerResult; overTime 1
        // means the answer came too late.
        AnswerResult answerResult = JSON.parseObject(data.toJSONString(), AnswerResult.class);
        if (answerResult.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }
        setAnswerResult(answerResult);
    }

    @Override
    public void onNextQuestion(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        RuntimeCache.nowQuestionDataJo = data;
        // Clearing the flag reopens option taps and the timeout path before setQuestion starts the
        // new countdown.
        mAnswerOrOverFlag = false;
        mSwitchRl.setVisibility(View.INVISIBLE);
        setQuestion();
    }

    /**
     * Result of a timeout sent from the question countdown; it is handled the same way as a tapped
     * answer.
     */
    @Override
    public void onOverAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        AnswerResult answerResult = JSON.parseObject(data.toJSONString(), AnswerResult.class);
        if (answerResult.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }
        setAnswerResult(answerResult);
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());
        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        // After the toast and hiding the loading state, further handling of the error is left to
        // CommonUtils.
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);
    }

    private void initPage() {
        if (pageInited) return;
        pageInited = true;
        setQuestion();
    }

    /**
     * Shows the running score and time, then starts the wait countdown. The time cost is in ms: a
     * totAnswerTime of 12345 shows 12.3. timeLeft is divided by 10 to match the 10 ms units that
     * setTimerTextByTimeNow passes.
     */
    public void setAnswerResult(AnswerResult answerResult) {
        mAnswerQuestionRightTv.setText("答对：" + answerResult.getRightNum());
        double timecost = 1.0 * answerResult.getTotAnswerTime() / 1000;
        mAnswerQuestionTimecostTv.setText("耗时：" + ParseUtils.formatDouble(timecost, 1, true));
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, answerResult.getTimeLeft() / 10);
        if (answerResult.getRight() == 1) {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, true);
        } else {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, false);
            // On a wrong answer the right option is also highlighted, at the index AnswerUtils
            // derives from the result's key.
            int rightIndex = AnswerUtils.getItemIndex(answerResult.getKey());
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv, rightIndex);
        }
        mQuestionEnd = answerResult.getEnd();
        mSwitchTv.setVisibility(View.VISIBLE);
        mSwitchRl.setVisibility(View.VISIBLE);
        // Wait length comes from the cache, with a default of 5 seconds; the last question
        // overrides it to 3.
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5);
        //最后一题只等待3秒
        if (mQuestionEnd == 1) mSwitchCount = 3;
        mWaitCountDownTimer = new CountDownTimer(mSwitchCount * 1000 + 200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The count is shown only while it is positive, so a value of 0 is never
                // displayed.
                if (mSwitchCount > 0) setSwitchText();
                mSwitchCount--;
            }

            @Override
            public void onFinish() {
                mSwitchTv.setVisibility(View.INVISIBLE);
                // On the last question the award panel is filled. A rightRate of 0.8 shows 80.0%.
                if (mQuestionEnd == 1) {
                    mCanBack = true;
                    mAnswerAwardNameValTv.setText(answerResult.getAwardName());
                    mAnswerAwardNumValTv.setText(answerResult.getAwardNum() + "");
                    mAnswerAwardRightrateValTv.setText(ParseUtils.formatDouble(answerResult.getRightRate() * 100, 1, false) + "%");
                    mAnswerAwardRl.setVisibility(View.VISIBLE);
                    // awardType 1 stores the new diamond amount and 2 the new red amount, both in
                    // UserDao and RuntimeCache. An event then flags which balance changed; any
                    // other type updates nothing.
                    if (answerResult.getAwardType() == 1) {
                        UserBase setUserBase = new UserBase();
                        setUserBase.setDiamAmount(answerResult.getNowDiamAmount());
                        UserDao.updateUserBase(RuntimeCache.getUserUid(), setUserBase);
                        RuntimeCache.setUserDiamAmount(answerResult.getNowDiamAmount());
                        EventBus.getDefault().post(new UserInfoUpdateEvent(true, false));
                    } else if (answerResult.getAwardType() == 2) {
                        UserBase setUserBase = new UserBase();
                        setUserBase.setRedAmount(answerResult.getNowRedAmount());
                        UserDao.updateUserBase(RuntimeCache.getUserUid(), setUserBase);
                        RuntimeCache.setUserRedAmount(answerResult.getNowRedAmount());
                        EventBus.getDefault().post(new UserInfoUpdateEvent(false, true));
                    }
                } else {
                    // Otherwise the next question is requested with the current "ci"; its data
                    // arrives in onNextQuestion.
                    Integer ci = RuntimeCache.getQuestionDataInt("ci");
                    mAnswerPresenter.nextQuestion(ci);
                }
            }
        }.start();
    }

    /**
     * Fills the header, content and options from the current question data in RuntimeCache, then
     * starts that question's countdown.
     */
    private void setQuestion() {
        mAnswerQuestionTotalTv.setText("总共：" + RuntimeCache.getQuestionDataInt("questionSize"));
        mAnswerQuestionIndexTv.setText("当前：" + RuntimeCache.getQuestionDataInt("questionIndex"));
        mQuestionTailTv.setText("[编号：" + RuntimeCache.getQuestionLong("qid") + "　" +
                RuntimeCache.getQuestionString("doName") + "•" + RuntimeCache.getQuestionString("subName") + "]");
        String cont = RuntimeCache.getQuestionString("cont");
        mQuestionContentTv.setText(cont);
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);
        ViewUtils.setListViewAdapterSimple(this, mQuestionItemsLv, R.layout.list_question_item,
                AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"), new String[]{"item"}, new int[]{R.id.question_item});
        //设置计时器
        Long tmLim = RuntimeCache.getQuestionLong("tmLim");
        mTimeLeft = (tmLim + 5L) / 10;
        // The deadline uses the unrounded tmLim, while the timer duration uses the rounded
        // mTimeLeft.
        mTimeEnd = System.currentTimeMillis() + tmLim;
        // Ticks every 10 ms so that the displayed time can change in hundredths of a second.
        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimerTextByTimeNow(System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                //可能已答题未结果，但尚未弹窗
                synchronized (mAnswerOrOverLock) {
                    // A tap may already have sent an answer whose result has not yet arrived; in
                    // that case the timeout is not sent.
                    if (mAnswerOrOverFlag) return;
                    mAnswerOrOverFlag = true;
                }
                // Forces the display to zero, since the last tick may have shown a small positive
                // value.
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv, 0);
                Integer ci = RuntimeCache.getQuestionDataInt("ci");
                mAnswerPresenter.overAnswer(ci);
            }
        }.start();
    }

    private void setSwitchText() {
        mSwitchTv.setText("" + mSwitchCount);
    }

    private void setTimerTextByTimeNow(long timeNow) {
        // Remaining time in 10 ms units, clamped at 0 after the deadline; 1234 ms left gives 123.
        int timeLeft = (timeNow < mTimeEnd) ? (int) ((mTimeEnd - timeNow) / 10) : 0;
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, timeLeft);
    }
}
