/*
 * Fills each @BindView field of RecommendActivity with the view of the matching id, and clears
 * them again on unbind. The single-argument constructor searches the window's decor view, while
 * the two-argument one searches any given root. unbind may run only once; a second call throws
 * IllegalStateException.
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
import com.ellator.answer.system.customview.RefreshListView;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist with the stated type, and the quoted field name appears
   * in the error raised when it does not.
   */
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_recommend, "field 'mRootRl'", RelativeLayout.class);
    target.mRecommendActiveExtractTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_active_extract, "field 'mRecommendActiveExtractTv'", TextView.class);
    target.mRecommendInfoFensNumTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_info_fens_num, "field 'mRecommendInfoFensNumTv'", TextView.class);
    target.mRecommendInfoActivesTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_info_actives, "field 'mRecommendInfoActivesTv'", TextView.class);
    target.mRecommendInfoTodayActivesTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_info_today_actives, "field 'mRecommendInfoTodayActivesTv'", TextView.class);
    target.mFensLv = Utils.findRequiredViewAsType(source, R.id.lv_fens, "field 'mFensLv'", RefreshListView.class);
    target.mRecommendRecIdRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend_rec_id, "field 'mRecommendRecIdRl'", RelativeLayout.class);
    target.mRecommendGotoMineBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_goto_mine, "field 'mRecommendGotoMineBtn'", Button.class);
    target.mRecommendChannelRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend_channel, "field 'mRecommendChannelRl'", RelativeLayout.class);
    target.mRecommendGotoRecommendChannelBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_goto_recommend_channel, "field 'mRecommendGotoRecommendChannelBtn'", Button.class);
    target.mRecommendMoreUserBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_more_user, "field 'mRecommendMoreUserBtn'", Button.class);
    // The banner container is typed only as ViewGroup, so the activity adds ad views to it through
    // the generic ViewGroup API.
    target.mRecommendBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_recommend_banner_container, "field 'mRecommendBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // target is copied and then nulled before the fields are cleared, so a repeat call finds null
    // and fails.
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mRecommendActiveExtractTv = null;
    target.mRecommendInfoFensNumTv = null;
    target.mRecommendInfoActivesTv = null;
    target.mRecommendInfoTodayActivesTv = null;
    target.mFensLv = null;
    target.mRecommendRecIdRl = null;
    target.mRecommendGotoMineBtn = null;
    target.mRecommendChannelRl = null;
    target.mRecommendGotoRecommendChannelBtn = null;
    target.mRecommendMoreUserBtn = null;
    target.mRecommendBannerContainerVg = null;
  }
}
