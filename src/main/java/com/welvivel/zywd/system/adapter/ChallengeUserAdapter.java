/*
 * Binds a user's challenge rooms from a JSONArray to recycled list rows and publishes the array as
 * Global.challengeUserJa for other code to read. getView takes or builds a ViewHolder and styles
 * the row from award_type and enter_pwd. It then looks the text views up again from the row and
 * fills in room name, fee, finish stamp, sign-up count, nick and subject line. addList appends
 * another page to the same array and republishes it.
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

public class ChallengeUserAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private JSONArray mChallengeList;
	private int mLayoutResourceId;
	private Activity mActivity;

	/**
	 * 构造方法
	 */
	public ChallengeUserAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
		this.mInflater = inflater;
		this.mChallengeList = challengeList;
		// The global and the field share one array, so appends made through addList show up in
		// Global.challengeUserJa as well.
		Global.challengeUserJa = challengeList;
		this.mLayoutResourceId = layoutResourceId;
		this.mActivity = activity;
	}

	/**
	 * Appends into the caller's array; the list only redraws after notifyDataSetChanged.
	 */
	public void addList(JSONArray data){
		mChallengeList.addAll(data);
		Global.challengeUserJa = mChallengeList;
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
		// Only a freshly inflated row builds a holder and stores it as the tag, and a reused row
		// gets its holder back from that tag, which relies on every row passing through this
		// branch first.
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

		// A missing enter_pwd counts as no password; the lock is hidden for rooms without one.
		if(StringUtils.notEmpty(item.getString("enter_pwd"))){
			convertView.findViewById(R.id.tv_challenge_item_lock).setVisibility(View.VISIBLE);
		}else{
			// The explicit GONE clears a lock left over from the room a recycled row showed
			// before.
			convertView.findViewById(R.id.tv_challenge_item_lock).setVisibility(View.GONE);
		}

		// These lookups return the same widgets the holder stores, since both come from this row
		// with the same ids.
		TextView roomNameTv = (TextView)convertView.findViewById(R.id.tv_challenge_item_room_name);

		TextView signFeeTv = (TextView)convertView.findViewById(R.id.tv_challenge_item_sign_fee);

		TextView timeFinishedTv = (TextView)convertView.findViewById(R.id.tv_challenge_time_finished);

		TextView signedNumTv = (TextView)convertView.findViewById(R.id.tv_challenge_signed_num);

		TextView nickTv = (TextView)convertView.findViewById(R.id.tv_challenge_item_nick);
		TextView questionNumTv = (TextView)convertView.findViewById(R.id.tv_challenge_item_question_num);

		roomNameTv.setText(item.get("room_name")+"");
		signFeeTv.setText(item.get("sign_fee")+"");

		timeFinishedTv.setText(item.get("stamp_finish")+"");

		signedNumTv.setText(item.get("signed_numc")+"");


		nickTv.setText(item.get("nick")+"");

		// For example subject_name History and question_numc 20 produce "[History] 20", and a
		// missing key prints as null.
		questionNumTv.setText("["+item.get("subject_name")+"] "+item.get("question_numc"));

		return convertView;
	}
	/**
	 * Keeps the row's text views together in the view tag so reused rows need no fresh lookup.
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
