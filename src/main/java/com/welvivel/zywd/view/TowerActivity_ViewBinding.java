/*
 * Looks up views in the tower screen's layout by resource id and stores them in fields of a
 * TowerActivity, then clears those same fields on demand, following ButterKnife's generated
 * binding pattern. The two-argument constructor does all the lookups at once, and unbind reverses
 * them exactly once per instance. The target reference is the only state shared between them: the
 * constructor sets it and unbind nulls it, which is how a second unbind is detected.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class TowerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; it is null after unbind, so it doubles as the
   * already-unbound flag.
   */
  private TowerActivity target;

  public TowerActivity_ViewBinding(TowerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, so any view containing these ids can be passed here
   * instead of the decor view.
   */
  public TowerActivity_ViewBinding(TowerActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent
    // under source or the view cannot be cast to the given class, and the quoted string names the
    // field in that error message.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_tower, "field 'mRootRl'", RelativeLayout.class);
    target.mTowerTopinfoInnerRl = Utils.findRequiredViewAsType(source, R.id.rl_tower_topinfo_inner, "field 'mTowerTopinfoInnerRl'", RelativeLayout.class);
    target.mTowerAppearRootSv = Utils.findRequiredViewAsType(source, R.id.sv_tower_appear_root, "field 'mTowerAppearRootSv'", ScrollView.class);
    target.mTowerAppearTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_appear_title, "field 'mTowerAppearTitleTv'", TextView.class);
    target.mTowerAppearContentTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_appear_content, "field 'mTowerAppearContentTv'", TextView.class);
    target.mTowerAppearCheck1Btn = Utils.findRequiredViewAsType(source, R.id.btn_tower_appear_check1, "field 'mTowerAppearCheck1Btn'", Button.class);
    target.mTowerAppearCheck2Btn = Utils.findRequiredViewAsType(source, R.id.btn_tower_appear_check2, "field 'mTowerAppearCheck2Btn'", Button.class);
    target.mTowerAppearReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_tower_appear_return, "field 'mTowerAppearReturnBtn'", Button.class);
    target.mTowerAppearFinalReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_tower_appear_final_return, "field 'mTowerAppearFinalReturnBtn'", Button.class);
    target.mTowerTimesTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_times, "field 'mTowerTimesTv'", TextView.class);
    target.mTowerConfirmRl = Utils.findRequiredViewAsType(source, R.id.rl_tower_confirm, "field 'mTowerConfirmRl'", RelativeLayout.class);
    target.mTowerCostTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_cost, "field 'mTowerCostTv'", TextView.class);
    target.mTowerTimeoutSecTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_timeout_sec, "field 'mTowerTimeoutSecTv'", TextView.class);
    target.mTowerTimeoutFinishTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_timeout_finish, "field 'mTowerTimeoutFinishTv'", TextView.class);
    target.mTowerRuleBtn = Utils.findRequiredViewAsType(source, R.id.btn_tower_rule, "field 'mTowerRuleBtn'", Button.class);
    target.mTowerEnterBtn = Utils.findRequiredViewAsType(source, R.id.btn_tower_enter, "field 'mTowerEnterBtn'", Button.class);
    target.mTowerReturnBtn = Utils.findRequiredViewAsType(source, R.id.btn_tower_return, "field 'mTowerReturnBtn'", Button.class);
    target.mTowerWaitRl = Utils.findRequiredViewAsType(source, R.id.rl_tower_wait, "field 'mTowerWaitRl'", RelativeLayout.class);
    target.mTowerWaitExaminerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_wait_examiner_name, "field 'mTowerWaitExaminerNameTv'", TextView.class);
    target.mTowerWaitExaminerLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_wait_examiner_level, "field 'mTowerWaitExaminerLevelTv'", TextView.class);
    target.mTowerWaitExaminerSpanTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_wait_examiner_span, "field 'mTowerWaitExaminerSpanTv'", TextView.class);
    target.mTowerItemContentTv = Utils.findRequiredViewAsType(source, R.id.tv_tower_item_content, "field 'mTowerItemContentTv'", TextView.class);
    target.mTowerWaitExaminerPicIv = Utils.findRequiredViewAsType(source, R.id.iv_tower_wait_examiner_pic, "field 'mTowerWaitExaminerPicIv'", ImageView.class);
    target.mTowerExaminerGv = Utils.findRequiredViewAsType(source, R.id.gv_tower_examiner, "field 'mTowerExaminerGv'", GridView.class);
    target.mTowerNoviceGuideRl = Utils.findRequiredViewAsType(source, R.id.rl_tower_novice_guide, "field 'mTowerNoviceGuideRl'", RelativeLayout.class);
    // Typed only as ViewGroup, so any container layout under this id satisfies the cast.
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_tower_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the field can be cleared before the per-view nulling below
    // still uses the activity.
    TowerActivity target = this.target;
    // A second call throws instead of quietly doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references into the view hierarchy; this list
    // mirrors the constructor's assignments one for one, so a view added there must also be
    // cleared here.
    target.mRootRl = null;
    target.mTowerTopinfoInnerRl = null;
    target.mTowerAppearRootSv = null;
    target.mTowerAppearTitleTv = null;
    target.mTowerAppearContentTv = null;
    target.mTowerAppearCheck1Btn = null;
    target.mTowerAppearCheck2Btn = null;
    target.mTowerAppearReturnBtn = null;
    target.mTowerAppearFinalReturnBtn = null;
    target.mTowerTimesTv = null;
    target.mTowerConfirmRl = null;
    target.mTowerCostTv = null;
    target.mTowerTimeoutSecTv = null;
    target.mTowerTimeoutFinishTv = null;
    target.mTowerRuleBtn = null;
    target.mTowerEnterBtn = null;
    target.mTowerReturnBtn = null;
    target.mTowerWaitRl = null;
    target.mTowerWaitExaminerNameTv = null;
    target.mTowerWaitExaminerLevelTv = null;
    target.mTowerWaitExaminerSpanTv = null;
    target.mTowerItemContentTv = null;
    target.mTowerWaitExaminerPicIv = null;
    target.mTowerExaminerGv = null;
    target.mTowerNoviceGuideRl = null;
    target.mNativeExpressContainerVg = null;
  }
}
