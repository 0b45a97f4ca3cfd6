/*
 * Looks up each of the eighteen views that MineActivity exposes as fields inside a root view,
 * assigns them to those fields, and clears them again on unbind. The one-argument constructor uses
 * the activity window's decor view as that root, while the two-argument constructor does the
 * lookups. unbind may run only once per binding object.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind sets it back to null, and unbind
   * uses that null to detect a second call.
   */
  private MineActivity target;

  public MineActivity_ViewBinding(MineActivity target) {
    // Delegates with the whole window's decor view, so every id is searched across the activity's
    // full view tree. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given type. ButterKnife's
    // required lookup throws IllegalStateException naming the quoted field when the id is absent
    // or the view has another type. A layout change that drops or retypes one of these ids
    // therefore fails here at bind time rather than later on use.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_mine, "field 'mRootRl'", RelativeLayout.class);
    target.mMineUserInfoRl = Utils.findRequiredViewAsType(source, R.id.rl_mine_user_info, "field 'mMineUserInfoRl'", RelativeLayout.class);
    target.mMineUserAvatarOuterIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_avatar_outer, "field 'mMineUserAvatarOuterIv'", ImageView.class);
    target.mMineUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_avatar, "field 'mMineUserAvatarIv'", ImageView.class);
    target.mMineUserNickTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_nick, "field 'mMineUserNickTv'", TextView.class);
    target.mMineUserIdTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_id, "field 'mMineUserIdTv'", TextView.class);
    target.mMineUserSignatureTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_signature, "field 'mMineUserSignatureTv'", TextView.class);
    target.mMineRecommendIdTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_recommend_id, "field 'mMineRecommendIdTv'", TextView.class);
    target.mMineRecommendOwnerNickTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_recommend_owner_nick, "field 'mMineRecommendOwnerNickTv'", TextView.class);
    target.mMineDiamBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_diam, "field 'mMineDiamBtn'", Button.class);
    target.mMineRedBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_red, "field 'mMineRedBtn'", Button.class);
    target.mMineRecommendIdBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_recommend_id, "field 'mMineRecommendIdBtn'", Button.class);
    target.mMineRecommendBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_recommend, "field 'mMineRecommendBtn'", Button.class);
    target.mMineContacttBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_contact, "field 'mMineContacttBtn'", Button.class);
    target.mMineAboutBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_about, "field 'mMineAboutBtn'", Button.class);
    target.mMineCashoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_cashout, "field 'mMineCashoutBtn'", Button.class);
    target.mMineLogoutTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_logout, "field 'mMineLogoutTv'", TextView.class);
    // Bound as the general ViewGroup type, so any container layout placed under this id satisfies
    // the cast.
    target.mMineBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_mine_banner_container, "field 'mMineBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // Clearing target before nulling the fields means a second unbind call fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views. Any activity code
    // that reads these fields after unbinding sees null.
    target.mRootRl = null;
    target.mMineUserInfoRl = null;
    target.mMineUserAvatarOuterIv = null;
    target.mMineUserAvatarIv = null;
    target.mMineUserNickTv = null;
    target.mMineUserIdTv = null;
    target.mMineUserSignatureTv = null;
    target.mMineRecommendIdTv = null;
    target.mMineRecommendOwnerNickTv = null;
    target.mMineDiamBtn = null;
    target.mMineRedBtn = null;
    target.mMineRecommendIdBtn = null;
    target.mMineRecommendBtn = null;
    target.mMineContacttBtn = null;
    target.mMineAboutBtn = null;
    target.mMineCashoutBtn = null;
    target.mMineLogoutTv = null;
    target.mMineBannerContainerVg = null;
  }
}
