/*
 * Binds fourteen views of the HuntResultActivity layout into the activity's fields and nulls them
 * on unbind. Each lookup goes by resource ID under a source view and casts to the class given,
 * including a custom SquareLayout and a plain ViewGroup container. unbind can run only once.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;
import com.welvivel.zywd.system.customview.SquareLayout;

public class HuntResultActivity_ViewBinding implements Unbinder {
  private HuntResultActivity target;

  public HuntResultActivity_ViewBinding(HuntResultActivity target) {
    // Using the decor view as root means the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public HuntResultActivity_ViewBinding(HuntResultActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_hunt_result, "field 'mRootRl'", RelativeLayout.class);
    // The field spelled mHuntResulRootSv is bound to sv_hunt_result_root and must accept a
    // ScrollView.
    target.mHuntResulRootSv = Utils.findRequiredViewAsType(source, R.id.sv_hunt_result_root, "field 'mHuntResulRootSv'", ScrollView.class);
    target.mHuntResultAwardRl = Utils.findRequiredViewAsType(source, R.id.rl_hunt_result_award, "field 'mHuntResultAwardRl'", RelativeLayout.class);
    target.mHuntResultTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_title, "field 'mHuntResultTitleTv'", TextView.class);
    target.mHuntResultDiamondTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_diamond, "field 'mHuntResultDiamondTv'", TextView.class);
    target.mHuntResultRedTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_red, "field 'mHuntResultRedTv'", TextView.class);
    target.mHuntResultTicketTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_ticket, "field 'mHuntResultTicketTv'", TextView.class);
    target.mHuntResultReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_hunt_result_return, "field 'mHuntResultReturnBtn'", Button.class);
    // This field's name ends in Rl but it is cast to SquareLayout from the app's customview
    // package, so its declared type must accept SquareLayout.
    target.mHuntResultBkRl = Utils.findRequiredViewAsType(source, R.id.sl_hunt_result_bk, "field 'mHuntResultBkRl'", SquareLayout.class);
    // The ID rl_hunt_reulst_mask is used as spelled, and the layout must declare exactly that
    // name.
    target.mHuntResultMaskRl = Utils.findRequiredViewAsType(source, R.id.rl_hunt_reulst_mask, "field 'mHuntResultMaskRl'", RelativeLayout.class);
    target.mHuntResultMaskIv = Utils.findRequiredViewAsType(source, R.id.iv_hunt_result_mask, "field 'mHuntResultMaskIv'", ImageView.class);
    target.mHuntResultNoadTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_noad, "field 'mHuntResultNoadTv'", TextView.class);
    target.mHuntResultLoadingTv = Utils.findRequiredViewAsType(source, R.id.tv_hunt_result_loading, "field 'mHuntResultLoadingTv'", TextView.class);
    // The cast is only to ViewGroup, so any layout class declared under this ID passes.
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_hunt_result_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HuntResultActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is reset to null, releasing the views held by the activity.
    target.mRootRl = null;
    target.mHuntResulRootSv = null;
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
    target.mHuntResultLoadingTv = null;
    target.mNativeExpressContainerVg = null;
  }
}
