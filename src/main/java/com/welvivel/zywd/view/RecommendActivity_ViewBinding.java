/*
 * Copies the views of RecommendActivity's layout into that activity's fields and later clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. Each lookup uses Butter Knife's findRequiredViewAsType, which
 * throws when an id is absent or its view has another type. unbind undoes the work once, so the
 * list of assignments and the list of clears must stay matched.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;
import com.welvivel.zywd.system.customview.RefreshListView;

/**
 * Points to the activity whose fields get filled; unbind sets it to null, and that null is how a
 * second unbind is detected.
 */
public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * Passes the decor view, so every id below is searched across the whole window; this only works
   * once the activity's content view has been set.
   */
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error text when the lookup fails. The Class
    // argument sets the cast, so changing this layout element from RelativeLayout to another type
    // breaks here.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_recommend, "field 'mRootRl'", RelativeLayout.class);
    target.mRecommendInfoTotalExtractTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_info_total_extract, "field 'mRecommendInfoTotalExtractTv'", TextView.class);
    target.mRecommendActiveRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_active_record, "field 'mRecommendActiveRecordTv'", TextView.class);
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
    // Bound as a plain ViewGroup, so any container type in the layout is accepted for this id.
    target.mRecommendBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_recommend_banner_container, "field 'mRecommendBannerContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    // A second call throws instead of quietly doing nothing, which makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set. A field added there but not here keeps holding
    // its view after unbind.
    target.mRootRl = null;
    target.mRecommendInfoTotalExtractTv = null;
    target.mRecommendActiveRecordTv = null;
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
