/*
 * Binds the hall's root layout, room grid, guide overlay and guide OK button to
 * FightHallActivity's fields, then nulls them on unbind. Lookup throws if an id is missing or of
 * the wrong class. A second unbind throws because the target is cleared first.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class FightHallActivity_ViewBinding implements Unbinder {
  private FightHallActivity target;

  public FightHallActivity_ViewBinding(FightHallActivity target) {
    // Searches the whole decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public FightHallActivity_ViewBinding(FightHallActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_fight_hall, "field 'mRootRl'", RelativeLayout.class);
    target.mFightHallRv = Utils.findRequiredViewAsType(source, R.id.rv_fight_hall, "field 'mFightHallRv'", RecyclerView.class);
    target.mFightHallRuleGuideRl = Utils.findRequiredViewAsType(source, R.id.rl_fight_hall_rule_guide, "field 'mFightHallRuleGuideRl'", RelativeLayout.class);
    target.mFightHallRuleGuideOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_hall_rule_guide_ok, "field 'mFightHallRuleGuideOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FightHallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    target.mRootRl = null;
    target.mFightHallRv = null;
    target.mFightHallRuleGuideRl = null;
    target.mFightHallRuleGuideOkBtn = null;
  }
}
