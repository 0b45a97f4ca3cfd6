/*
 * Connects FragmentHome's annotated view fields to the views of its inflated layout, and
 * disconnects them again. The constructor looks up each id in the source view and assigns it to
 * the matching field. unbind clears those fields and may be called only once.
 */
package com.ellator.answer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;
import com.superluo.textbannerlibrary.TextBannerView;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null marks the bindings as already released.
   */
  private FragmentHome target;

  /**
   * source must be the root view inflated for the fragment, because every id is searched for under
   * it.
   */
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and the view to have the given type, and the
    // quoted field description names the field in the error when either check fails.
    target.mFragHomeUserInfoRl = Utils.findRequiredViewAsType(source, R.id.rl_frag_home_user_info, "field 'mFragHomeUserInfoRl'", RelativeLayout.class);
    target.mFragHomeUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_frag_home_user_avatar, "field 'mFragHomeUserAvatarIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_user_name, "field 'mUserNameTv'", TextView.class);
    target.mHomeDiamondTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_diamond, "field 'mHomeDiamondTv'", TextView.class);
    target.mHomeRedTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_red, "field 'mHomeRedTv'", TextView.class);
    target.mHomeCashoutTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_cashout, "field 'mHomeCashoutTv'", TextView.class);
    target.mHomeManualTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_manual, "field 'mHomeManualTv'", TextBannerView.class);
    target.mHomeTowerDiamTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_tower_diam, "field 'mHomeTowerDiamTv'", TextView.class);
    target.mHomeChallengeBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_challenge, "field 'mHomeChallengeBtn'", Button.class);
    target.mHomeChallengeMyBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_challenge_my, "field 'mHomeChallengeMyBtn'", Button.class);
    target.mHomeTowerBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_tower, "field 'mHomeTowerBtn'", Button.class);
    target.mHomeCompetitionBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_competition, "field 'mHomeCompetitionBtn'", Button.class);
    target.mHomeCompetitionRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_competition_rank, "field 'mHomeCompetitionRankBtn'", Button.class);
    target.mHomeFightBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_fight, "field 'mHomeFightBtn'", Button.class);
    target.mHomeDailyAwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_daily_award, "field 'mHomeDailyAwardBtn'", Button.class);
    // The daily hunt button id is bound to the field named mHomeGameBtn, matching the @BindView on
    // that field.
    target.mHomeGameBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_daily_hunt, "field 'mHomeGameBtn'", Button.class);
    target.mRecommendBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend, "field 'mRecommendBtn'", Button.class);
    target.mHomeMineBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_mine, "field 'mHomeMineBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // A second call throws IllegalStateException, because target is nulled just below before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so none of them can be
    // used after unbinding.
    target.mFragHomeUserInfoRl = null;
    target.mFragHomeUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mHomeDiamondTv = null;
    target.mHomeRedTv = null;
    target.mHomeCashoutTv = null;
    target.mHomeManualTv = null;
    target.mHomeTowerDiamTv = null;
    target.mHomeChallengeBtn = null;
    target.mHomeChallengeMyBtn = null;
    target.mHomeTowerBtn = null;
    target.mHomeCompetitionBtn = null;
    target.mHomeCompetitionRankBtn = null;
    target.mHomeFightBtn = null;
    target.mHomeDailyAwardBtn = null;
    target.mHomeGameBtn = null;
    target.mRecommendBtn = null;
    target.mHomeMineBtn = null;
  }
}
