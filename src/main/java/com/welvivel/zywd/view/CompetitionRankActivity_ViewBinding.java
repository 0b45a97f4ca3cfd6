/*
 * Connects CompetitionRankActivity's @BindView fields to views in its layout, and can later clear
 * them. Each constructor looks up all eight views in the source view, and unbind sets those fields
 * back to null once.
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

public class CompetitionRankActivity_ViewBinding implements Unbinder {

    private CompetitionRankActivity target;

    public CompetitionRankActivity_ViewBinding(CompetitionRankActivity target) {
        // Uses the window's decor view as the source, so setContentView must already have run, as
        // it does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public CompetitionRankActivity_ViewBinding(CompetitionRankActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // field name in the message identifies which one.
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_competition_rank, "field 'mRootRl'", RelativeLayout.class);
        target.mCompetitionRankTodayTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_today, "field 'mCompetitionRankTodayTv'", TextView.class);
        target.mCompetitionRankYesterdayTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_yesterday, "field 'mCompetitionRankYesterdayTv'", TextView.class);
        target.mCompetitionRankdescTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rankdesc, "field 'mCompetitionRankdescTv'", TextView.class);
        target.mCompetitionRankTimeLeftTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_timeleft, "field 'mCompetitionRankTimeLeftTv'", TextView.class);
        target.mCompetitionRankUserTv = Utils.findRequiredViewAsType(source, R.id.tv_competition_rank_user, "field 'mCompetitionRankUserTv'", TextView.class);
        target.mCompetitionRankLv = Utils.findRequiredViewAsType(source, R.id.lv_competition_rank, "field 'mCompetitionRankLv'", ListView.class);
        target.mCompetitionRankBannerContainerVg = Utils.findRequiredViewAsType(source, R.id.fl_competition_rank_banner_container, "field 'mCompetitionRankBannerContainerVg'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        CompetitionRankActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this binding's references to the views; the activity must not
        // use them after this.
        target.mRootRl = null;
        target.mCompetitionRankTodayTv = null;
        target.mCompetitionRankYesterdayTv = null;
        target.mCompetitionRankdescTv = null;
        target.mCompetitionRankTimeLeftTv = null;
        target.mCompetitionRankUserTv = null;
        target.mCompetitionRankLv = null;
        target.mCompetitionRankBannerContainerVg = null;
    }
}
