/*
 * Binds ChallengeMyActivity's root layout and list view fields to the views with their ids, and
 * clears those fields again on unbind.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;
import com.ellator.answer.system.customview.RefreshListView;

public class ChallengeMyActivity_ViewBinding implements Unbinder {
  private ChallengeMyActivity target;

  /**
   * Uses the activity window's decor view as the root of the search.
   */
  public ChallengeMyActivity_ViewBinding(ChallengeMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChallengeMyActivity_ViewBinding(ChallengeMyActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_challenge_my, "field 'mRootRl'", RelativeLayout.class);
    target.mChallengeListMyItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_challenge_list_my_items, "field 'mChallengeListMyItemsLv'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    ChallengeMyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mChallengeListMyItemsLv = null;
  }
}
