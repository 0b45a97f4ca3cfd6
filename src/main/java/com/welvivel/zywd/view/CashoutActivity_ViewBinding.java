/*
 * Connects CashoutActivity's view fields to its layout. The constructor resolves each id under a
 * source view, checks its class and writes it into the matching activity field, and unbind nulls
 * those fields again. The one-argument form searches the window's decor view, so the content view
 * must already be set. A binding can be cleared once; a second unbind throws.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class CashoutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated call is detected.
     */
    private CashoutActivity target;

    public CashoutActivity_ViewBinding(CashoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A source other than the decor view limits the lookups to that subtree, and every id must be
     * found there or the constructor throws.
     */
    public CashoutActivity_ViewBinding(CashoutActivity target, View source) {
        this.target = target;

        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_cashout, "field 'mRootRl'", RelativeLayout.class);
        target.mCashoutListTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_list, "field 'mCashoutListTv'", TextView.class);
        // Checked as a ScrollView, while the ids around it resolve to RelativeLayouts and
        // TextViews.
        target.mCashoutRootSv = Utils.findRequiredViewAsType(source, R.id.sv_cashout_root, "field 'mCashoutRootSv'", ScrollView.class);
        target.mCashoutRootRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_root, "field 'mCashoutRootRl'", RelativeLayout.class);
        target.mCashoutAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_amount, "field 'mCashoutAmountTv'", TextView.class);
        target.mCashoutTaxTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_tax, "field 'mCashoutTaxTv'", TextView.class);
        target.mCashoutRedNumTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_red_num, "field 'mCashoutRedNumTv'", TextView.class);
        target.mCashoutUsernameEt = Utils.findRequiredViewAsType(source, R.id.et_cashout_username, "field 'mCashoutUsernameEt'", EditText.class);
        target.mCashoutRealnameEt = Utils.findRequiredViewAsType(source, R.id.et_cashout_realname, "field 'mCashoutRealnameEt'", EditText.class);
        target.mCashoutOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_cashout_ok, "field 'mCashoutOkBtn'", Button.class);
        target.mCashoutBottomTipTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_bottomtip, "field 'mCashoutBottomTipTv'", TextView.class);
        target.mCashoutInfoRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_info, "field 'mCashoutInfoRl'", RelativeLayout.class);
        target.mCashoutInfoKnowBtn = Utils.findRequiredViewAsType(source, R.id.btn_cashout_info_know, "field 'mCashoutInfoKnowBtn'", Button.class);
        target.mCashoutAppExpRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_app_exp, "field 'mCashoutAppExpRl'", RelativeLayout.class);
        target.mCashoutAppExpContentTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_app_exp_content, "field 'mCashoutAppExpContentTv'", TextView.class);
        target.mCashoutAppExpOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_cashout_app_exp_ok, "field 'mCashoutAppExpOkBtn'", Button.class);
        target.mCashoutAppExpCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cashout_app_exp_cancel, "field 'mCashoutAppExpCancelBtn'", Button.class);
        // Checked only as a ViewGroup, so any container layout with this id satisfies the lookup.
        target.mCashoutBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_cashout_banner_container, "field 'mCashoutBannerContainerVg'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CashoutActivity target = this.target;
        // Fails on a second call instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is reset here.
        target.mRootRl = null;
        target.mCashoutListTv = null;
        target.mCashoutRootSv = null;
        target.mCashoutRootRl = null;
        target.mCashoutAmountTv = null;
        target.mCashoutTaxTv = null;
        target.mCashoutRedNumTv = null;
        target.mCashoutUsernameEt = null;
        target.mCashoutRealnameEt = null;
        target.mCashoutOkBtn = null;
        target.mCashoutBottomTipTv = null;
        target.mCashoutInfoRl = null;
        target.mCashoutInfoKnowBtn = null;
        target.mCashoutAppExpRl = null;
        target.mCashoutAppExpContentTv = null;
        target.mCashoutAppExpOkBtn = null;
        target.mCashoutAppExpCancelBtn = null;
        target.mCashoutBannerContainerVg = null;
    }
}
