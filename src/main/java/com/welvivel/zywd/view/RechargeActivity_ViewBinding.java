/*
 * Binds the recharge screen's views into a RechargeActivity's fields and clears them again. The
 * constructor looks up each required view by id under a root view, and unbind() nulls every bound
 * field once; a second unbind() throws.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no root given, the window's decor view is used, so the lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_recharge, "field 'mRootRl'", RelativeLayout.class);
    target.mRechargeRv = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRechargeRv'", RecyclerView.class);
    target.mRechargePayModeRv = Utils.findRequiredViewAsType(source, R.id.rv_recharge_pay_mode, "field 'mRechargePayModeRv'", RecyclerView.class);
    target.mRechargeGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_goods_num, "field 'mRechargeGoodsNumTv'", TextView.class);
    target.mRechargePriceTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_price_total, "field 'mRechargePriceTotalTv'", TextView.class);
    target.mRechargeOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_recharge_ok, "field 'mRechargeOkBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above instead of
    // touching the activity again.
    this.target = null;

    target.mRootRl = null;
    target.mRechargeRv = null;
    target.mRechargePayModeRv = null;
    target.mRechargeGoodsNumTv = null;
    target.mRechargePriceTotalTv = null;
    target.mRechargeOkBtn = null;
  }
}
