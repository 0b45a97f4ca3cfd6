/*
 * Binds the eleven views of FightModifyActivity: the root layout, the four action buttons, the
 * subject overlay and its list, and the picker overlay with its Cancel and OK buttons and the
 * NumberPicker. Each view is found by id under a source view, cast to its expected type and
 * assigned straight into the activity's package-visible fields. unbind reverses this by nulling
 * every field, and it may run only once per binding object.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/** 调整比赛信息页绑定 */
public class FightModifyActivity_ViewBinding implements Unbinder {
  private FightModifyActivity target;

  /**
   * With no source given, the window's decor view is used, so every id is searched across the
   * activity's whole view tree.
   */
  public FightModifyActivity_ViewBinding(FightModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a wrong view type fails here, with the field name in
   * the message, rather than later at first use.
   */
  public FightModifyActivity_ViewBinding(FightModifyActivity target, View source) {
    this.target = target;

    target.mRootRl =
        Utils.findRequiredViewAsType(source, R.id.activity_fight_modify, "field 'mRootRl'", RelativeLayout.class);
    target.mFightModifyTypeBtn =
        Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_type, "field 'mFightModifyTypeBtn'", Button.class);
    target.mFightModifyQuestionNumBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_question_num,
        "field 'mFightModifyQuestionNumBtn'", Button.class);
    target.mFightModifySubjectBtn =
        Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_subject, "field 'mFightModifySubjectBtn'",
            Button.class);
    target.mFightModifySaveBtn =
        Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_save, "field 'mFightModifySaveBtn'", Button.class);
    target.mFightModifySubjectOptionRl = Utils.findRequiredViewAsType(source, R.id.rl_fight_modify_subject_option,
        "field 'mFightModifySubjectOptionRl'", RelativeLayout.class);
    target.mFightModifySubjectOptionItemsLv =
        Utils.findRequiredViewAsType(source, R.id.lv_fight_modify_subject_option_items,
            "field 'mFightModifySubjectOptionItemsLv'", ListView.class);
    target.mFightModifyNpRl =
        Utils.findRequiredViewAsType(source, R.id.rl_fight_modify_np, "field 'mFightModifyNpRl'", RelativeLayout.class);
    target.mFightModifyNpCancelBtn =
        Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_np_cancel, "field 'mFightModifyNpCancelBtn'", Button.class);
    target.mFightModifyNpOkBtn =
        Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_np_ok, "field 'mFightModifyNpOkBtn'", Button.class);
    target.mFightModifyNp =
        Utils.findRequiredViewAsType(source, R.id.np_fight_modify, "field 'mFightModifyNp'", NumberPicker.class);
  }

  @Override
  public void unbind() {
    FightModifyActivity target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws, so clearing twice is reported rather
      // than ignored.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.mRootRl = null;
    target.mFightModifyTypeBtn = null;
    target.mFightModifyQuestionNumBtn = null;
    target.mFightModifySubjectBtn = null;
    target.mFightModifySaveBtn = null;
    target.mFightModifySubjectOptionRl = null;
    target.mFightModifySubjectOptionItemsLv = null;
    target.mFightModifyNpRl = null;
    target.mFightModifyNpCancelBtn = null;
    target.mFightModifyNpOkBtn = null;
    // After this the activity's view fields are all null, so click or callback code that runs
    // later must not touch them.
    target.mFightModifyNp = null;
  }
}
