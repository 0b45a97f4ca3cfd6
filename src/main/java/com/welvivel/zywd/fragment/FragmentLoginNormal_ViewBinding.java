/*
 * Finds nine views of the login screen inside a root view and stores them in the fields of a
 * FragmentLoginNormal, then clears those fields on unbind. The constructor needs the inflated
 * layout as source. Unbind works once, since it drops the held fragment and a second call throws.
 */
package com.welvivel.zywd.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class FragmentLoginNormal_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null to mark the binding as cleared.
   */
  private FragmentLoginNormal target;

  public FragmentLoginNormal_ViewBinding(FragmentLoginNormal target, View source) {
    this.target = target;

    // Each lookup fails, quoting the given field name, if the id is absent from source or the view
    // is not of the given class.
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserNameEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEt'", EditText.class);
    target.mUserNameClearBtn = Utils.findRequiredViewAsType(source, R.id.btn_username_clear, "field 'mUserNameClearBtn'", Button.class);
    target.mUserNameClearTv = Utils.findRequiredViewAsType(source, R.id.tv_username_clear, "field 'mUserNameClearTv'", TextView.class);
    target.mCodeSendButton = Utils.findRequiredViewAsType(source, R.id.btn_code_send, "field 'mCodeSendButton'", Button.class);
    target.mMobileLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_mobileLogin, "field 'mMobileLoginBtn'", Button.class);
    target.mLoginPrivacyCheckBtn = Utils.findRequiredViewAsType(source, R.id.btn_login_privacy_check, "field 'mLoginPrivacyCheckBtn'", Button.class);
    target.mLoginPrivacyCheckTv = Utils.findRequiredViewAsType(source, R.id.tv_login_privacy_check, "field 'mLoginPrivacyCheckTv'", TextView.class);
    target.mLoginPrivacyContentTv = Utils.findRequiredViewAsType(source, R.id.tv_login_privacy_content, "field 'mLoginPrivacyContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentLoginNormal target = this.target;
    // A second unbind ends here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment holds no view references, and its fields read null.
    target.mUserNameEt = null;
    target.mCodeEt = null;
    target.mUserNameClearBtn = null;
    target.mUserNameClearTv = null;
    target.mCodeSendButton = null;
    target.mMobileLoginBtn = null;
    target.mLoginPrivacyCheckBtn = null;
    target.mLoginPrivacyCheckTv = null;
    target.mLoginPrivacyContentTv = null;
  }
}
