/*
 * Binds a list of cash-out records, held as a fastjson JSONArray, to a list view, one row per
 * array element. getCount sizes the list from the array. getView builds each row by reading four
 * fields from the element at that position and showing each as text. addList appends further
 * records to the same array the adapter was built with.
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

public class CashoutAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mCashoutList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public CashoutAdapter(LayoutInflater inflater, JSONArray cashoutList, int layoutResourceId, Activity activity) {
        mInflater = inflater;
        mCashoutList = cashoutList;
        mLayoutResourceId = layoutResourceId;
        mActivity = activity;
    }

    /**
     * Appends in place to the array passed to the constructor, so that caller-held array grows
     * too; rows already shown keep their positions.
     */
    public void addList(JSONArray ja) {
        mCashoutList.addAll(ja);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing, so the adapter can be built before any
        // data has arrived.
        if (mCashoutList == null) {
            return 0;
        }
        return mCashoutList.size();
    }

    @Override
    public Object getItem(int i) {
        // No row object or stable id is exposed; row data is read straight from the array inside
        // getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so no text from
        // an earlier row can carry over.
        v = View.inflate(mActivity, mLayoutResourceId, null);

        TextView rmbTv = (TextView) v.findViewById(R.id.cashout_item_rmb);
        TextView dateTv = (TextView) v.findViewById(R.id.cashout_item_date);
        TextView taxTv = (TextView) v.findViewById(R.id.cashout_item_tax);
        TextView statusTv = (TextView) v.findViewById(R.id.cashout_item_status);
        JSONObject jo = mCashoutList.getJSONObject(i);
        // Concatenating with "" turns each value into text; a missing key shows as the word
        // "null".
        rmbTv.setText("" + jo.get("cash_rmbc"));
        dateTv.setText("" + jo.get("time_create"));
        taxTv.setText("" + jo.get("cash_taxc"));
        statusTv.setText("" + jo.get("statusMsg"));

        return v;
    }

}
