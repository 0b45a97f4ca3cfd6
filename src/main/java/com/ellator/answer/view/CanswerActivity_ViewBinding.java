/*
 * Connects each view field of CanswerActivity to its layout view by id and later clears them
 * again. The one-argument constructor searches under the window's decor view, and the two-argument
 * one assigns every field through Utils.findRequiredViewAsType. That call takes the field's name
 * for the message it reports when a view is absent or has another type. unbind clears the fields
 * and may run once per binding.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/**
 * Holds the activity between binding and unbind; null afterwards marks the binding as cleared.
 */
public class CanswerActivity_ViewBinding implements Unbinder {
  private CanswerActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public CanswerActivity_ViewBinding(CanswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing any of these ids or holding another view type
   * fails during binding.
   */
  public CanswerActivity_ViewBinding(CanswerActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_canswer, "field 'mRootRl'", RelativeLayout.class);
    target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_timer, "field 'mTimerTv'", TextView.class);
    target.mAnswerQuestionTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_total, "field 'mAnswerQuestionTotalTv'", TextView.class);
    target.mAnswerQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_index, "field 'mAnswerQuestionIndexTv'", TextView.class);
    target.mAnswerQuestionRightTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_right, "field 'mAnswerQuestionRightTv'", TextView.class);
    target.mAnswerQuestionTimecostTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_timecost, "field 'mAnswerQuestionTimecostTv'", TextView.class);
    target.mQuestionTailTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_tail, "field 'mQuestionTailTv'", TextView.class);
    target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_question_content, "field 'mQuestionContentTv'", TextView.class);
    target.mQuestionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_canswer_question_items, "field 'mQuestionItemsLv'", ListView.class);
    target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_canswer_switch, "field 'mSwitchRl'", RelativeLayout.class);
    target.mSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_switch, "field 'mSwitchTv'", TextView.class);
    target.mCanswerResultRl = Utils.findRequiredViewAsType(source, R.id.rl_canswer_result, "field 'mCanswerResultRl'", RelativeLayout.class);
    target.mCanswerTotScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_tscore, "field 'mCanswerTotScoreTv'", TextView.class);
    target.mCanswerRankingValTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_ranking_val, "field 'mCanswerRankingValTv'", TextView.class);
    target.mCanswerQscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_qscore_val, "field 'mCanswerQscoreValTv'", TextView.class);
    target.mCanswerSscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_canswer_sscore_val, "field 'mCanswerSscoreValTv'", TextView.class);
    target.mCanswerRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_canswer_rank, "field 'mCanswerRankBtn'", Button.class);
    target.mCanswerFinishBtn = Utils.findRequiredViewAsType(source, R.id.btn_canswer_finish, "field 'mCanswerFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    CanswerActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    // Nulls every bound field so the activity no longer refers to the views after unbinding.
    target.mRootRl = null;
    target.mTimerTv = null;
    target.mAnswerQuestionTotalTv = null;
    target.mAnswerQuestionIndexTv = null;
    target.mAnswerQuestionRightTv = null;
    target.mAnswerQuestionTimecostTv = null;
    target.mQuestionTailTv = null;
    target.mQuestionContentTv = null;
    target.mQuestionItemsLv = null;
    target.mSwitchRl = null;
    target.mSwitchTv = null;
    target.mCanswerResultRl = null;
    target.mCanswerTotScoreTv = null;
    target.mCanswerRankingValTv = null;
    target.mCanswerQscoreValTv = null;
    target.mCanswerSscoreValTv = null;
    target.mCanswerRankBtn = null;
    target.mCanswerFinishBtn = null;
  }
}
