/*
 * Fills the seven @BindView fields of CompetitionActivity by looking up each id under a source
 * view and checking its type, and unbind sets them all back to null.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class CompetitionActivity_ViewBinding implements Unbinder {
  private CompetitionActivity target;

  public CompetitionActivity_ViewBinding(CompetitionActivity target) {
    // The default source is the window's decor view, so binding must happen after setContentView
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CompetitionActivity_ViewBinding(CompetitionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_competition, "field 'mRootRl'", RelativeLayout.class);
    target.mCompetitionLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_left_time, "field 'mCompetitionLeftTimeTv'", TextView.class);
    target.mCompetitionTicketnumTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_ticketnum, "field 'mCompetitionTicketnumTv'", TextView.class);
    target.mCompetitionCostTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_cost, "field 'mCompetitionCostTv'", TextView.class);
    target.mCompetitionStartBtn = Utils.findRequiredViewAsType(source, R.id.btn_competition_start, "field 'mCompetitionStartBtn'", Button.class);
    target.mCompetitionWaitRl = Utils.findRequiredViewAsType(source, R.id.rl_competition_wait, "field 'mCompetitionWaitRl'", RelativeLayout.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_competition_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CompetitionActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mCompetitionLeftTimeTv = null;
    target.mCompetitionTicketnumTv = null;
    target.mCompetitionCostTv = null;
    target.mCompetitionStartBtn = null;
    target.mCompetitionWaitRl = null;
    target.mNativeExpressContainerVg = null;
  }
}
