/*
 * Binds the Alipay result screen's message text and OK button into the activity's fields, and
 * clears them again. The one-argument constructor uses the window's decor view as the search root.
 * After unbind has run, calling it again throws, because the target reference is already null.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class AlipayResultActivity_ViewBinding implements Unbinder {
  private AlipayResultActivity target;

  public AlipayResultActivity_ViewBinding(AlipayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlipayResultActivity_ViewBinding(AlipayResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, when the id is absent or the
    // view has another type.
    target.mAlipaySuccessSuccessDescTv = Utils.findRequiredViewAsType(source, R.id.tv_alipay_result_success_msg, "field 'mAlipaySuccessSuccessDescTv'", TextView.class);
    target.mAlipayResultSuccessOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_alipay_result_success_ok, "field 'mAlipayResultSuccessOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AlipayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlipaySuccessSuccessDescTv = null;
    target.mAlipayResultSuccessOkBtn = null;
  }
}
