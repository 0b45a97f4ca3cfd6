/*
 * Runs the shop's purchase flow. On first window focus it loads recharge packages, then pay modes,
 * into two RecyclerViews. Picking a package or pay mode stores its rid, account_type and aid.
 * onClick packs these with a timestamp into a DES-encrypted order sent to RechargePresenter: type
 * 1 uses the WeChat SDK, type 2 the Alipay SDK. Each reply's dataSign is decrypted before use.
 * Alipay results return on a worker thread, go through mHandler and, on success, are verified by
 * alipayYz. Its reply updates Global and opens AlipayResultActivity.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DeviceUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.des.DesUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.IPayModeEventListener;
import com.welvivel.zywd.interfa.IRechargeEventListener;
import com.welvivel.zywd.interfa.IRechargeView;
import com.welvivel.zywd.presenter.RechargePresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.WechatUtils;
import com.welvivel.zywd.system.adapter.PayModeAdapter;
import com.welvivel.zywd.system.adapter.RechargeAdapter;
import com.welvivel.zywd.system.decoration.GridSpacingItemDecoration;
import com.welvivel.zywd.system.event.KeyNumUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends BaseActivity implements IRechargeView, IRechargeEventListener, IPayModeEventListener, View.OnClickListener {
    private Activity mActivity = this;
    private Context mContext = this;

    private static final int SDK_PAY_FLAG = 1;
    private PayModeAdapter mPayModeAdapter;
    private RechargeAdapter mRechargeAdapter;

    /**
     * Shared by the grid layout manager and the spacing decoration, so the spacing matches the
     * column count.
     */
    private int mColNum = 2;
    private View lastRechargeItem = null;
    /**
     * 0 means no usable pay mode is chosen; onClick refuses to order with it.
     */
    private Integer mAccountType = 0;
    private ImageView mLastPayModeCheckedIv = null;
    /**
     * Both stay 0 until a package or pay mode carrying an id is picked, and onClick sends whatever
     * they hold.
     */
    private Integer mTradeRechargeId = 0;
    private Integer mTradeAccountId = 0;

    private RechargePresenter mRechargePresenter = new RechargePresenter(this);
    /**
     * Guards onWindowFocusChanged so the package list is requested only on the first focus gain,
     * not each time focus returns.
     */
    private boolean mDataLoaded = false;

    /**
     * 支付宝支付
     */
    private Handler mHandler = new Handler() {
        // Created while the activity is built on the UI thread, so results posted from the pay
        // thread are handled where toasts and the loading overlay can be touched.
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    /**
                     * 同步返回的结果放到服务端进行验证
                     */
                    String resultStatus = result.get("resultStatus");
                    // 9000 is the Alipay SDK's success status; any other status shows the SDK's
                    // memo, or a generic message when memo is empty.
                    if ("9000".equals(resultStatus)) {
                        try {
                            showLoading(mRootRl);
                            // Only out_trade_no and trade_no from alipay_trade_app_pay_response
                            // are forwarded, with a timestamp, for server-side checking.
                            String responseJsonStr=result.get("result");
                            JSONObject responseJson = JSONObject.parseObject(responseJsonStr);
                            JSONObject alipayResponseJson = responseJson.getJSONObject("alipay_trade_app_pay_response");
                            JSONObject json = new JSONObject();
                            json.put("outTradeNo", alipayResponseJson.getString("out_trade_no"));
                            json.put("tradeNo", alipayResponseJson.getString("trade_no"));
                            json.put("timeStamp", "" + System.currentTimeMillis());
                            mRechargePresenter.alipayYz(DesUtils.encrypt(json.toJSONString(), "<PAY_DES_KEY>"));
                            // Global.rechargeActivity holds the last instance set in onCreate, so
                            // this finishes that screen while verification is in flight.
                            if (Global.rechargeActivity != null) {
                                Global.rechargeActivity.finish();
                            }
                        } catch (Exception e) {
                            // If parsing or encryption throws, the overlay shown above is removed.
                            new ToastHelper(mContext, "支付结果异常", 2000).show();
                            hideLoading(mRootRl);
                        }
                    } else {
                        String memo=result.get("memo");
                        if (StringUtils.notEmpty(memo)) {
                            new ToastHelper(mContext, memo, 2000).show();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTitleInfo(R.id.fragment_recharge_titlebar, "商城");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        mRechargeOkBtn.setOnClickListener(this);

        // Published so the Alipay success path can finish this screen.
        Global.rechargeActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mDataLoaded) {
            mDataLoaded = true;
            // Starts a chain: onListRecharge requests pay modes only after packages load, and
            // onListPayMode removes this loading overlay.
            mRechargePresenter.listRecharge(1);
            showLoading(mRootRl);
        }
    }

    /**
     * view bind
     */
    @BindView(R.id.activity_recharge)
    RelativeLayout mRootRl;
    @BindView(R.id.rv_recharge)
    RecyclerView mRechargeRv;
    @BindView(R.id.btn_recharge_ok)
    TextView mRechargeOkBtn;
    @BindView(R.id.rv_recharge_pay_mode)
    RecyclerView mRechargePayModeRv;
    @BindView(R.id.tv_recharge_goods_num)
    TextView mRechargeGoodsNumTv;
    @BindView(R.id.tv_recharge_price_total)
    TextView mRechargePriceTotalTv;

    @Override
    public void onClick(View v) {
        // When this returns true for the key, the tap is ignored.
        if (Global.clickShake("rechargeClick")) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_recharge_ok:
                try {
                    JSONObject json = new JSONObject();
                    json.put("rechargeId", mTradeRechargeId);
                    json.put("accountId", mTradeAccountId);
                    json.put("timeStamp", "" + System.currentTimeMillis());

                    // mAccountType is never null here because onPayModeChecked falls back to 0, so
                    // the unboxed comparison cannot throw.
                    if (mAccountType == 1) {
                        // Without the WeChat app the request is never sent and the overlay is not
                        // shown.
                        boolean isWxInstall = DeviceUtils.isAppInstalled(mContext, "com.tencent.mm");
                        if (isWxInstall) {
                            mRechargePresenter.wechatPayYd(DesUtils.encrypt(json.toJSONString(), "<PAY_DES_KEY>"));
                        } else {
                            new ToastHelper(mContext, "请先安装微信", 2000).show();
                            return;
                        }
                    } else if (mAccountType == 2) {
                        mRechargePresenter.alipayYd(DesUtils.encrypt(json.toJSONString(), "<PAY_DES_KEY>"));
                    } else {
                        new ToastHelper(mContext, "未知支付方式", 2000).show();
                        return;
                    }
                    // Reached only after a request was sent; the matching reply callback or
                    // onDataError hides the overlay.
                    showLoading(mRootRl);
                } catch (Exception ex) {
                    LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onListPayMode(JSONObject json) {
        LogHelper.info("data:" + json.toJSONString());
        hideLoading(mRootRl);
        JSONArray dataArr = json.getJSONArray("accountList");
        // A null or empty list only toasts and leaves the pay-mode list empty, so no account type
        // can be chosen.
        if (dataArr == null || dataArr.size() < 1) {
            new ToastHelper(mContext, "暂未配置支付商户，请联系客服", 2000).show();
        } else {
            // One column: pay modes are stacked vertically.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
            mRechargePayModeRv.setLayoutManager(gridLayoutManager);
            mPayModeAdapter = new PayModeAdapter(mContext, dataArr);
            mPayModeAdapter.setPayModeEventListener(this);
            mRechargePayModeRv.setAdapter(mPayModeAdapter);
        }
    }

    @Override
    public void onListRecharge(JSONObject json) {
        LogHelper.info("data:" + json.toJSONString());

        JSONArray dataArr = json.getJSONArray("rechargeList");
        // The overlay is hidden here only on the empty path; otherwise it stays until
        // onListPayMode or onDataError.
        if (dataArr == null || dataArr.size() < 1) {//无商品
            hideLoading(mRootRl);
            new ToastHelper(mContext, "暂未配置套餐，请联系客服", 2000).show();
        } else {//商品从接口获取
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);//竖向
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(10.0F), false);
            // A decoration is added on each call; this runs once per screen because mDataLoaded
            // limits listRecharge to a single request.
            mRechargeRv.addItemDecoration(itemDecoration);
            mRechargeRv.setLayoutManager(gridLayoutManager);
            mRechargeAdapter = new RechargeAdapter(mContext, dataArr);
            mRechargeAdapter.setRechargeClickListener(this);
            mRechargeRv.setAdapter(mRechargeAdapter);

            //继续获取支付方式
            mRechargePresenter.listPayMode();
        }
    }

    @Override
    public void onAlipayYd(JSONObject json) {
        LogHelper.info("data:" + json.toJSONString());
        hideLoading(mRootRl);
        try {
            // dataSign decrypts to JSON whose orderInfo is passed unchanged to the SDK.
            String dataJsonStr = DesUtils.decrypt(json.getString("dataSign"), "<PAY_DES_KEY>");
            LogHelper.info("dataJsonStr:"+dataJsonStr);
            final String orderInfo = JSONObject.parseObject(dataJsonStr).getString("orderInfo");
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the Alipay UI returns; its result map reaches mHandler
                    // tagged SDK_PAY_FLAG.
                    PayTask alipay = new PayTask(mActivity);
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
        } catch (Exception ex) {
            LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    @Override
    public void onAlipayYz(JSONObject json) {
        LogHelper.info("data:" + json.toJSONString());
        hideLoading(mRootRl);
        try {
            // The decrypted reply carries goodsDesc and an optional nowSilverNum; the key count
            // and KeyNumUpdateEvent are updated only when nowSilverNum is present.
            JSONObject dataObj = JSONObject.parseObject(DesUtils.decrypt(json.getString("dataSign"), "<PAY_DES_KEY>"));

            Global.tradeGoodsDesc = dataObj.getString("goodsDesc");
            Integer nowSilverNum = dataObj.getInteger("nowSilverNum");
            if (nowSilverNum != null) {
                Global.silverKeyNum = nowSilverNum;
                EventBus.getDefault().post(new KeyNumUpdateEvent());
            }

            // Skipped when decryption or parsing throws, since the catch only logs.
            CommonUtils.toPage(mActivity, AlipayResultActivity.class);
        } catch (Exception ex) {
            LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    @Override
    public void onWechatPayYd(JSONObject json) {
        LogHelper.info("data:" + json.toJSONString());
        hideLoading(mRootRl);
        try {
            String dataSignStr = DesUtils.decrypt(json.getString("dataSign"), "<PAY_DES_KEY>");
            JSONObject dataSign = JSONObject.parseObject(dataSignStr);
            String appId = dataSign.getString("app_id");
            String partnerId = dataSign.getString("mch_id");
            String prepayId = dataSign.getString("prepay_id");
            // 32 random characters. The same nonce is signed and placed in PayReq, so both must
            // use this variable.
            String nonceStr = StringUtils.getRandomStr(32);
            // While the millisecond clock has 13 digits, its first ten are epoch seconds, e.g.
            // 1700000000123 becomes 1700000000.
            String timeStamp = ("" + System.currentTimeMillis()).substring(0, 10);
            String key = dataSign.getString("app_key");
            // Kept in Global; nothing in this class reads it back.
            Global.tradeOutTradeNo = dataSign.getString("out_trade_no");

            // TreeMap keeps keys in ascending order (appid, noncestr, package, partnerid,
            // prepayid, timestamp), so createWechatSign receives the six parameters sorted.
            SortedMap<Object, Object> paramMap = new TreeMap<Object, Object>();
            paramMap.put("appid", appId);
            paramMap.put("partnerid", partnerId);
            paramMap.put("prepayid", prepayId);
            paramMap.put("package", "Sign=WXPay");
            paramMap.put("noncestr", nonceStr);
            paramMap.put("timestamp", timeStamp);
            String sign = WechatUtils.createWechatSign(paramMap, key, true);

            IWXAPI packageApi = WXAPIFactory.createWXAPI(this, appId);
            // Each PayReq field repeats a signed value; changing one without the map makes the
            // signature mismatch.
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = "Sign=WXPay";
            req.sign = sign;
            req.extData = "zy data";
            packageApi.sendReq(req);
        } catch (Exception ex) {
            LogHelper.info(ExceptionUtils.getStackTraceStr(ex));
        }
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    @Override
    public void onRechargeClick(JSONObject json, View rechargeItem) {
        //2.设置恢复默认前一个商品背景
        if (lastRechargeItem != null) {
            // Resets only the previous item; the first pick has none.
            lastRechargeItem.setBackgroundResource(R.drawable.selector_button_gray2_corner5);
        }
        //3.设置当前商品背景
        lastRechargeItem = rechargeItem;
        lastRechargeItem.setBackgroundResource(R.drawable.selector_button_gray3_corner5);
        //4.刷新下单信息
        mRechargeGoodsNumTv.setText("" + json.get("goods_num"));
        mRechargePriceTotalTv.setText(json.getString("price_show"));

        // When rid is missing, mTradeRechargeId keeps its earlier value, or 0 if none.
        Integer rId = json.getInteger("rid");
        if (rId != null) {
            mTradeRechargeId = rId;
        }
    }

    @Override
    public void onPayModeChecked(JSONObject json, ImageView iv) {
        //设置恢复默认前一个支付方式背景
        if (mLastPayModeCheckedIv != null) {
            mLastPayModeCheckedIv.setBackgroundResource(R.drawable.icon_uncheck);
        }

        //设置当前支付方式背景
        mLastPayModeCheckedIv = iv;
        mLastPayModeCheckedIv.setBackgroundResource(R.drawable.icon_checked_blue);

        // A missing account_type becomes 0, which onClick rejects as an unknown pay mode.
        mAccountType = json.getInteger("account_type");
        if (mAccountType == null) {
            mAccountType = 0;
        }

        // As with rid, a missing aid keeps the earlier account id.
        Integer aId = json.getInteger("aid");
        if (aId != null) {
            mTradeAccountId = aId;
        }
    }
}
