/*
 * Connects each annotated view field of RecommendSetActivity to the view with the same id under
 * the source view, and nulls them all on unbind. Utils.findRequiredViewAsType throws if a view is
 * missing or has another type, and names the field in its message.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class RecommendSetActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null to mark the bindings as cleared.
   */
  private RecommendSetActivity target;

  /**
   * Takes the window's decor view as the root, so it works only after the content view is set.
   */
  public RecommendSetActivity_ViewBinding(RecommendSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendSetActivity_ViewBinding(RecommendSetActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_recommend_set, "field 'mRootRl'", RelativeLayout.class);
    target.mRecommendSetRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend_set, "field 'mRecommendSetRl'", RelativeLayout.class);
    target.mRecommendSetConfirmRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend_set_confirm, "field 'mRecommendSetConfirmRl'", RelativeLayout.class);
    target.mRecommendSetShowRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend_set_show, "field 'mRecommendSetShowRl'", RelativeLayout.class);
    target.mRecommendSetNickTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_set_nick, "field 'mRecommendSetNickTv'", TextView.class);
    target.mRecommendSetNickShowTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_set_nick_show, "field 'mRecommendSetNickShowTv'", TextView.class);
    target.mRecommendSetAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_recommend_set_avatar, "field 'mRecommendSetAvatarIv'", ImageView.class);
    target.mRecommendSetAvatarShowIv = Utils.findRequiredViewAsType(source, R.id.iv_recommend_set_avatar_show, "field 'mRecommendSetAvatarShowIv'", ImageView.class);
    target.mRecommendSetCodeEt = Utils.findRequiredViewAsType(source, R.id.et_recommend_set_code, "field 'mRecommendSetCodeEt'", EditText.class);
    target.mRecommendSetBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_set, "field 'mRecommendSetBtn'", Button.class);
    target.mRecommendSetConfirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_set_confirm, "field 'mRecommendSetConfirmBtn'", Button.class);
  }

  /**
   * A second unbind throws IllegalStateException because the first one cleared target; after the
   * first call, the activity holds no view references.
   */
  @Override
  public void unbind() {
    RecommendSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mRecommendSetRl = null;
    target.mRecommendSetConfirmRl = null;
    target.mRecommendSetShowRl = null;
    target.mRecommendSetNickTv = null;
    target.mRecommendSetNickShowTv = null;
    target.mRecommendSetAvatarIv = null;
    target.mRecommendSetAvatarShowIv = null;
    target.mRecommendSetCodeEt = null;
    target.mRecommendSetBtn = null;
    target.mRecommendSetConfirmBtn = null;
  }
}
