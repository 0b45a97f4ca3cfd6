/*
 * Feeds a list view with cash-out records held in a fastjson JSONArray, one row per element.
 * getView inflates a new row from the given layout on every call and copies four fields of the
 * element at that position into its text views, and addList appends a further page to the same
 * array.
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

public class CashoutAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray mCashoutList;
	private int mLayoutResourceId;
	private Activity mActivity;

	/**
	 * 构造方法
	 */
	public CashoutAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
		this.mInflater = inflater;
		this.mCashoutList = challengeList;
		this.mLayoutResourceId = layoutResourceId;
		this.mActivity = activity;
	}

	/**
	 * Appends into the array passed to the constructor, so the caller's array grows too; the list
	 * redraws only once notifyDataSetChanged is called.
	 */
	public void addList(JSONArray data){
		mCashoutList.addAll(data);
	}

	@Override
	public int getCount() {
		return mCashoutList == null ? 0 : mCashoutList.size();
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
		View view = View.inflate(mActivity, mLayoutResourceId, null);

		TextView rmb_tv = (TextView)view.findViewById(R.id.cashout_item_rmb);
		TextView date_tv = (TextView)view.findViewById(R.id.cashout_item_date);
		TextView tax_tv = (TextView)view.findViewById(R.id.cashout_item_tax);
		TextView status_tv = (TextView)view.findViewById(R.id.cashout_item_status);

		JSONObject item = mCashoutList.getJSONObject(position);

		// Concatenating with an empty string turns any value into text, so a missing key prints as
		// null.
		rmb_tv.setText(item.get("cash_rmbc")+ "");
		date_tv.setText(item.get("time_create")+ "");
		tax_tv.setText(item.get("cash_taxc")+ "");
		status_tv.setText(item.get("statusMsg")+ "");

		return view;
	}
}
