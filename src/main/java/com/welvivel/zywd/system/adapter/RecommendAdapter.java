/*
 * A BaseAdapter for a list widget. It takes its row count from a JSONArray and treats a null array
 * as empty. Each row is produced by inflating the layout resource passed to the constructor.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;

public class RecommendAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mRecommendList;
    private int mLayoutResourceId;
    private Activity mActivity;


    public RecommendAdapter(LayoutInflater mInflater, JSONArray recordList, int layoutResourceId, Activity activity) {
        this.mInflater = mInflater;
        this.mRecommendList = recordList;
        this.mLayoutResourceId = layoutResourceId;
        this.mActivity = activity;
    }


    @Override
    public int getCount() {

        // A null array gives zero rows rather than throwing.
        return mRecommendList == null ? 0 : mRecommendList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns a null item and an id of 0, so entries have to be read from the
        // JSONArray itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new view with no parent.
        View view = View.inflate(mActivity, mLayoutResourceId, null);
        mRecommendList.getJSONObject(position);
        return view;
    }
}
