/*
 * Attaches the widgets of a FanswerActivity layout to that activity's view fields and later
 * detaches them. A constructor looks up each view by resource id under a root view, checks it has
 * the expected widget class and assigns it to the matching activity field. unbind sets those
 * fields back to null. The only state kept is the target activity, so unbind must follow
 * construction and can succeed just once.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class FanswerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which marks the binding
   * as released.
   */
  private FanswerActivity target;

  public FanswerActivity_ViewBinding(FanswerActivity target) {
    // Uses the window's decor view as the root, so the lookups below search the whole activity
    // layout; the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FanswerActivity_ViewBinding(FanswerActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is not found under
    // source or the view is not of the given class, and the quoted field name goes into that error
    // message, so one missing or mistyped view fails the whole constructor.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_fanswer, "field 'mRootRl'", RelativeLayout.class);
    target.mFanswerTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_type, "field 'mFanswerTypeTv'", TextView.class);
    target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_timer, "field 'mTimerTv'", TextView.class);
    target.mQuestionTailTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_question_tail, "field 'mQuestionTailTv'", TextView.class);
    target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_question_content, "field 'mQuestionContentTv'", TextView.class);
    target.mFightRankRv = Utils.findRequiredViewAsType(source, R.id.rv_fight_rank, "field 'mFightRankRv'", RecyclerView.class);
    target.mFightAwardRv = Utils.findRequiredViewAsType(source, R.id.rv_fight_award, "field 'mFightAwardRv'", RecyclerView.class);
    target.mQuestionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_fanswer_question_items, "field 'mQuestionItemsLv'", ListView.class);
    target.mAnswerReviveWaitTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_revive_wait, "field 'mAnswerReviveWaitTv'", TextView.class);
    target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_fanswer_switch, "field 'mSwitchRl'", RelativeLayout.class);
    target.mWaitforTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_waitfor, "field 'mWaitforTv'", TextView.class);
    target.mSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_switch, "field 'mSwitchTv'", TextView.class);
    target.mReviveRl = Utils.findRequiredViewAsType(source, R.id.rl_fanswer_revive, "field 'mReviveRl'", RelativeLayout.class);
    target.mFanswerReviveContentTv = Utils.findRequiredViewAsType(source, R.id.tv_fanswer_revive_content, "field 'mFanswerReviveContentTv'", TextView.class);
    target.mReviveOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_fanswer_revive_ok, "field 'mReviveOkBtn'", Button.class);
    target.mAdvanceRl = Utils.findRequiredViewAsType(source, R.id.rl_fanswer_advance, "field 'mAdvanceRl'", RelativeLayout.class);
    target.mAdvanceReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_fanswer_advance_return, "field 'mAdvanceReturnBtn'", Button.class);
    target.mAnswerResultRl = Utils.findRequiredViewAsType(source, R.id.rl_fanswer_result, "field 'mAnswerResultRl'", RelativeLayout.class);
    target.mAnswerReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_fanswer_result_return, "field 'mAnswerReturnBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the activity can still be reached for the nulling below after
    // the field is cleared.
    FanswerActivity target = this.target;
    // A second unbind finds target already null and throws, so releasing works only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity no longer holds these views, and any later use of
    // them reads null instead of a stale view.
    target.mRootRl = null;
    target.mFanswerTypeTv = null;
    target.mTimerTv = null;
    target.mQuestionTailTv = null;
    target.mQuestionContentTv = null;
    target.mFightRankRv = null;
    target.mFightAwardRv = null;
    target.mQuestionItemsLv = null;
    target.mAnswerReviveWaitTv = null;
    target.mSwitchRl = null;
    target.mWaitforTv = null;
    target.mSwitchTv = null;
    target.mReviveRl = null;
    target.mFanswerReviveContentTv = null;
    target.mReviveOkBtn = null;
    target.mAdvanceRl = null;
    target.mAdvanceReturnBtn = null;
    target.mAnswerResultRl = null;
    target.mAnswerReturnBtn = null;
  }
}
