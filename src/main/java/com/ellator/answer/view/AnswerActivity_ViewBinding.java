/*
 * Attaches each view field of AnswerActivity to the view with the matching id inside a source
 * view, and detaches them again. The one-argument constructor uses the activity's window decor
 * view as the source. Each lookup passes the field's name so that a missing or mistyped view can
 * be reported by name. unbind clears the target reference first, so the binding can be released
 * only once.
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

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // The decor view holds the whole content layout, so every id used below is searched within it.
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, rather than returning null, when the id is absent or the view
    // is not of the given class.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_answer, "field 'mRootRl'", RelativeLayout.class);
    target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_timer, "field 'mTimerTv'", TextView.class);
    target.mAnswerQuestionTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_total, "field 'mAnswerQuestionTotalTv'", TextView.class);
    target.mAnswerQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_index, "field 'mAnswerQuestionIndexTv'", TextView.class);
    target.mAnswerQuestionRightTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_right, "field 'mAnswerQuestionRightTv'", TextView.class);
    target.mAnswerQuestionTimecostTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_timecost, "field 'mAnswerQuestionTimecostTv'", TextView.class);
    target.mQuestionTailTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_tail, "field 'mQuestionTailTv'", TextView.class);
    target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_question_content, "field 'mQuestionContentTv'", TextView.class);
    target.mQuestionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_answer_question_items, "field 'mQuestionItemsLv'", ListView.class);
    target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_answer_switch, "field 'mSwitchRl'", RelativeLayout.class);
    target.mSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_switch, "field 'mSwitchTv'", TextView.class);
    target.mAnswerAwardRl = Utils.findRequiredViewAsType(source, R.id.rl_answer_award, "field 'mAnswerAwardRl'", RelativeLayout.class);
    target.mAnswerAwardNameValTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_award_name_val, "field 'mAnswerAwardNameValTv'", TextView.class);
    target.mAnswerAwardNumValTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_award_num_val, "field 'mAnswerAwardNumValTv'", TextView.class);
    target.mAnswerAwardRightrateValTv = Utils.findRequiredViewAsType(source, R.id.tv_answer_award_rightrate_val, "field 'mAnswerAwardRightrateValTv'", TextView.class);
    target.mAnswerFinishBtn = Utils.findRequiredViewAsType(source, R.id.btn_answer_finish, "field 'mAnswerFinishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its views; any use of them after
    // this sees null.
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
    target.mAnswerAwardRl = null;
    target.mAnswerAwardNameValTv = null;
    target.mAnswerAwardNumValTv = null;
    target.mAnswerAwardRightrateValTv = null;
    target.mAnswerFinishBtn = null;
  }
}
