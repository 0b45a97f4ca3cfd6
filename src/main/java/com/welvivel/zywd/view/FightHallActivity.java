/*
 * Lists fight rooms in a two-column grid and decides whether the user may enter one. The room list
 * is requested through the presenter on the first window focus, and again on resume when
 * Global.fightModified is set. Results come back in onListFight, which rebuilds the layout
 * manager, spacing and adapter; failures come back in onDataError. A rule-guide overlay appears on
 * the first visit only. Tapping a room runs onFightClick, which checks room status and the user's
 * red balance, stores the room in Global.fightJo and opens FightActivity.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.interfa.IFightClickListener;
import com.welvivel.zywd.interfa.IFightHallView;
import com.welvivel.zywd.presenter.FightHallPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.FightHallAdapter;
import com.welvivel.zywd.system.decoration.GridSpacingItemDecoration;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class FightHallActivity extends BaseActivity implements IFightHallView, IFightClickListener, View.OnClickListener {

    @BindView(R.id.activity_fight_hall)             RelativeLayout  mRootRl;
    @BindView(R.id.rv_fight_hall)                   RecyclerView    mFightHallRv;
    @BindView(R.id.rl_fight_hall_rule_guide)        RelativeLayout  mFightHallRuleGuideRl;
    @BindView(R.id.btn_fight_hall_rule_guide_ok)    Button          mFightHallRuleGuideOkBtn;

    private Activity                mActivity               = this;
    private Context                 mContext                = this;
    /**
     * One value drives both the grid's span count and the spacing decoration, so the columns and
     * gaps stay aligned.
     */
    private int                     mColNum                 = 2;
    private FightHallPresenter      mFightHallPresenter     = new FightHallPresenter(this);
    private FightHallAdapter        mFightHallAdapter;
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    /**
     * Guards the first-focus load, because onWindowFocusChanged fires on every focus gain.
     */
    private boolean                 mDataLoaded             = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_fight_hall_titlebar, "PK大厅", false,"比赛规则", "#drpk");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_hall);
        ButterKnife.bind(this);
        mFightHallRuleGuideOkBtn.setOnClickListener(this);
        // Any stored value other than 1 counts as "not yet guided", and a missing key reads as 0.
        // The flag is written at once, so the overlay shows on one visit only, even if OK is never
        // pressed.
        Integer isGuided = SharedPrefersUtils.readDataInt(mContext, "app_info", "fightHallGuided", 0);
        if(!isGuided.equals(1)) {
            mFightHallRuleGuideRl.setVisibility(View.VISIBLE);
            SharedPrefersUtils.writeDataInt(mContext, "app_info", "fightHallGuided", 1);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Limits the initial listFight request to the first focus gain; later refreshes go through
        // onResume.
        if(!mDataLoaded) {
            mDataLoaded = true;
            // 获取比赛列表
            mFightHallPresenter.listFight(1);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_fight_hall_rule_guide_ok) {
            mFightHallRuleGuideRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FightModifyActivity sets this flag after a successful change. It is reset before
        // reloading, so one change causes exactly one refresh.
        if(Global.fightModified) {
            Global.fightModified = false;
            mFightHallPresenter.listFight(1);
        }
    }

    @Override
    public void onListFight(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        JSONArray dataJa = data.getJSONArray("fightList");
        // A response without fightList leaves the grid as it was.
        if(dataJa != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mColNum, GridLayoutManager.VERTICAL, false);
            // The previous decoration is removed before a new one is added. Otherwise each reload
            // would stack another 10dp gap.
            mFightHallRv.removeItemDecoration(mGridSpacingItemDecoration);
            mGridSpacingItemDecoration = new GridSpacingItemDecoration(mColNum, DisplayHelper.dp2px(10.0F), false);
            mFightHallRv.addItemDecoration(mGridSpacingItemDecoration);
            mFightHallRv.setLayoutManager(gridLayoutManager);
            // A fresh adapter is built for each response, and the click listener is attached
            // before the adapter is set.
            mFightHallAdapter = new FightHallAdapter(mContext, dataJa);
            mFightHallAdapter.setFightClickListener(this);
            mFightHallRv.setAdapter(mFightHallAdapter);
        }
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult resp) {
        LogUtils.info(api + ":" + resp.getResultMsg());
        new ToastHelper(mContext, resp.getResultMsg(), 2*1000).show();
        // 取消加载框
        hideLoading(mRootRl);
        // The local toast and the loading dismissal happen first; the shared handler then applies
        // app-wide error handling.
        CommonUtils.onDataErrorUnionHandle(this, resp);
    }

    @Override
    public void onFightClick(JSONObject fightJo) {
        // A missing fstatus or a value of 1 stops entry with a toast. Any other value continues to
        // the fee check.
        Integer fstatus = fightJo.getInteger("fstatus");
        if(fstatus == null) {
            new ToastHelper(mContext, "房间状态异常", 2*1000).show();
            return;
        }
        if(fstatus.equals(1)) {
            new ToastHelper(mContext, "比赛进行中，请选择其他房间", 2*1000).show();
            return;
        }
        Integer signFee = fightJo.getInteger("sign_fee");
        // A missing sign_fee skips the balance check. Otherwise a balance below the fee opens the
        // dialog and stops: a balance of 5 against a fee of 10 is blocked, and 10 against 10
        // passes.
        if(signFee != null) {
            if(RuntimeCache.getUserRedAmount() < signFee) {
                DialogUtils.showDialog(this, 0, false, "子曰问答"
                        , "红包好像不够了，前往寻宝大厅寻找更多红包！", "现在就去", "onRedHuntGuidPositive"
                        , "稍后再去", "");
                return;
            }
        }
        // The chosen room is shared through Global.fightJo, which is also where
        // FightModifyActivity reads its starting values.
        Global.fightJo = fightJo;
        CommonUtils.toPageWithoutFinish(mActivity, FightActivity.class);
    }
}
