/*
 * Binds the views of a TowerActivity to its fields and later releases them, implementing
 * ButterKnife's Unbinder. The constructor looks up each view under a root view by layout id and
 * assigns it to the matching field; unbind then nulls those same fields. A binding can be released
 * only once, because the cleared target reference is the marker that it is already done.
 */
package com.ellator.answer.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class TowerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the binding has already been released.
   */
  private TowerActivity target;

  /**
   * Searches from the window's decor view, so it can reach any view in the activity's content; the
   * content view must already be set, or the required lookups fail.
   */
  public TowerActivity_ViewBinding(TowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view; each lookup passes a description naming the field, so a missing view, or
   * one of the wrong class, raises an error that says which field failed.
   */
  public TowerActivity_ViewBinding(TowerActivity target, View source) {
    this.target = target;

    // The lookups are independent, so their order does not matter; an exception in any one leaves
    // the fields before it assigned and the rest unset.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_tower, "field 'mRootRl'", RelativeLayout.class);
    target.mTowerTopinfoInnerRl = Utils.findRequiredViewAsType(source, R.id.rl_tower_topinfo_inner, "field 'mTowerTopinfoInnerRl'", RelativeLayout.class);
    target.mTowerTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_times, "field 'mTowerTimesTv'", TextView.class);
    target.mTowerConfirmRl = Utils.findRequiredViewAsType(source, R.id.rl_tower_confirm, "field 'mTowerConfirmRl'", RelativeLayout.class);
    target.mTowerCostTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_cost, "field 'mTowerCostTv'", TextView.class);
    target.mTowerTimeoutSecTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_timeout_sec, "field 'mTowerTimeoutSecTv'", TextView.class);
    target.mTowerTimeoutFinishTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_timeout_finish, "field 'mTowerTimeoutFinishTv'", TextView.class);
    target.mTowerConfirmTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_confirm_tips, "field 'mTowerConfirmTipsTv'", TextView.class);
    target.mTowerEnterBtn = Utils.findRequiredViewAsType(source, R.id.btn_tower_enter, "field 'mTowerEnterBtn'", Button.class);
    target.mTowerReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_tower_return, "field 'mTowerReturnBtn'", Button.class);
    target.mTowerWaitRl = Utils.findRequiredViewAsType(source, R.id.rl_tower_wait, "field 'mTowerWaitRl'", RelativeLayout.class);
    target.mTowerWaitExaminerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_wait_examiner_name, "field 'mTowerWaitExaminerNameTv'", TextView.class);
    target.mTowerWaitExaminerLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_wait_examiner_level, "field 'mTowerWaitExaminerLevelTv'", TextView.class);
    target.mTowerWaitExaminerSpanTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_wait_examiner_span, "field 'mTowerWaitExaminerSpanTv'", TextView.class);
    target.mTowerWaitExaminerPicIv = Utils.findRequiredViewAsType(source, R.id.iv_tower_wait_examiner_pic, "field 'mTowerWaitExaminerPicIv'", ImageView.class);
    target.mTowerExaminerGv = Utils.findRequiredViewAsType(source, R.id.gv_tower_examiner, "field 'mTowerExaminerGv'", GridView.class);
    // Bound as a plain ViewGroup, so whatever layout class sits under this id passes the type
    // check.
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_tower_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TowerActivity target = this.target;
    // A second unbind finds the target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's own reference first, so the binding no longer holds the activity even
    // while the fields are being reset.
    this.target = null;

    // Nulling each field drops the activity's references to the views; the activity must not use
    // these fields after unbind or it will hit null.
    target.mRootRl = null;
    target.mTowerTopinfoInnerRl = null;
    target.mTowerTimesTv = null;
    target.mTowerConfirmRl = null;
    target.mTowerCostTv = null;
    target.mTowerTimeoutSecTv = null;
    target.mTowerTimeoutFinishTv = null;
    target.mTowerConfirmTipsTv = null;
    target.mTowerEnterBtn = null;
    target.mTowerReturnBtn = null;
    target.mTowerWaitRl = null;
    target.mTowerWaitExaminerNameTv = null;
    target.mTowerWaitExaminerLevelTv = null;
    target.mTowerWaitExaminerSpanTv = null;
    target.mTowerWaitExaminerPicIv = null;
    target.mTowerExaminerGv = null;
    target.mNativeExpressContainerVg = null;
  }
}
