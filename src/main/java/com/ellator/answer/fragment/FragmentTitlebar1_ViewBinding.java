/*
 * Binds the four title-bar widgets of FragmentTitlebar1 by id and type, and releases them on
 * unbind.
 */
package com.ellator.answer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class FragmentTitlebar1_ViewBinding implements Unbinder {
  private FragmentTitlebar1 target;

  public FragmentTitlebar1_ViewBinding(FragmentTitlebar1 target, View source) {
    this.target = target;

    // Every id must exist under source with a compatible widget type, or binding throws.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar1_title, "field 'mTitleTv'", TextView.class);
    target.mTitleRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar1_rule, "field 'mTitleRuleTv'", TextView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.btn_titlebar1_back, "field 'mTitleBarBackBtn'", Button.class);
    target.mTitleBarBackIv = Utils.findRequiredViewAsType(source, R.id.iv_titlebar1_back, "field 'mTitleBarBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. The widget fields are then nulled, so the fragment's setters skip
    // updating widgets.
    FragmentTitlebar1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleRuleTv = null;
    target.mTitleBarBackBtn = null;
    target.mTitleBarBackIv = null;
  }
}
