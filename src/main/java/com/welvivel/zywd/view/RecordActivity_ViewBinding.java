/*
 * Binds RecordActivity's three views by resource ID to their fields and clears those fields again
 * on unbind.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;
import com.welvivel.zywd.system.customview.RefreshListView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // With no source view, the activity's window decor view is searched for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_record, "field 'mRootRl'", RelativeLayout.class);
    target.mRecordItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_record_items, "field 'mRecordItemsLv'", RefreshListView.class);
    target.mRecordBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_record_banner_container, "field 'mRecordBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mRecordItemsLv = null;
    target.mRecordBannerContainerVg = null;
  }
}
