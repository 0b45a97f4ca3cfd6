/*
 * Finds the record screen's root RelativeLayout and RefreshListView by id in a source view and
 * assigns them to RecordActivity's fields; unbind clears those fields again.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;
import com.ellator.answer.system.customview.RefreshListView;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_record, "field 'mRootRl'", RelativeLayout.class);
    target.mRecordItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_record_items, "field 'mRecordItemsLv'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind fails because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mRecordItemsLv = null;
  }
}
