/*
 * Connects WXPayEntryActivity's nine view fields to their layout ids: the root layout, the success
 * and failure panels with two texts each, and both OK buttons. unbind sets every one of them back
 * to null. The one-argument constructor searches the activity window's decor view, so
 * setContentView must run first, as onCreate does before ButterKnife.bind.
 */
package com.ellator.answer.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/**
 * WXPayEntryActivity的ButterKnife实现
 */

public class WXPayEntryActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null marks the bindings as cleared.
     */
    private WXPayEntryActivity target;

    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing from the layout or
        // the view has another type. A layout change that drops or retypes one of these views
        // therefore fails at bind time, not later.
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_wx_pay_entry, "field 'mRootRl'", RelativeLayout.class);
        target.mWxpayEntrySuccessRl = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay_entry_success, "field 'mWxpayEntrySuccessRl'", RelativeLayout.class);
        target.mWxpayEntrySuccessDescTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay_entry_success_desc, "field 'mWxpayEntrySuccessDescTv'", TextView.class);
        target.mWxpayEntrySuccessMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay_entry_success_msg, "field 'mWxpayEntrySuccessMsgTv'", TextView.class);
        target.mWxpayEntryFailRl = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay_entry_fail, "field 'mWxpayEntryFailRl'", RelativeLayout.class);
        target.mWxpayEntryFailDescTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay_entry_fail_desc, "field 'mWxpayEntryFailDescTv'", TextView.class);
        target.mWxpayEntryFailMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay_entry_fail_msg, "field 'mWxpayEntryFailMsgTv'", TextView.class);
        target.mWxpayEntryFailOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_wx_pay_entry_fail_ok, "field 'mWxpayEntryFailOkBtn'", Button.class);
        target.mWxpayEntrySuccessOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_wx_pay_entry_success_ok, "field 'mWxpayEntrySuccessOkBtn'", Button.class);
    }

    @Override
    public void unbind() {
        WXPayEntryActivity target = this.target;
        // Unbinding twice throws IllegalStateException rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mRootRl = null;
        target.mWxpayEntrySuccessRl = null;
        target.mWxpayEntrySuccessDescTv = null;
        target.mWxpayEntrySuccessMsgTv = null;
        target.mWxpayEntryFailRl = null;
        target.mWxpayEntryFailDescTv = null;
        target.mWxpayEntryFailMsgTv = null;
        target.mWxpayEntryFailOkBtn = null;
        target.mWxpayEntrySuccessOkBtn = null;
    }
}
