/*
 * Binds the two buttons in AboutActivity from the view tree. unbind clears them again and may run
 * only once.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit source view, the binding searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if either id is missing from the source or if the view is not a
   * Button.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.mAboutUserBtn = Utils.findRequiredViewAsType(source, R.id.btn_about_user, "field 'mAboutUserBtn'", Button.class);
    target.mAboutPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.btn_about_privacy, "field 'mAboutPrivacyBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutUserBtn = null;
    target.mAboutPrivacyBtn = null;
  }
}
