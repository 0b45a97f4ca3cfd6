/*
 * Looks up the two views that ChallengeMyActivity declares with @BindView and assigns them to its
 * fields, with Utils.findRequiredViewAsType failing if one is missing or of the wrong type; unbind
 * clears them again.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;
import com.welvivel.zywd.system.customview.RefreshListView;

public class ChallengeMyActivity_ViewBinding implements Unbinder {
    private ChallengeMyActivity target;

    /**
     * Searches the whole window, starting from its decor view.
     */
    public ChallengeMyActivity_ViewBinding(ChallengeMyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChallengeMyActivity_ViewBinding(ChallengeMyActivity target, View source) {
        this.target = target;

        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_challenge_my, "field 'mRootRl'", RelativeLayout.class);
        target.mChallengeListMyItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_challenge_list_my_items, "field 'mChallengeListMyItemsLv'", RefreshListView.class);
    }

    @Override
    public void unbind() {
        ChallengeMyActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootRl = null;
        target.mChallengeListMyItemsLv = null;
    }
}
