package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

/**
 * Binds ViolationActivity's four annotated fields to views found in its window's decor view or in
 * a given root, and clears them on unbind. findRequiredViewAsType throws if an id is absent or the
 * view has another type, so a layout that drops one of these ids fails at bind time.
 */
public class ViolationActivity_ViewBinding implements Unbinder {
  private ViolationActivity target;

  public ViolationActivity_ViewBinding(ViolationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViolationActivity_ViewBinding(ViolationActivity target, View source) {
    this.target = target;

    target.mViolationContentTv = Utils.findRequiredViewAsType(source, R.id.tv_violation_content, "field 'mViolationContentTv'", TextView.class);
    target.mViolationTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_violation_title, "field 'mViolationTitleTv'", TextView.class);
    target.mViolationDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_violation_detail, "field 'mViolationDetailTv'", TextView.class);
    target.mViolationContactBtn = Utils.findRequiredViewAsType(source, R.id.btn_violation_contact, "field 'mViolationContactBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ViolationActivity target = this.target;
    // A second unbind throws instead of passing quietly, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViolationContentTv = null;
    target.mViolationTitleTv = null;
    target.mViolationDetailTv = null;
    target.mViolationContactBtn = null;
  }
}
