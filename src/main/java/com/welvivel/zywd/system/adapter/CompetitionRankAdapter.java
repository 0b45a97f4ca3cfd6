/*
 * Shows a competition ranking from a JSONArray, one player per row in list order, inflating a new
 * row on each call. The row's uid is compared with the uid in RuntimeCache. Only the matching row
 * shows its real score and gets a tinted background; all others show a mask. The top three rows
 * load circular avatars, and the first row alone shows its signature and a full-width divider.
 * setTextColor swaps the rank number of the top three for titles and colors.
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

public class CompetitionRankAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray mCompetitionRankList;
	private int mLayoutResourceId;
	private Activity mActivity;

	/**
	 * 构造方法
	 */
	public CompetitionRankAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
		this.mInflater = inflater;
		this.mCompetitionRankList = challengeList;
		this.mLayoutResourceId = layoutResourceId;
		this.mActivity = activity;
	}


	@Override
	public int getCount() {
		return mCompetitionRankList == null ? 0 : mCompetitionRankList.size();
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

		TextView dividerTv = (TextView) view.findViewById(R.id.competition_rank_item_divider);
		TextView dividerFullTv = (TextView) view.findViewById(R.id.competition_rank_item_divider_full);
		TextView noTv = (TextView) view.findViewById(R.id.competition_rank_item_no);
		TextView nickTv = (TextView) view.findViewById(R.id.competition_rank_item_nick);
		TextView scoreTv = (TextView) view.findViewById(R.id.competition_rank_item_score);
		TextView signatureTv = (TextView) view.findViewById(R.id.competition_rank_item_signature);
		ImageView avaterIv = (ImageView) view.findViewById(R.id.iv_competition_rank_item_avatar);


		JSONObject item = mCompetitionRankList.getJSONObject(position);

		boolean isSelf = !(item.getInteger("uid") == null || RuntimeCache.getUserUid() != item.getInteger("uid"));


		// Positions 0, 1 and 2 get avatars; position 3 and below hide the image view.
		if (position > 2) {
			avaterIv.setVisibility(View.GONE);
		} else {
			CommonUtils.setCircleAvatarImageView(mActivity, avaterIv, UserUtils.getUserAvatarUrl(item.getString("avatar")));
		}
		// The first row shows its signature and trades the short divider for the full one;
		// INVISIBLE hides the short divider while keeping its space.
		if (position > 0) {
			signatureTv.setVisibility(View.GONE);
		} else {
			signatureTv.setText(item.getString("signature"));
			dividerTv.setVisibility(View.INVISIBLE);
			dividerFullTv.setVisibility(View.VISIBLE);
		}
		// Plain rank, for example position 3 shows 4; the three titles written by setTextColor
		// replace it for positions 0 to 2.
		noTv.setText(position + 1 + "");
		nickTv.setText(item.getString("nick"));
		if (isSelf) {
			scoreTv.setText(item.getString("score"));
			view.setBackgroundColor(0x3300FF00);
		} else {
			scoreTv.setText("****");
		}

		setTextColor(noTv, nickTv, scoreTv, position);

		return view;
	}

	/**
	 * Sets one title and one color per top position on the rank, nick and score views; rows from
	 * position 3 on keep the layout's colors.
	 */
	private void setTextColor(TextView noTv, TextView nickTv, TextView scoreTv, int position) {
		if (position == 0) {
			noTv.setText("状元");
			noTv.setTextColor(0xFFFF4081);
			nickTv.setTextColor(0xFFFF4081);
			scoreTv.setTextColor(0xFFFF4081);
		} else if (position == 1) {
			noTv.setText("榜眼");
			noTv.setTextColor(0xFF466CCB);
			nickTv.setTextColor(0xFF466CCB);
			scoreTv.setTextColor(0xFF466CCB);
		} else if (position == 2) {
			noTv.setText("探花");
			noTv.setTextColor(0xFF00CCFF);
			nickTv.setTextColor(0xFF00CCFF);
			scoreTv.setTextColor(0xFF00CCFF);
		}
	}

}
