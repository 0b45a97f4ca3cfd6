/*
 * Binds sixteen views of FightActivity's layout to the activity's fields, then clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view, so the layout
 * must already be set. The two-argument constructor searches any given root. unbind clears the
 * binding and may run only once.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class FightActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private FightActivity target;

  public FightActivity_ViewBinding(FightActivity target) {
    // The decor view holds the whole window, so every id below is found only after the activity
    // has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FightActivity_ViewBinding(FightActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name goes into that error so the failing field can be found.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_fight, "field 'mRootRl'", RelativeLayout.class);
    target.mFightTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_type, "field 'mFightTypeTv'", TextView.class);
    target.mFightSubjectTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_subject, "field 'mFightSubjectTv'", TextView.class);
    target.mFightSignFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_sign_fee, "field 'mFightSignFeeTv'", TextView.class);
    target.mFightQuestionNumTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_question_num, "field 'mFightQuestionNumTv'", TextView.class);
    target.mFightModifyBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify, "field 'mFightModifyBtn'", Button.class);
    target.mFightStartBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_start, "field 'mFightStartBtn'", Button.class);
    target.mFightStopBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_stop, "field 'mFightStopBtn'", Button.class);
    target.mFightRv = Utils.findRequiredViewAsType(source, R.id.rv_fight, "field 'mFightRv'", RecyclerView.class);
    target.mFightRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_rule, "field 'mFightRuleTv'", TextView.class);
    target.mFightChatRv = Utils.findRequiredViewAsType(source, R.id.rv_fight_chat, "field 'mFightChatRv'", RecyclerView.class);
    target.mFightChatEt = Utils.findRequiredViewAsType(source, R.id.et_fight_chat, "field 'mFightChatEt'", EditText.class);
    target.mFightChatSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_chat_send, "field 'mFightChatSendBtn'", Button.class);
    target.mFightLeaveBtn = Utils.findRequiredViewAsType(source, R.id.tv_fight_leave, "field 'mFightLeaveBtn'", TextView.class);
    target.mFightSwitchRl = Utils.findRequiredViewAsType(source, R.id.rl_fight_switch, "field 'mFightSwitchRl'", RelativeLayout.class);
    target.mFightSwitchTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_switch, "field 'mFightSwitchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FightActivity target = this.target;
    // A second unbind reaches this check and throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree, so no stale view can be used
    // after unbind.
    target.mRootRl = null;
    target.mFightTypeTv = null;
    target.mFightSubjectTv = null;
    target.mFightSignFeeTv = null;
    target.mFightQuestionNumTv = null;
    target.mFightModifyBtn = null;
    target.mFightStartBtn = null;
    target.mFightStopBtn = null;
    target.mFightRv = null;
    target.mFightRuleTv = null;
    target.mFightChatRv = null;
    target.mFightChatEt = null;
    target.mFightChatSendBtn = null;
    target.mFightLeaveBtn = null;
    target.mFightSwitchRl = null;
    target.mFightSwitchTv = null;
  }
}
