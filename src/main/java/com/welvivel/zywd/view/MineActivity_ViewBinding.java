/*
 * Connects MineActivity's @BindView fields to their views and clears them again. Each id is looked
 * up under a root view and cast to the field's type, with the field name given as a label for the
 * error raised when the view is missing or has the wrong type. The same 21 fields are assigned in
 * the constructor and set to null in unbind, and unbind works only once because it clears target
 * before touching the fields.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class MineActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind call is detected.
     */
    private MineActivity target;

    public MineActivity_ViewBinding(MineActivity target) {
        // The decor view holds the content from setContentView, so binding must come after it, as
        // MineActivity's onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public MineActivity_ViewBinding(MineActivity target, View source) {
        this.target = target;

        // The string is only a label; a wrong id or view type fails here with an error naming this
        // field instead of a later cast error.
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_mine, "field 'mRootRl'", RelativeLayout.class);
        target.mMineUserInfoRl = Utils.findRequiredViewAsType(source, R.id.rl_mine_user_info, "field 'mMineUserInfoRl'", RelativeLayout.class);
        target.mMineUserAvatarOuterIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_avatar_outer, "field 'mMineUserAvatarOuterIv'", ImageView.class);
        target.mMineUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_avatar, "field 'mMineUserAvatarIv'", ImageView.class);
        target.mMineUserNickTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_nick, "field 'mMineUserNickTv'", TextView.class);
        target.mMineUserIdTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_id, "field 'mMineUserIdTv'", TextView.class);
        target.mMineUserSignatureTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_signature, "field 'mMineUserSignatureTv'", TextView.class);
        target.mMineRecommendIdTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_recommend_id, "field 'mMineRecommendIdTv'", TextView.class);
        target.mMineRecommendOwnerNickTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_recommend_owner_nick, "field 'mMineRecommendOwnerNickTv'", TextView.class);
        target.mMineDiamBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_diam, "field 'mMineDiamBtn'", Button.class);
        target.mMineRedBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_red, "field 'mMineRedBtn'", Button.class);
        target.mMineRmbBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_rmb, "field 'mMineRmbBtn'", Button.class);
        target.mMineQualityBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_quality, "field 'mMineQualityBtn'", Button.class);
        target.mMineRecommendIdBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_recommend_id, "field 'mMineRecommendIdBtn'", Button.class);
        target.mMineRecommendBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_recommend, "field 'mMineRecommendBtn'", Button.class);
        target.mMineContacttBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_contact, "field 'mMineContacttBtn'", Button.class);
        target.mMineAboutBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_about, "field 'mMineAboutBtn'", Button.class);
        target.mMineCashoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_cashout, "field 'mMineCashoutBtn'", Button.class);
        target.mMineCashoutRmbBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_cashout_rmb, "field 'mMineCashoutRmbBtn'", Button.class);
        target.mMineCashoutRecordBtn = Utils.findRequiredViewAsType(source, R.id.btn_mine_cashout_record, "field 'mMineCashoutRecordBtn'", Button.class);
        target.mMineLogoutTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_logout, "field 'mMineLogoutTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MineActivity target = this.target;
        // A second call throws instead of quietly nulling fields on an activity that is no longer
        // tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the activity no longer holds views after unbinding;
        // code that runs afterwards must not touch these fields.
        target.mRootRl = null;
        target.mMineUserInfoRl = null;
        target.mMineUserAvatarOuterIv = null;
        target.mMineUserAvatarIv = null;
        target.mMineUserNickTv = null;
        target.mMineUserIdTv = null;
        target.mMineUserSignatureTv = null;
        target.mMineRecommendIdTv = null;
        target.mMineRecommendOwnerNickTv = null;
        target.mMineDiamBtn = null;
        target.mMineRedBtn = null;
        target.mMineRmbBtn = null;
        target.mMineQualityBtn = null;
        target.mMineRecommendIdBtn = null;
        target.mMineRecommendBtn = null;
        target.mMineContacttBtn = null;
        target.mMineAboutBtn = null;
        target.mMineCashoutBtn = null;
        target.mMineCashoutRmbBtn = null;
        target.mMineCashoutRecordBtn = null;
        target.mMineLogoutTv = null;
    }
}
