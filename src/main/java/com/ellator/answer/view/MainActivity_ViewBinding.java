package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/**
 * Binds MainActivity's privacy prompt and splash ad views and clears them on unbind().
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Lookups search the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

      target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mRootRl'", RelativeLayout.class);
      target.mMainPrivacyRl = Utils.findRequiredViewAsType(source, R.id.rl_main_privacy, "field 'mMainPrivacyRl'", RelativeLayout.class);
      target.mMainPrivacyContent2Tv = Utils.findRequiredViewAsType(source, R.id.tv_main_privacy_content2, "field 'mMainPrivacyContent2Tv'", TextView.class);
      // The agree and deny "buttons" only need to be TextViews; the lookup fails if the layout
      // gives another class.
      target.mMainPrivacyAgreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_main_privacy_agree, "field 'mMainPrivacyAgreeBtn'", TextView.class);
      target.mMainPrivacyDenyBtn = Utils.findRequiredViewAsType(source, R.id.btn_main_privacy_deny, "field 'mMainPrivacyDenyBtn'", TextView.class);
      // The splash ad container is bound as a plain ViewGroup, so any layout type is accepted.
      target.mSplashAdContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_splash_ad_container, "field 'mSplashAdContainerVg'", ViewGroup.class);
      target.mSplashAdSkipViewTv = Utils.findRequiredViewAsType(source, R.id.tv_splash_ad_skip_view, "field 'mSplashAdSkipViewTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mRootRl = null;
      target.mMainPrivacyRl = null;
      target.mMainPrivacyContent2Tv = null;
      target.mMainPrivacyAgreeBtn = null;
      target.mMainPrivacyDenyBtn = null;
      target.mSplashAdContainerVg = null;
      target.mSplashAdSkipViewTv = null;
  }
}
