/*
 * Shows the payment result screen: a title, the goods description from Global.tradeGoodsDesc, and
 * an OK button that goes back. Its two views are filled through ButterKnife by the matching
 * generated binding class, and on opening it finishes the recharge activity stored in Global.
 */
package com.welvivel.zywd.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivel.zywd.R;
import com.welvivel.zywd.system.Global;

public class AlipayResultActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.tv_alipay_result_success_msg)
    TextView mAlipaySuccessSuccessDescTv;

    @BindView(R.id.btn_alipay_result_success_ok)
    Button mAlipayResultSuccessOkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.setTitleInfo(R.id.fragment_alipay_result_titlebar, "支付结果");
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_alipay_result);

        // Binding has to come after setContentView, because the required ids are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);

        mAlipayResultSuccessOkBtn.setOnClickListener(this);

        mAlipaySuccessSuccessDescTv.setText(Global.tradeGoodsDesc);
        // Finishes the recharge screen so going back from here skips it, when Global.rechargeActivity
        // is still set as this page opens.
        if (Global.rechargeActivity != null) {
            Global.rechargeActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // When Global.clickShake returns true for this key, the click is dropped.
        if (Global.clickShake("alipayResultClick")) {
            return;
        }
        switch (v.getId()){
            case R.id.btn_alipay_result_success_ok :
                this.onBackPressed();
                break;
        }
    }
}
