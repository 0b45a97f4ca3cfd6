/*
 * Connects CashoutResultActivity's six @BindView fields to their views and clears them again. The
 * constructor looks up each id under the given root, the decor view by default, and assigns the
 * cast view. unbind nulls every field and the stored target.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class CashoutResultActivity_ViewBinding implements Unbinder {
  private CashoutResultActivity target;

  public CashoutResultActivity_ViewBinding(CashoutResultActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public CashoutResultActivity_ViewBinding(CashoutResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.mCashoutResultInfoRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_result_info, "field 'mCashoutResultInfoRl'", RelativeLayout.class);
    target.mCashoutResultWaitRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_result_wait, "field 'mCashoutResultWaitRl'", RelativeLayout.class);
    target.mCashoutResultWaitTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_wait, "field 'mCashoutResultWaitTv'", TextView.class);
    target.mCashoutResultAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_amount, "field 'mCashoutResultAmountTv'", TextView.class);
    target.mCashoutResultTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_result_time, "field 'mCashoutResultTimeTv'", TextView.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_cashout_result_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CashoutResultActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCashoutResultInfoRl = null;
    target.mCashoutResultWaitRl = null;
    target.mCashoutResultWaitTv = null;
    target.mCashoutResultAmountTv = null;
    target.mCashoutResultTimeTv = null;
    target.mNativeExpressContainerVg = null;
  }
}
