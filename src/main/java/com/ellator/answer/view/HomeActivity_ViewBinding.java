/*
 * Connects HomeActivity's view fields to views in its layout and later clears them. The
 * one-argument constructor takes the activity's window decor view as the search root and passes it
 * to the two-argument one. That constructor looks up each id under the root and assigns the typed
 * view to the matching field. unbind() detaches this binder from the activity and sets the same
 * fields back to null, and it succeeds only once per binder.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are assigned; set to null by unbind(), which is how a repeated unbind()
   * is detected.
   */
  private HomeActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set or the required
   * lookups below fail.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose subtree holds all fifteen ids. A missing id or a view of another
   * class makes findRequiredViewAsType throw IllegalStateException, with the quoted field text in
   * its message, and fields assigned before that point stay assigned.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

      target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_home, "field 'mRootRl'", RelativeLayout.class);
      target.mHomeRegisterAwardRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_register_award_root, "field 'mHomeRegisterAwardRootRl'", RelativeLayout.class);
      target.mHomeRegisterAwardContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_register_award_content, "field 'mHomeRegisterAwardContentTv'", TextView.class);
      target.mHomeRegisterAwardKnowBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_register_award_know, "field 'mHomeRegisterAwardKnowBtn'", Button.class);
      target.mHomeUpdateRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_update_root, "field 'mHomeUpdateRootRl'", RelativeLayout.class);
      target.mHomeUpdateContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_update_content, "field 'mHomeUpdateContentTv'", TextView.class);
      target.mHomeUpdateRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_home_update_remark, "field 'mHomeUpdateRemarkTv'", TextView.class);
      target.mHomeUpdateOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_update_ok, "field 'mHomeUpdateOkBtn'", Button.class);
      target.mHomeUpdateCloseBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_update_close, "field 'mHomeUpdateCloseBtn'", Button.class);
      target.mHomeGuideRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_guide_root, "field 'mHomeGuideRootRl'", RelativeLayout.class);
      target.mHomeGuideTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_home_guide_title, "field 'mHomeGuideTitleTv'", TextView.class);
      target.mHomeGuideContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_guide_content, "field 'mHomeGuideContentTv'", TextView.class);
      target.mHomeGuideOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_guide_ok, "field 'mHomeGuideOkBtn'", Button.class);
      target.mHomeGuideCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_guide_cancel, "field 'mHomeGuideCancelBtn'", Button.class);
      // Looked up as a plain ViewGroup, so any container class at this id passes the type check.
      target.mHomeBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_home_banner_container, "field 'mHomeBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the field can be cleared before the activity's fields are touched.
    HomeActivity target = this.target;
    // A second call ends here because the first one already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Drops each view reference set in the constructor, in the same order; a field added there
      // needs a matching line here.
      target.mRootRl = null;
      target.mHomeRegisterAwardRootRl = null;
      target.mHomeRegisterAwardContentTv = null;
      target.mHomeRegisterAwardKnowBtn = null;
      target.mHomeUpdateRootRl = null;
      target.mHomeUpdateContentTv = null;
      target.mHomeUpdateRemarkTv = null;
      target.mHomeUpdateOkBtn = null;
      target.mHomeUpdateCloseBtn = null;
      target.mHomeGuideRootRl = null;
      target.mHomeGuideTitleTv = null;
      target.mHomeGuideContentTv = null;
      target.mHomeGuideOkBtn = null;
      target.mHomeGuideCancelBtn = null;
      target.mHomeBannerContainerVg = null;
  }
}
