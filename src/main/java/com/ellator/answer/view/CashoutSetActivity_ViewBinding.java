/*
 * Binds the three views that CashoutSetActivity marks with @BindView to its fields. Each is looked
 * up by id in the given view, the window's decor view by default, and binding fails if one is
 * missing or of the wrong type. unbind clears the fields again.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class CashoutSetActivity_ViewBinding implements Unbinder {

    private CashoutSetActivity target;
    public CashoutSetActivity_ViewBinding(CashoutSetActivity target) {
        // Uses the activity's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public CashoutSetActivity_ViewBinding(CashoutSetActivity target, View source) {
        this.target = target;
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_cashout_set,
                "field 'mRootRl'", RelativeLayout.class);
        target.mCashoutRedExchangeRv = Utils.findRequiredViewAsType(source, R.id.rv_cashout_red_exchange,
                "field 'mCashoutRedExchangeRv'", RecyclerView.class);
        target.mCashoutSetBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_cashout_set_banner_container,
                "field 'mCashoutSetBannerContainerVg'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CashoutSetActivity target = this.target;
        // A cleared target means unbind has already run, so a second call is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRootRl = null;
        target.mCashoutRedExchangeRv = null;
        target.mCashoutSetBannerContainerVg = null;
    }
}
