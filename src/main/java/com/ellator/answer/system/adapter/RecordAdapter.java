/*
 * Shows records from a fastjson array in a ListView using a view holder. getView inflates the row
 * layout only when no recycled view is offered. It caches the row's four TextViews in a ViewHolder
 * stored as the view's tag, then writes the description, creation time, operation amount and after
 * amount for that position. addList appends to the same array, and getCount treats a null array as
 * empty.
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;

public class RecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity mActivity;
    private JSONArray mRecordList;
    private int mLayoutResourceId;
    public RecordAdapter(LayoutInflater inflater, JSONArray recordList, int layoutResourceId, Activity activity) {
        this.mInflater = inflater;
        this.mRecordList = recordList;
        this.mLayoutResourceId = layoutResourceId;
        this.mActivity = activity;
    }

    /**
     * Appends in place to the backing array. No notifyDataSetChanged call is made here, so the
     * list refreshes only when that happens elsewhere.
     */
    public void addList(JSONArray recordList){
        this.mRecordList.addAll(recordList);
    }

    @Override
    public int getCount() {
        if (mRecordList == null)
            return 0;
        else
            return mRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        if (convertView == null) {
            itemView = View.inflate(this.mActivity, this.mLayoutResourceId, null);
            holder = new ViewHolder();
            holder.descTv = (TextView) itemView.findViewById(R.id.record_item_desc);
            holder.dateTv = (TextView) itemView.findViewById(R.id.record_item_date);
            holder.numTv = (TextView) itemView.findViewById(R.id.record_item_num);
            holder.onumTv = (TextView) itemView.findViewById(R.id.record_item_onum);
            itemView.setTag(holder);
        } else {
            // Reuse the recycled view and its cached holder
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Each value is turned into text by string concatenation, so a missing key shows as the
        // literal text "null", and numbers use their default toString.
        JSONObject record = this.mRecordList.getJSONObject(position);
        holder.descTv.setText("" + record.get("recordDesc"));
        holder.dateTv.setText("" + record.get("time_create"));
        holder.numTv.setText("" + record.get("operationNum"));
        holder.onumTv.setText(""+record.get("after_num"));

        return itemView;
    }

    /**
     * Tag object for one row; its fields are set once, when the row is inflated.
     */
    class ViewHolder {
        TextView descTv;
        TextView dateTv;
        TextView numTv;
        TextView onumTv;
    }
}
