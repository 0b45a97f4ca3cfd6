/*
 * Finds the activity's two views by id and assigns them to its fields;
 * Utils.findRequiredViewAsType throws if a view is missing or of the wrong type. unbind later sets
 * those fields back to null.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;
import com.welvivel.zywd.system.customview.RefreshListView;

public class CashoutListActivity_ViewBinding implements Unbinder {
    private CashoutListActivity target;

    public CashoutListActivity_ViewBinding(CashoutListActivity target) {
        // The one-argument form searches the activity window's whole decor view.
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
        // The target reference is cleared before the fields, so unbind works only once and a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootRl = null;
        target.mCashoutLv = null;
    }
}
