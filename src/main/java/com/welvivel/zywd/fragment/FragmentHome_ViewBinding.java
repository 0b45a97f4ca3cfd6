/*
 * Connects the home screen's views to FragmentHome's fields and later clears them again. The
 * constructor looks up each view by resource id under the given source view, checks its type, and
 * stores it in the matching field of the fragment. unbind undoes this: it nulls each field the
 * constructor set and drops its own reference to the fragment. The constructor must run on a view
 * tree that holds every listed id before the fragment reads those fields. unbind may be called
 * only once per instance.
 */
package com.welvivel.zywd.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder so that the fragment can release its view references through
 * one unbind call when its view is torn down.
 */
public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Points to the bound fragment from construction until unbind. A null value marks the bindings
   * as already cleared, and unbind tests for that.
   */
  private FragmentHome target;

  /**
   * source is the root of the inflated home layout. Each findRequiredViewAsType call fails with an
   * error naming the quoted field if the id is absent or the view has a different type. So a
   * layout change that removes or retypes one of these ids breaks this constructor at once, not at
   * first use.
   */
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    // Only finds and stores the views. Banner images, list adapters and click listeners are not
    // set up anywhere in this class.
    target.mFragHomeTopBanner = Utils.findRequiredViewAsType(source, R.id.ban_frag_home_top, "field 'mFragHomeTopBanner'", Banner.class);
    target.mFragHomeBanTIv = Utils.findRequiredViewAsType(source, R.id.iv_frag_home_ban_t, "field 'mFragHomeBanTIv'", ImageView.class);
    target.mHomeUserRl = Utils.findRequiredViewAsType(source, R.id.rl_home_user, "field 'mHomeUserRl'", RelativeLayout.class);
    // The RecyclerView is stored without an adapter or layout manager, so it stays empty until the
    // fragment configures it.
    target.mFragHomeLititemRv = Utils.findRequiredViewAsType(source, R.id.rv_frag_home_lititem, "field 'mFragHomeLititemRv'", RecyclerView.class);
    // TextBannerView comes from the text banner library imported above. Like the others, it is
    // only looked up here.
    target.mHomeLititemOwnerTbv = Utils.findRequiredViewAsType(source, R.id.tbv_frag_home_lititem_owner, "field 'mHomeLititemOwnerTbv'", TextBannerView.class);
    target.mFragHomeUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_frag_home_user_avatar, "field 'mFragHomeUserAvatarIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_user_name, "field 'mUserNameTv'", TextView.class);
    target.mHomeDiamondTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_diamond, "field 'mHomeDiamondTv'", TextView.class);
    target.mHomeRedTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_red, "field 'mHomeRedTv'", TextView.class);
    target.mHomeRmbTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_rmb, "field 'mHomeRmbTv'", TextView.class);
    target.mHomeCashoutTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_cashout, "field 'mHomeCashoutTv'", TextView.class);
    target.mHomeCashoutRmbTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_cashout_rmb, "field 'mHomeCashoutRmbTv'", TextView.class);
    target.mHomeRecommendMissionMoreTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_more, "field 'mHomeRecommendMissionMoreTv'", TextView.class);
    target.mHomeRecommendMissionRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_rule, "field 'mHomeRecommendMissionRuleTv'", TextView.class);
    target.mHomeRecommendMissionRefreshTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_refresh, "field 'mHomeRecommendMissionRefreshTv'", TextView.class);
    target.mHomeRem1Tv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_rem_1, "field 'mHomeRem1Tv'", TextView.class);
    // The recommended-mission block: its container, then three rows that share the suffixes 1 to 3
    // across the award text, finish, award and jump buttons, and tips text. Keep the suffixes in
    // step with the layout ids when adding or removing a row.
    target.mHomeRecommendMissionRl = Utils.findRequiredViewAsType(source, R.id.rl_frag_home_recommend_mission, "field 'mHomeRecommendMissionRl'", RelativeLayout.class);
    target.mHomeRecommendMissionAward1Tv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_award1, "field 'mHomeRecommendMissionAward1Tv'", TextView.class);
    target.mHomeRecommendMissionAward2Tv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_award2, "field 'mHomeRecommendMissionAward2Tv'", TextView.class);
    target.mHomeRecommendMissionAward3Tv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_award3, "field 'mHomeRecommendMissionAward3Tv'", TextView.class);
    target.mHomeRecommendMissionFinish1Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_finish1, "field 'mHomeRecommendMissionFinish1Btn'", Button.class);
    target.mHomeRecommendMissionFinish2Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_finish2, "field 'mHomeRecommendMissionFinish2Btn'", Button.class);
    target.mHomeRecommendMissionFinish3Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_finish3, "field 'mHomeRecommendMissionFinish3Btn'", Button.class);
    target.mHomeRecommendMissionAward1Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_award1, "field 'mHomeRecommendMissionAward1Btn'", Button.class);
    target.mHomeRecommendMissionAward2Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_award2, "field 'mHomeRecommendMissionAward2Btn'", Button.class);
    target.mHomeRecommendMissionAward3Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_award3, "field 'mHomeRecommendMissionAward3Btn'", Button.class);
    target.mHomeRecommendMissionJump1Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_jump1, "field 'mHomeRecommendMissionJump1Btn'", Button.class);
    target.mHomeRecommendMissionJump2Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_jump2, "field 'mHomeRecommendMissionJump2Btn'", Button.class);
    target.mHomeRecommendMissionJump3Btn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend_mission_jump3, "field 'mHomeRecommendMissionJump3Btn'", Button.class);
    target.mHomeRecommendMissionTips1Tv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_tips1, "field 'mHomeRecommendMissionTips1Tv'", TextView.class);
    target.mHomeRecommendMissionTips2Tv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_tips2, "field 'mHomeRecommendMissionTips2Tv'", TextView.class);
    target.mHomeRecommendMissionTips3Tv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_tips3, "field 'mHomeRecommendMissionTips3Tv'", TextView.class);
    target.mHomeRecommendMissionExplainTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_recommend_mission_explain, "field 'mHomeRecommendMissionExplainTv'", TextView.class);
    // From here on the fields are the mode and entry buttons. Each is found by its own id, with no
    // grouping.
    target.mHomeTowerDiamTv = Utils.findRequiredViewAsType(source, R.id.tv_frag_home_tower_diam, "field 'mHomeTowerDiamTv'", TextView.class);
    target.mHomeChallengeBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_challenge, "field 'mHomeChallengeBtn'", Button.class);
    target.mHomeChallengeMyBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_challenge_my, "field 'mHomeChallengeMyBtn'", Button.class);
    target.mHomeTowerBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_tower, "field 'mHomeTowerBtn'", Button.class);
    target.mHomeCompetitionBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_competition, "field 'mHomeCompetitionBtn'", Button.class);
    target.mHomeCompetitionRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_competition_rank, "field 'mHomeCompetitionRankBtn'", Button.class);
    target.mHomeCompetitionUserRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_competition_user_rank, "field 'mHomeCompetitionUserRankBtn'", Button.class);
    target.mHomeFightBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_fight, "field 'mHomeFightBtn'", Button.class);
    target.mHomeDailyAwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_daily_award, "field 'mHomeDailyAwardBtn'", Button.class);
    // The field name and the resource id do not match here: mHomeGameBtn is bound to
    // btn_frag_home_daily_hunt. When changing the layout, search by the id, not by the field name.
    target.mHomeGameBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_daily_hunt, "field 'mHomeGameBtn'", Button.class);
    // Another mismatch: mRecommendBtn lacks the mHome prefix its neighbours use, but it still
    // binds btn_frag_home_recommend.
    target.mRecommendBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_recommend, "field 'mRecommendBtn'", Button.class);
    target.mHomeMineBtn = Utils.findRequiredViewAsType(source, R.id.btn_frag_home_mine, "field 'mHomeMineBtn'", Button.class);
    // The guide overlay container and its confirm button are bound last. They are looked up like
    // every other view, so both ids must exist in the layout even while the guide is hidden.
    target.mHomeLititemGuideRl = Utils.findRequiredViewAsType(source, R.id.rl_home_lit_item_guide, "field 'mHomeLititemGuideRl'", RelativeLayout.class);
    target.mHomeLititemGuideOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_lit_item_guide_ok, "field 'mHomeLititemGuideOkBtn'", Button.class);
  }

  /**
   * The field is copied to a local and cleared before any view field is touched. A second call
   * therefore finds null and throws IllegalStateException instead of running the clearing again.
   */
  @Override
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the destroyed view tree be garbage-collected while the fragment object
    // itself stays alive. The list mirrors the constructor's assignments, so a field added there
    // must also be nulled here.
    target.mFragHomeTopBanner = null;
    target.mFragHomeBanTIv = null;
    target.mHomeUserRl = null;
    target.mFragHomeLititemRv = null;
    target.mHomeLititemOwnerTbv = null;
    target.mFragHomeUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mHomeDiamondTv = null;
    target.mHomeRedTv = null;
    target.mHomeRmbTv = null;
    target.mHomeCashoutTv = null;
    target.mHomeCashoutRmbTv = null;
    target.mHomeRecommendMissionMoreTv = null;
    target.mHomeRecommendMissionRuleTv = null;
    target.mHomeRecommendMissionRefreshTv = null;
    target.mHomeRem1Tv = null;
    target.mHomeRecommendMissionRl = null;
    target.mHomeRecommendMissionAward1Tv = null;
    target.mHomeRecommendMissionAward2Tv = null;
    target.mHomeRecommendMissionAward3Tv = null;
    target.mHomeRecommendMissionFinish1Btn = null;
    target.mHomeRecommendMissionFinish2Btn = null;
    target.mHomeRecommendMissionFinish3Btn = null;
    target.mHomeRecommendMissionAward1Btn = null;
    target.mHomeRecommendMissionAward2Btn = null;
    target.mHomeRecommendMissionAward3Btn = null;
    target.mHomeRecommendMissionJump1Btn = null;
    target.mHomeRecommendMissionJump2Btn = null;
    target.mHomeRecommendMissionJump3Btn = null;
    target.mHomeRecommendMissionTips1Tv = null;
    target.mHomeRecommendMissionTips2Tv = null;
    target.mHomeRecommendMissionTips3Tv = null;
    target.mHomeRecommendMissionExplainTv = null;
    target.mHomeTowerDiamTv = null;
    target.mHomeChallengeBtn = null;
    target.mHomeChallengeMyBtn = null;
    target.mHomeTowerBtn = null;
    target.mHomeCompetitionBtn = null;
    target.mHomeCompetitionRankBtn = null;
    target.mHomeCompetitionUserRankBtn = null;
    target.mHomeFightBtn = null;
    target.mHomeDailyAwardBtn = null;
    target.mHomeGameBtn = null;
    target.mRecommendBtn = null;
    target.mHomeMineBtn = null;
    target.mHomeLititemGuideRl = null;
    target.mHomeLititemGuideOkBtn = null;
  }
}
