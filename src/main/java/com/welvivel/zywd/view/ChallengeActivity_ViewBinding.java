/*
 * Binds the ten views that ChallengeActivity declares with @BindView onto its fields, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. The activity itself calls ButterKnife.bind(this) after
 * setContentView, which fills these same fields.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;
import com.welvivel.zywd.system.customview.RefreshListView;

public class ChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private ChallengeActivity target;

  public ChallengeActivity_ViewBinding(ChallengeActivity target) {
    // The decor view is the search root, so setContentView must have run first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChallengeActivity_ViewBinding(ChallengeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into the error message.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_challenge, "field 'mRootRl'", RelativeLayout.class);
    target.mChallengeCreateBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create, "field 'mChallengeCreateBtn'", Button.class);
    target.mChallengeMyTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_my, "field 'mChallengeMyTv'", TextView.class);
    // The list must be a RefreshListView, because ChallengeActivity calls its refresh-listener,
    // loadFinish and dataFinish methods.
    target.mChallengeListItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_challenge_list_items, "field 'mChallengeListItemsLv'", RefreshListView.class);
    target.mChallengeEnterPwdCloseTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_enter_pwd_close, "field 'mChallengeEnterPwdCloseTv'", TextView.class);
    target.mChallengeEnterPwnEt = Utils.findRequiredViewAsType(source, R.id.et_challenge_enter_pwd, "field 'mChallengeEnterPwnEt'", EditText.class);
    target.mChallengeEnterPwnBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_enter_pwd, "field 'mChallengeEnterPwnBtn'", Button.class);
    target.mChallengeRuleGuideRl = Utils.findRequiredViewAsType(source, R.id.rl_challenge_rule_guide, "field 'mChallengeRuleGuideRl'", RelativeLayout.class);
    target.mChallengeRuleGuideOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_rule_guide_ok, "field 'mChallengeRuleGuideOkBtn'", Button.class);
    target.mChallengeEnterPwdRl = Utils.findRequiredViewAsType(source, R.id.rl_challenge_enter_pwd, "field 'mChallengeEnterPwdRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChallengeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the views can be released while the activity object is still
    // referenced.
    target.mRootRl = null;
    target.mChallengeCreateBtn = null;
    target.mChallengeMyTv = null;
    target.mChallengeListItemsLv = null;
    target.mChallengeEnterPwdCloseTv = null;
    target.mChallengeEnterPwnEt = null;
    target.mChallengeEnterPwnBtn = null;
    target.mChallengeRuleGuideRl = null;
    target.mChallengeRuleGuideOkBtn = null;
    target.mChallengeEnterPwdRl = null;
  }
}
