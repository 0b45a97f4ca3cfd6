/*
 * Fills a ranked list with one fresh row per entry of a JSON array of players, so no row state
 * carries over between positions. getView reads each entry's avatar, signature, nick, score and
 * redAward fields into the inflated layout. It then hands the text views to setTextColor, which
 * restyles the top three ranks. Rows belong to the current user when their uid matches
 * RuntimeCache's uid, and those rows get a tinted background.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.UserUtils;

public class CompetitionRankRedAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Row data source. A null array yields zero rows. Entry order is display order, so index 0 is
	 * shown as first place.
	 */
	private JSONArray mCompetitionRankList;
	private int mLayoutResourceId;
	private Activity mActivity;

	public CompetitionRankRedAdapter(LayoutInflater inflater, JSONArray companyList, int layoutResourceId, Activity activity) {

		this.mInflater = inflater;
		this.mCompetitionRankList = companyList;
		this.mLayoutResourceId = layoutResourceId;
		mActivity = activity;
	}

	@Override
	public int getCount() {

		// A null list is reported as empty instead of failing, so the list can be shown before
		// data arrives.
		if (this.mCompetitionRankList == null) {
			return 0;
		} else {
			return this.mCompetitionRankList.size();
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
		// convertView is ignored and a new row is inflated on every call, so each visibility
		// change below only has to handle its own branch and never has to be undone.
		View resView = View.inflate(mActivity, mLayoutResourceId, null);
		TextView dividerTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_divider);
		TextView dividerFullTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_divider_full);
		TextView noTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_no);
		TextView nickTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_nick);
		TextView scoreTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_score);
		TextView textTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_text);
		TextView redTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_red);
		TextView signatureTv = (TextView) resView.findViewById(R.id.competition_rank_red_item_signature);
		ImageView avatarIv = (ImageView) resView.findViewById(R.id.iv_competition_rank_red_item_avatar);
		//加载数据
		JSONObject jo = mCompetitionRankList.getJSONObject(position);
		//头像
		if (position > 2) {
			// Only positions 0 to 2 load an avatar. From position 3 on, for example the fourth
			// row, the image view is removed from the layout.
			avatarIv.setVisibility(View.GONE);
		} else {
			CommonUtils.setCircleAvatarImageView(mActivity, avatarIv, UserUtils.getUserAvatarUrl(jo.getString("avatar")));
		}
		//签名
		if (position > 0) {
			// Only the first row shows a signature. The others hide it.
			signatureTv.setVisibility(View.GONE);
		} else {
			signatureTv.setText(jo.getString("signature"));
			// The first row hides the short divider, keeping its space, and shows the full-width
			// divider in its place.
			dividerTv.setVisibility(View.INVISIBLE);
			dividerFullTv.setVisibility(View.VISIBLE);
		}
		// The shown rank is one-based, so position 5 shows "6". For positions 0 to 2 this number
		// is then overwritten inside setTextColor.
		noTv.setText((position + 1) + "");
		nickTv.setText(jo.getString("nick"));
		scoreTv.setText(jo.getString("score"));
		redTv.setText(jo.getString("redAward"));
		// This must run after the rank number is set, because for the top three it replaces that
		// number with a title string.
		setTextColor(noTv, nickTv, scoreTv, textTv, redTv, position);
		//当前用户加背景色
		if (jo.getInteger("uid") != null && RuntimeCache.getUserUid() == jo.getInteger("uid")) {
			// 0x3300FF00 is ARGB green with alpha 0x33, about 20% opaque, so the row's content
			// stays readable under the highlight.
			resView.setBackgroundColor(0x3300FF00);
		}
		return resView;
	}

	/**
	 * Positions 0, 1 and 2 each get a title in place of the number and one shared colour for all
	 * five views. Any other position keeps the layout's colours and the numeric rank.
	 */
	private void setTextColor(TextView noTv, TextView nickTv, TextView scoreTv, TextView textTv, TextView redTv, int position) {
		if (position == 0) {
			noTv.setText("状元");
			noTv.setTextColor(0xFFFF4081);
			nickTv.setTextColor(0xFFFF4081);
			scoreTv.setTextColor(0xFFFF4081);
			textTv.setTextColor(0xFFFF4081);
			redTv.setTextColor(0xFFFF4081);
		} else if (position == 1) {
			noTv.setText("榜眼");
			noTv.setTextColor(0xFF466CCB);
			nickTv.setTextColor(0xFF466CCB);
			scoreTv.setTextColor(0xFF466CCB);
			textTv.setTextColor(0xFF466CCB);
			redTv.setTextColor(0xFF466CCB);
		} else if (position == 2) {
			noTv.setText("探花");
			noTv.setTextColor(0xFF00CCFF);
			nickTv.setTextColor(0xFF00CCFF);
			scoreTv.setTextColor(0xFF00CCFF);
			textTv.setTextColor(0xFF00CCFF);
			redTv.setTextColor(0xFF00CCFF);
		}
	}

}
