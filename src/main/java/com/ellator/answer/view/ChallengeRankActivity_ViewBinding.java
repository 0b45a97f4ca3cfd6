/*
 * Binds ChallengeRankActivity's root layout, creator nick text and ranking list fields to the
 * views with their ids, and sets those fields back to null on unbind.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class ChallengeRankActivity_ViewBinding implements Unbinder {
  private ChallengeRankActivity target;

  public ChallengeRankActivity_ViewBinding(ChallengeRankActivity target) {
    // Searches for the views starting from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChallengeRankActivity_ViewBinding(ChallengeRankActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has a different
    // type.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_challenge_rank, "field 'mRootRl'", RelativeLayout.class);
    target.mChallengeNickTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_nick, "field 'mChallengeNickTv'", TextView.class);
    target.mChallengeRankLv = Utils.findRequiredViewAsType(source, R.id.lv_challenge_rank, "field 'mChallengeRankLv'", ListView.class);
  }

  @Override
  public void unbind() {
    ChallengeRankActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootRl = null;
    target.mChallengeNickTv = null;
    target.mChallengeRankLv = null;
  }
}
