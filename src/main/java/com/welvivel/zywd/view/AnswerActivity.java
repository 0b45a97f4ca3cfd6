/*
 * Runs a timed quiz screen. After the first window focus change, setQuestion fills the views from
 * the question cached in RuntimeCache and starts a countdown. A tap on an option or the end of the
 * countdown, whichever comes first, sends the answer or the timeout to AnswerPresenter. The
 * presenter's result callbacks go through setAnswerResult, which marks the options and starts a
 * wait timer. When that timer ends, the screen either requests the next question (onNextQuestion
 * starts the cycle again) or, after the last question, shows the item panel or the award summary
 * and updates the stored balance.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.interfa.IAnswerView;
import com.welvivel.zywd.model.doo.AnswerResult;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.presenter.AnswerPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.event.LiteratisItemGainEvent;
import com.welvivel.zywd.system.event.UserInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AnswerUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter calls back into this view through IAnswerView; taps on the two buttons arrive
 * through onClick.
 */
public class AnswerActivity extends BaseActivity implements IAnswerView,View.OnClickListener {

    @BindView(R.id.activity_answer)
    RelativeLayout mRootRl;

    //倒计时
    @BindView(R.id.tv_answer_timer)
    TextView mTimerTv;
    //题目序号
    @BindView(R.id.tv_answer_question_index)
    TextView mAnswerQuestionIndexTv;
    //正确题数
    @BindView(R.id.tv_answer_question_right)
    TextView mAnswerQuestionRightTv;
    //耗时
    @BindView(R.id.tv_answer_question_timecost)
    TextView mAnswerQuestionTimecostTv;
    //题目结尾
    @BindView(R.id.tv_answer_question_tail)
    TextView mQuestionTailTv;
    //题目内容
    @BindView(R.id.tv_answer_question_content)
    TextView mQuestionContentTv;
    //选项
    @BindView(R.id.lv_answer_question_items)
    ListView mQuestionItemsLv;
    //答案切换倒计时
    @BindView(R.id.rl_answer_switch)
    RelativeLayout mSwitchRl;
    //答案切换倒计时数
    @BindView(R.id.tv_answer_switch)
    TextView mAnswerSwitchTv;
    //等待下一题
    @BindView(R.id.tv_answer_waitnext)
    TextView mWaitnextTv;

    //物品领取
    @BindView(R.id.rl_answer_lititem)
    RelativeLayout mAnswerLititemRl;
    //物品标题
    @BindView(R.id.tv_answer_lititem_title)
    TextView mAnswerLititemTitleTv;
    //物品内容
    @BindView(R.id.tv_answer_lititem_content)
    TextView mAnswerLititemContentTv;
    //物品领取确认按钮
    @BindView(R.id.btn_answer_lititem_ok)
    Button mAnswerLititemOkBtn;

    //奖励
    @BindView(R.id.rl_answer_award)
    RelativeLayout mAnswerAwardRl;
    //奖励名称
    @BindView(R.id.tv_answer_award_name_val)
    TextView mAnswerAwardNameValTv;
    //奖励数
    @BindView(R.id.tv_answer_award_num_val)
    TextView mAnswerAwardNumValTv;
    //正确率
    @BindView(R.id.tv_answer_award_rightrate_val)
    TextView mAnswerAwardRightrateValTv;
    //结束答题按钮
    @BindView(R.id.btn_answer_finish)
    Button mAnswerFinishBtn;

    Context mContext = this;
    /**
     * Monitor shared by the option tap handler and the answer timer's onFinish, so that the
     * check-and-set of mAnswerOrOverFlag happens as one step.
     */
    byte[] mAnswerOrOverLock = new byte[0];
    /**
     * Stays false until the wait after the final question has ended. Until then onBackPressed
     * ignores back, and the finish button is blocked too, since it calls onBackPressed.
     */
    boolean mCanBack = false;
    /**
     * Set by whichever of tap or timeout claims the current question first. Only onNextQuestion
     * resets it, so each question sends at most one request.
     */
    boolean mAnswerOrOverFlag = false;
    /**
     * Second guard, inside initPage itself, so setQuestion runs only once even if initPage is
     * called again.
     */
    boolean pageInited = false;

    private boolean mDataLoaded = false;

    /**
     * The itemInfo object from the latest result; fastjson returns null when the key is absent,
     * and null here skips the item panel.
     */
    private JSONObject mItemInfoJo = null;
    private JSONArray mGainListJa = null;

    /**
     * The latest parsed result, kept so the item panel's OK button can show the award afterwards.
     */
    private AnswerResult mAnswerResult = null;

    /**
     * The option row tapped last. Only a tap sets it and nothing clears it.
     */
    View itemViewSelected = null;

    private AnswerPresenter mAnswerPresenter = new AnswerPresenter(this);

    CountDownTimer mAnswerCountDownTimer;
    /**
     * Length of the answer countdown in hundredths of a second.
     */
    long mTimeLeft;
    /**
     * Wall-clock deadline in milliseconds; the timer text is worked out from this rather than from
     * the timer's own millisUntilFinished.
     */
    long mTimeEnd;

    CountDownTimer mWaitCountDownTimer;
    /**
     * 1 when the result says this was the final question; it picks both the wait length and what
     * onFinish does.
     */
    int mQuestionEnd;
    /**
     * Seconds still shown in the final-question countdown; it is decremented on every tick.
     */
    int mSwitchCount;

    String mTatStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_answer_titlebar, "答题");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // Must come before the listener setup below, because the bound view fields are null until
        // bind runs.
        ButterKnife.bind(this);

        mAnswerFinishBtn.setOnClickListener(this);
        mAnswerLititemOkBtn.setOnClickListener(this);
        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // A true result from clickShake drops this tap.
                if (Global.clickShake("answerItemClick")){
                    return;
                }

                //此处的作用是：如果是倒计时结束调用超时接口则不再进行答题操作
                byte[] lock=mAnswerOrOverLock;
                // Check-and-set: the first of tap and timeout to get here proceeds, and the other
                // returns without sending a request.
                synchronized (lock) //同步锁
                {
                    if(mAnswerOrOverFlag) {
                        return;
                    }
                    mAnswerOrOverFlag=true;
                }


                if (mAnswerCountDownTimer != null) {
                    // Stops the countdown so its onFinish cannot report a timeout, and freezes the
                    // timer text at the moment of the tap.
                    mAnswerCountDownTimer.cancel();
                }

                itemViewSelected = view;
                TextView questionItemTv = (TextView) view.findViewById(R.id.question_item);
                // Highlights the tapped row at once; its right or wrong look is set later, in
                // setAnswerResult.
                questionItemTv.setBackgroundResource(R.drawable.button_login_normal);

                final Integer ci = RuntimeCache.getQuestionDataInt("ci");
                final String answer = questionItemTv.getText().toString();
                // The option's own text is sent as the answer, together with the question's ci
                // value from the cache.
                mAnswerPresenter.answer(ci, answer);
            }
        });

        ViewUtils.viewsScale(getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());
    }

    @Override
    public void onBackPressed() {
        if (mCanBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAnswerCountDownTimer != null) {
            mAnswerCountDownTimer.cancel();
        }
        if (mWaitCountDownTimer != null) {
            mWaitCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on the first focus change whether hasFocus is true or false; later changes do
        // nothing.
        if(!mDataLoaded){
            mDataLoaded = true;
            initPage();
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){

            case R.id.btn_answer_finish:{
                onBackPressed();
                break;
            }

            case R.id.btn_answer_lititem_ok:{
                // Hides the item panel and then shows the award summary for the stored result.
                mAnswerLititemRl.setVisibility(View.INVISIBLE);

                doAnswerEnd(mAnswerResult);

                break;
            }
        }
    }

    @Override
    public void onAnswer(JSONObject answerResultJo) {
        LogUtils.info("data:" + answerResultJo.toJSONString());

        // The raw JSON is kept alongside the typed result, because itemInfo, gainList and
        // litItemOwnerText are read from it directly.
        mAnswerResult = JSON.parseObject(answerResultJo.toJSONString(), AnswerResult.class);

        if (mAnswerResult.getOverTime() == 1) {
            new ToastHelper(mContext,"答题超时",2000).show();
        }

        mItemInfoJo = answerResultJo.getJSONObject("itemInfo");
        mGainListJa = answerResultJo.getJSONArray("gainList");
        Global.litItemOwnerText = answerResultJo.getString("litItemOwnerText");

        setAnswerResult(mAnswerResult);
    }

    @Override
    public void onNextQuestion(JSONObject nextDataJo) {
        LogUtils.info("data:" + nextDataJo.toJSONString());

        // Replaces the cached question that setQuestion reads from.
        RuntimeCache.nowQuestionDataJo = nextDataJo;

        // Reopens the tap/timeout claim for the new question; before this, both paths return
        // early.
        this.mAnswerOrOverFlag=false;

        mSwitchRl.setVisibility(View.INVISIBLE);

        setQuestion();
    }

    @Override
    public void onOverAnswer(JSONObject answerResultJo) {
        // Handles the timeout result exactly as onAnswer handles a tapped answer.
        LogUtils.info("data:" + answerResultJo.toJSONString());

        mAnswerResult = JSON.parseObject(answerResultJo.toJSONString(), AnswerResult.class);

        if (mAnswerResult.getOverTime() == 1) {
            new ToastHelper(mContext,"答题超时",2000).show();
        }

        mItemInfoJo = answerResultJo.getJSONObject("itemInfo");
        mGainListJa = answerResultJo.getJSONArray("gainList");
        Global.litItemOwnerText = answerResultJo.getString("litItemOwnerText");

        setAnswerResult(mAnswerResult);
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult checkResult){
        LogUtils.info(api + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext,checkResult.getResultMsg(),2000).show();
        // Removes the loading state from the root layout before the shared error handling runs.
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    private void initPage(){
        if(pageInited){
            return;
        }
        pageInited = true;

        setQuestion();
    }

    public void setAnswerResult(AnswerResult answerResult) {

        //设置正确题数
        String rightNum = "答对/" + answerResult.getRightNum();
        mAnswerQuestionRightTv.setText(rightNum);

        //设置耗时
        String tat = "耗时/" + ParseUtils.formatDouble(answerResult.getTotAnswerTime() * 1.0 / 1000, 1, true) + "s";
        mAnswerQuestionTimecostTv.setText(tat);

        //剩余时间
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, answerResult.getTimeLeft() / 10);

        //正误视觉操作
        if (answerResult.getRight() == 1) {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, true);
        } else {
            // On a wrong answer the tapped row is marked wrong, and the correct row, found from
            // the result key, is highlighted.
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, false);
            int rightIndex = AnswerUtils.getItemIndex(answerResult.getKey());
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv, rightIndex);
        }

        mQuestionEnd = answerResult.getEnd();

        mSwitchRl.setVisibility(View.VISIBLE);

        // Falls back to 5 counts and a 600 ms wait when the cache has no values. The final
        // question always uses 3 counts and 3000 ms, with the number shown instead of the
        // wait-for-next text.
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5);
        Integer waitnTime = RuntimeCache.getIntegerValue("questionWaitnTime", 600);
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
            waitnTime = 3 * 1000;
            mAnswerSwitchTv.setVisibility(View.VISIBLE);
        } else {
            mWaitnextTv.setVisibility(View.VISIBLE);
        }

        // The timer runs for the wait plus 200 ms, ticking once a second. On the final question
        // each tick shows mSwitchCount while it is still positive and then decrements it, so the
        // display counts 3, 2, 1.
        mWaitCountDownTimer = new CountDownTimer(waitnTime + 200, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (mQuestionEnd == 1 && mSwitchCount > 0) {
                    setSwitchText();
                }

                mSwitchCount--;
            }

            @Override
            public void onFinish() {
                mAnswerSwitchTv.setVisibility(View.INVISIBLE);
                mWaitnextTv.setVisibility(View.INVISIBLE);

                if (mQuestionEnd == 1) {

                    // Back navigation is allowed only from this point on, once the last answer's
                    // wait is over.
                    mCanBack = true;

                    if (mItemInfoJo != null) {

                        if (mGainListJa != null) {
                            // The gain list event is posted only when item info is also present.
                            EventBus.getDefault().post(new LiteratisItemGainEvent(mGainListJa));
                        }

                        mAnswerLititemTitleTv.setText(mItemInfoJo.getString("title"));
                        mAnswerLititemContentTv.setText(mItemInfoJo.getString("content"));
                        mAnswerLititemRl.setVisibility(View.VISIBLE);

                    } else {
                        doAnswerEnd(answerResult);
                    }

                } else {
                    Integer ci = RuntimeCache.getQuestionDataInt("ci");
                    // Any question other than the last one asks the presenter for the next
                    // question with the current ci; the reply arrives in onNextQuestion.
                    mAnswerPresenter.nextQuestion(ci);
                }
            }
        }.start();
    }

    private void doAnswerEnd(AnswerResult answerResult) {
        mAnswerAwardNameValTv.setText(answerResult.getAwardName());
        mAnswerAwardNumValTv.setText("" + answerResult.getAwardNum());
        // The rate is a fraction: for example 0.8 becomes 80.0 and is shown with one decimal and
        // "%".
        mAnswerAwardRightrateValTv.setText(ParseUtils.formatDouble(answerResult.getRightRate() * 100, 1, false) + "%");
        mAnswerAwardRl.setVisibility(View.VISIBLE);

        // Award type 1 updates the diam amount and type 2 the red amount, in UserDao, in
        // RuntimeCache and through a UserInfoUpdateEvent whose flags name the changed balance. Any
        // other type changes no stored balance.
        if (answerResult.getAwardType() == 1) {
            UserBase userBase = new UserBase();
            userBase.setDiamAmount(answerResult.getNowDiamAmount());
            UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);

            RuntimeCache.setUserDiamAmount(answerResult.getNowDiamAmount());

            EventBus.getDefault().post(new UserInfoUpdateEvent(true,false));
        } else if (answerResult.getAwardType() == 2) {
            UserBase userBase = new UserBase();
            userBase.setRedAmount(answerResult.getNowRedAmount());
            UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);

            RuntimeCache.setUserRedAmount(answerResult.getNowRedAmount());

            EventBus.getDefault().post(new UserInfoUpdateEvent(false,true));
        }
    }

    private void setQuestion() {
        //设置题目序号
        String qi = RuntimeCache.getQuestionDataInt("questionIndex") + "/" + RuntimeCache.getQuestionDataInt("questionSize");
        mAnswerQuestionIndexTv.setText(qi);

        //设置题目尾部
        String tailDesc = "[编号-" + RuntimeCache.getQuestionLong("qid") + "　" + RuntimeCache.getQuestionString("doName") + "•" + RuntimeCache.getQuestionString("subName") + "]";
        mQuestionTailTv.setText(tailDesc);

        //设置题目内容
        String questionContent = RuntimeCache.getQuestionString("cont");
        mQuestionContentTv.setText(questionContent);

        //自适应对齐
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);

        //设置题目选项
        ViewUtils.setListViewAdapterSimple(this, mQuestionItemsLv, R.layout.list_question_item,
                AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"), new String[]{"item"},
                new int[]{R.id.question_item});

        //答题倒计时初始化
        Long timeLimit = RuntimeCache.getQuestionLong("tmLim");//获取毫秒时间长度
        // Adding 5 before dividing rounds to the nearest hundredth: 12345 ms gives 1235, so the
        // timer runs 12350 ms. The deadline below uses the unrounded limit.
        mTimeLeft = (timeLimit + 5) / 10;//获取0.01秒数
        mTimeEnd = System.currentTimeMillis() + timeLimit;//获取结束时间时间戳

        // Ticks every 10 ms so the hundredths display updates smoothly; each tick reads the wall
        // clock against mTimeEnd.
        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                setTimerTextByTimeNow(System.currentTimeMillis());
            }

            @Override
            public void onFinish() {

                //此处的作用是：如果已经进行答题操作则不再调用超时接口
                byte[] lock=mAnswerOrOverLock;
                synchronized (lock) //同步锁
                {
                    if(mAnswerOrOverFlag) {
                        return;
                    }
                    mAnswerOrOverFlag=true;
                }

                // Forces the display to zero, since the last tick may have shown a small
                // remainder.
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv, 0);

                // Reports the timeout for the current question's ci; the reply arrives in
                // onOverAnswer.
                mAnswerPresenter.overAnswer(RuntimeCache.getQuestionDataInt("ci"));
            }

        }.start();
    }

    private void setSwitchText() {
        // Integer converted to text, for example 2 becomes "2".
        String switchT = "" + mSwitchCount;
        mAnswerSwitchTv.setText(switchT);
    }

    private void setTimerTextByTimeNow(long timeNow) {
        int timeLeft = 0;
        // Clamps to zero once the deadline has passed; otherwise, for example, 2345 ms left gives
        // 234 hundredths.
        if (timeNow < mTimeEnd) {
            timeLeft = (int) ((mTimeEnd - timeNow) / 10);
        }

        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, timeLeft);
    }

}
