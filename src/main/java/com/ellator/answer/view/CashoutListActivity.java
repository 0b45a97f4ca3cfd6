/*
 * Shows the user's cashout records in a refreshable list, paged with a cursor. The first page is
 * requested once, on the first window focus change, through the presenter. The presenter reports
 * back through onListCashout or onDataError. Each successful response updates hasMore and lastId.
 * The first response builds the adapter and wires the refresh listener, and later responses append
 * rows.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.ICashoutListView;
import com.ellator.answer.presenter.CashoutListPresenter;
import com.ellator.answer.system.adapter.CashoutAdapter;
import com.ellator.answer.system.customview.RefreshListView;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class CashoutListActivity extends BaseActivity implements ICashoutListView {
    private Context mContext = this;
    @BindView(R.id.activity_cashout_list)
    RelativeLayout mRootRl;
    @BindView(R.id.lv_cashout_items)
    RefreshListView mCashoutLv;
    //数据列表
    private JSONArray mCashoutList;
    //适配器
    private CashoutAdapter mCashoutAdapter;
    /**
     * Paging cursor from the server: lastId starts at 0 for the first request and each response
     * replaces it; hasMore of 0 marks the last page.
     */
    private Integer mHasMore = 0;
    private Integer mLastId = 0;
    //数据Presenter
    private CashoutListPresenter mCashoutListPresenter = new CashoutListPresenter(this);
    //数据是否已加载
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_cashout_list_titlebar,"提现记录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout_list);
        // Binding runs after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes fire repeatedly, for example after dialogs or returning to the screen, so
        // the flag keeps the initial request to one.
        if (!mDataLoaded) {
            mDataLoaded = true;
            mCashoutListPresenter.listCashout(mLastId);
        }
    }
    /**
     *  获取提现记录数据成功
     * @param data 返回数据
     */
    @Override
    public void onListCashout(JSONObject data) {
        LogHelper.info("data:"+data.toJSONString());
        mHasMore = data.getInteger("hasMore");
        mLastId = data.getInteger("lastId");
        // Either value missing aborts with a toast; this also keeps the unboxing comparison of
        // mHasMore in initList from meeting null.
        if(mHasMore == null || mLastId == null){
            ToastHelper mToast = new ToastHelper(mContext,"数据解析失败", 2000);
            mToast.showInThread();
            return;
        }
        JSONArray mCashoutListJson = data.getJSONArray("cashoutList");
        if (mCashoutListJson == null) {
            ToastHelper mToast = new ToastHelper(mContext,"数据解析失败", 2000);
            mToast.showInThread();
            return;
        }
        initList(mCashoutListJson);
    }
    /**
     * 初始化提现列表
     * @param cashoutListJson
     */
    private void initList(JSONArray cashoutListJson) {
        // Only the first successful response reaches this branch. Example: a first reply with
        // hasMore=1, lastId=20 builds the adapter. A pull then asks for listCashout(20), and that
        // reply's rows go through addList.
        if (mCashoutList == null) {
            mCashoutList = cashoutListJson;
            mCashoutAdapter = new CashoutAdapter(getLayoutInflater(), mCashoutList,
                    R.layout.list_cashout_item,this);
            mCashoutLv.setAdapter(mCashoutAdapter);
            mCashoutLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                @Override
                public void RefeshData() {
                    // The listener reads the field when it fires, so it always sends the cursor
                    // from the latest response.
                    mCashoutListPresenter.listCashout(mLastId);
                }
            });
        } else {
            mCashoutAdapter.addList(cashoutListJson);
            mCashoutAdapter.notifyDataSetChanged();
        }
        // Ends the current loading state on every response; when hasMore is 0, dataFinish
        // additionally marks that no further pages exist.
        mCashoutLv.loadFinish();
        if (mHasMore == 0) {
            mCashoutLv.dataFinish();
        }

    }
    /**
     * 数据错误
     * @param api
     * @param checkResult
     */
    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult checkResult) {
        LogUtils.info(api+":"+checkResult.getResultMsg());
        ToastHelper mToast = new ToastHelper(mContext,checkResult.getResultMsg(), 2000);
        mToast.show();
        // Clears any loading indicator on the root layout before the shared error handling runs.
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this,checkResult);
    }
}
