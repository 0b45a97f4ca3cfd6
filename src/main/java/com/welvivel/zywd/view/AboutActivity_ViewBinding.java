/*
 * Fills AboutActivity's three view fields with views found by id, and nulls them again on unbind.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The activity form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.mAboutVersionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_about_version_name, "field 'mAboutVersionNameTv'", TextView.class);
    target.mAboutUserBtn = Utils.findRequiredViewAsType(source, R.id.btn_about_user, "field 'mAboutUserBtn'", Button.class);
    target.mAboutPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.btn_about_privacy, "field 'mAboutPrivacyBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutVersionNameTv = null;
    target.mAboutUserBtn = null;
    target.mAboutPrivacyBtn = null;
  }
}
