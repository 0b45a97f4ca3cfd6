/*
 * Binds WakeupActivity's splash container and skip text view from the window's decor view or a
 * given root, and nulls both on unbind. A missing id or a view of another type makes
 * findRequiredViewAsType throw at bind time, so both ids must stay in the layout.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class WakeupActivity_ViewBinding implements Unbinder {
  private WakeupActivity target;

  public WakeupActivity_ViewBinding(WakeupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WakeupActivity_ViewBinding(WakeupActivity target, View source) {
    this.target = target;

    target.mSplashAdContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_splash_ad_container, "field 'mSplashAdContainerVg'", ViewGroup.class);
    target.mSplashAdSkipViewTv = Utils.findRequiredViewAsType(source, R.id.tv_splash_ad_skip_view, "field 'mSplashAdSkipViewTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WakeupActivity target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashAdContainerVg = null;
    target.mSplashAdSkipViewTv = null;
  }
}
