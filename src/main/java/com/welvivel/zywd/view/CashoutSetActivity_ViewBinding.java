/*
 * Binds six views of the cash-out settings layout onto CashoutSetActivity fields by resource id,
 * and clears them again on unbind. The one-argument constructor searches under the window's decor
 * view, while the two-argument one searches under any given root. unbind works only once per
 * binding, because it drops its reference to the activity and throws on a second call.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class CashoutSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private CashoutSetActivity target;

  public CashoutSetActivity_ViewBinding(CashoutSetActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CashoutSetActivity_ViewBinding(CashoutSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_cashout_set, "field 'mRootRl'", RelativeLayout.class);
    target.mCashoutRedExchangeRv = Utils.findRequiredViewAsType(source, R.id.rv_cashout_red_exchange, "field 'mCashoutRedExchangeRv'", RecyclerView.class);
    target.mCashoutSetNoviceGuideRl = Utils.findRequiredViewAsType(source, R.id.rl_cashout_set_novice_guide, "field 'mCashoutSetNoviceGuideRl'", RelativeLayout.class);
    target.mCashoutExchangeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_exchange_title, "field 'mCashoutExchangeTitleTv'", TextView.class);
    target.mCashoutSetNoviceGuideTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_cashout_set_novice_guide_tips, "field 'mCashoutSetNoviceGuideTipsTv'", TextView.class);
    target.mCashoutSetBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_cashout_set_banner_container, "field 'mCashoutSetBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CashoutSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object lives on.
    target.mRootRl = null;
    target.mCashoutRedExchangeRv = null;
    target.mCashoutSetNoviceGuideRl = null;
    target.mCashoutExchangeTitleTv = null;
    target.mCashoutSetNoviceGuideTipsTv = null;
    target.mCashoutSetBannerContainerVg = null;
  }
}
