/*
 * Finds the views of a DailyActivity layout by ID and stores them in the activity's fields, then
 * nulls those fields again on unbind. The constructor does every lookup at once, so each listed ID
 * must exist in the searched view tree. unbind succeeds once per instance.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class DailyActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which activity to clear; unbind nulls it, which also marks this
   * binding as used up.
   */
  private DailyActivity target;

  public DailyActivity_ViewBinding(DailyActivity target) {
    // The window's decor view is the search root, so the activity's content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DailyActivity_ViewBinding(DailyActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the ID is absent from source or the view is
    // not of the given class; the quoted text names the field in that error.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_daily, "field 'mRootRl'", RelativeLayout.class);
    target.mDailyInfoSv = Utils.findRequiredViewAsType(source, R.id.sv_daily_info, "field 'mDailyInfoSv'", ScrollView.class);
    target.mDailyInfocSv = Utils.findRequiredViewAsType(source, R.id.sv_daily_infoc, "field 'mDailyInfocSv'", ScrollView.class);
    target.mDailyAwardTodayGotTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_award_today_gotval, "field 'mDailyAwardTodayGotTv'", TextView.class);
    target.mDailyAwardTodaySumTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_award_today_sumval, "field 'mDailyAwardTodaySumTv'", TextView.class);
    target.mDailyAwardTodayTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_award_today_timeleft, "field 'mDailyAwardTodayTimeLeftTv'", TextView.class);
    target.mDailyAwardTomorrowMostTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_award_tomorrow_mostval, "field 'mDailyAwardTomorrowMostTv'", TextView.class);
    target.mDailyAwardTomorrowDescTv = Utils.findRequiredViewAsType(source, R.id.tv_daily_award_tomorrow_desc, "field 'mDailyAwardTomorrowDescTv'", TextView.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_daily_award_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling lets a second unbind call fail at the check below instead
    // of running twice.
    DailyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mDailyInfoSv = null;
    target.mDailyInfocSv = null;
    target.mDailyAwardTodayGotTv = null;
    target.mDailyAwardTodaySumTv = null;
    target.mDailyAwardTodayTimeLeftTv = null;
    target.mDailyAwardTomorrowMostTv = null;
    target.mDailyAwardTomorrowDescTv = null;
    target.mNativeExpressContainerVg = null;
  }
}
