/*
 * Shows the recharge screen. On the first window focus change it asks RechargePresenter for the
 * option list, then renders the returned rechargeList as a two-column grid in which one option at
 * a time is highlighted when tapped. The chosen option's id, goods description and price are
 * written to Global fields. Pressing the confirm control with an option chosen requests the pay
 * mode list; a non-empty accountList is stored in Global and TradeOrderActivity is opened. Each
 * request shows a loading indicator on mRootRl, which its success callback or onDataError hides.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.IRechargeEventListener;
import com.ellator.answer.interfa.IRechargeView;
import com.ellator.answer.presenter.RechargePresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.adapter.RechargeAdapter;
import com.ellator.answer.system.decoration.GridSpacingItemDecoration;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * function:充值页面
 */
public class RechargeActivity extends BaseActivity implements IRechargeView, IRechargeEventListener, View.OnClickListener {
    @BindView(R.id.activity_recharge)
    RelativeLayout mRootRl;

    @BindView(R.id.rv_recharge)
    RecyclerView mRechargeRv;
    /**
     * Created only when onListRecharge receives a rechargeList, so it stays null until then.
     */
    private RechargeAdapter mRechargeAdapter;

    @BindView(R.id.tv_recharge_goods_num)
    TextView mRechargeGoodsNumTv;

    @BindView(R.id.tv_recharge_price_total)
    TextView mRechargePriceTotalTv;

    @BindView(R.id.btn_recharge_ok)
    TextView mRechargeOkBtn;

    private Activity mActivity = this;
    private Context mContext = this;
    /**
     * Column count shared by the grid layout manager and the spacing decoration, so the spacing
     * always matches the number of columns.
     */
    private int mColNum = 2;
    /**
     * The option view currently highlighted. Null means nothing is chosen yet, which makes onClick
     * refuse the confirm press.
     */
    private View lastRechargeItem = null;
    /**
     * Built with this activity, which implements the IRechargeView callbacks below.
     */
    private RechargePresenter mRechargePresenter = new RechargePresenter(this);
    /**
     * Guards the one-time option request in onWindowFocusChanged.
     */
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_recharge_titlebar, "商城");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding must follow setContentView so the ids exist; the annotated view fields are null
        // before this line.
        ButterKnife.bind(this);

        mRechargeOkBtn.setOnClickListener(this);

        /**
         * 保存当前页面激活状态
         */
        Global.rechargeActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        /**
         * 避免重复加载
         */
        if (!mDataLoaded) {
            // The flag is set before the request and hasFocus is never checked. The first focus
            // change of either kind therefore starts the single request, and every later change
            // does nothing.
            mDataLoaded = true;

            /**
             * 货物列表
             */
            mRechargePresenter.listRecharge(1);

            /**
             * 转圈圈
             */
            showLoading(mRootRl);
        }
    }

    @Override
    public void onClick(View v) {
        /**
         * 防快速重复点击
         */
        if (Global.clickShake("rechargeClick")) {
            // When clickShake returns true for this key, the click is dropped without any request.
            return;
        }

        /**
         * 支付按钮点击
         */
        if (v.getId() == R.id.btn_recharge_ok) {
            // With no option highlighted there is nothing to pay for, so a prompt is shown and the
            // pay mode request is skipped.
            if (lastRechargeItem == null) {
                new ToastHelper(mContext, "请先选择充值选项", 2000).show();
                return;
            }
            /**
             * 支付方式列表
             */
            mRechargePresenter.listPayMode();

            /**
             * 转圈圈
             */
            showLoading(mRootRl);
        }

    }

    //--------------------------获取用户支付方式列表回调接口--------------------------

    @Override
    public void onListPayMode(JSONObject jsonObject) {
        /**
         * data部分数据
         */
        LogHelper.info("data:" + jsonObject.toJSONString());

        /**
         * 转圈圈取消
         */
        hideLoading(mRootRl);

        // A missing or empty accountList stops here with a message. TradeOrderActivity is
        // therefore opened only after at least one account has been stored in Global.
        JSONArray accountListJa = jsonObject.getJSONArray("accountList");
        if ((accountListJa == null) || (accountListJa.size() < 1)) {
            /**
             * 支付账号列表为空
             */
            new ToastHelper(mContext, "暂未配置支付商户，请联系客服", 2000).show();
            return;
        }
        /**
         * 支付账号数组
         */
        Global.tradeAccountListJa = accountListJa;

        /**
         * 到支付订单页面
         */
        CommonUtils.toPageWithoutFinish(mActivity, TradeOrderActivity.class);
    }

    //--------------------------充值选项列表数据回调接口--------------------------

    @Override
    public void onListRecharge(JSONObject jsonObject) {
        /**
         * data部分数据
         */
        LogHelper.info("data:" + jsonObject.toJSONString());

        /**
         * 转圈圈取消
         */
        hideLoading(mRootRl);

        /**
         * 解析出充值选项列表字段
         */
        JSONArray rechargeListJa = jsonObject.getJSONArray("rechargeList");
        // Without rechargeList no adapter is set, so the grid stays empty and onRechargeClick can
        // never be reached.
        if (rechargeListJa != null) {
            /**
             * 渲染充值选项数据
             */
            GridLayoutManager rechargeListGlm = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);
            // Converts 15 dp to pixels and uses it as the gap between grid cells.
            mRechargeRv.addItemDecoration(new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(15.0F), false));
            mRechargeRv.setLayoutManager(rechargeListGlm);

            mRechargeAdapter = new RechargeAdapter(mContext, rechargeListJa);
            // Registering this activity routes option taps to onRechargeClick.
            mRechargeAdapter.setRechargeClickListener(this);
            mRechargeRv.setAdapter(mRechargeAdapter);
        }
    }

    //--------------------------异常处理回调接口--------------------------

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        /**
         * 错误信息日志
         */
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());

        /**
         * 通用错误提示
         */
        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();

        /**
         * 转圈圈取消
         */
        hideLoading(mRootRl);

        /**
         * 统一处理异常
         */
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);
    }

    //--------------------------充值选项点击回调接口--------------------------

    @Override
    public void onRechargeClick(JSONObject rechargeJo, View v) {
        // Restores the previous option's normal background before highlighting the new one, so at
        // most one option shows the selected background.
        if (lastRechargeItem != null) {
            lastRechargeItem.setBackgroundResource(R.drawable.selector_button_gray2_corner5);
        }

        lastRechargeItem = v;

        lastRechargeItem.setBackgroundResource(R.drawable.selector_button_gray3_corner5);

        /**
         * 充值货物数量与价格显示
         */
        mRechargeGoodsNumTv.setText("" + rechargeJo.get("goods_num"));
        // price_show is shown here and also stored below as Global.tradeRechargePriceShow.
        mRechargePriceTotalTv.setText(rechargeJo.getString("price_show"));

        /**
         * 充值id保存
         */
        Integer rid = rechargeJo.getInteger("rid");
        // A missing rid leaves Global.tradeRechargeId at its earlier value. For example, picking
        // an option with rid 3 and then one without rid keeps 3.
        if (rid != null) {
            Global.tradeRechargeId = rid;
        }
        /**
         * 用户需要购买的数字货币
         */
        Global.tradeRechargeGoodsDesc = rechargeJo.getString("goods_buy");
        /**
         * 充值价格
         */
        Global.tradeRechargePriceShow = rechargeJo.getString("price_show");
    }
}
