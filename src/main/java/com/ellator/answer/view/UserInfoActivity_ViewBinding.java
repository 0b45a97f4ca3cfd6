/*
 * Binds the views of UserInfoActivity's layout to its fields and releases them again. The
 * constructor finds each required view by id in the given root view, checks its type and assigns
 * it to the matching activity field; unbind clears the target and every one of those fields. The
 * UserInfoActivity_ViewBinding and UserInfoActivity pair is matched by class name, so field names,
 * ids and types here have to stay in step with the @BindView declarations.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Without an explicit root, views are searched in the activity's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the
    // description string names the field in that failure.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_user_info, "field 'mRootRl'", RelativeLayout.class);
    target.mUserInfoAvatarRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_avatar, "field 'mUserInfoAvatarRl'", RelativeLayout.class);
    target.mUserInfoAvatarFileBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_avatar_file, "field 'mUserInfoAvatarFileBtn'", Button.class);
    target.mUserInfoAvatarCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_avatar_cancel, "field 'mUserInfoAvatarCancelBtn'", Button.class);
    target.mUserInfoSexItemsRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_sex_items, "field 'mUserInfoSexItemsRl'", RelativeLayout.class);
    target.mUserInfoSexMaleBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_sex_male, "field 'mUserInfoSexMaleBtn'", Button.class);
    target.mUserInfoSexFemaleBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_sex_female, "field 'mUserInfoSexFemaleBtn'", Button.class);
    target.mUserInfoSexCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_sex_cancel, "field 'mUserInfoSexCancelBtn'", Button.class);
    target.mUserInfoAvatarOuterIv = Utils.findRequiredViewAsType(source, R.id.iv_user_info_avatar_outer, "field 'mUserInfoAvatarOuterIv'", ImageView.class);
    target.mUserInfoAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_user_info_avatar, "field 'mUserInfoAvatarIv'", ImageView.class);
    target.mUserInfoNickRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_nick, "field 'mUserInfoNickRl'", RelativeLayout.class);
    target.mUserInfoNickTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nicks, "field 'mUserInfoNickTv'", TextView.class);
    target.mUserInfoSexRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_sex, "field 'mUserInfoSexRl'", RelativeLayout.class);
    target.mUserInfoSexTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_sexs, "field 'mUserInfoSexTv'", TextView.class);
    target.mUserInfoSignatureRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_signature, "field 'mUserInfoSignatureRl'", RelativeLayout.class);
    target.mUserInfoSignatureTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_signatures, "field 'mUserInfoSignatureTv'", TextView.class);
    target.mUserInfoSaveTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_save, "field 'mUserInfoSaveTv'", TextView.class);
    target.mUserInfoSkipTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_skip, "field 'mUserInfoSkipTv'", TextView.class);
    target.mUserInfoSaveRl = Utils.findRequiredViewAsType(source, R.id.rl_user_info_save, "field 'mUserInfoSaveRl'", RelativeLayout.class);
    target.mUserInfoSaveBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_save, "field 'mUserInfoSaveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the check above catches any later call.
    this.target = null;

    // Nulling each field lets the views be released with the activity's layout.
    target.mRootRl = null;
    target.mUserInfoAvatarRl = null;
    target.mUserInfoAvatarFileBtn = null;
    target.mUserInfoAvatarCancelBtn = null;
    target.mUserInfoSexItemsRl = null;
    target.mUserInfoSexMaleBtn = null;
    target.mUserInfoSexFemaleBtn = null;
    target.mUserInfoSexCancelBtn = null;
    target.mUserInfoAvatarOuterIv = null;
    target.mUserInfoAvatarIv = null;
    target.mUserInfoNickRl = null;
    target.mUserInfoNickTv = null;
    target.mUserInfoSexRl = null;
    target.mUserInfoSexTv = null;
    target.mUserInfoSignatureRl = null;
    target.mUserInfoSignatureTv = null;
    target.mUserInfoSaveTv = null;
    target.mUserInfoSkipTv = null;
    target.mUserInfoSaveRl = null;
    target.mUserInfoSaveBtn = null;
  }
}
