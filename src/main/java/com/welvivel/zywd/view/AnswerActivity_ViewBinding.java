/*
 * Binds the views of the quiz screen into the matching fields of AnswerActivity, and sets them
 * back to null on unbind. The constructor must run before the activity's onCreate code sets
 * listeners, because those fields are null until this binding assigns them. Each lookup is
 * required, so a layout missing any of the ids, or holding a view of another type, fails at bind
 * time rather than later with a null field.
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

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private AnswerActivity target;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so ids are found
    // anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each assignment casts the found view to the field's declared type; the quoted text names the
   * field in the failure message.
   */
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // The root layout, which the activity uses to hide its loading indicator on a data error.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_answer, "field 'mRootRl'", RelativeLayout.class);
    target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_timer, "field 'mTimerTv'", TextView.class);
    target.mAnswerQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_index, "field 'mAnswerQuestionIndexTv'", TextView.class);
    target.mAnswerQuestionRightTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_right, "field 'mAnswerQuestionRightTv'", TextView.class);
    target.mAnswerQuestionTimecostTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_timecost, "field 'mAnswerQuestionTimecostTv'", TextView.class);
    target.mQuestionTailTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_tail, "field 'mQuestionTailTv'", TextView.class);
    target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_content, "field 'mQuestionContentTv'", TextView.class);
    target.mQuestionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_answer_question_items, "field 'mQuestionItemsLv'", ListView.class);
    // The switch panel and its two texts are made visible and hidden by the activity's wait timer
    // after each answer.
    target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_answer_switch, "field 'mSwitchRl'", RelativeLayout.class);
    target.mAnswerSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_switch, "field 'mAnswerSwitchTv'", TextView.class);
    target.mWaitnextTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_waitnext, "field 'mWaitnextTv'", TextView.class);
    // The item panel views are filled from the result's item info at the end of the quiz.
    target.mAnswerLititemRl = Utils.findRequiredViewAsType(source, R.id.rl_answer_lititem, "field 'mAnswerLititemRl'", RelativeLayout.class);
    target.mAnswerLititemTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_lititem_title, "field 'mAnswerLititemTitleTv'", TextView.class);
    target.mAnswerLititemContentTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_lititem_content, "field 'mAnswerLititemContentTv'", TextView.class);
    target.mAnswerLititemOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_answer_lititem_ok, "field 'mAnswerLititemOkBtn'", Button.class);
    // The award panel views show the name, count and right rate of the final award.
    target.mAnswerAwardRl = Utils.findRequiredViewAsType(source, R.id.rl_answer_award, "field 'mAnswerAwardRl'", RelativeLayout.class);
    target.mAnswerAwardNameValTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_award_name_val, "field 'mAnswerAwardNameValTv'", TextView.class);
    target.mAnswerAwardNumValTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_award_num_val, "field 'mAnswerAwardNumValTv'", TextView.class);
    target.mAnswerAwardRightrateValTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_award_rightrate_val, "field 'mAnswerAwardRightrateValTv'", TextView.class);
    target.mAnswerFinishBtn = Utils.findRequiredViewAsType(source, R.id.btn_answer_finish, "field 'mAnswerFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind throws instead of silently nulling fields of an activity that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a call that fails partway still
    // counts as unbound.
    this.target = null;

    // Clearing every field lets the views be released with the window; after this the activity
    // must not touch them.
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
    target.mAnswerLititemRl = null;
    target.mAnswerLititemTitleTv = null;
    target.mAnswerLititemContentTv = null;
    target.mAnswerLititemOkBtn = null;
    target.mAnswerAwardRl = null;
    target.mAnswerAwardNameValTv = null;
    target.mAnswerAwardNumValTv = null;
    target.mAnswerAwardRightrateValTv = null;
    target.mAnswerFinishBtn = null;
  }
}
