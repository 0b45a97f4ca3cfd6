/*
 * Looks up four views of CompetitionUserRankActivity's layout and assigns them to its fields
 * through ButterKnife's Utils, then clears those fields on unbind. The one-argument constructor
 * searches the activity's decor view, and the two-argument one searches whatever root is passed. A
 * second unbind call throws.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class CompetitionUserRankActivity_ViewBinding implements Unbinder {
  private CompetitionUserRankActivity target;

  /**
   * Searching the decor view means the activity's content must already be set, or the lookups
   * fail.
   */
  public CompetitionUserRankActivity_ViewBinding(CompetitionUserRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompetitionUserRankActivity_ViewBinding(CompetitionUserRankActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has another class, and the quoted
    // field name labels that error.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_competition_user_rank, "field 'mRootRl'", RelativeLayout.class);
    target.mCompetitionUserRankTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_user_rank_timeleft, "field 'mCompetitionUserRankTimeLeftTv'", TextView.class);
    target.mCompetitionUserRankLv = Utils.findRequiredViewAsType(source, R.id.lv_competition_user_rank, "field 'mCompetitionUserRankLv'", ListView.class);
    target.mNativeExpressContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_competition_user_rank_native_express_container, "field 'mNativeExpressContainerVg'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CompetitionUserRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target makes a repeated unbind hit the check above instead of clearing
    // again.
    this.target = null;

    target.mRootRl = null;
    target.mCompetitionUserRankTimeLeftTv = null;
    target.mCompetitionUserRankLv = null;
    target.mNativeExpressContainerVg = null;
  }
}
