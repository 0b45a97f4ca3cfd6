/*
 * Binds LoginActivity's root layout to mRootRl and clears it on unbind(), which throws if called a
 * second time.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

      // The same id that onCreate also fetches with findViewById to attach the click listener.
      target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'mRootRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mRootRl = null;
  }
}
