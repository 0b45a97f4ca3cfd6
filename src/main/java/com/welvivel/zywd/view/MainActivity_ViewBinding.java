/*
 * Lookups start at the window's decor view unless a source view is passed, so MainActivity's
 * layout must already be set. Each of the three ids must resolve to a view of the stated class or
 * ButterKnife throws IllegalStateException naming the field.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

/**
 * Binds MainActivity's root and splash ad views and clears them on unbind().
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

      target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mRootRl'", RelativeLayout.class);
      // Accepts any ViewGroup subclass at this id.
      target.mSplashAdContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_splash_ad_container, "field 'mSplashAdContainerVg'", ViewGroup.class);
      target.mSplashAdSkipViewTv = Utils.findRequiredViewAsType(source, R.id.tv_splash_ad_skip_view, "field 'mSplashAdSkipViewTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind() call fail at the check above.
    this.target = null;

      target.mRootRl = null;
      target.mSplashAdContainerVg = null;
      target.mSplashAdSkipViewTv = null;
  }
}
