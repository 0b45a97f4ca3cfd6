/*
 * Binds the root layout and the grid of FightHallActivity by looking each id up under a source
 * view and assigning the result into the activity's fields. unbind clears both fields and may run
 * only once.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/** 乱斗大厅页绑定 */
public class FightHallActivity_ViewBinding implements Unbinder {
  private FightHallActivity target;

  public FightHallActivity_ViewBinding(FightHallActivity target) {
    // With no source given, the window's decor view is searched, which covers the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public FightHallActivity_ViewBinding(FightHallActivity target, View source) {
    this.target = target;

    target.mRootRl =
        Utils.findRequiredViewAsType(source, R.id.activity_fight_hall, "field 'mRootRl'", RelativeLayout.class);
    target.mFightHallRv =
        Utils.findRequiredViewAsType(source, R.id.rv_fight_hall, "field 'mFightHallRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FightHallActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRootRl = null;
    target.mFightHallRv = null;
  }
}
