/*
 * Connects CanswerActivity's view fields to its layout. The constructor looks up each id under a
 * source view and assigns the view straight into the activity's non-private fields, and unbind
 * sets them back to null. The one-argument constructor searches the window's decor view, so it
 * must run after setContentView. Each binding can be cleared once; a second unbind throws.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class CanswerActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is what marks the binding as cleared.
     */
    private CanswerActivity target;

    public CanswerActivity_ViewBinding(CanswerActivity target) {
        // The decor view covers the whole window, so views anywhere in the content layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public CanswerActivity_ViewBinding(CanswerActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is absent under
        // source or the view has another class. The ids match CanswerActivity's @BindView
        // annotations.
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_canswer, "field 'mRootRl'", RelativeLayout.class);
        target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_timer, "field 'mTimerTv'", TextView.class);
        target.mAnswerQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_index, "field 'mAnswerQuestionIndexTv'", TextView.class);
        target.mAnswerQuestionRightTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_right, "field 'mAnswerQuestionRightTv'", TextView.class);
        target.mAnswerQuestionTimecostTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_timecost, "field 'mAnswerQuestionTimecostTv'", TextView.class);
        target.mQuestionTailTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_tail, "field 'mQuestionTailTv'", TextView.class);
        target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_content, "field 'mQuestionContentTv'", TextView.class);
        // Typed as ListView, so the activity can attach its item click listener and adapter
        // without a cast.
        target.mQuestionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_canswer_question_items, "field 'mQuestionItemsLv'", ListView.class);
        target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_canswer_switch, "field 'mSwitchRl'", RelativeLayout.class);
        target.mAnswerSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_switch, "field 'mAnswerSwitchTv'", TextView.class);
        target.mWaitnextTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_waitnext, "field 'mWaitnextTv'", TextView.class);
        target.mCanswerResultRl = Utils.findRequiredViewAsType(source, R.id.rl_canswer_result, "field 'mCanswerResultRl'", RelativeLayout.class);
        target.mCanswerTotScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_tscore, "field 'mCanswerTotScoreTv'", TextView.class);
        target.mCanswerRankingValTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_ranking_val, "field 'mCanswerRankingValTv'", TextView.class);
        target.mCanswerQscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_qscore_val, "field 'mCanswerQscoreValTv'", TextView.class);
        target.mCanswerSscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_sscore_val, "field 'mCanswerSscoreValTv'", TextView.class);
        target.mCanswerTimeleftTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_timeleft, "field 'mCanswerTimeleftTv'", TextView.class);
        target.mCanswerRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_canswer_rank, "field 'mCanswerRankBtn'", Button.class);
        target.mCanswerFinishBtn = Utils.findRequiredViewAsType(source, R.id.btn_canswer_finish, "field 'mCanswerFinishBtn'", Button.class);
    }

    @Override
    public void unbind() {
        CanswerActivity target = this.target;
        // target is cleared before the fields, so any later call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference the constructor set, in the same order.
        target.mRootRl = null;
        target.mTimerTv = null;
        target.mAnswerQuestionIndexTv = null;
        target.mAnswerQuestionRightTv = null;
        target.mAnswerQuestionTimecostTv = null;
        target.mQuestionTailTv = null;
        target.mQuestionContentTv = null;
        target.mQuestionItemsLv = null;
        target.mSwitchRl = null;
        target.mAnswerSwitchTv = null;
        target.mWaitnextTv = null;
        target.mCanswerResultRl = null;
        target.mCanswerTotScoreTv = null;
        target.mCanswerRankingValTv = null;
        target.mCanswerQscoreValTv = null;
        target.mCanswerSscoreValTv = null;
        target.mCanswerTimeleftTv = null;
        target.mCanswerRankBtn = null;
        target.mCanswerFinishBtn = null;
    }
}
