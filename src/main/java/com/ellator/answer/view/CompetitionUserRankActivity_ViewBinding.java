/*
 * Connects CompetitionUserRankActivity's root layout, time-left text and list to views by resource
 * id, and clears those three fields in unbind. Utils.findRequiredViewAsType fails when an id is
 * missing or the view has another type.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class CompetitionUserRankActivity_ViewBinding implements Unbinder {
    private CompetitionUserRankActivity target;

    public CompetitionUserRankActivity_ViewBinding(CompetitionUserRankActivity target) {
        // Searches the activity window's decor view when no root view is given.
        this(target, target.getWindow().getDecorView());
    }

    public CompetitionUserRankActivity_ViewBinding(CompetitionUserRankActivity target, View source) {
        this.target = target;

        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_competition_user_rank, "field 'mRootRl'", RelativeLayout.class);
        target.mCompetitionUserRankTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_user_rank_timeleft, "field 'mCompetitionUserRankTimeLeftTv'", TextView.class);
        target.mCompetitionUserRankLv = Utils.findRequiredViewAsType(source, R.id.lv_competition_user_rank, "field 'mCompetitionUserRankLv'", ListView.class);
    }

    @Override
    public void unbind() {
        CompetitionUserRankActivity target = this.target;
        // Calling unbind again after target is cleared throws, so the bindings are released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootRl = null;
        target.mCompetitionUserRankTimeLeftTv = null;
        target.mCompetitionUserRankLv = null;
    }
}
