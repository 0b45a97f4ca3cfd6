/*
 * Connects CompetitionRankActivity's seven view fields to views in its layout by resource id, and
 * clears them again in unbind. Utils.findRequiredViewAsType fails when a view with that id is
 * missing or has another type, so layout and field types must stay in step.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class CompetitionRankActivity_ViewBinding implements Unbinder {
    private CompetitionRankActivity target;

    public CompetitionRankActivity_ViewBinding(CompetitionRankActivity target) {
        // With no explicit root, lookups search the activity window's decor view, which covers the
        // whole content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public CompetitionRankActivity_ViewBinding(CompetitionRankActivity target, View source) {
        this.target = target;

        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_competition_rank, "field 'mRootRl'", RelativeLayout.class);
        target.mCompetitionRankTodayTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_today, "field 'mCompetitionRankTodayTv'", TextView.class);
        target.mCompetitionRankYesterdayTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_yesterday, "field 'mCompetitionRankYesterdayTv'", TextView.class);
        target.mCompetitionRankdescTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rankdesc, "field 'mCompetitionRankdescTv'", TextView.class);
        target.mCompetitionRankTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_timeleft, "field 'mCompetitionRankTimeLeftTv'", TextView.class);
        target.mCompetitionRankUserTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_user, "field 'mCompetitionRankUserTv'", TextView.class);
        target.mCompetitionRankLv = Utils.findRequiredViewAsType(source, R.id.lv_competition_rank, "field 'mCompetitionRankLv'", ListView.class);
    }

    @Override
    public void unbind() {
        CompetitionRankActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binder no longer holds the
        // activity.
        this.target = null;

        target.mRootRl = null;
        target.mCompetitionRankTodayTv = null;
        target.mCompetitionRankYesterdayTv = null;
        target.mCompetitionRankdescTv = null;
        target.mCompetitionRankTimeLeftTv = null;
        target.mCompetitionRankUserTv = null;
        target.mCompetitionRankLv = null;
    }
}
