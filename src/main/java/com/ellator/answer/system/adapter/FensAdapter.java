/*
 * Shows rows of nick, total count and today's count from a JSONArray, and also publishes that
 * array through static fields on Global. The constructor stores it in Global.challengeJa, while
 * addList appends to it and then stores it in Global.fensJa. At the moment each field is assigned
 * it points to the same array object this adapter reads from.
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
import com.ellator.answer.system.Global;

/**
 * 粉丝和挑战adapter
 */
public class FensAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private int mNowAfensNum;
    private int mNowFensNum;

    private int mLayoutResourceId;
    private JSONArray mFensList;

    private Activity mActivity;

    public FensAdapter(LayoutInflater inflater,JSONArray alist,int layoutResId,Activity activity) {
        mInflater = inflater;
        mFensList = alist;
        Global.challengeJa = mFensList;
        mLayoutResourceId = layoutResId;
        this.mActivity = activity;
    }
    /**
     * Appends in place, so the count grows by alist.size(); the caller still has to call
     * notifyDataSetChanged for the list to redraw.
     */
    public void addList(JSONArray alist) {
        mFensList.addAll(alist);
        Global.fensJa = mFensList;
    }
    @Override
    public int getCount() { return mFensList == null ? 0 : mFensList.size(); }
    @Override
    public Object getItem(int position) { return null; }
    @Override
    public long getItemId(int position) { return 0; }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each row
        // starts from the layout's defaults.
        View row = View.inflate(mActivity, mLayoutResourceId, null);
        TextView nickTv = row.findViewById(R.id.fens_item_nick);
        TextView activeTv = row.findViewById(R.id.fens_item_actives);
        TextView activeTodayTv = row.findViewById(R.id.fens_item_actives_today);
        // Each element must be a JSON object; a missing nick, activesc or today_activesc key
        // leaves that TextView with null text.
        JSONObject itemJO = (JSONObject)mFensList.getJSONObject(position);
        nickTv.setText(itemJO.getString("nick"));
        activeTv.setText(itemJO.getString("activesc"));
        activeTodayTv.setText(itemJO.getString("today_activesc"));
        return row;
    }
}
