/*
 * Fills ViolationActivity's three TextView fields from a view tree, matching each field to its
 * layout id. unbind clears those fields and the stored activity so the views can be released, and
 * it may be called only once.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/**
 * ViolationActivity的ButterKnife实现
 */

public class ViolationActivity_ViewBinding implements Unbinder {
    private ViolationActivity target;

    public ViolationActivity_ViewBinding(ViolationActivity target) {
        // With no explicit root, lookups search the activity window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ViolationActivity_ViewBinding(ViolationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is absent or
        // the view is not a TextView.
        target.mViolationContentTv = Utils.findRequiredViewAsType(source, R.id.tv_violation_content, "field 'mViolationContentTv'", TextView.class);
        target.mViolationTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_violation_title, "field 'mViolationTitleTv'", TextView.class);
        target.mViolationDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_violation_detail, "field 'mViolationDetailTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ViolationActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViolationContentTv = null;
        target.mViolationTitleTv = null;
        target.mViolationDetailTv = null;
    }
}
