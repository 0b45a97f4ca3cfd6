/*
 * Binds eleven views of the FightModifyActivity layout into that activity's fields and clears them
 * again on unbind. A constructor looks up each view by resource ID under a source view and casts
 * it to the class given. unbind then nulls the same fields, drops the held activity, and works
 * only once per binding.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class FightModifyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private FightModifyActivity target;

  /**
   * Searches from the window's decor view, so the whole window is covered and the content view
   * must already be set when this runs.
   */
  public FightModifyActivity_ViewBinding(FightModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FightModifyActivity_ViewBinding(FightModifyActivity target, View source) {
    this.target = target;

    // If the ID is missing under source or the view has another type, each lookup throws
    // IllegalStateException naming the quoted field. A layout that drops an ID therefore fails
    // here.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_fight_modify, "field 'mRootRl'", RelativeLayout.class);
    target.mFightModifyTypeBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_type, "field 'mFightModifyTypeBtn'", Button.class);
    target.mFightModifyQuestionNumBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_question_num, "field 'mFightModifyQuestionNumBtn'", Button.class);
    target.mFightModifySubjectBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_subject, "field 'mFightModifySubjectBtn'", Button.class);
    target.mFightModifySaveBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_save, "field 'mFightModifySaveBtn'", Button.class);
    target.mFightModifySubjectOptionRl = Utils.findRequiredViewAsType(source, R.id.rl_fight_modify_subject_option, "field 'mFightModifySubjectOptionRl'", RelativeLayout.class);
    target.mFightModifySubjectOptionItemsLv = Utils.findRequiredViewAsType(source, R.id.lv_fight_modify_subject_option_items, "field 'mFightModifySubjectOptionItemsLv'", ListView.class);
    target.mFightModifyNpRl = Utils.findRequiredViewAsType(source, R.id.rl_fight_modify_np, "field 'mFightModifyNpRl'", RelativeLayout.class);
    target.mFightModifyNpCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_np_cancel, "field 'mFightModifyNpCancelBtn'", Button.class);
    target.mFightModifyNpOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify_np_ok, "field 'mFightModifyNpOkBtn'", Button.class);
    target.mFightModifyNp = Utils.findRequiredViewAsType(source, R.id.np_fight_modify, "field 'mFightModifyNp'", NumberPicker.class);
  }

  @Override
  public void unbind() {
    FightModifyActivity target = this.target;
    // Because target is set to null on the next line, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mFightModifyNp = null;
  }
}
