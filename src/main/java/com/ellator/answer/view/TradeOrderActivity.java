/*
 * Shows an order's description and price, lets the user pick one payment account, and starts a
 * WeChat or Alipay payment through TradeOrderPresenter. A click encrypts a request with DesUtils
 * and hands it to the presenter, which calls back one of the on* methods with an encrypted
 * dataSign field that is decrypted the same way. For Alipay, the SDK call runs on a worker thread
 * and returns through mHandler, which reports a 9000 status back to the presenter. Order data and
 * account choice are shared through static Global fields, which other screens also read and write.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DeviceUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.des.DesUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.IPayModeEventListener;
import com.ellator.answer.interfa.ITradeOrderView;
import com.ellator.answer.presenter.TradeOrderPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.WechatUtils;
import com.ellator.answer.system.adapter.PayModeAdapter;
import com.ellator.answer.system.event.KeyNumUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class TradeOrderActivity extends BaseActivity implements ITradeOrderView,IPayModeEventListener,View.OnClickListener {

    @BindView(R.id.activity_trade_order) RelativeLayout mRootRl;
    @BindView(R.id.rv_pay_mode) RecyclerView mPayModeRv; //支付方式
    @BindView(R.id.tv_trade_order_desc) TextView mTradeOrderDescTv; //描述
    @BindView(R.id.tv_trade_order_price) TextView mTradeOrderPriceTv; //价格

    /**
     * The what code that mHandler uses to recognise an Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 1;
    private PayModeAdapter mPayModeAdapter; //适配器支付
    private Activity mActivity = this;
    private Context mContext = this;
    /**
     * 1 selects WeChat and 2 selects Alipay; the starting value 0 makes onClick refuse to pay
     * until a mode is chosen.
     */
    private Integer mAccountType = 0;
    @BindView(R.id.btn_pay_mode_ok) Button mPayModeOkBtn;
    /**
     * The tick icon of the currently chosen pay mode, kept so only one mode shows as checked at a
     * time.
     */
    private ImageView mLastPayModeCheckedIv = null;
    private TradeOrderPresenter mTradeOrderPresenter = new TradeOrderPresenter(this);
    /**
     * Guards onWindowFocusChanged, which fires on every focus change, so the views and adapter are
     * filled only the first time.
     */
    private boolean mDataLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleInfo(R.id.fragment_trade_order_titlebar, "支付订单");
        // Stores this instance in Global so the Alipay success path can finish it from the
        // handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_order);
        ButterKnife.bind(this);
        mPayModeOkBtn.setOnClickListener(this);
        Global.tradeOrderActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!mDataLoaded){
            mDataLoaded = true;
            // The description, price and account list come from Global, set before this screen
            // opens; if the account list is null, the list stays empty and no mode can be chosen.
            mTradeOrderDescTv.setText(Global.tradeRechargeGoodsDesc);
            mTradeOrderPriceTv.setText(Global.tradeRechargePriceShow);
            if(Global.tradeAccountListJa != null) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
                mPayModeRv.setLayoutManager(manager);
                mPayModeAdapter = new PayModeAdapter(mContext, Global.tradeAccountListJa);
                mPayModeAdapter.setPayModeEventListener(this);
                mPayModeRv.setAdapter(mPayModeAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When clickShake returns true for this key, the tap is dropped, so repeated taps do not
        // send duplicate orders.
        if(Global.clickShake("tradeOrderClick")) return;
        if (v.getId() == R.id.btn_pay_mode_ok) {
            try {
                JSONObject data = new JSONObject();
                data.put("rechargeId", Global.tradeRechargeId);
                data.put("accountId", Global.tradeAccountId);
                // The request carries the recharge item, the chosen account and the current time
                // in milliseconds, all encrypted together before being sent.
                data.put("timeStamp", "" + System.currentTimeMillis());
                if (mAccountType == 1) { //微信
                    // Checks the WeChat package first, so no order is created when the app needed
                    // to pay is absent.
                    if (!DeviceUtils.isAppInstalled(mContext, "com.tencent.mm")) { //包名 com.tencent.mm 是微信 com.eg.android.AlipayGphone 是支付宝
                        new ToastHelper(mContext, "请先安装微信", 2000).show();
                        return;
                    }
                    mTradeOrderPresenter.wechatPayYd(DesUtils.encrypt(data.toJSONString(), "YOUR_KEY"));
                }else if(mAccountType == 2){ //支付宝
                    mTradeOrderPresenter.alipayYd(DesUtils.encrypt(data.toJSONString(), "YOUR_KEY"));
                }else{
                    new ToastHelper(mContext, "未知支付方式", 2000).show();
                    return;
                }
                // Loading is shown only after a request was sent; the early returns and the catch
                // block leave it hidden.
                showLoading(mRootRl);
            }catch(Exception ex){
                LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
            }
        }
    }

    @Override
    public void onAlipayYd(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        try{
            // The response payload is itself encrypted; its decrypted JSON holds the signed
            // orderInfo string that goes unchanged to PayTask.
            String dataJsonStr = DesUtils.decrypt(data.getString("dataSign"), "YOUR_KEY");
            LogHelper.info("dataJsonStr:" + dataJsonStr);
            final String orderInfo = JSONObject.parseObject(dataJsonStr).getString("orderInfo");
            /**
             * 完整的符合支付宝参数规范的订单信息
             */
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    // payV2 blocks until the Alipay flow ends, then returns a map with
                    // resultStatus, result and memo that mHandler reads.
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }catch(Exception ex){
            LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    @Override
    public void onAlipayYz(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        try{
            // Called after the server has checked an Alipay payment; the decrypted reply carries
            // the goods description and, optionally, the new silver key count.
            JSONObject dataJo = JSONObject.parseObject(DesUtils.decrypt(data.getString("dataSign"), "YOUR_KEY"));
            Global.tradeGoodsDesc = dataJo.getString("goodsDesc");
            Integer silverNum = dataJo.getInteger("nowSilverNum");
            if(silverNum != null){
                // The count is updated only when present, and the posted event tells other screens
                // to refresh their key display.
                Global.silverKeyNum = silverNum;
                EventBus.getDefault().post(new KeyNumUpdateEvent());
            }
            CommonUtils.toPage(mActivity, AlipayResultActivity.class);
        }catch(Exception ex){
            LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    @Override
    public void onWechatPayYd(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        try{
            String dataSign = DesUtils.decrypt(data.getString("dataSign"), "YOUR_KEY");
            JSONObject dataJo = JSONObject.parseObject(dataSign);
            //生成appId, nonceStr, packageValue, prepayId, timeStamp, sign等其他参数的值,然后拉起微信支付
            String appId = dataJo.getString("app_id");
            String partnerId = dataJo.getString("mch_id");
            String prepayId = dataJo.getString("prepay_id");
            String nonceStr = StringUtils.getRandomStr(32);
            // WeChat wants a timestamp in seconds, so the first ten digits of the millisecond time
            // are kept, for example 1700000000123 becomes 1700000000.
            String timeStamp = ("" + System.currentTimeMillis()).substring(0,10);
            String appKey = dataJo.getString("app_key");
            Global.tradeOutTradeNo = dataJo.getString("out_trade_no");
            //参与签名的字段包括：
            // appId、partnerId、prepayId、nonceStr、timeStamp、package。
            // 注意：package的值格式为Sign=WXPay
            String packageValue = "Sign=WXPay";
            // A TreeMap keeps its keys in ascending order, so the map passed to the signer
            // iterates as appid, noncestr, package, partnerid, prepayid, timestamp.
            SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
            parameters.put("appid", appId);
            parameters.put("partnerid", partnerId);
            parameters.put("prepayid", prepayId);
            parameters.put("package", packageValue);
            parameters.put("noncestr", nonceStr);
            parameters.put("timestamp", timeStamp);
            // The signature is built from exactly the values copied into the PayReq below, so any
            // change to one set must be made to the other.
            String sign = WechatUtils.createWechatSign(parameters, appKey, true);
            // 微信支付
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, appId);
            PayReq request = new PayReq();

            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.packageValue = packageValue;
            request.sign = sign;
            request.extData = "zy data"; // optional
            // Only launches the WeChat app; this method does not receive the payment result.
            msgApi.sendReq(request);
        }catch(Exception ex){
            LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult resultCheckResult) {
        // Called by the presenter on a failed request; it shows the server's message and hides
        // loading before the shared error handling runs.
        LogUtils.info(api + ":" + resultCheckResult.getResultMsg());
        new ToastHelper(mContext, resultCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        //统一处理错误类型
        CommonUtils.onDataErrorUnionHandle(this, resultCheckResult);
    }

    @Override
    public void onPayModeChecked(JSONObject account, ImageView ivChecked) {
        // Resets the previous icon before checking the new one, which keeps the choice single.
        if(mLastPayModeCheckedIv != null){
            mLastPayModeCheckedIv.setBackgroundResource(R.drawable.icon_uncheck);
        }
        mLastPayModeCheckedIv = ivChecked;
        mLastPayModeCheckedIv.setBackgroundResource(R.drawable.icon_checked_blue);
        // A missing account_type becomes 0, so onClick treats it as an unknown mode.
        mAccountType = account.getInteger("account_type");
        if(mAccountType == null){
            mAccountType = 0;
        }
        // A missing aid leaves Global.tradeAccountId at its earlier value.
        Integer accountId = account.getInteger("aid");
        if(accountId != null){
            Global.tradeAccountId = accountId;
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity and
     * carries the payment result back from the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;

                    String resultStatus = (String)result.get("resultStatus");
                    // 9000 is the status this code treats as paid; the trade numbers from the
                    // response are then sent, encrypted, to the presenter to confirm the payment.
                    if ("9000".equals(resultStatus)) {
                        // 支付成功
                        try{
                            showLoading(mRootRl);
                            JSONObject resultObj = JSONObject.parseObject((String)result.get("result"));
                            JSONObject alipayTradeAppPayResponse = resultObj.getJSONObject("alipay_trade_app_pay_response");
                            JSONObject data = new JSONObject();
                            data.put("outTradeNo",alipayTradeAppPayResponse.getString("out_trade_no"));
                            data.put("tradeNo",alipayTradeAppPayResponse.getString("trade_no"));
                            data.put("timeStamp",System.currentTimeMillis() + "");
                            mTradeOrderPresenter.alipayYz(DesUtils.encrypt(data.toJSONString(),"YOUR_KEY"));
                            //关闭当前界面及充值界面
                            Global.tradeOrderActivity.finish();
                            Global.rechargeActivity.finish();
                        }catch(Exception ex){
                            new ToastHelper(mContext, "支付结果异常", 2000).show();
                            hideLoading(mRootRl);
                        }
                    } else {

                        // resultStatus 为非“9000”则代表可能支付失败
                        String errMemo =(String) result.get("memo");
                        // Any other status shows the SDK's memo, or a generic message when the
                        // memo is empty.
                        if(StringUtils.notEmpty(errMemo)) {
                            new ToastHelper(mContext, errMemo, 2000).show();
                        } else {
                            new ToastHelper(mContext, "支付结果异常", 2000).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
