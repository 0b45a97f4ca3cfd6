/*
 * Connects CashoutResultActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. unbind nulls every field and may be called only once.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class CashoutResultActivity_ViewBinding implements Unbinder {
  private CashoutResultActivity target;

  public CashoutResultActivity_ViewBinding(CashoutResultActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CashoutResultActivity_ViewBinding(CashoutResultActivity target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing or the view has another type, naming the field in
    // the message.
    target.mCashoutResultInfoRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_result_info, "field 'mCashoutResultInfoRl'", RelativeLayout.class);
    target.mCashoutResultWaitRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_result_wait, "field 'mCashoutResultWaitRl'", RelativeLayout.class);
    target.mCashoutResultWaitTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_wait, "field 'mCashoutResultWaitTv'", TextView.class);
    target.mCashoutResultAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_amount, "field 'mCashoutResultAmountTv'", TextView.class);
    target.mCashoutResultTaxTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_tax, "field 'mCashoutResultTaxTv'", TextView.class);
    target.mCashoutResultRealTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_real, "field 'mCashoutResultRealTv'", TextView.class);
    target.mCashoutResultTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_time, "field 'mCashoutResultTimeTv'", TextView.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_cashout_result_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CashoutResultActivity target = this.target;
    // A second unbind finds target null and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCashoutResultInfoRl = null;
    target.mCashoutResultWaitRl = null;
    target.mCashoutResultWaitTv = null;
    target.mCashoutResultAmountTv = null;
    target.mCashoutResultTaxTv = null;
    target.mCashoutResultRealTv = null;
    target.mCashoutResultTimeTv = null;
    target.mNativeExpressContainerVg = null;
  }
}
