/*
 * Drives a 25-cell grid from one JSON object whose entries are keyed by number strings. getView
 * maps cell position p to key p+1, so the cells show the entries "1" to "25" in order. Each entry
 * supplies an icon URL, a name and a level. Views are recycled through a tag-held ViewHolder.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.system.util.CommonUtils;

public class ExaminerGridAdapter extends BaseAdapter {
	private Activity mActivity;
	private JSONObject dataJo = null;

	public ExaminerGridAdapter(Activity activity, JSONObject jo) {
		mActivity = activity;
		dataJo = jo;
	}

	@Override
	public int getCount() {
		// The cell count is fixed at 25 whatever dataJo holds. Cells whose key is absent stay
		// unfilled.
		return 25;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public JSONObject getItem(int position) {
		// Looks up by the decimal string of the index, so getItem(3) reads key "3".
		return dataJo.getJSONObject("" + position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a recycled view inflates it and caches its three child views in the
		// tag. Later uses reuse them without searching the view tree again.
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.grid_examiner_item, null);
			holder = new ViewHolder();
			holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_examiner_item_icon);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_examiner_item_name);
			holder.levelTv = (TextView) convertView.findViewById(R.id.tv_examiner_item_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The offset makes keys one-based. Grid position 0 reads key "1" and position 24 reads key
		// "25".
		JSONObject jo = getItem(position + 1);
		if (jo != null) {
			String url = jo.getString("icon");
			// An empty or missing icon URL falls back to the default drawable for both the image
			// and its placeholder.
			if (StringUtils.notEmpty(url)) {
				CommonUtils.setImageViewSimple(mActivity, holder.iconIv, url, R.drawable.wh_icon);
			} else {
				CommonUtils.setImageViewSimple(mActivity, holder.iconIv, R.drawable.wh_icon, R.drawable.wh_icon);
			}
			holder.nameTv.setText(jo.get("name") + "");
			// The level is shown with an "L" prefix, so a level of 3 displays "L3". A missing
			// level concatenates as "Lnull".
			holder.levelTv.setText("L" + jo.get("level"));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iconIv;
		TextView nameTv;
		TextView levelTv;
	}
}
