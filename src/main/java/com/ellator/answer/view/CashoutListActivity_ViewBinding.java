/*
 * Finds the root layout and the refresh list of CashoutListActivity by id and assigns them to the
 * activity's fields, and clears both in unbind(). Each lookup throws if its view is missing or has
 * another type.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;
import com.ellator.answer.system.customview.RefreshListView;

public class CashoutListActivity_ViewBinding implements Unbinder {
  private CashoutListActivity target;

  public CashoutListActivity_ViewBinding(CashoutListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashoutListActivity_ViewBinding(CashoutListActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_cashout_list, "field 'mRootRl'", RelativeLayout.class);
    target.mCashoutLv = Utils.findRequiredViewAsType(source, R.id.lv_cashout_items, "field 'mCashoutLv'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    CashoutListActivity target = this.target;
    // Nulling the stored target makes a repeated unbind() throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mCashoutLv = null;
  }
}
