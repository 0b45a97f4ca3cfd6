/*
 * Binds the two views of AlipayResultActivity's payment result screen into its fields by id, and
 * clears them again on unbind. The one-argument constructor looks the views up from the activity's
 * window decor view. unbind may run once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class AlipayResultActivity_ViewBinding implements Unbinder {
  private AlipayResultActivity target;

  public AlipayResultActivity_ViewBinding(AlipayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlipayResultActivity_ViewBinding(AlipayResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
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
