/*
 * Connects the activity's view fields to its layout. The constructor looks each id up under a
 * source view, the decor view by default, casts it to the field's type and assigns it to the
 * package-visible field, and unbind nulls the same fields. ButterKnife.bind(activity) finds this
 * class by its name, so the field names here must match those declared on BanswerActivity. Each
 * lookup uses ButterKnife's Utils.findRequiredViewAsType, which fails with the given field
 * description if the id is missing or of another type.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

public class BanswerActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fields; set to null there so a second unbind is detected.
     */
    private BanswerActivity target;

    public BanswerActivity_ViewBinding(BanswerActivity target) {
        // Defaults the search root to the activity's decor view, which holds the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public BanswerActivity_ViewBinding(BanswerActivity target, View source) {
        this.target = target;

        // The string names the field for the error message if the lookup fails.
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_banswer, "field 'mRootRl'", RelativeLayout.class);

        target.mTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_timer, "field 'mTimerTv'", TextView.class);

        target.mAnswerQuestionTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_total, "field 'mAnswerQuestionTotalTv'", TextView.class);
        target.mAnswerQuestionIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_index, "field 'mAnswerQuestionIndexTv'", TextView.class);
        target.mAnswerQuestionRightTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_right, "field 'mAnswerQuestionRightTv'", TextView.class);

        target.mAnswerQuestionTimecostTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_timecost, "field 'mAnswerQuestionTimecostTv'", TextView.class);

        target.mQuestionTailTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_tail, "field 'mQuestionTailTv'", TextView.class);
        target.mQuestionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_question_content, "field 'mQuestionContentTv'", TextView.class);
        target.mQuestionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_banswer_question_items, "field 'mQuestionItemsLv'", ListView.class);

        target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_banswer_switch, "field 'mSwitchRl'", RelativeLayout.class);
        target.mSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_switch, "field 'mSwitchTv'", TextView.class);

        target.mAnswerResultRl = Utils.findRequiredViewAsType(source, R.id.rl_banswer_result, "field 'mAnswerResultRl'", RelativeLayout.class);
        target.mAnswerTotScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_tscore, "field 'mAnswerTotScoreTv'", TextView.class);
        target.mAnswerRankingValTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_ranking_val, "field 'mAnswerRankingValTv'", TextView.class);
        target.mAnswerQscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_qscore_val, "field 'mAnswerQscoreValTv'", TextView.class);
        target.mAnswerSscoreValTv = Utils.findRequiredViewAsType(source, R.id.tv_banswer_sscore_val, "field 'mAnswerSscoreValTv'", TextView.class);

        // These two buttons are the ones onCreate attaches its click listener to, so binding must
        // finish before those calls.
        target.mAnswerRankBtn = Utils.findRequiredViewAsType(source, R.id.btn_banswer_rank, "field 'mAnswerRankBtn'", Button.class);
        target.mAnswerFinishBtn = Utils.findRequiredViewAsType(source, R.id.btn_banswer_finish, "field 'mAnswerFinishBtn'", Button.class);
    }

    @Override
    public void unbind() {
        BanswerActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the views be released with the activity; any use after this
        // meets a null.
        target.mRootRl = null;

        target.mTimerTv = null;

        target.mAnswerQuestionTotalTv = null;
        target.mAnswerQuestionIndexTv = null;
        target.mAnswerQuestionRightTv = null;

        target.mAnswerQuestionTimecostTv = null;

        target.mQuestionTailTv = null;
        target.mQuestionContentTv = null;
        target.mQuestionItemsLv = null;

        target.mSwitchRl = null;
        target.mSwitchTv = null;

        target.mAnswerResultRl = null;
        target.mAnswerTotScoreTv = null;
        target.mAnswerRankingValTv = null;
        target.mAnswerQscoreValTv = null;
        target.mAnswerSscoreValTv = null;

        target.mAnswerRankBtn = null;
        target.mAnswerFinishBtn = null;
    }
}
