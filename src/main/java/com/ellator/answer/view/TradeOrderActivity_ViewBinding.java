/*
 * Binds the five views of a TradeOrderActivity to its fields by layout id and nulls them again on
 * unbind. Each lookup throws if the view is missing or of another class, and unbind throws if it
 * is called a second time.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class TradeOrderActivity_ViewBinding implements Unbinder {
  private TradeOrderActivity target;

  public TradeOrderActivity_ViewBinding(TradeOrderActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public TradeOrderActivity_ViewBinding(TradeOrderActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_trade_order, "field 'mRootRl'", RelativeLayout.class);
    target.mPayModeRv = Utils.findRequiredViewAsType(source, R.id.rv_pay_mode, "field 'mPayModeRv'", RecyclerView.class);
    target.mTradeOrderDescTv = Utils.findRequiredViewAsType(source, R.id.tv_trade_order_desc, "field 'mTradeOrderDescTv'", TextView.class);
    target.mTradeOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_trade_order_price, "field 'mTradeOrderPriceTv'", TextView.class);
    target.mPayModeOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay_mode_ok, "field 'mPayModeOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    TradeOrderActivity target = this.target;
    // The null target marks a binding that is already released, so a repeated unbind fails here
    // instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.mRootRl = null;
    target.mPayModeRv = null;
    target.mTradeOrderDescTv = null;
    target.mTradeOrderPriceTv = null;
    target.mPayModeOkBtn = null;
  }
}
