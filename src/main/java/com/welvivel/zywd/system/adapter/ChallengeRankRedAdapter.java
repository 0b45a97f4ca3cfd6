/*
 * Renders a ranking with awards from a JSONArray, one player per row in list order. Every row
 * shows its nick, score and awardNum in plain text. The first row alone loads a circular avatar
 * and gets the first-place label and colors. A row whose uid equals the uid in RuntimeCache gets a
 * tinted background.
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

public class ChallengeRankRedAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray mChallengeRankList;
	private int mLayoutResourceId;
	private Activity mActivity;

	/**
	 * 构造方法
	 */
	public ChallengeRankRedAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
		this.mInflater = inflater;
		this.mChallengeRankList = challengeList;
		this.mLayoutResourceId = layoutResourceId;
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mChallengeRankList == null ? 0 : mChallengeRankList.size();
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
		// A fresh row is inflated on every call, so any styling set below starts from the layout's
		// defaults.
		View view = View.inflate(mActivity, mLayoutResourceId, null);

		TextView noTv = (TextView)view.findViewById(R.id.challenge_rank_award_item_no);
		TextView nickTv = (TextView)view.findViewById(R.id.challenge_rank_award_item_nick);
		TextView scoreTv = (TextView)view.findViewById(R.id.challenge_rank_award_item_score);
		TextView textTv = (TextView)view.findViewById(R.id.challenge_rank_award_item_text);
		TextView awardNumTv = (TextView)view.findViewById(R.id.challenge_rank_award_item_awardnum);
			ImageView avaterIv = (ImageView)view.findViewById(R.id.iv_challenge_rank_award_item_avatar);





		JSONObject item = mChallengeRankList.getJSONObject(position);

		if(position>0){
			avaterIv.setVisibility(View.GONE);
		}else{
			CommonUtils.setCircleAvatarImageView(mActivity,avaterIv, UserUtils.getUserAvatarUrl(item.getString("avatar")));
		}


		// Rank is position plus one; setTextColor replaces it with the first-place label only at
		// position 0, so position 1 keeps "2".
		noTv.setText(position+1+"");
		nickTv.setText(item.getString("nick"));
		scoreTv.setText(item.getString("score"));
		awardNumTv.setText(item.getString("awardNum"));

		setTextColor(noTv,nickTv,scoreTv,textTv,awardNumTv,position);

		// Highlights the row whose uid is present and equal to the uid from RuntimeCache; rows
		// without a uid are left plain.
		if(!(item.getInteger("uid") == null || RuntimeCache.getUserUid() != item.getInteger("uid")) ){
			view.setBackgroundColor(0x3300FF00);
		}


		return view;
	}

	/**
	 * Recolors all five text views of the first row and relabels its rank; other positions keep
	 * the layout's colors.
	 */
	private void setTextColor(TextView noTv,TextView nickTv,TextView scoreTv,TextView textTv,TextView awardNumTv,int position){
		if (position ==0){
			noTv.setText("第1名");
			noTv.setTextColor(0xFFFF4081);
			nickTv.setTextColor(0xFFFF4081);
			scoreTv.setTextColor(0xFFFF4081);
			textTv.setTextColor(0xFFFF4081);
			awardNumTv.setTextColor(0xFFFF4081);
		}
	}
}
