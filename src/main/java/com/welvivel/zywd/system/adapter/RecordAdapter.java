/*
 * Lists records from a JSONArray in a list widget. Each row shows the "recordDesc", "time_create",
 * "operationNum" and "after_num" values as text. Rows are recycled with the convertView pattern:
 * the first inflation stores the four TextViews in a ViewHolder tag, and later calls reuse them.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;

public class RecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mRecordList;
    private int mLayoutResourceId;
    private Activity mActivity;


    public RecordAdapter(LayoutInflater mInflater, JSONArray recordList, int layoutResourceId, Activity activity) {
        this.mInflater = mInflater;
        this.mRecordList = recordList;
        this.mLayoutResourceId = layoutResourceId;
        this.mActivity = activity;
    }

    /**
     * Appends in place. getCount sees the new records at once, but the list redraws only after
     * notifyDataSetChanged.
     */
    public void addList(JSONArray recordList) {
        this.mRecordList.addAll(recordList);
    }

    @Override
    public int getCount() {
        return mRecordList == null ? 0 : mRecordList.size();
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
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // views are looked up once.
        if (null == convertView) {
            convertView = View.inflate(mActivity, mLayoutResourceId, null);
            holder = new ViewHolder();
            holder.descTv = (TextView) convertView.findViewById(R.id.record_item_desc);
            holder.dateTv = (TextView) convertView.findViewById(R.id.record_item_date);
            holder.numTv = (TextView) convertView.findViewById(R.id.record_item_num);
            holder.onumTv = (TextView) convertView.findViewById(R.id.record_item_onum);
            convertView.setTag(holder);

        } else {
            // A recycled row carries the holder stored by setTag above, so no findViewById calls
            // are needed.
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject jsonObject = mRecordList.getJSONObject(position);
        // Concatenating with "" turns any value into text: a missing key shows the literal "null",
        // and a number such as 12.5 shows "12.5".
        holder.descTv.setText(jsonObject.get("recordDesc") + "");
        holder.dateTv.setText(jsonObject.get("time_create") + "");
        holder.numTv.setText(jsonObject.get("operationNum") + "");
        holder.onumTv.setText(jsonObject.get("after_num") + "");
        return convertView;
    }

    /**
     * Holds the four TextViews of one row so recycled rows skip the view lookups.
     */
    class ViewHolder {
        TextView descTv, dateTv, numTv, onumTv;
    }
}
