/*
 * Shows a challenge ranking where each row is a player from a JSONArray, in list order. getView
 * inflates a new row each time and compares the row's uid with the uid from RuntimeCache. Only the
 * matching row shows its real score and gets a tinted background; every other row shows a mask.
 * setTextColor then relabels and recolors the top three ranks.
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

public class ChallengeRankAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray mChallengeRankList;
	private int mLayoutResourceId;
	private Activity mActivity;

	/**
	 * 构造方法
	 */
	public ChallengeRankAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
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
		View view = View.inflate(mActivity, mLayoutResourceId, null);

		TextView noTv = (TextView)view.findViewById(R.id.challenge_rank_item_no);
		TextView nickTv = (TextView)view.findViewById(R.id.challenge_rank_item_nick);
		TextView scoreTv = (TextView)view.findViewById(R.id.challenge_rank_item_score);
		ImageView avaterIv = (ImageView)view.findViewById(R.id.iv_challenge_rank_item_avatar);


		JSONObject item = mChallengeRankList.getJSONObject(position);

		// True only when the row has a uid and it matches the uid from RuntimeCache, so a row
		// without a uid is never treated as the user.
		boolean isSelf = !(item.getInteger("uid") == null || RuntimeCache.getUserUid() != item.getInteger("uid"));


		// Only the first row loads an avatar, drawn as a circle from the URL built from the avatar
		// field.
		if(position>0){
			avaterIv.setVisibility(View.GONE);
		}else{
			CommonUtils.setCircleAvatarImageView(mActivity,avaterIv, UserUtils.getUserAvatarUrl(item.getString("avatar")));
		}
		// Rank is position plus one, so position 4 shows 5; for positions 0 to 2 setTextColor
		// later overwrites this text.
		noTv.setText(position+1+"");
		nickTv.setText(item.getString("nick"));
		if(isSelf){
			scoreTv.setText(item.getString("score"));
			view.setBackgroundColor(0x3300FF00);
		}else{
			scoreTv.setText("****");
		}

		// Runs after the rank text is set so the top-three labels replace the plain number.
		setTextColor(noTv,nickTv,scoreTv,position);

		return view;
	}

	private void setTextColor(TextView noTv,TextView nickTv,TextView scoreTv,int position){
		if (position ==0){
			noTv.setText("第1名");
			noTv.setTextColor(0xFFFF4081);
			nickTv.setTextColor(0xFFFF4081);
			scoreTv.setTextColor(0xFFFF4081);
		}else if (position ==1){
			noTv.setText("第2名");
			noTv.setTextColor(0xFF466CCB);
			nickTv.setTextColor(0xFF466CCB);
			scoreTv.setTextColor(0xFF466CCB);
		}else if (position ==2){
			noTv.setText("第3名");
			noTv.setTextColor(0xFF00CCFF);
			nickTv.setTextColor(0xFF00CCFF);
			scoreTv.setTextColor(0xFF00CCFF);
		}
	}

}
