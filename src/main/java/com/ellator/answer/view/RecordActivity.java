/*
 * Shows a paged list of records whose kind is picked by a "recordType" value in Global.savedMap.
 * loadData asks RecordPresenter for the page after mLastId, and the presenter answers through one
 * of the three onListRecord callbacks or through onDataError. Each callback checks the reply,
 * stores the paging cursor in mLastId and mHasMore, refreshes a locally stored user value, and
 * hands the rows to initList. initList builds the adapter on the first page and appends the rows
 * of later pages.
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
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.IRecordView;
import com.ellator.answer.presenter.RecordPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.adapter.RecordAdapter;
import com.ellator.answer.system.customview.RefreshListView;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

public class RecordActivity extends BaseActivity implements IRecordView{
    private Context              mContext=this;
    private JSONArray            mRecordList;
    /**
     * Both fields start at 0 because the chained assignment sets mLastId to 0 and then copies that
     * into mHasMore, so the first loadData asks for the page after id 0.
     */
    private Integer mLastId,mHasMore=mLastId=0;
    private RecordPresenter mRecordPresenter=new RecordPresenter(this);

    @BindView(R.id.activity_record) RelativeLayout           mRootRl;
    @BindView(R.id.lv_record_items) RefreshListView          mRecordItemsLv;

    RecordAdapter mRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String  tip=(String) Global.savedMap.get("title");
        // Falls back to the fixed title "记录" when no "title" was stored in Global.savedMap or it
        // is empty.
        this.setTitleInfo(R.id.fragment_record_titlebar,StringUtils.isEmpty(tip)?"记录":tip);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so the views that the reply callbacks use are already set.
        loadData();
    }

    @Override
    public void onListRecordDiam(JSONObject data) {
        LogHelper.info("data:"+data.toJSONString());

        // hasMore and lastId become the cursor for the next loadData; for example, lastId 15 makes
        // the next request listRecordDiam(15).
        mHasMore=data.getInteger("hasMore");
        mLastId=data.getInteger("lastId");

        // A reply missing either paging field is rejected with a toast, and no rows are added.
        if (mHasMore==null||mLastId==null){
            new ToastHelper(mContext,"数据解析失败",2000).showInThread();
            return;
        }

        JSONArray mList=data.getJSONArray("diamList");
        if (mList==null){
            new ToastHelper(mContext,"数据解析失败",2000).showInThread();
            return;
        }


        //刷新本地个人数据
        CommonUtils.updateHomeUserDiamAmount(data);

        initList(mList);

    }

    /**
     * Follows the same flow as onListRecordDiam, but the rows come from "redList" and the red
     * amount is refreshed.
     */
    @Override
    public void onListRecordRed(JSONObject data) {
        LogHelper.info("data:"+data.toJSONString());

        mHasMore=data.getInteger("hasMore");
        mLastId=data.getInteger("lastId");

        if (mHasMore==null||mLastId==null){
            new ToastHelper(mContext,"数据解析失败",2000).showInThread();
            return;
        }

        JSONArray mList=data.getJSONArray("redList");
        if (mList==null){
            new ToastHelper(mContext,"数据解析失败",2000).showInThread();
            return;
        }


        //刷新本地个人数据
        CommonUtils.updateHomeUserRedAmount(data);

        initList(mList);

    }

    /**
     * Follows the same flow again, with rows from "silverList"; the refreshed local value is the
     * daily hunt key count.
     */
    @Override
    public void onListRecordSilver(JSONObject data) {
        LogHelper.info("data:"+data.toJSONString());

        mHasMore=data.getInteger("hasMore");
        mLastId=data.getInteger("lastId");

        if (mHasMore==null||mLastId==null){
            new ToastHelper(mContext,"数据解析失败",2000).showInThread();
            return;
        }

        JSONArray mList=data.getJSONArray("silverList");
        if (mList==null){
            new ToastHelper(mContext,"数据解析失败",2000).showInThread();
            return;
        }

        //刷新本地个人数据
        CommonUtils.updateDailyHuntKeyNum(data);

        initList(mList);

    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api+":"+result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        // Hides the loading indicator on the root layout so it does not stay visible after a
        // failed request.
        hideLoading(mRootRl); //隐藏loading
        CommonUtils.onDataErrorUnionHandle(this, result); //公共处理
    }

    private void initList(JSONArray mList){
        // The first page creates the adapter over this array and links pull-to-refresh to
        // loadData; later pages are appended to the same adapter, so the list grows page by page.
        if (this.mRecordList==null) {
            this.mRecordList = mList;

            mRecordAdapter=new RecordAdapter(this.getLayoutInflater(),this.mRecordList, R.layout.list_record_item,this);
            mRecordItemsLv.setAdapter(mRecordAdapter);
            mRecordItemsLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public void RefeshData() {
                    loadData();
                }
            });

        }
        else{
            mRecordAdapter.addList(mList);
            mRecordAdapter.notifyDataSetChanged();
        }
        // Ends the list's loading state for every accepted page; when hasMore is 0, dataFinish
        // marks that no further page exists.
        mRecordItemsLv.loadFinish();

        if (mHasMore==0){
            mRecordItemsLv.dataFinish();
        }
    }


    private void loadData(){
        Integer recordType=(Integer) Global.savedMap.get("recordType");
        // Nothing is requested without a recordType, and values other than 1, 2 or 3 are also
        // ignored.
        if(recordType==null) return;

        // 1 calls listRecordDiam, 2 calls listRecordRed and 3 calls listRecordSilver, each passing
        // the current cursor mLastId.
        if (recordType==1) {
            mRecordPresenter.listRecordDiam(mLastId);
        }else if (recordType==2){
            mRecordPresenter.listRecordRed(mLastId);
        }else if (recordType==3){
            mRecordPresenter.listRecordSilver(mLastId);
        }

    }
}
