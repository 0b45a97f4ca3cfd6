/*
 * Connects a DailyHuntActivity's view fields to the views of its hunt screen and releases them
 * again. The screen's views include counters, a guide overlay, an SVGA animation view, a result
 * panel with its buttons, and a banner container. The constructor finds every view by resource id
 * under one root and stores it, cast, on the activity. unbind nulls the same fields in the same
 * order. The binding holds the activity only between these two calls. Any field added to one
 * method must also be added to the other, so that unbind leaves no view reachable from the
 * activity.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.welvivel.zywd.R;

public class DailyHuntActivity_ViewBinding implements Unbinder {
  private DailyHuntActivity target;

  /**
   * Uses the decor view as the root, which holds the whole window, so this form suits activities
   * whose content view was set before binding.
   */
  public DailyHuntActivity_ViewBinding(DailyHuntActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run one after another with no fallback, and every view here is required. If the layout
   * lacks any id, construction stops with an exception naming the field, and the fields before it
   * stay assigned.
   */
  public DailyHuntActivity_ViewBinding(DailyHuntActivity target, View source) {
    this.target = target;

    // The root layout is typed as RelativeLayout, so changing the root element's type in the
    // layout makes this cast fail at bind time rather than at compile time.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_daily_hunt, "field 'mRootRl'", RelativeLayout.class);
    target.mFastHuntManulSv = Utils.findRequiredViewAsType(source, R.id.sv_fast_hunt_manul, "field 'mFastHuntManulSv'", ScrollView.class);
    target.mFastHuntSimRl = Utils.findRequiredViewAsType(source, R.id.rl_fast_hunt_sim, "field 'mFastHuntSimRl'", RelativeLayout.class);
    target.mDailyHuntDiamondTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_diamond, "field 'mDailyHuntDiamondTv'", TextView.class);
    target.mDailyHuntRedTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_red, "field 'mDailyHuntRedTv'", TextView.class);
    target.mDailyHuntTicketTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_ticket, "field 'mDailyHuntTicketTv'", TextView.class);
    target.mDailyHuntRandomTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_random, "field 'mDailyHuntRandomTv'", TextView.class);
    target.mDailyHuntTreasureTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_treasure, "field 'mDailyHuntTreasureTv'", TextView.class);
    target.mDailyHuntGuideRl = Utils.findRequiredViewAsType(source, R.id.rl_daily_hunt_guide, "field 'mDailyHuntGuideRl'", RelativeLayout.class);
    target.mDailyHuntGuideTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_guide_tips, "field 'mDailyHuntGuideTipsTv'", TextView.class);
    target.mDailyHuntSilverKeyNumTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_silver_key_num, "field 'mDailyHuntSilverKeyNumTv'", TextView.class);
    target.mFastHuntMoreKeyTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_more_key, "field 'mFastHuntMoreKeyTv'", TextView.class);
    target.mFastHuntKeyRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_key_record, "field 'mFastHuntKeyRecordTv'", TextView.class);
    target.mHuntSilverTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_silver, "field 'mHuntSilverTv'", TextView.class);
    target.mHuntSilverExpTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_silver_exp, "field 'mHuntSilverExpTv'", TextView.class);
    // Binding is by id only, so a field's name need not match its id. This field takes the
    // svga_hunt_fast view and must be an SVGAImageView from the SVGA player library.
    target.mDailyHuntTestSvga = Utils.findRequiredViewAsType(source, R.id.svga_hunt_fast, "field 'mDailyHuntTestSvga'", SVGAImageView.class);
    target.mFastHuntResultRl = Utils.findRequiredViewAsType(source, R.id.rl_fast_hunt_result, "field 'mFastHuntResultRl'", RelativeLayout.class);
    target.mFastHuntResultOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_fast_hunt_result_ok, "field 'mFastHuntResultOkBtn'", Button.class);
    target.mFastHuntResultRedTv = Utils.findRequiredViewAsType(source, R.id.tv_fast_hunt_result_red, "field 'mFastHuntResultRedTv'", TextView.class);
    target.mFastHuntResultDiamTv = Utils.findRequiredViewAsType(source, R.id.tv_fast_hunt_result_diam, "field 'mFastHuntResultDiamTv'", TextView.class);
    target.mFastHuntResultTicketTv = Utils.findRequiredViewAsType(source, R.id.tv_fast_hunt_result_ticket, "field 'mFastHuntResultTicketTv'", TextView.class);
    // The Button and RelativeLayout fields of the result panel are cast by their layout types. A
    // view of another widget type under these ids fails the bind.
    target.mFastHuntResultExpRl = Utils.findRequiredViewAsType(source, R.id.rl_fast_hunt_result_exp, "field 'mFastHuntResultExpRl'", RelativeLayout.class);
    target.mFastHuntResultExpRealBtn = Utils.findRequiredViewAsType(source, R.id.btn_fast_hunt_result_exp_real, "field 'mFastHuntResultExpRealBtn'", Button.class);
    target.mFastHuntResultRealOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_fast_hunt_result_real_ok, "field 'mFastHuntResultRealOkBtn'", Button.class);
    // Typed only as ViewGroup, so any container element in the layout satisfies the cast.
    target.mHuntBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_hunt_banner_container, "field 'mHuntBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DailyHuntActivity target = this.target;
    // Reading and clearing target before the field resets makes a repeat call fail at once instead
    // of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity keeps no view references
    // after unbind.
    target.mRootRl = null;
    target.mFastHuntManulSv = null;
    target.mFastHuntSimRl = null;
    target.mDailyHuntDiamondTv = null;
    target.mDailyHuntRedTv = null;
    target.mDailyHuntTicketTv = null;
    target.mDailyHuntRandomTv = null;
    target.mDailyHuntTreasureTv = null;
    target.mDailyHuntGuideRl = null;
    target.mDailyHuntGuideTipsTv = null;
    target.mDailyHuntSilverKeyNumTv = null;
    target.mFastHuntMoreKeyTv = null;
    target.mFastHuntKeyRecordTv = null;
    target.mHuntSilverTv = null;
    target.mHuntSilverExpTv = null;
    target.mDailyHuntTestSvga = null;
    target.mFastHuntResultRl = null;
    target.mFastHuntResultOkBtn = null;
    target.mFastHuntResultRedTv = null;
    target.mFastHuntResultDiamTv = null;
    target.mFastHuntResultTicketTv = null;
    target.mFastHuntResultExpRl = null;
    target.mFastHuntResultExpRealBtn = null;
    target.mFastHuntResultRealOkBtn = null;
    target.mHuntBannerContainerVg = null;
  }
}
