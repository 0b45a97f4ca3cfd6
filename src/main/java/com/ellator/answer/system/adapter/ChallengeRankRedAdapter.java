/*
 * Shows an award leaderboard from a fastjson JSONArray in rank order, with position 0 first. Each
 * getView inflates a new row and shows the rank, nickname, score and awardNum for every entry.
 * Only position 0 gets the avatar and the special label and color from setTextColor. A row whose
 * uid matches the current user from RuntimeCache is given a highlight background after the text is
 * colored.
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.UserUtils;

public class ChallengeRankRedAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mChallengeRankList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public ChallengeRankRedAdapter(LayoutInflater inflater, JSONArray challengeRankList, int layoutResourceId, Activity activity) {
        mInflater = inflater;
        mChallengeRankList = challengeRankList;
        mLayoutResourceId = layoutResourceId;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        if (mChallengeRankList == null) {
            return 0;
        }
        return mChallengeRankList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        // A new row is inflated every time, so the highlight and hidden avatar apply only to the
        // row being built.
        v = View.inflate(mActivity, mLayoutResourceId, null);
        TextView noTv = (TextView) v.findViewById(R.id.challenge_rank_award_item_no);
        TextView nickTv = (TextView) v.findViewById(R.id.challenge_rank_award_item_nick);
        TextView scoreTv = (TextView) v.findViewById(R.id.challenge_rank_award_item_score);
        TextView textTv = (TextView) v.findViewById(R.id.challenge_rank_award_item_text);
        TextView awardNumTv = (TextView) v.findViewById(R.id.challenge_rank_award_item_awardnum);
        ImageView avatarIv = (ImageView) v.findViewById(R.id.iv_challenge_rank_award_item_avatar);
        JSONObject jo = mChallengeRankList.getJSONObject(i);


        // Position 0 loads its avatar as a circle; every other position hides the image.
        if (i > 0) {
            //不展示头像
            avatarIv.setVisibility(View.GONE);
        } else {
            CommonUtils.setCircleAvatarImageView(mActivity, avatarIv,
                    UserUtils.getUserAvatarUrl(jo.getString("avatar")));
        }

        // Position i shows i + 1, e.g. position 2 shows "3". Only position 0's text is later
        // replaced by setTextColor.
        noTv.setText(i + 1 + "");
        nickTv.setText(jo.getString("nick"));
        // Unlike the plain challenge rank list, every player's score is shown here without
        // masking.
        scoreTv.setText(jo.getString("score"));
        awardNumTv.setText(jo.getString("awardNum"));
        setTextColor(noTv, nickTv, scoreTv, textTv, awardNumTv, i);
        // The highlight is chosen only by uid, so it can fall on any position, including first
        // place.
        if (jo.getInteger("uid") != null && RuntimeCache.getUserUid() == jo.getInteger("uid")) {
            //高亮自己
            v.setBackgroundColor(855703296);
        }

        return v;
    }

    /**
     * 修改文本颜色
     */
    private void setTextColor(TextView no, TextView nick, TextView score, TextView text, TextView awardNum, int i) {
        // Only first place is restyled: a fixed label plus one color applied to all five text
        // views. Every other position keeps the layout's colors.
        if (i == 0) {
            no.setText("第1名");
            no.setTextColor(-49023);
            nick.setTextColor(-49023);
            score.setTextColor(-49023);
            text.setTextColor(-49023);
            awardNum.setTextColor(-49023);
        }
    }

}
