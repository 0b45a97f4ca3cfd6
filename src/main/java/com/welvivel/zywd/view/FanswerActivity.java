/*
 * Runs one player's screen in a timed multi-player quiz fight. It shows the current question from
 * RuntimeCache, times the answer, and steps through a server-driven cycle of answer, poll for the
 * next question, revive prompt and final ranking. Each tap, timeout or delayed poll sends a
 * request through FanswerPresenter. The on... callbacks read flags such as end, allEliminate,
 * eliminate, hasNext and fightEnd from the JSON reply. Depending on those flags, they schedule
 * another request with delayRequest, start the between-question countdown in delayQuestion, or
 * reveal the revive, result or advance panel. Two lock-guarded flags let only one of tap or
 * timeout answer a question, and only one revive choice go out per prompt.
 */
package com.welvivel.zywd.view;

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
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.interfa.IFanswerView;
import com.welvivel.zywd.model.doo.CanswerResult;
import com.welvivel.zywd.presenter.FanswerPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.FightAwardAdapter;
import com.welvivel.zywd.system.adapter.FightRankAdapter;
import com.welvivel.zywd.system.customenum.FightRankNotifyType;
import com.welvivel.zywd.system.decoration.GridSpacingItemDecoration;
import com.welvivel.zywd.system.event.FightFinishReturnEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AnswerUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.FightUtils;
import com.welvivel.zywd.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class FanswerActivity extends BaseActivity implements IFanswerView, View.OnClickListener {

    @BindView(R.id.lv_fanswer_question_items)
    ListView mQuestionItemsLv;

    @BindView(R.id.tv_fanswer_timer)
    TextView mTimerTv;

    @BindView(R.id.tv_fanswer_question_tail)
    TextView mQuestionTailTv;

    @BindView(R.id.tv_fanswer_question_content)
    TextView mQuestionContentTv;

    @BindView(R.id.rl_fanswer_switch)
    RelativeLayout mSwitchRl;

    @BindView(R.id.tv_fanswer_switch)
    TextView mSwitchTv;

    @BindView(R.id.tv_fanswer_waitfor)
    TextView mWaitforTv;


    @BindView(R.id.rl_fanswer_revive)
    RelativeLayout mReviveRl;

    @BindView(R.id.btn_fanswer_revive_ok)
    Button mReviveOkBtn;

    @BindView(R.id.rl_fanswer_result)
    RelativeLayout mAnswerResultRl;

    @BindView(R.id.btn_fanswer_result_return)
    Button mAnswerReturnBtn;

    @BindView(R.id.rl_fanswer_advance)
    RelativeLayout mAdvanceRl;

    @BindView(R.id.btn_fanswer_advance_return)
    Button mAdvanceReturnBtn;

    @BindView(R.id.tv_fanswer_revive_content)
    TextView mFanswerReviveContentTv;


    @BindView(R.id.tv_fanswer_type)
    TextView mFanswerTypeTv;


    @BindView(R.id.rv_fight_rank)
    RecyclerView mFightRankRv;

    @BindView(R.id.rv_fight_award)
    RecyclerView mFightAwardRv;

    @BindView(R.id.tv_fanswer_revive_wait)
    TextView mAnswerReviveWaitTv;

    @BindView(R.id.activity_fanswer)
    RelativeLayout mRootRl;

    private Activity mActivity = FanswerActivity.this;
    private Context mContext = FanswerActivity.this;

    /**
     * Shared by the option click handler and the answer timer's onFinish. Whichever takes the lock
     * first sets mAnswerOrOverFlag and sends its request (answer or overAnswer), and the other
     * returns. delayQuestion clears the flag when the next question is shown.
     */
    byte[] mAnswerOrOverLock = new byte[0];
    boolean mAnswerOrOverFlag = false;

    private CountDownTimer mAnswerCountDownTimer;
    private CountDownTimer mWaitCountDownTimer;
    /**
     * The end value of the last answer result; when it is 1, delayQuestion shortens the next
     * countdown to 3 seconds.
     */
    private int mQuestionEnd;


    /**
     * mTimeLeft is the answer time in hundredths of a second and only sizes the answer timer. The
     * display instead reads mTimeEnd, a wall-clock deadline in milliseconds.
     */
    private long mTimeLeft;
    private long mTimeEnd;
    private int mSwitchCount;

    /**
     * Stays false until a return button is pressed, so onBackPressed ignores back presses for the
     * whole fight.
     */
    private boolean mCanExit = false;

    /**
     * The timers of delayRequest and waitRevive share this one field, so each new one replaces the
     * reference that onDestroy and doRevive cancel.
     */
    private CountDownTimer mWaitRequestTimer;

    /**
     * Stays -1 until onFightRevive stores the server's revive value. Only 0 changes behaviour: it
     * hides the options, skips the answer timer in setQuestion, and makes onNextQuestionFight keep
     * polling by itself.
     */
    private Integer mReviveResult = -1;
    /**
     * Wait before each CONFIRM_FIGHT_END request; a reply's waitMills replaces it, falling back to
     * 2000 ms when absent.
     */
    private Integer mWaitMills = 2 * 1000;
    private int mReviveWaitSeconds;


    private LinearLayoutManager mLinearLayoutManager;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;


    private int mColNum = 6;
    private Integer mFid = null;
    private Integer mCacheIndex;

    private FightAwardAdapter mFightAwardAdapter;
    private FightRankAdapter mFightRankAdapter;

    /**
     * Lets onWindowFocusChanged fill the screen only once.
     */
    private boolean mDataLoaded = false;

    private View itemViewSelected = null;

    private FanswerPresenter mAnswerPresenter = new FanswerPresenter(this);


    /**
     * Set when a revive choice is sent and cleared by waitRevive; checked under mDoReviveLock so
     * the button and the revive timeout cannot both send one.
     */
    private boolean mDoRevived = false;
    private byte[] mDoReviveLock = new byte[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_fanswer_titlebar, "答题PK", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanswer);

        ButterKnife.bind(this);

        mReviveOkBtn.setOnClickListener(this);
        mAnswerReturnBtn.setOnClickListener(this);
        mAdvanceReturnBtn.setOnClickListener(this);

        // doRevive refuses to send while the fight id is null. The cache index "ci" goes with
        // every answer, next and confirm request and is refreshed whenever a new question is
        // taken.
        mFid = Global.fightJo.getInteger("fid");
        mCacheIndex = RuntimeCache.getQuestionDataInt("ci");

        mQuestionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Besides this debounce, the lock below blocks a second answer to the same
                // question even if a repeated tap gets through.
                if (Global.clickShake("answerItemClick")) {
                    return;
                }
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) {
                        return;
                    } else {
                        mAnswerOrOverFlag = true;
                    }
                }
                // Stopping the timer keeps its onFinish from sending overAnswer; if it still
                // fired, the flag just set would make it return.
                if (mAnswerCountDownTimer!=null) {
                    mAnswerCountDownTimer.cancel();
                }
                itemViewSelected = view;
                TextView tv = view.findViewById(R.id.question_item);
                // The option is marked, and its displayed text, not its list position, is sent as
                // the answer.
                tv.setBackgroundResource(R.drawable.button_login_normal);

                String cont = tv.getText().toString();
                mAnswerPresenter.answer(mCacheIndex, cont);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change whatever hasFocus is; later calls do nothing.
        if (!mDataLoaded) {
            this.mDataLoaded = true;

            mFanswerTypeTv.setText(Global.fightJo.getString("fight_typec"));

            mFanswerReviveContentTv.setText("答错了！继续比赛需花费 " + Global.fightJo.get("sign_fee") + " 红包，放弃比赛将无法获得最终奖励。");

            setQuestion();

            // The rank grid is built only when a user list is cached, and updateFightUserList
            // relies on the adapter created here.
            if (RuntimeCache.nowFightUserListJa != null) {
                FightUtils.createUserRankList(RuntimeCache.nowFightUserListJa);
                initFightUserRankList(RuntimeCache.nowFightUserListJa);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (Global.clickShake("answerResultClick")) {
            return;
        }
        // The revive button sends type 1. The return buttons post FightFinishReturnEvent and set
        // mCanExit before onBackPressed, so that call really closes the screen.
        switch (v.getId()) {
            case R.id.btn_fanswer_revive_ok:
                doRevive(1);
                break;

            case R.id.btn_fanswer_advance_return:
            case R.id.btn_fanswer_result_return:
                EventBus.getDefault().post(new FightFinishReturnEvent());
                mCanExit = true;
                onBackPressed();
                break;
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
        // Cancelling all three timers stops any pending callback from calling the presenter or
        // touching views after the activity is gone.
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

    @Override
    public void onAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // The reply is mapped to CanswerResult through a JSON round trip. waitMills is read from
        // the raw JSON only when end is 1 and is kept for the CONFIRM_FIGHT_END polling that
        // follows.
        CanswerResult bean = JSON.parseObject(data.toJSONString(), CanswerResult.class);
        if (bean.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }
        if (bean.getEnd() == 1) {
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 2 * 1000;
            }
        }
        setAnswerResult(bean);
    }

    @Override
    public void onConfirmFightEnd(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        // allEliminate 1 shows the advance panel and stops; nothing else in the reply is used.
        Integer allEliminate = data.getInteger("allEliminate");
        if (allEliminate!=null) {
            if (allEliminate==1) {
                mAdvanceRl.setVisibility(View.VISIBLE);
                return; // 所有人 都淘汰
            }
        }
        Integer fightEnd = data.getInteger("fightEnd");
        if (fightEnd != null) {
            // fightEnd 0 schedules this same request again after mWaitMills, so polling repeats
            // until fightEnd 1 or allEliminate 1 comes back. Any other value, or none, stops it.
            if (fightEnd.equals(0)) {
                delayRequest(RequestAPI.CONFIRM_FIGHT_END, mWaitMills);
            } else if (fightEnd.equals(1)) {
                // FightUtils maps rankList onto the cached user objects. When that succeeds, the
                // rank grid is updated and the award list is built from the same array, then the
                // result panel replaces the switch panel.
                JSONArray rankList = data.getJSONArray("rankList");
                JSONArray userList = FightUtils.getUserRankList(rankList, RuntimeCache.nowFightUserListJo);
                if (userList!=null) {
                    updateFightUserList(userList);
                    initFightUserAwardList(userList);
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
        // Clears the loading indicator that doRevive showed.
        hideLoading(mRootRl);

        mReviveResult = data.getInteger("revive");
        // With no revive value, only a toast appears and no further request is scheduled.
        if (mReviveResult==null) {
            new ToastHelper(mContext, "复活状态异常", 2000).show();
            return;
        }
        mReviveRl.setVisibility(View.GONE);
        // revive 0 hides the options and shows the waiting text; any other value shows the switch
        // panel. Either way NEXT_QUESTION_FIGHT follows after waitMills, 200 ms by default.
        if (mReviveResult.equals(0)) {
            mQuestionItemsLv.setVisibility(View.GONE);
            mAnswerReviveWaitTv.setVisibility(View.VISIBLE);
        } else {
            mSwitchRl.setVisibility(View.VISIBLE);
        }

        Integer waitMills = data.getInteger("waitMills");
        if (waitMills==null) {
            waitMills = 200;
        }
        delayRequest(RequestAPI.NEXT_QUESTION_FIGHT, waitMills);
    }

    @Override
    public void onNextQuestionFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());

        // Ranks are refreshed before any flag is checked, so every reply updates the grid.
        JSONArray rankList = data.getJSONArray("rankList");
        JSONArray userList = FightUtils.getUserRankList(rankList, RuntimeCache.nowFightUserListJo);
        if (userList!=null) {
            updateFightUserList(userList);
        }

        // Flags are checked in the order end, allEliminate, eliminate, hasNext, and the first
        // match returns. end and allEliminate both lead to confirming the end after waitMills
        // (default 2000), stored in mWaitMills so that onConfirmFightEnd's repeats use the same
        // wait.
        Integer end = data.getInteger("end");
        if (end != null && end == 1) {
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 2 * 1000;
            }
            delayRequest(RequestAPI.CONFIRM_FIGHT_END, mWaitMills);
            return;
        }

        Integer allEliminate = data.getInteger("allEliminate");
        if (allEliminate != null && allEliminate == 1) {
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 2 * 1000;
            }
            delayRequest(RequestAPI.CONFIRM_FIGHT_END, mWaitMills);
            return;
        }

        Integer eliminate = data.getInteger("eliminate");
        // An eliminate of 1 ends handling here; when it is absent or 0, hasNext decides the next
        // request.
        if (eliminate != null && eliminate.equals(1)) {
            if (eliminate.equals(1)) {
                Integer waitMills = data.getInteger("waitMills");
                if (waitMills == null) {
                    waitMills = 200;
                }
                mSwitchRl.setVisibility(View.GONE);
                mReviveRl.setVisibility(View.VISIBLE);
                // The revive panel replaces the switch panel; waitRevive counts down waitMills
                // (default 200) and then sends a choice by itself.
                waitRevive(waitMills);
            }
            return;
        }

        // hasNext 0 polls again after waitMills (default 2000), and 1 starts the countdown to the
        // question in this reply. In watch-only mode no answer or timeout will request the next
        // question, so a poll is scheduled here as well.
        Integer hasNext = data.getInteger("hasNext");
        if (hasNext != null) {
            Integer waitMills = data.getInteger("waitMills");
            if (waitMills==null)
            {
                waitMills = 2 * 1000;
            }
            if (hasNext == 0) {
                delayRequest(RequestAPI.NEXT_QUESTION_FIGHT, waitMills);
            } else if (hasNext == 1) {
                delayQuestion(data);
                if (mReviveResult!=null) {
                    if (mReviveResult.equals(0)) {
                        delayRequest(RequestAPI.NEXT_QUESTION_FIGHT, waitMills);
                    }
                }
            }
        }
    }

    @Override
    public void onOverAnswer(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Timeout replies are handled like onAnswer: a toast for overtime, waitMills kept when end
        // is 1, then setAnswerResult.
        CanswerResult bean = JSON.parseObject(data.toJSONString(), CanswerResult.class);

        if (bean.getOverTime() == 1) {
            new ToastHelper(mContext, "答题超时", 2000).show();
        }
        if (bean.getEnd() == 1) {
            mWaitMills = data.getInteger("waitMills");
            if (mWaitMills == null) {
                mWaitMills = 2 * 1000;
            }
        }
        setAnswerResult(bean);
    }

    @Override
    public void onDataError(RequestAPI apiId, ResponseCheckResult data) {
        // Logs and shows the message and clears the loading indicator, for example after a failed
        // revive request, before passing the rest to the shared CommonUtils handler.
        LogUtils.info(apiId + ":" + data.getResultMsg());
        new ToastHelper(mContext, data.getResultMsg(), 2000).show();
        hideLoading(mRootRl);

        CommonUtils.onDataErrorUnionHandleSimple(this, data, false);
    }

    private void delayQuestion(final JSONObject data) {
        mWaitforTv.setVisibility(View.INVISIBLE);
        mSwitchTv.setVisibility(View.VISIBLE);

        // The count comes from RuntimeCache's questionWaitTime (default 5), or is 3 after a result
        // with end 1. With 5 the timer runs 5200 ms at one-second ticks, and the label drops by
        // one per tick but never shows 0 or below.
        mSwitchCount = RuntimeCache.getIntegerValue("questionWaitTime", 5);
        if (mQuestionEnd == 1) {
            mSwitchCount = 3;
        }
        mWaitCountDownTimer = new CountDownTimer(mSwitchCount * 1000 + 200, 1000) {
            public void onTick(long millisUntilFinished) {
                if (mSwitchCount > 0) {
                    setSwitchText();
                }
                mSwitchCount--;
            }

            public void onFinish() {
                // The reply becomes the current question data before setQuestion reads it, and its
                // ci becomes mCacheIndex. Clearing the answer flag re-arms both tap and timeout
                // for the new question, and the waiting text is shown except in watch-only mode.
                RuntimeCache.nowQuestionDataJo = data;
                mCacheIndex = RuntimeCache.getQuestionDataInt("ci");
                mAnswerOrOverFlag = false;
                mSwitchRl.setVisibility(View.INVISIBLE);
                mSwitchTv.setVisibility(View.INVISIBLE);
                if (!mReviveResult.equals(0)) {
                    mWaitforTv.setVisibility(View.VISIBLE);
                }
                setQuestion();
            }
        }.start();
    }

    /**
     * Sends one presenter request after milliseconds plus 200 ms, and the tick does nothing. Only
     * NEXT_QUESTION_FIGHT and CONFIRM_FIGHT_END act, using mCacheIndex as it is when the timer
     * fires. mSwitchCount is set to whole seconds (2500 gives 2), but this timer never displays
     * it.
     */
    private void delayRequest(final RequestAPI requestAPI, int milliseconds) {
        mSwitchCount = milliseconds / 1000;
        mWaitRequestTimer = new CountDownTimer(milliseconds + 200, 1000) {
            public void onTick(long millisUntilFinished) { }
            public void onFinish() {
                switch (requestAPI) {
                    case NEXT_QUESTION_FIGHT:
                        mAnswerPresenter.nextQuestionFight(mCacheIndex);
                        break;
                    case CONFIRM_FIGHT_END:
                        mAnswerPresenter.confirmFightEnd(mCacheIndex);
                        break;
                    default:
                        break;
                }
            }
        }.start();
    }


    /**
     * Builds a vertical award list with a new adapter on each call; a null list does nothing.
     */
    private void initFightUserAwardList(JSONArray list) {
        if (list == null) {
            return;
        }
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mFightAwardRv.setLayoutManager(mLinearLayoutManager);
        mFightAwardAdapter = new FightAwardAdapter(mActivity, list);
        mFightAwardRv.setAdapter(mFightAwardAdapter);
    }

    private void initFightUserRankList(JSONArray list) {
        if (list == null) {
            return;
        }
        // The previous spacing decoration is removed before the new one is added, so repeated
        // calls do not stack 10 dp gaps in the 6-column grid.
        mFightRankRv.removeItemDecoration(mGridSpacingItemDecoration);
        mGridSpacingItemDecoration = new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(10), false);
        mFightRankRv.addItemDecoration(mGridSpacingItemDecoration);

        GridLayoutManager manager = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);
        mFightRankRv.setLayoutManager(manager);
        mFightRankAdapter = new FightRankAdapter(mActivity, list);
        mFightRankRv.setAdapter(mFightRankAdapter);
    }

    public void setAnswerResult(CanswerResult result) {
        // The result's timeLeft is divided by 10, the same scaling setTimerTextByTimeNow applies
        // to its millisecond gap.
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, result.getTimeLeft() / 10);

        // right 1 marks the tapped option as right. Otherwise the option is marked wrong and the
        // option at the index derived from key is highlighted.
        if (result.getRight()==1) {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, true);
        } else {
            AnswerUtils.setItemSelectedRightOrWrong(itemViewSelected, false);

            int rightIndex = AnswerUtils.getItemIndex(result.getKey());
            AnswerUtils.setDexItemRightBackground(mQuestionItemsLv, rightIndex);
        }

        // end 1 confirms the fight end at once; any other value asks for the next question with a
        // freshly read ci. The switch panel is shown in both cases until delayQuestion or the
        // result panel replaces it.
        mQuestionEnd = result.getEnd();// 取得是否本题结束
        if (mQuestionEnd==1) {
            mSwitchRl.setVisibility(View.VISIBLE);
            mAnswerPresenter.confirmFightEnd(mCacheIndex);
        } else {
            mSwitchRl.setVisibility(View.VISIBLE);
            mCacheIndex = RuntimeCache.getQuestionDataInt("ci");
            mAnswerPresenter.nextQuestionFight(mCacheIndex);
        }
    }

    private void setQuestion() {
        Long qid = RuntimeCache.getQuestionLong("qid");
        String doName = RuntimeCache.getQuestionString("doName");
        String subName = RuntimeCache.getQuestionString("subName");
        String question = "[编号：" + qid + "　" + doName + "•" + subName + "]";
        mQuestionTailTv.setText(question);

        String cont = RuntimeCache.getQuestionString("cont");
        mQuestionContentTv.setText(cont);
        AnswerUtils.adjustQuestionContentGravity(mQuestionContentTv);
        // In watch-only mode no options and no timer are set up, so nothing on this screen sends
        // an answer or timeout for this question.
        if (mReviveResult!=null) {
            // 确保是0的时候不加载答题内容
            if (mReviveResult.equals(0)) {
              return;
            }
        }
        //内容组装
        ViewUtils.setListViewAdapterSimple(FanswerActivity.this,
                mQuestionItemsLv,
                R.layout.list_question_item,
                AnswerUtils.getItemsListMap(RuntimeCache.getQuestionItems(), "item"),
                new String[] { "item" },
                new int[] { R.id.question_item });


        // tmLim is taken in milliseconds and rounded to hundredths with (tmLim + 5) / 10, so 10004
        // gives 1000 and 10005 gives 1001. That value times 10 is the timer length, ticking every
        // 10 ms, while mTimeEnd uses the unrounded tmLim.
        Long timeInterval = RuntimeCache.getQuestionLong("tmLim");
        mTimeLeft = (timeInterval + 5) / 10;

        mTimeEnd = System.currentTimeMillis() + timeInterval;

        mAnswerCountDownTimer = new CountDownTimer(mTimeLeft * 10, 10) {
            public void onTick(long millisUntilFinished) {
                // The display is computed from the wall clock against mTimeEnd rather than from
                // millisUntilFinished, so late ticks do not make the shown time drift.
                setTimerTextByTimeNow(System.currentTimeMillis());
            }
            public void onFinish() {
                // The timeout takes the same lock as the tap: if an answer was already sent,
                // nothing happens. Otherwise the timer shows 0 and overAnswer goes out with ci
                // read fresh from the cache.
                synchronized (mAnswerOrOverLock) {
                    if (mAnswerOrOverFlag) {
                        return;
                    } else {
                        mAnswerOrOverFlag = true;
                    }
                }
                AnswerUtils.setTimerTextByTimeLeft(mTimerTv, 0);

                Integer cacheIndex = RuntimeCache.getQuestionDataInt("ci");
                mAnswerPresenter.overAnswer(cacheIndex);
            }
        }.start();
    }


    private void setSwitchText() {
        String mSwitchText = "" + mSwitchCount;
        mSwitchTv.setText(mSwitchText);
    }

    private void setTimerTextByTimeNow(long timeNow) {
        int timerLeft = 0;
        // Converts the remaining milliseconds to hundredths and clamps at 0: 2345 ms left shows
        // 234, and past the deadline it shows 0.
        if (timeNow < mTimeEnd) {
            timerLeft = (int) ((mTimeEnd - timeNow) / 10);
        }
        AnswerUtils.setTimerTextByTimeLeft(mTimerTv, timerLeft);
    }

    private void updateFightUserList(JSONArray fightUserList) {
        if (fightUserList == null) {
            return;
        }
        // Copies incoming entries by position into the existing rows, up to the shorter of the two
        // lists. Extra incoming entries are ignored and rows beyond the incoming size keep their
        // old data, each changed row notified with the NOTIFY_ITEM_CHANGE payload.
        JSONArray data = mFightRankAdapter.getDataList();
        for (int i = 0; i < data.size(); i++) {
            if (fightUserList.size()>i) {
                mFightRankAdapter.setData(i, fightUserList.getJSONObject(i));
                mFightRankAdapter.notifyItemChanged(i, FightRankNotifyType.NOTIFY_ITEM_CHANGE);
            }
        }
    }

    private void waitRevive(Integer milliseconds) {
        // Clearing mDoRevived lets this prompt accept one choice. The seconds are whole: 200 ms
        // gives 0, so the label starts as "继续比赛[0]", and 5000 gives 5. When the timer ends, the
        // panel hides and doRevive(0) runs, unless the button already sent a choice and cancelled
        // this timer.
        mDoRevived = false;
        if (milliseconds!=null) {
            mReviveWaitSeconds = milliseconds / 1000;
            mReviveOkBtn.setText("继续比赛[" + mReviveWaitSeconds + "]");
            mWaitRequestTimer = new CountDownTimer(milliseconds + 200, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (mReviveWaitSeconds > 0) {
                        mReviveOkBtn.setText("继续比赛[" + mReviveWaitSeconds + "]");
                    } else {
                        mReviveOkBtn.setText("继续比赛");
                    }
                    mReviveWaitSeconds--;
                }
                public void onFinish() {
                    mReviveOkBtn.setText("继续比赛");
                    mReviveRl.setVisibility(View.GONE);
                    doRevive(0);
                }
            }.start();
        }
    }

    private void doRevive(int reviveType) {
        // Only the first call per prompt passes. If fid is null the flag is still set, so only a
        // toast appears and nothing is retried until the next waitRevive. The loading indicator
        // stays until onFightRevive or onDataError hides it.
        synchronized (mDoReviveLock) {
            if (mDoRevived) {
                return;
            }
            mDoRevived = true;
            // The choice ends this prompt's countdown, which would otherwise close a later prompt.
            mWaitRequestTimer.cancel();

            if (mFid != null) {
                mAnswerPresenter.fightRevive(mFid, reviveType);
                showLoading(mRootRl);
            } else {
                new ToastHelper(mContext, "比赛ID为空", 2000).show();
            }
        }
    }
}
