/*
 * Shows the outcome of a WeChat payment and, on success, checks it with the server before showing
 * the success panel. The WeChat SDK passes the payment response to onResp through handleIntent,
 * both at creation and when a new intent reaches the running activity. A success code sends an
 * encrypted trade reference to TradeVerifyPresenter, whose reply arrives in onWechatPayYz, or in
 * onDataError if the request fails. Cancel and failure codes fill in and reveal the failure panel
 * instead, and either panel's button leaves the screen.
 */
package com.welvivel.zywd.wxapi;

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
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.des.DesUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.ITradeVerifyView;
import com.welvivel.zywd.presenter.TradeVerifyPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.event.KeyNumUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.view.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler , ITradeVerifyView ,View.OnClickListener {
	/**
	 * Root layout, used as the anchor for hiding the loading indicator once verification answers.
	 */
	@BindView(R.id.activity_wx_pay_entry)
	RelativeLayout mRootRl;

	private Context mContext = this;
	/**
	 * Created with this activity as its view, so verification results come back through
	 * onWechatPayYz and onDataError.
	 */
	private TradeVerifyPresenter mTradeVerifyPresenter = new TradeVerifyPresenter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleInfo(R.id.fragment_wx_pay_entry_titlebar, "支付结果");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		// Binding has to happen before the listeners below are set, because the button fields are
		// null until then.
		ButterKnife.bind(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// Sends the payment result carried by the launching intent to onReq or onResp on this
		// activity.
		api.handleIntent(getIntent(), this);
		mWxpayEntryFailOkBtn.setOnClickListener(this);
		mWxpayEntrySuccessOkBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest result rather than
		// the one from creation.
		setIntent(intent);
		api.handleIntent(intent, this);		
	}
	
	@Override
	public void onReq(BaseReq req) {
		LogHelper.info("onPayReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		LogHelper.info("onPayFinish, errCode = "+resp.errCode );
		// Only payment responses are handled, and for codes other than -2, -1 and 0 nothing is
		// shown.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			int errCode = resp.errCode;
			switch (errCode){
				case -2:
					mWxpayEntryFailDescTv.setText("支付已取消");
					mWxpayEntryFailMsgTv.setText("请重新支付");
					mWxpayEntryFailRl.setVisibility(View.VISIBLE);
					break;
				case -1:
					mWxpayEntryFailDescTv.setText("支付失败");
					mWxpayEntryFailMsgTv.setText("错误信息：" + resp.errStr);
					mWxpayEntryFailRl.setVisibility(View.VISIBLE);
					break;
				case 0:
					try {
						JSONObject data = new JSONObject();
						data.put("outTradeNo", Global.tradeOutTradeNo);
						// Current time in milliseconds, sent as a string.
						data.put("timeStamp",System.currentTimeMillis()+"");
						mTradeVerifyPresenter.wechatPayYz(DesUtils.encrypt(data.toJSONString(),"YOUR_DES_KEY"));

						// The recharge screen is closed as soon as the request is sent, before the
						// server has confirmed the payment.
						if(Global.rechargeActivity != null){
							Global.rechargeActivity.finish();
						}
					}catch (Exception e){
						new ToastHelper(mContext, "支付参数异常",2000).show();
					}
					break;
			}
		}
	}

	@Override
	public void onWechatPayYz(JSONObject data){
		LogHelper.info("data:"+data.toJSONString());
		hideLoading(mRootRl);
		try {
			// dataSign holds the encrypted reply, which is decrypted with the same key used for
			// the request and then parsed as JSON. A missing field or unreadable cipher text lands
			// in the catch, which shows a toast and leaves both panels hidden.
			String decrypt = DesUtils.decrypt(data.getString("dataSign"), "YOUR_DES_KEY");
			LogHelper.info(decrypt);
			JSONObject obj = JSONObject.parseObject(decrypt);
			mWxpayEntrySuccessMsgTv.setText(obj.getString("goodsDesc"));
			// nowSilverNum is optional, and when it is absent the stored key count is left
			// unchanged and no event is posted.
			Integer nowSilverNum = obj.getInteger("nowSilverNum");
			if (nowSilverNum != null){
				Global.silverKeyNum = nowSilverNum;
				EventBus.getDefault().post(new KeyNumUpdateEvent());
			}
			mWxpayEntrySuccessRl.setVisibility(View.VISIBLE);
		}catch (Exception e){
			new ToastHelper(mContext, "微信支付验证失败",2000).show();
			LogHelper.info(ExceptionUtils.getStackTraceStr(e));
		}
	}

	@Override
	public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
		LogUtils.info(requestAPI + ":" + result.getResultMsg());
		ToastHelper tips = new ToastHelper(mContext, result.getResultMsg(),
				2000);
		tips.show();
		// The loading indicator is cleared here too, so a failed verification does not leave it
		// showing.
		hideLoading(mRootRl);
		CommonUtils.onDataErrorUnionHandle(this, result);
	}

	@Override
	public void onClick(View v) {
		// When clickShake returns true for the key "tradeOrderClick", the click is ignored.
		if (Global.clickShake("tradeOrderClick")) {
			return;
		}
		switch (v.getId()){
			case R.id.btn_wx_pay_entry_fail_ok:
			case R.id.btn_wx_pay_entry_success_ok:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
	 */
	private IWXAPI api;

	@BindView(R.id.tv_wx_pay_entry_fail_desc)
	TextView mWxpayEntryFailDescTv;
	@BindView(R.id.tv_wx_pay_entry_fail_msg)
	TextView mWxpayEntryFailMsgTv;
	@BindView(R.id.btn_wx_pay_entry_fail_ok)
	Button mWxpayEntryFailOkBtn;
	@BindView(R.id.rl_wx_pay_entry_fail)
	RelativeLayout mWxpayEntryFailRl;
	@BindView(R.id.tv_wx_pay_entry_success_desc)
	TextView mWxpayEntrySuccessDescTv;
	@BindView(R.id.tv_wx_pay_entry_success_msg)
	TextView mWxpayEntrySuccessMsgTv;
	@BindView(R.id.btn_wx_pay_entry_success_ok)
	Button mWxpayEntrySuccessOkBtn;
	@BindView(R.id.rl_wx_pay_entry_success)
	RelativeLayout mWxpayEntrySuccessRl;

}
