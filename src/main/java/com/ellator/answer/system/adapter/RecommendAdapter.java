/*
 * Feeds a list widget from a fastjson array. getCount reports the array size, or 0 when the array
 * is null. getView builds each row by inflating the layout resource given to the constructor, with
 * the activity as context.
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;

public class RecommendAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity mActivity;
    private JSONArray mRecommendList;
    private int mLayoutResourceId;
    public RecommendAdapter(LayoutInflater inflater, JSONArray recommendList, int layoutResourceId, Activity activity) {
        this.mInflater = inflater;
        this.mRecommendList = recommendList;
        this.mLayoutResourceId = layoutResourceId;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        if (mRecommendList == null)
            return 0;
        else
            return mRecommendList.size();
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

        // Inflated with a null parent on every call, so convertView is never reused and each
        // position gets a new view.
        itemView = View.inflate(this.mActivity, this.mLayoutResourceId, null);

        this.mRecommendList.getJSONObject(position);

        return itemView;
    }
}
