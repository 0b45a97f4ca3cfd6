/*
 * Connects ChallengeCreateActivity's view fields to the views in its layout and later releases
 * them. The constructor looks up each field's view by id, checks its type and assigns it directly
 * to the activity's field, which is why those fields cannot be private. unbind sets all of them
 * back to null and may run only once per binding.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class ChallengeCreateActivity_ViewBinding implements Unbinder {
  private ChallengeCreateActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, as
   * onCreate does before binding.
   */
  public ChallengeCreateActivity_ViewBinding(ChallengeCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field when the id is missing from source or the
   * view has a different type, so a mismatched layout fails here at once.
   */
  public ChallengeCreateActivity_ViewBinding(ChallengeCreateActivity target, View source) {
    this.target = target;

    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_challenge_create, "field 'mRootRl'", RelativeLayout.class);
    target.mChallengeCreateNpRl = Utils.findRequiredViewAsType(source, R.id.rl_challenge_create_np, "field 'mChallengeCreateNpRl'", RelativeLayout.class);
    target.mChallengeCreateNp = Utils.findRequiredViewAsType(source, R.id.np_challenge_create, "field 'mChallengeCreateNp'", NumberPicker.class);
    target.mChallengeCreateNpCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_np_cancel, "field 'mChallengeCreateNpCancelBtn'", Button.class);
    target.mChallengeCreateNpOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_np_ok, "field 'mChallengeCreateNpOkBtn'", Button.class);
    target.mChallengeCreateSubjectOptionRl = Utils.findRequiredViewAsType(source, R.id.rl_challenge_create_subject_option, "field 'mChallengeCreateSubjectOptionRl'", RelativeLayout.class);
    target.mChallengeCreateSubjectOptionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_challenge_create_subject_option_items, "field 'mChallengeCreateSubjectOptionItemsLv'", ListView.class);
    target.mChallengeCreateRoomNameEt = Utils.findRequiredViewAsType(source, R.id.et_challenge_create_room_name, "field 'mChallengeCreateRoomNameEt'", EditText.class);
    target.mChallengeCreateRoomPwdEt = Utils.findRequiredViewAsType(source, R.id.et_challenge_create_room_pwd, "field 'mChallengeCreateRoomPwdEt'", EditText.class);
    target.mChallengeCreateSubjectBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_subject, "field 'mChallengeCreateSubjectBtn'", Button.class);
    target.mChallengeCreateAwardBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_award, "field 'mChallengeCreateAwardBtn'", Button.class);
    target.mChallengeCreateSignFeeBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_signfee, "field 'mChallengeCreateSignFeeBtn'", Button.class);
    target.mChallengeCreateQuestionNumBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_question_num, "field 'mChallengeCreateQuestionNumBtn'", Button.class);
    target.mChallengeCreateUserNumBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_user_num, "field 'mChallengeCreateUserNumBtn'", Button.class);
    target.mChallengeCreateEffminBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_effmin, "field 'mChallengeCreateEffminBtn'", Button.class);
    target.mChallengeCreateOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_challenge_create_ok, "field 'mChallengeCreateOkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ChallengeCreateActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views, so the activity must not use them
    // after unbind.
    target.mRootRl = null;
    target.mChallengeCreateNpRl = null;
    target.mChallengeCreateNp = null;
    target.mChallengeCreateNpCancelBtn = null;
    target.mChallengeCreateNpOkBtn = null;
    target.mChallengeCreateSubjectOptionRl = null;
    target.mChallengeCreateSubjectOptionItemsLv = null;
    target.mChallengeCreateRoomNameEt = null;
    target.mChallengeCreateRoomPwdEt = null;
    target.mChallengeCreateSubjectBtn = null;
    target.mChallengeCreateAwardBtn = null;
    target.mChallengeCreateSignFeeBtn = null;
    target.mChallengeCreateQuestionNumBtn = null;
    target.mChallengeCreateUserNumBtn = null;
    target.mChallengeCreateEffminBtn = null;
    target.mChallengeCreateOkBtn = null;
  }
}
