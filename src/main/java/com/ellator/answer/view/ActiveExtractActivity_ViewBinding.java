/*
 * Binds the root layout and content text view in ActiveExtractActivity. Both views must exist with
 * the expected types, and unbind clears them exactly once.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class ActiveExtractActivity_ViewBinding implements Unbinder {
  private ActiveExtractActivity target;

  public ActiveExtractActivity_ViewBinding(ActiveExtractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from the source view or if the view has a
   * different type.
   */
  public ActiveExtractActivity_ViewBinding(ActiveExtractActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_active_extract, "field 'mRootRl'", RelativeLayout.class);
    target.mActiveExtractContentTv = Utils.findRequiredViewAsType(source, R.id.tv_active_extract_content, "field 'mActiveExtractContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveExtractActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mActiveExtractContentTv = null;
  }
}
