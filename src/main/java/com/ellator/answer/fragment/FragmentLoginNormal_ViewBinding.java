/*
 * Binds six views of the login fragment's layout into its fields and clears them again. The
 * constructor looks each view up by id under the given root and casts it to the expected widget
 * type. unbind nulls the same fields, and it can succeed only once per binding object.
 */
package com.ellator.answer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class FragmentLoginNormal_ViewBinding implements Unbinder {
  private FragmentLoginNormal target;

  public FragmentLoginNormal_ViewBinding(FragmentLoginNormal target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is missing from source, so a
    // layout without any of these six ids stops binding at that line.
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserNameEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEt'", EditText.class);
    target.mUserNameClearBtn = Utils.findRequiredViewAsType(source, R.id.btn_username_clear, "field 'mUserNameClearBtn'", Button.class);
    target.mUserNameClearTv = Utils.findRequiredViewAsType(source, R.id.tv_username_clear, "field 'mUserNameClearTv'", TextView.class);
    target.mCodeSendButton = Utils.findRequiredViewAsType(source, R.id.btn_code_send, "field 'mCodeSendButton'", Button.class);
    target.mMobileLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_mobileLogin, "field 'mMobileLoginBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentLoginNormal target = this.target;
    // target is cleared before the fields so that a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEt = null;
    target.mCodeEt = null;
    target.mUserNameClearBtn = null;
    target.mUserNameClearTv = null;
    target.mCodeSendButton = null;
    target.mMobileLoginBtn = null;
  }
}
