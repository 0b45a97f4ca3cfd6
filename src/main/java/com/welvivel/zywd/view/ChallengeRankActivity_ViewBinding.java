/*
 * Finds the root layout, the creator nick text and the rank list in a source view by id and
 * assigns them to ChallengeRankActivity's fields, with Utils.findRequiredViewAsType failing when a
 * view is absent or of another type. unbind nulls all three fields and drops the reference to the
 * activity.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class ChallengeRankActivity_ViewBinding implements Unbinder {
    private ChallengeRankActivity target;

    /**
     * Uses the window's decor view as the source, so any view in the activity can be found.
     */
    public ChallengeRankActivity_ViewBinding(ChallengeRankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChallengeRankActivity_ViewBinding(ChallengeRankActivity target, View source) {
        this.target = target;

        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_challenge_rank, "field 'mRootRl'", RelativeLayout.class);
        target.mChallengeNickTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_nick, "field 'mChallengeNickTv'", TextView.class);
        target.mChallengeRankLv = Utils.findRequiredViewAsType(source, R.id.lv_challenge_rank, "field 'mChallengeRankLv'", ListView.class);
    }

    @Override
    public void unbind() {
        ChallengeRankActivity target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootRl = null;
        target.mChallengeNickTv = null;
        target.mChallengeRankLv = null;
    }
}
