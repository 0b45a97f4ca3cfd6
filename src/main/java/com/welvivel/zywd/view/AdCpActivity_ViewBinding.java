/*
 * Wires the two AdCpActivity view fields to views found by id in a root view, and clears them on
 * unbind; the one-argument constructor uses the window's decor view as that root.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class AdCpActivity_ViewBinding implements Unbinder {
  private AdCpActivity target;

  public AdCpActivity_ViewBinding(AdCpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdCpActivity_ViewBinding(AdCpActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_ad_cp, "field 'mRootRl'", RelativeLayout.class);
    target.mAdcpTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_adcp_timer, "field 'mAdcpTimerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AdCpActivity target = this.target;
    // Unbinding twice throws because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mAdcpTimerTv = null;
  }
}
