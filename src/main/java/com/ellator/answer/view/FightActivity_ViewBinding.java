/*
 * Connects FightActivity's view fields to the views of its layout, and lets them go again. The
 * two-argument constructor looks up each id under the given root view and assigns the matching
 * package-private field; unbind later nulls every one of those fields. The one-argument form uses
 * the activity window's decor view as the root. A binding can be unbound only once.
 */
package com.ellator.answer.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/**
 * fight_activity绑定生成器
 */
public class FightActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private FightActivity target;

  /**
   * 绑定
   * @param target 比赛活动类
   */
  public FightActivity_ViewBinding(FightActivity target) {
    // The decor view is the top of the window's hierarchy, so every id set by setContentView is
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * 绑定
   * @param target 比赛活动类
   * @param source 来源
   */
  public FightActivity_ViewBinding(FightActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name appears in that error message; the classes passed here must match the field types
    // declared in FightActivity.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_fight, "field 'mRootRl'", RelativeLayout.class);
    target.mFightTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_type, "field 'mFightTypeTv'", TextView.class);
    target.mFightSubjectTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_subject, "field 'mFightSubjectTv'", TextView.class);
    target.mFightSignFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_sign_fee, "field 'mFightSignFeeTv'", TextView.class);
    target.mFightQuestionNumTv = Utils.findRequiredViewAsType(source, R.id.tv_fight_question_num, "field 'mFightQuestionNumTv'", TextView.class);
    target.mFightModifyBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_modify, "field 'mFightModifyBtn'", Button.class);
    target.mFightStartBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_start, "field 'mFightStartBtn'", Button.class);
    target.mFightStopBtn = Utils.findRequiredViewAsType(source, R.id.btn_fight_stop, "field 'mFightStopBtn'", Button.class);
    target.mFightRv = Utils.findRequiredViewAsType(source, R.id.rv_fight, "field 'mFightRv'", RecyclerView.class);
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
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to its views; this list must cover every field
    // assigned in the constructor.
    target.mRootRl = null;
    target.mFightTypeTv = null;
    target.mFightSubjectTv = null;
    target.mFightSignFeeTv = null;
    target.mFightQuestionNumTv = null;
    target.mFightModifyBtn = null;
    target.mFightStartBtn = null;
    target.mFightStopBtn = null;
    target.mFightRv = null;
    target.mFightChatRv = null;
    target.mFightChatEt = null;
    target.mFightChatSendBtn = null;
    target.mFightLeaveBtn = null;
    target.mFightSwitchRl = null;
    target.mFightSwitchTv = null;
  }
}
