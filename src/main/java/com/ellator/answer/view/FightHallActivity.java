/*
 * Shows the fight rooms in a two-column grid and lets the user enter one. The room list is
 * requested through the presenter with argument 1, once on the first window focus change and again
 * on resume when Global.fightModified is set. The presenter answers through onListFight, which
 * rebuilds the layout manager and adapter from the "fightList" array, or through onDataError. Taps
 * come back through onFightClick, which checks the room status and the sign fee against the cached
 * red-packet balance, then stores the room in the shared Global.fightJo before opening
 * FightActivity.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.interfa.IFightClickListener;
import com.ellator.answer.interfa.IFightHallView;
import com.ellator.answer.presenter.FightHallPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.FightHallAdapter;
import com.ellator.answer.system.decoration.GridSpacingItemDecoration;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

/**
 * 乱斗大厅页
 */
public class FightHallActivity extends BaseActivity implements IFightHallView, IFightClickListener {

    /**
     * Root layout, passed to hideLoading as the container of the loading indicator when a request
     * fails.
     */
    @BindView(R.id.activity_fight_hall)
    RelativeLayout mRootRl;
    @BindView(R.id.rv_fight_hall)
    RecyclerView mFightHallRv;

    private Activity mActivity = this;
    private Context mContext = this;
    /**
     * Column count, shared by the layout manager and the spacing decoration so both lay out the
     * same grid.
     */
    private int mColNum = 2;
    private FightHallAdapter mFightHallAdapter;
    /**
     * Built when the field is initialized, with this activity as the view that receives its
     * callbacks.
     */
    private FightHallPresenter mFightHallPresenter = new FightHallPresenter(this);
    /**
     * Makes sure the first-load request is sent only once for this instance.
     */
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_fight_hall_titlebar, "乱斗大厅");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_hall);
        ButterKnife.bind(this);
    }

    // 初始化
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onWindowFocusChanged fires on both gaining and losing focus; the first call of either
        // kind triggers the load, and later calls do nothing.
        if (!mDataLoaded) {
            mDataLoaded = true;
            mFightHallPresenter.listFight(1);
        }
    }

    // 刷新大厅
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one modification causes exactly one reload.
        if (Global.fightModified) {
            Global.fightModified = false;
            mFightHallPresenter.listFight(1);
        }
    }

    /**
     * 初始化乱斗列表
     */
    @Override
    public void onListFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        JSONArray ja = data.getJSONArray("fightList");
        // A response without "fightList" leaves the grid as it was.
        if (ja != null) {
            // 设置布局管理器
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);
            // 设置间隔
            if (mFightHallRv.getItemDecorationCount() == 0) {
                mFightHallRv.addItemDecoration(new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(10), false));
            }
            // The spacing decoration is added only once, so repeated reloads keep the same spacing
            // between cells.
            mFightHallRv.setLayoutManager(gridLayoutManager);
            // 数据适配器
            mFightHallAdapter = new FightHallAdapter(mContext, ja);
            // This activity is the click listener, so taps on a room arrive in onFightClick.
            mFightHallAdapter.setFightClickListener(this);
            // 数据加载到前端
            mFightHallRv.setAdapter(mFightHallAdapter);
        }
    }

    // 请求出错时提示错误
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult checkResult) {
        // Logs, shows the message for 2000 ms, hides the loading indicator under the root layout,
        // then hands the result to the shared error handler.
        LogUtils.info(requestAPI + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    // 进入乱斗页面
    @Override
    public void onFightClick(JSONObject fightJo) {
        // A missing "fstatus" key gives null, and the room is then refused as being in an abnormal
        // state.
        Integer fStatus = fightJo.getInteger("fstatus");
        if (fStatus == null) {
            new ToastHelper(mContext, "房间状态异常", 2000).show();
            return;
        }
        // Only status 1 blocks entry; any other non-null value goes on to the fee check.
        if (fStatus.equals(1)) {
            new ToastHelper(mContext, "比赛进行中，请选择其他房间", 2000).show();
            return;
        }
        // 判断报名费
        Integer signFee = fightJo.getInteger("sign_fee");
        // With no "sign_fee" the balance is not checked. Otherwise, with a balance of 5, a fee of
        // 10 is refused and a fee of 5 passes, because only a strictly smaller balance is
        // rejected.
        if (signFee != null) {
            if (RuntimeCache.getUserRedAmount() < signFee) {
                new ToastHelper(mContext, "红包余额不足", 2000).show();
                return;
            }
        }
        // The chosen room is kept in Global.fightJo, where later screens read it;
        // FightModifyActivity, for example, reads its fields from this object.
        Global.fightJo = fightJo;
        CommonUtils.toPageWithoutFinish(mActivity, FightActivity.class);
    }
}
