/*
 * Looks up each bound view of CompetitionActivity by id inside a source view, which is the
 * window's decor view unless one is passed in, and assigns it to the matching activity field.
 * unbind later sets those fields and the stored target back to null, so the views can be released,
 * and it may run only once per binding.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class CompetitionActivity_ViewBinding implements Unbinder {
  private CompetitionActivity target;

  public CompetitionActivity_ViewBinding(CompetitionActivity target) {
    // Needs setContentView to have run already, because the ids are searched in the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CompetitionActivity_ViewBinding(CompetitionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, naming the
    // quoted field in the message; this list must match the activity's @BindView fields.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_competition, "field 'mRootRl'", RelativeLayout.class);
    target.mCompetitionLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_left_time, "field 'mCompetitionLeftTimeTv'", TextView.class);
    target.mCompetitionRedNumTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_red_num, "field 'mCompetitionRedNumTv'", TextView.class);
    target.mCompetitionTicketnumTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_ticketnum, "field 'mCompetitionTicketnumTv'", TextView.class);
    target.mCompetitionCostTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_cost, "field 'mCompetitionCostTv'", TextView.class);
    target.mCompetitionStartBtn = Utils.findRequiredViewAsType(source, R.id.btn_competition_start, "field 'mCompetitionStartBtn'", Button.class);
    target.mCompetitionRuleBtn = Utils.findRequiredViewAsType(source, R.id.btn_competition_rule, "field 'mCompetitionRuleBtn'", Button.class);
    target.mCompetitionRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_competition_rank, "field 'mCompetitionRankBtn'", Button.class);
    target.mCompetitionWaitRl = Utils.findRequiredViewAsType(source, R.id.rl_competition_wait, "field 'mCompetitionWaitRl'", RelativeLayout.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_competition_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CompetitionActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mCompetitionLeftTimeTv = null;
    target.mCompetitionRedNumTv = null;
    target.mCompetitionTicketnumTv = null;
    target.mCompetitionCostTv = null;
    target.mCompetitionStartBtn = null;
    target.mCompetitionRuleBtn = null;
    target.mCompetitionRankBtn = null;
    target.mCompetitionWaitRl = null;
    target.mNativeExpressContainerVg = null;
  }
}
