/*
 * Binds twenty-three views of a DailyHuntActivity layout to the activity's fields by ID and
 * releases them on unbind. The constructor runs every lookup in one pass, so a layout lacking any
 * ID below makes construction fail. unbind nulls the same fields and works only once per instance,
 * after which all of these activity fields are null.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.ellator.answer.R;

public class DailyHuntActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and read by unbind; a null value here means the bindings were already
   * cleared.
   */
  private DailyHuntActivity target;

  public DailyHuntActivity_ViewBinding(DailyHuntActivity target) {
    // Searches the window's decor view, so the activity's content layout must be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public DailyHuntActivity_ViewBinding(DailyHuntActivity target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException if its ID is missing from source or the view has
    // another class; the quoted string names the field in that message.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_daily_hunt, "field 'mRootRl'", RelativeLayout.class);
    target.mFastHuntManulSv = Utils.findRequiredViewAsType(source, R.id.sv_fast_hunt_manul, "field 'mFastHuntManulSv'", ScrollView.class);
    target.mFastHuntSimRl = Utils.findRequiredViewAsType(source, R.id.rl_fast_hunt_sim, "field 'mFastHuntSimRl'", RelativeLayout.class);
    target.mDailyHuntDiamondBtn = Utils.findRequiredViewAsType(source, R.id.btn_daily_hunt_diamond, "field 'mDailyHuntDiamondBtn'", Button.class);
    target.mDailyHuntRedBtn = Utils.findRequiredViewAsType(source, R.id.btn_daily_hunt_red, "field 'mDailyHuntRedBtn'", Button.class);
    target.mDailyHuntTicketBtn = Utils.findRequiredViewAsType(source, R.id.btn_daily_hunt_ticket, "field 'mDailyHuntTicketBtn'", Button.class);
    target.mDailyHuntRandomBtn = Utils.findRequiredViewAsType(source, R.id.btn_daily_hunt_random, "field 'mDailyHuntRandomBtn'", Button.class);
    target.mDailyHuntTreasureBtn = Utils.findRequiredViewAsType(source, R.id.btn_daily_hunt_treasure, "field 'mDailyHuntTreasureBtn'", Button.class);
    target.mDailyHuntSilverKeyNumTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_silver_key_num, "field 'mDailyHuntSilverKeyNumTv'", TextView.class);
    // Field prefixes and ID names do not always match, as with FastHunt fields bound to daily_hunt
    // IDs, so find a binding by its R.id reference when changing the layout.
    target.mFastHuntMoreKeyTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_more_key, "field 'mFastHuntMoreKeyTv'", TextView.class);
    target.mFastHuntKeyRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_key_record, "field 'mFastHuntKeyRecordTv'", TextView.class);
    target.mHuntSilverTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_silver, "field 'mHuntSilverTv'", TextView.class);
    target.mHuntSilverExpTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_hunt_silver_exp, "field 'mHuntSilverExpTv'", TextView.class);
    // The cast requires the element with this ID to be an SVGAImageView or a subclass, not a plain
    // ImageView.
    target.mDailyHuntTestSvga = Utils.findRequiredViewAsType(source, R.id.svga_hunt_fast, "field 'mDailyHuntTestSvga'", SVGAImageView.class);
    target.mFastHuntResultRl = Utils.findRequiredViewAsType(source, R.id.rl_fast_hunt_result, "field 'mFastHuntResultRl'", RelativeLayout.class);
    target.mFastHuntResultOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_fast_hunt_result_ok, "field 'mFastHuntResultOkBtn'", Button.class);
    target.mFastHuntResultRedTv = Utils.findRequiredViewAsType(source, R.id.tv_fast_hunt_result_red, "field 'mFastHuntResultRedTv'", TextView.class);
    target.mFastHuntResultDiamTv = Utils.findRequiredViewAsType(source, R.id.tv_fast_hunt_result_diam, "field 'mFastHuntResultDiamTv'", TextView.class);
    target.mFastHuntResultTicketTv = Utils.findRequiredViewAsType(source, R.id.tv_fast_hunt_result_ticket, "field 'mFastHuntResultTicketTv'", TextView.class);
    target.mFastHuntResultExpRl = Utils.findRequiredViewAsType(source, R.id.rl_fast_hunt_result_exp, "field 'mFastHuntResultExpRl'", RelativeLayout.class);
    target.mFastHuntResultExpRealBtn = Utils.findRequiredViewAsType(source, R.id.btn_fast_hunt_result_exp_real, "field 'mFastHuntResultExpRealBtn'", Button.class);
    target.mFastHuntResultRealOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_fast_hunt_result_real_ok, "field 'mFastHuntResultRealOkBtn'", Button.class);
    // Bound as a generic ViewGroup, so the layout may use any container type for this ID.
    target.mHuntBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_hunt_banner_container, "field 'mHuntBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Reading into a local before clearing the field lets the check below reject a repeated
    // unbind.
    DailyHuntActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here; a new binding added above without a
    // matching line keeps its view referenced by the activity after unbind.
    target.mRootRl = null;
    target.mFastHuntManulSv = null;
    target.mFastHuntSimRl = null;
    target.mDailyHuntDiamondBtn = null;
    target.mDailyHuntRedBtn = null;
    target.mDailyHuntTicketBtn = null;
    target.mDailyHuntRandomBtn = null;
    target.mDailyHuntTreasureBtn = null;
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
