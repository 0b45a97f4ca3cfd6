/*
 * Binds the title, rule text, back button and back icon of a FragmentTitlebar1 from a root view,
 * and clears them on unbind, which throws if repeated.
 */
package com.welvivel.zywd.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class FragmentTitlebar1_ViewBinding implements Unbinder {
  private FragmentTitlebar1 target;

  public FragmentTitlebar1_ViewBinding(FragmentTitlebar1 target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar1_title, "field 'mTitleTv'", TextView.class);
    target.mTitleRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar1_rule, "field 'mTitleRuleTv'", TextView.class);
    target.mTitleBarBackBtn = Utils.findRequiredViewAsType(source, R.id.btn_titlebar1_back, "field 'mTitleBarBackBtn'", Button.class);
    // The back icon is bound on its own because the fragment hides it together with the back
    // button.
    target.mTitleBarBackIv = Utils.findRequiredViewAsType(source, R.id.iv_titlebar1_back, "field 'mTitleBarBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentTitlebar1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, the fragment's setters find null views and only store their values.
    target.mTitleTv = null;
    target.mTitleRuleTv = null;
    target.mTitleBarBackBtn = null;
    target.mTitleBarBackIv = null;
  }
}
