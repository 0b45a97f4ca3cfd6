/*
 * Shows a paged list of cashout records. The first window-focus event asks the presenter for the
 * page after cursor 0. Each callback stores the returned hasMore and lastId cursors, then passes
 * that page's records to initList. The first page builds the adapter and wires pull-to-refresh, so
 * later requests reuse the current mLastId; later pages are appended to the same adapter. Request
 * errors are toasted, the loading view is hidden, and the result goes to a shared error handler.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.ICashoutListView;
import com.welvivel.zywd.presenter.CashoutListPresenter;
import com.welvivel.zywd.system.adapter.CashoutAdapter;
import com.welvivel.zywd.system.customview.RefreshListView;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class CashoutListActivity extends BaseActivity implements ICashoutListView {
    private Context mContext = this;
    @BindView(R.id.activity_cashout_list)
    RelativeLayout mRootRl;
    @BindView(R.id.lv_cashout_items)
    RefreshListView mCashoutLv;
    /**
     * Cursor sent with each list request; it starts at 0 for the first page and is replaced by the
     * lastId of each response whose cursor fields parse.
     */
    private Integer mLastId = 0;
    /**
     * A value of 0 means the server reported no further pages, which makes initList mark the list
     * as finished.
     */
    private Integer mHasMore = 0;
    private CashoutAdapter mCashoutAdapter;
    private CashoutListPresenter mCashoutListPresenter = new CashoutListPresenter(this);
    private JSONArray mCashoutList;
    /**
     * Guards the one-time initial load, since onWindowFocusChanged fires each time the window
     * gains or loses focus.
     */
    private boolean mDataLoaded = false;

    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_cashout_list_titlebar, "提现记录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout_list);
        // Fills mRootRl and mCashoutLv through the generated binding; both stay null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mDataLoaded) {
            // The flag is set before the request, so a focus change during the load does not start
            // a second request.
            mDataLoaded = true;
            mCashoutListPresenter.listCashout(mLastId);
        }
    }

    @Override
    public void onListCashout(JSONObject result) {
        LogHelper.info("data:" + result.toJSONString());
        // Both cursor fields are kept only once both are present, so a response missing either
        // leaves the last good values for the next refresh.
        Integer hasMore = result.getInteger("hasMore");
        Integer lastId = result.getInteger("lastId");
        if (hasMore == null || lastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        mHasMore = hasMore;
        mLastId = lastId;
        JSONArray cashoutList = result.getJSONArray("cashoutList");
        // The cursors are already updated at this point, so a response without cashoutList still
        // advances mLastId.
        if (cashoutList == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        initList(cashoutList);
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());
        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);
    }

    private void initList(JSONArray cashoutList) {
        // On the first page the adapter is built around this array, and the refresh listener is
        // registered only here, so pull-to-refresh works only after one page has arrived.
        if (mCashoutList == null) {
            mCashoutList = cashoutList;
            mCashoutAdapter = new CashoutAdapter(getLayoutInflater(), mCashoutList, R.layout.list_cashout_item, this);
            mCashoutLv.setAdapter(mCashoutAdapter);
            mCashoutLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                public void RefeshData() {
                    mCashoutListPresenter.listCashout(mLastId);
                }
            });
        } else {
            mCashoutAdapter.addList(cashoutList);
            mCashoutAdapter.notifyDataSetChanged();
        }
        // Both branches end the list's loading state; for example, hasMore 1 leaves the list open
        // for another refresh with the new mLastId, while 0 also calls dataFinish.
        mCashoutLv.loadFinish();
        if (mHasMore == 0) {
            mCashoutLv.dataFinish();
        }
    }
}
