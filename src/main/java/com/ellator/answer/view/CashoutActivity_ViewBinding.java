/*
 * Finds each view that CashoutActivity needs under a root view by resource id and stores it, cast,
 * in the activity's fields; unbind() later clears them all. The constructors fill the fields, and
 * unbind() must come after and only once. The two-argument constructor does the work, and the
 * one-argument form supplies the window's decor view as the root.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class CashoutActivity_ViewBinding implements Unbinder {
  private CashoutActivity target;

  /**
   * The decor view holds the activity's whole view tree, so the content view must already be set
   * when this runs or the lookups fail.
   */
  public CashoutActivity_ViewBinding(CashoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent under source or the view has the wrong type, so the
   * layout must contain all eleven ids with matching view classes.
   */
  public CashoutActivity_ViewBinding(CashoutActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_cashout, "field 'mRootRl'", RelativeLayout.class);
    target.mCashoutRootRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_root, "field 'mCashoutRootRl'", RelativeLayout.class);
    target.mCashoutListTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_list, "field 'mCashoutListTv'", TextView.class);
    target.mCashoutAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_amount, "field 'mCashoutAmountTv'", TextView.class);
    target.mCashoutTaxTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_tax, "field 'mCashoutTaxTv'", TextView.class);
    target.mCashoutRedNumTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_red_num, "field 'mCashoutRedNumTv'", TextView.class);
    target.mCashoutUsernameEt = Utils.findRequiredViewAsType(source, R.id.et_cashout_username, "field 'mCashoutUsernameEt'", EditText.class);
    target.mCashoutRealnameEt = Utils.findRequiredViewAsType(source, R.id.et_cashout_realname, "field 'mCashoutRealnameEt'", EditText.class);
    target.mCashoutOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_cashout_ok, "field 'mCashoutOkBtn'", Button.class);
    target.mCashoutBottomTipTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_bottomtip, "field 'mCashoutBottomTipTv'", TextView.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_cashout_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled first, so a second unbind() hits the
    // null check and throws instead of clearing twice.
    CashoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mCashoutRootRl = null;
    target.mCashoutListTv = null;
    target.mCashoutAmountTv = null;
    target.mCashoutTaxTv = null;
    target.mCashoutRedNumTv = null;
    target.mCashoutUsernameEt = null;
    target.mCashoutRealnameEt = null;
    target.mCashoutOkBtn = null;
    target.mCashoutBottomTipTv = null;
    target.mNativeExpressContainerVg = null;
  }
}
