/*
 * Connects each annotated view field of RecommendChannelActivity to the view with the matching id,
 * and clears them all on unbind. Utils.findRequiredViewAsType looks the id up under the given
 * source view and casts it to the field's type, throwing if the view is missing or of another
 * type. The quoted field name is used in that error message.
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

public class RecommendChannelActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which then sets it to null and uses that null to detect a second call.
   */
  private RecommendChannelActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set; in the
   * activity, ButterKnife.bind comes after setContentView.
   */
  public RecommendChannelActivity_ViewBinding(RecommendChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendChannelActivity_ViewBinding(RecommendChannelActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_recommend_channel, "field 'mRootRl'", RelativeLayout.class);
    target.mRecommendChannelInitRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend_channel_init, "field 'mRecommendChannelInitRl'", RelativeLayout.class);
    target.mRecommendChannelInitRecIdTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_channel_init_rec_id, "field 'mRecommendChannelInitRecIdTv'", TextView.class);
    target.mRecommendChannelInitCreateUrlBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_channel_init_create_url, "field 'mRecommendChannelInitCreateUrlBtn'", Button.class);
    target.mRecommendChannelGotoRecommendBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_channel_goto_recommend, "field 'mRecommendChannelGotoRecommendBtn'", Button.class);
    target.mRecommendChannelOuterRl = Utils.findRequiredViewAsType(source, R.id.rl_recommend_channel_outer, "field 'mRecommendChannelOuterRl'", RelativeLayout.class);
    target.mRecommendChannelRecEwmIv = Utils.findRequiredViewAsType(source, R.id.iv_recommend_channel_rec_ewm, "field 'mRecommendChannelRecEwmIv'", ImageView.class);
    target.mRecommendChannelRecIdTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_channel_rec_id, "field 'mRecommendChannelRecIdTv'", TextView.class);
    target.mRecommendChannelRecUrlTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_channel_rec_url, "field 'mRecommendChannelRecUrlTv'", TextView.class);
    target.mRecommendChannelRecUrlBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_channel_rec_url, "field 'mRecommendChannelRecUrlBtn'", Button.class);
    target.mRecommendChannelGotoRecommendBottomBtn = Utils.findRequiredViewAsType(source, R.id.btn_recommend_channel_goto_recommend_bottom, "field 'mRecommendChannelGotoRecommendBottomBtn'", Button.class);
  }

  /**
   * Sets every bound field back to null, so the activity no longer refers to its views; a second
   * call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    RecommendChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mRecommendChannelInitRl = null;
    target.mRecommendChannelInitRecIdTv = null;
    target.mRecommendChannelInitCreateUrlBtn = null;
    target.mRecommendChannelGotoRecommendBtn = null;
    target.mRecommendChannelOuterRl = null;
    target.mRecommendChannelRecEwmIv = null;
    target.mRecommendChannelRecIdTv = null;
    target.mRecommendChannelRecUrlTv = null;
    target.mRecommendChannelRecUrlBtn = null;
    target.mRecommendChannelGotoRecommendBottomBtn = null;
  }
}
