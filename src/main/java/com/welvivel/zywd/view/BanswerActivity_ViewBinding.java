/*
 * Connects each @BindView field of BanswerActivity to its view. Each field is looked up by id in a
 * source view and checked against the declared type, so a missing or mismatched view fails during
 * binding rather than on later use. unbind nulls every field and drops the target, so the bindings
 * can be cleared only once.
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

public class BanswerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private BanswerActivity target;

  public BanswerActivity_ViewBinding(BanswerActivity target) {
    // With no source given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BanswerActivity_ViewBinding(BanswerActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the id is missing or the view
    // has the wrong type.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_banswer, "field 'mRootRl'", RelativeLayout.class);
    target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_timer, "field 'mTimerTv'", TextView.class);
    target.mAnswerQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_index, "field 'mAnswerQuestionIndexTv'", TextView.class);
    target.mAnswerQuestionRightTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_right, "field 'mAnswerQuestionRightTv'", TextView.class);
    target.mAnswerQuestionTimecostTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_timecost, "field 'mAnswerQuestionTimecostTv'", TextView.class);
    target.mQuestionTailTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_tail, "field 'mQuestionTailTv'", TextView.class);
    target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_content, "field 'mQuestionContentTv'", TextView.class);
    target.mQuestionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_banswer_question_items, "field 'mQuestionItemsLv'", ListView.class);
    target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_banswer_switch, "field 'mSwitchRl'", RelativeLayout.class);
    target.mAnswerSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_switch, "field 'mAnswerSwitchTv'", TextView.class);
    target.mWaitnextTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_waitnext, "field 'mWaitnextTv'", TextView.class);
    target.mAnswerResultRl = Utils.findRequiredViewAsType(source, R.id.rl_banswer_result, "field 'mAnswerResultRl'", RelativeLayout.class);
    target.mAnswerTotScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_tscore, "field 'mAnswerTotScoreTv'", TextView.class);
    target.mAnswerRankingValTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_ranking_val, "field 'mAnswerRankingValTv'", TextView.class);
    target.mAnswerQscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_qscore_val, "field 'mAnswerQscoreValTv'", TextView.class);
    target.mAnswerSscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_sscore_val, "field 'mAnswerSscoreValTv'", TextView.class);
    target.mAnswerRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_banswer_rank, "field 'mAnswerRankBtn'", Button.class);
    target.mAnswerFinishBtn = Utils.findRequiredViewAsType(source, R.id.btn_banswer_finish, "field 'mAnswerFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BanswerActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails fast.
    this.target = null;

    // Nulling each view field releases the activity's references to its views.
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
    target.mAnswerResultRl = null;
    target.mAnswerTotScoreTv = null;
    target.mAnswerRankingValTv = null;
    target.mAnswerQscoreValTv = null;
    target.mAnswerSscoreValTv = null;
    target.mAnswerRankBtn = null;
    target.mAnswerFinishBtn = null;
  }
}
