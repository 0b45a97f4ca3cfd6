/*
 * Connects a DailyActivity's view fields to views in its layout by resource id, and later releases
 * them. A constructor looks up each required view under a root view, casts it to the field's
 * declared type and stores it on the activity. unbind then sets the same fields back to null. The
 * binding keeps its activity only from construction until unbind, which can run once.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class DailyActivity_ViewBinding implements Unbinder {
  private DailyActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public DailyActivity_ViewBinding(DailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and casts the view to the field's type. A missing view,
   * or one of another type, raises an exception whose message names the field, and the fields
   * assigned before it stay set.
   */
  public DailyActivity_ViewBinding(DailyActivity target, View source) {
    this.target = target;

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
    DailyActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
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
