/*
 * Wires HuntResultActivity's view fields to its layout and releases them again. Construction
 * without a source view uses the window's decor view, then looks up twelve ids in order and stores
 * each typed view in its field. unbind() clears the stored activity first, so a second call
 * throws, and then nulls the same twelve fields.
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
import com.ellator.answer.system.customview.SquareLayout;

public class HuntResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind().
   */
  private HuntResultActivity target;

  /**
   * Relies on the window already holding the inflated layout; otherwise the first required lookup
   * throws.
   */
  public HuntResultActivity_ViewBinding(HuntResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must find its id under source with a view of the stated class, or ButterKnife
   * throws IllegalStateException naming the quoted field and the remaining fields stay unset.
   */
  public HuntResultActivity_ViewBinding(HuntResultActivity target, View source) {
    this.target = target;

      target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_hunt_result, "field 'mRootRl'", RelativeLayout.class);
      target.mHuntResultAwardRl = Utils.findRequiredViewAsType(source, R.id.rl_hunt_result_award, "field 'mHuntResultAwardRl'", RelativeLayout.class);
      target.mHuntResultTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_title, "field 'mHuntResultTitleTv'", TextView.class);
      target.mHuntResultDiamondTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_diamond, "field 'mHuntResultDiamondTv'", TextView.class);
      target.mHuntResultRedTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_red, "field 'mHuntResultRedTv'", TextView.class);
      target.mHuntResultTicketTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_ticket, "field 'mHuntResultTicketTv'", TextView.class);
      target.mHuntResultReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_hunt_result_return, "field 'mHuntResultReturnBtn'", Button.class);
      // Typed as SquareLayout from the project's customview package rather than a platform widget.
      target.mHuntResultBkRl = Utils.findRequiredViewAsType(source, R.id.sl_hunt_result_bk, "field 'mHuntResultBkRl'", SquareLayout.class);
      target.mHuntResultMaskRl = Utils.findRequiredViewAsType(source, R.id.rl_hunt_reulst_mask, "field 'mHuntResultMaskRl'", RelativeLayout.class);
      target.mHuntResultMaskIv = Utils.findRequiredViewAsType(source, R.id.iv_hunt_result_mask, "field 'mHuntResultMaskIv'", ImageView.class);
      target.mHuntResultNoadTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_noad, "field 'mHuntResultNoadTv'", TextView.class);
      // Any ViewGroup subclass at this id is accepted.
      target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_hunt_result_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HuntResultActivity target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Mirrors the constructor's list, so adding or removing a bound field means editing both
      // places.
      target.mRootRl = null;
      target.mHuntResultAwardRl = null;
      target.mHuntResultTitleTv = null;
      target.mHuntResultDiamondTv = null;
      target.mHuntResultRedTv = null;
      target.mHuntResultTicketTv = null;
      target.mHuntResultReturnBtn = null;
      target.mHuntResultBkRl = null;
      target.mHuntResultMaskRl = null;
      target.mHuntResultMaskIv = null;
      target.mHuntResultNoadTv = null;
      target.mNativeExpressContainerVg = null;
  }
}
