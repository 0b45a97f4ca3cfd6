/*
 * Connects PrivacyActivity's view fields to the inflated layout. The one-argument constructor
 * searches the window's decor view. The two-argument one resolves each id under source with
 * ButterKnife's Utils, which throws if a view is missing or of the wrong type. unbind clears the
 * target reference and each bound field, and a second call throws IllegalStateException.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.mPrivacyPrivacyRl = Utils.findRequiredViewAsType(source, R.id.rl_privacy_privacy, "field 'mPrivacyPrivacyRl'", RelativeLayout.class);
    target.mPrivacyPrivacyContentTv = Utils.findRequiredViewAsType(source, R.id.tv_privacy_privacy_content, "field 'mPrivacyPrivacyContentTv'", TextView.class);
    target.mPrivacyPrivacyAgreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_privacy_privacy_agree, "field 'mPrivacyPrivacyAgreeBtn'", TextView.class);
    target.mPrivacyContactRl = Utils.findRequiredViewAsType(source, R.id.rl_privacy_contact, "field 'mPrivacyContactRl'", RelativeLayout.class);
    target.mPrivacyContactBtn = Utils.findRequiredViewAsType(source, R.id.btn_privacy_contact, "field 'mPrivacyContactBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes the null check above catch any repeat call.
    this.target = null;

    target.mPrivacyPrivacyRl = null;
    target.mPrivacyPrivacyContentTv = null;
    target.mPrivacyPrivacyAgreeBtn = null;
    target.mPrivacyContactRl = null;
    target.mPrivacyContactBtn = null;
  }
}
