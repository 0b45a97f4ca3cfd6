/*
 * Finds the five views RechargeActivity uses by id, under the window's decor view or a given root,
 * and assigns them to the activity's fields. unbind nulls those fields again and throws if it is
 * called a second time.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches the activity's whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_recharge, "field 'mRootRl'", RelativeLayout.class);
    target.mRechargeRv = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'mRechargeRv'", RecyclerView.class);
    target.mRechargeGoodsNumTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_goods_num, "field 'mRechargeGoodsNumTv'", TextView.class);
    target.mRechargePriceTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_recharge_price_total, "field 'mRechargePriceTotalTv'", TextView.class);
    // The confirm control is bound as TextView, so a Button or any other TextView subclass under
    // this id passes the cast.
    target.mRechargeOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_recharge_ok, "field 'mRechargeOkBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // target is cleared first, so any repeated unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views after unbinding.
    target.mRootRl = null;
    target.mRechargeRv = null;
    target.mRechargeGoodsNumTv = null;
    target.mRechargePriceTotalTv = null;
    target.mRechargeOkBtn = null;
  }
}
