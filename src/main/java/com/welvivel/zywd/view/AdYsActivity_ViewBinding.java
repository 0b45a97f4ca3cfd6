/*
 * Fills six view fields of an AdYsActivity with views found by id under a source view, each
 * checked for presence and type, and clears them again in unbind. The one-argument constructor
 * searches the activity's decor view, so the activity's content must already be set when the
 * binding is built.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class AdYsActivity_ViewBinding implements Unbinder {
  private AdYsActivity target;

  public AdYsActivity_ViewBinding(AdYsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdYsActivity_ViewBinding(AdYsActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_ad_ys, "field 'mRootRl'", RelativeLayout.class);
    target.mAdYsJumpTv = Utils.findRequiredViewAsType(source, R.id.tv_ad_ys_jump, "field 'mAdYsJumpTv'", TextView.class);
    target.mAdYsTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_ad_ys_timer, "field 'mAdYsTimerTv'", TextView.class);
    target.mAdYsBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_ad_ys_banner_container, "field 'mAdYsBannerContainerVg'", ViewGroup.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_ad_ys_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
    target.mAdysNativeExpressContainerSv = Utils.findRequiredViewAsType(source, R.id.sv_ad_ys_native_express_container, "field 'mAdysNativeExpressContainerSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AdYsActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of touching a
    // released activity; the fields are then nulled so the activity stops holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mAdYsJumpTv = null;
    target.mAdYsTimerTv = null;
    target.mAdYsBannerContainerVg = null;
    target.mNativeExpressContainerVg = null;
    target.mAdysNativeExpressContainerSv = null;
  }
}
