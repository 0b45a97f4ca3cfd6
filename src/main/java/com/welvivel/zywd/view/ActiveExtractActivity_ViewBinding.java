/*
 * ButterKnife binding that fills the four @BindView fields of ActiveExtractActivity by id from a
 * root view and clears them again on unbind.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class ActiveExtractActivity_ViewBinding implements Unbinder {
  private ActiveExtractActivity target;

  public ActiveExtractActivity_ViewBinding(ActiveExtractActivity target) {
    // Uses the window's decor view as the search root, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ActiveExtractActivity_ViewBinding(ActiveExtractActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails during binding.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_active_extract, "field 'mRootRl'", RelativeLayout.class);
    target.mActiveExtractTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_active_extract_title, "field 'mActiveExtractTitleTv'", TextView.class);
    target.mActiveExtractContentTv = Utils.findRequiredViewAsType(source, R.id.tv_active_extract_content, "field 'mActiveExtractContentTv'", TextView.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_active_extract_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ActiveExtractActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mActiveExtractTitleTv = null;
    target.mActiveExtractContentTv = null;
    target.mNativeExpressContainerVg = null;
  }
}
