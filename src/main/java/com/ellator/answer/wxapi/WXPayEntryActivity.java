/*
 * Receives the outcome of a WeChat payment. The SDK hands the result intent to onResp. On success,
 * the stored order number and a timestamp are DES-encrypted and sent to TradeVerifyPresenter for
 * server-side checking; on failure or cancel, the failure panel is shown. The presenter replies
 * through onWechatPayYz, which decrypts the reply, shows the goods text, updates
 * Global.silverKeyNum, posts a KeyNumUpdateEvent and reveals the success panel. Request errors
 * arrive at onDataError instead. Global.tradeOutTradeNo must hold the order number before the
 * payment starts.
 */
package com.ellator.answer.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.des.DesUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.ITradeVerifyView;
import com.ellator.answer.presenter.TradeVerifyPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.event.KeyNumUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.view.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付界面
 * 1、用于接收微信返回的支付结果进行下一步动作
 * 2、接收到结果后，调用支付后验证接口TradeVerifyPresenter.wechatPayYz，验证支付结果
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, ITradeVerifyView, View.OnClickListener {
    /**
     * Set in onCreate and reused by onNewIntent for results delivered to an instance that is
     * already running.
     */
    private IWXAPI api;

    private Context mContext = WXPayEntryActivity.this;
    /**
     * The presenter takes this activity as its view, so its replies come back to onWechatPayYz and
     * onDataError.
     */
    private TradeVerifyPresenter mTradeVerifyPresenter = new TradeVerifyPresenter(this);

    @BindView(R.id.activity_wx_pay_entry)
    RelativeLayout mRootRl;
    @BindView(R.id.rl_wx_pay_entry_success)
    RelativeLayout mWxpayEntrySuccessRl;
    @BindView(R.id.tv_wx_pay_entry_success_desc)
    TextView mWxpayEntrySuccessDescTv;
    @BindView(R.id.tv_wx_pay_entry_success_msg)
    TextView mWxpayEntrySuccessMsgTv;
    @BindView(R.id.btn_wx_pay_entry_success_ok)
    Button mWxpayEntrySuccessOkBtn;

    @BindView(R.id.rl_wx_pay_entry_fail)
    RelativeLayout mWxpayEntryFailRl;
    @BindView(R.id.tv_wx_pay_entry_fail_desc)
    TextView mWxpayEntryFailDescTv;
    @BindView(R.id.tv_wx_pay_entry_fail_msg)
    TextView mWxpayEntryFailMsgTv;
    @BindView(R.id.btn_wx_pay_entry_fail_ok)
    Button mWxpayEntryFailOkBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_wx_pay_entry_titlebar, "支付结果");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        ButterKnife.bind(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Parses the launching intent and dispatches its content to onReq or onResp on this
        // object.
        api.handleIntent(getIntent(), this);

        mWxpayEntryFailOkBtn.setOnClickListener(this);
        mWxpayEntrySuccessOkBtn.setOnClickListener(this);
    }

    /**
     * 按钮事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // When Global.clickShake returns true for this key, the tap is dropped.
        if (Global.clickShake("tradeOrderClick")) return;
        switch (v.getId()) {
            case R.id.btn_wx_pay_entry_success_ok:
            case R.id.btn_wx_pay_entry_fail_ok:
                // Both buttons lead to the same back action.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result, which handleIntent then
        // dispatches again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogHelper.info("onPayReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
        LogHelper.info("onPayFinish, errCode = " + errCode);
        // Only pay responses are acted on; any other response type is just logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In WeChat's result codes, 0 means success, -1 a general error and -2 a user cancel;
            // any other code changes nothing on screen.
            switch (resp.errCode) {
                case 0:
                    try {
                        //请求后台验证交易结果
                        JSONObject para = new JSONObject();
                        para.put("outTradeNo", Global.tradeOutTradeNo);
                        // The timestamp is sent as a decimal string of epoch milliseconds.
                        para.put("timeStamp", "" + System.currentTimeMillis());
                        // The whole JSON text is encrypted with the DES key before sending; the
                        // answer arrives later at onWechatPayYz.
                        mTradeVerifyPresenter.wechatPayYz(DesUtils.encrypt(para.toJSONString(), "YOUR_DES_KEY"));

                        // Closes the order and recharge screens kept in Global, so they are no
                        // longer on the back stack.
                        Global.tradeOrderActivity.finish();
                        Global.rechargeActivity.finish();
                    } catch (Exception e) {
                        // Any exception while building, encrypting or sending the request, or
                        // while closing those screens, ends here with a toast and no result panel
                        // shown.
                        new ToastHelper(mContext, "支付参数异常", 2000).show();
                    }
                    break;
                case -1:
                    mWxpayEntryFailDescTv.setText("支付失败");
                    mWxpayEntryFailMsgTv.setText("错误信息：" + resp.errStr);
                    mWxpayEntryFailRl.setVisibility(View.VISIBLE);
                    break;
                case -2:
                    mWxpayEntryFailDescTv.setText("支付已取消");
                    mWxpayEntryFailMsgTv.setText("请重新选择支付套餐");
                    mWxpayEntryFailRl.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onWechatPayYz(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        try {
            // The reply's "dataSign" field carries JSON encrypted with the same DES key that was
            // used for the request.
            String decryptDataStr = DesUtils.decrypt(data.getString("dataSign"), "YOUR_DES_KEY");
            LogHelper.info(decryptDataStr);
            JSONObject decryptData = JSONObject.parseObject(decryptDataStr);
            mWxpayEntrySuccessMsgTv.setText(decryptData.getString("goodsDesc"));
            //更新钥匙
            Integer nowSilverNum = decryptData.getInteger("nowSilverNum");
            // The key count is changed and broadcast only when the reply includes nowSilverNum;
            // listeners for KeyNumUpdateEvent can then read Global.silverKeyNum.
            if (nowSilverNum != null) {
                Global.silverKeyNum = nowSilverNum;
                EventBus.getDefault().post(new KeyNumUpdateEvent());
            }
            // The success panel appears only if decryption and parsing both succeed; any exception
            // shows a toast and logs the stack trace instead.
            mWxpayEntrySuccessRl.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            new ToastHelper(mContext, "微信支付验证失败", 2000).show();
            LogHelper.info(ExceptionUtils.getStackTraceStr(e));
        }
    }

    /**
     * 数据请求异常事件处理
     *
     * @param api
     * @param result
     */
    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        // Further error handling shared across screens is passed to CommonUtils with this activity
        // and the result.
        CommonUtils.onDataErrorUnionHandle(WXPayEntryActivity.this, result);
    }
}
