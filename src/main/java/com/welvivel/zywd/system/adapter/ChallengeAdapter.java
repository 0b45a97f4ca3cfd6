/*
 * Binds challenge rooms from a JSONArray to list rows and publishes the same array as
 * Global.challengeJa so other code can read the rows being shown. Rows are recycled through a
 * ViewHolder kept in the view tag. For each row, getView restyles it from its element's award_type
 * and enter_pwd, then fills in the room name, fee, finish stamp, sign-up count, nick and subject
 * line. addList appends a further page and republishes the array.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.system.Global;

public class ChallengeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray mChallengeList;
	private int mLayoutResourceId;
	private Activity mActivity;

	/**
	 * 构造方法
	 */
	public ChallengeAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
		this.mInflater = inflater;
		this.mChallengeList = challengeList;
		// Global.challengeJa and mChallengeList point at the same array, so later appends through
		// addList are seen there too.
		Global.challengeJa = challengeList;
		this.mLayoutResourceId = layoutResourceId;
		this.mActivity = activity;
	}

	public void addList(JSONArray data){
		mChallengeList.addAll(data);
		// Reassigning keeps Global.challengeJa on this adapter's array even if other code replaced
		// it in between.
		Global.challengeJa = mChallengeList;
	}

	@Override
	public int getCount() {
		return mChallengeList == null ? 0 : mChallengeList.size();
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
		ViewHolder holder;
		// A null convertView means no row is free for reuse: inflate one, look up its text views
		// once and store them as the tag, while reused rows take the holder back from the tag
		// instead.
		if(null == convertView){
			convertView = View.inflate(mActivity, mLayoutResourceId, null);
			holder = new ViewHolder();
			holder.roomNameTv = (TextView) convertView.findViewById(R.id.tv_challenge_item_room_name);
			holder.signFeeTv = (TextView) convertView.findViewById(R.id.tv_challenge_item_sign_fee);
			holder.signFeeIconTv = (TextView) convertView.findViewById(R.id.tv_challenge_item_sign_fee_icon);
			holder.timeFinishedTv = (TextView) convertView.findViewById(R.id.tv_challenge_time_finished);
			holder.signedNumTv = (TextView) convertView.findViewById(R.id.tv_challenge_signed_num);
			holder.nickTv = (TextView) convertView.findViewById(R.id.tv_challenge_item_nick);
			holder.questionNumTv = (TextView) convertView.findViewById(R.id.tv_challenge_item_question_num);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder) convertView.getTag();
		}




		JSONObject item = mChallengeList.getJSONObject(position);


		// award_type 0 is treated as 1
		Integer awardType = item.getInteger("award_type");
		if(awardType == 0){
			awardType = 1;
		}

		// 奖励钻石的比赛
		if(awardType == 1){
			convertView.setBackgroundColor(0xFF98BB2F);  //每一个Item设置颜色
			holder.roomNameTv.setTextColor(Color.WHITE);
			holder.signFeeTv.setTextColor(Color.WHITE);
			holder.signFeeIconTv.setBackgroundResource(R.drawable.icon_challenge_diam);
		}else{
			if(awardType == 2){
				// 奖励红币的比赛
				convertView.setBackgroundColor(0xFFF08519);
				holder.roomNameTv.setTextColor(Color.YELLOW);
				holder.signFeeTv.setTextColor(Color.YELLOW);
				holder.signFeeIconTv.setBackgroundResource(R.drawable.icon_challenge_red);
			}
		}

		// The lock shows only when enter_pwd is present and not empty, and is hidden otherwise.
		if(StringUtils.notEmpty(item.getString("enter_pwd"))){
			convertView.findViewById(R.id.tv_challenge_item_lock).setVisibility(View.VISIBLE);
		}else{
			// Hiding explicitly matters because a recycled row may still show the lock from the
			// room it displayed before.
			convertView.findViewById(R.id.tv_challenge_item_lock).setVisibility(View.GONE);
		}

		holder.roomNameTv.setText(item.get("room_name")+"");
		holder.signFeeTv.setText(item.get("sign_fee")+"");

		holder.timeFinishedTv.setText(item.get("stamp_finish")+"");

		holder.signedNumTv.setText(item.get("signed_numc")+"");


		holder.nickTv.setText(item.get("nick")+"");

		// Builds the subject line; for example subject_name Math and question_numc 10 give "[Math]
		// 10".
		holder.questionNumTv.setText("["+item.get("subject_name")+"] "+item.get("question_numc"));

		return convertView;
	}
	/**
	 * Caches the row's text views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder{
		TextView roomNameTv;
		TextView signFeeTv;
		TextView signFeeIconTv;
		TextView timeFinishedTv;
		TextView signedNumTv;
		TextView nickTv;
		TextView questionNumTv;
	}
}
