/*
 * Lists followers from a JSON array, showing each one's nick and two activity strings. The
 * constructor and addList both publish the same array object through Global.fensJa, so other code
 * that reads that field sees every appended page. Each row is inflated fresh on every getView
 * call.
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
import com.welvivel.zywd.system.Global;

public class FensAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray mFensList;
	private int mLayoutResourceId;
	private Activity mActivity;
	private int mNowFensNum;
	private int mNowAfensNum;

	public FensAdapter(LayoutInflater inflater, JSONArray companyList, int layoutResourceId, Activity activity) {

		this.mInflater = inflater;
		this.mFensList = companyList;
		// The constructor and addList below both store this list in Global.fensJa.
		Global.fensJa = mFensList;
		this.mLayoutResourceId = layoutResourceId;
		mActivity = activity;
	}

	public void addList(JSONArray addJa) {
		// Appends in place to the shared array, so Global.fensJa already sees the new entries. The
		// reassignment only keeps the reference current. No notify call is made here, so the owner
		// must refresh the list after adding.
		mFensList.addAll(addJa);
		Global.fensJa = mFensList;
	}

	@Override
	public int getCount() {
		if (this.mFensList == null) {
			return 0;
		} else {
			return this.mFensList.size();
		}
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
		// A new row is inflated for every position and convertView is not reused.
		View resView = View.inflate(mActivity, mLayoutResourceId, null);
		TextView nickTv = (TextView) resView.findViewById(R.id.fens_item_nick);
		TextView activesTv = (TextView) resView.findViewById(R.id.fens_item_actives);
		TextView todayActivesTv = (TextView) resView.findViewById(R.id.fens_item_actives_today);
		//加载数据
		JSONObject jo = mFensList.getJSONObject(position);
		//信息
		nickTv.setText(jo.getString("nick"));
		// The "activesc" and "today_activesc" strings are shown as given, with no number
		// formatting.
		activesTv.setText(jo.getString("activesc"));
		todayActivesTv.setText(jo.getString("today_activesc"));
		return resView;
	}

}
