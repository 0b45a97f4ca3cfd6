/*
 * Binds AdCpActivity's timer TextView from a root view, the window's decor view by default, and
 * clears it on unbind. The target is held only until the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class AdCpActivity_ViewBinding implements Unbinder {
  private AdCpActivity target;

  public AdCpActivity_ViewBinding(AdCpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdCpActivity_ViewBinding(AdCpActivity target, View source) {
    this.target = target;

    target.mAdcpTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_adcp_timer, "field 'mAdcpTimerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AdCpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdcpTimerTv = null;
  }
}
