/*
 * Shows a challenge leaderboard from a fastjson JSONArray whose order gives the rank, with
 * position 0 as first place. Each getView inflates a new row and fills in the rank number and
 * nickname. Only the top row gets an avatar. The score is masked unless the row's uid matches the
 * current user from RuntimeCache; that user's row also gets a highlight background. setTextColor
 * runs last and replaces the numeric rank with a fixed label and color for the first three
 * positions.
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

public class ChallengeRankAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mChallengeRankList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public ChallengeRankAdapter(LayoutInflater inflater, JSONArray challengeRankList, int layoutResourceId, Activity activity) {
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
        // Every call inflates a new row, so the hidden avatar and highlight set below never leak
        // into another position.
        v = View.inflate(mActivity, mLayoutResourceId, null);
        TextView noTv = (TextView) v.findViewById(R.id.challenge_rank_item_no);
        TextView nickTv = (TextView) v.findViewById(R.id.challenge_rank_item_nick);
        TextView scoreTv = (TextView) v.findViewById(R.id.challenge_rank_item_score);
        ImageView avatarIv = (ImageView) v.findViewById(R.id.iv_challenge_rank_item_avatar);
        JSONObject jo = mChallengeRankList.getJSONObject(i);

        // A row counts as the user's own only when it has a uid and that uid equals the one held
        // in RuntimeCache.
        boolean isSelf = jo.getInteger("uid") != null && RuntimeCache.getUserUid() == jo.getInteger("uid");
        // The avatar is loaded as a circle for position 0 only; all lower rows hide it entirely.
        if (i > 0) {
            //不展示头像
            avatarIv.setVisibility(View.GONE);
        } else {
            CommonUtils.setCircleAvatarImageView(mActivity, avatarIv,
                    UserUtils.getUserAvatarUrl(jo.getString("avatar")));
        }

        // Integer addition happens before string concatenation, so position 0 shows "1" and
        // position 4 shows "5".
        noTv.setText(i + 1 + "");
        nickTv.setText(jo.getString("nick"));
        // Other players' scores are replaced with "****"; only the current user sees a real
        // number, on their own highlighted row.
        if (isSelf) {
            //只显示自己的分数
            scoreTv.setText(jo.getString("score"));
            v.setBackgroundColor(855703296);
        } else {
            scoreTv.setText("****");
        }
        // Runs after the rank text is set, so for the top three it overwrites the plain number.
        setTextColor(noTv, nickTv, scoreTv, i);

        return v;
    }

    /**
     * 修改文本颜色
     */
    private void setTextColor(TextView no, TextView nick, TextView score, int i) {
        // Positions 0, 1 and 2 each get a fixed label and one color shared by the rank, nickname
        // and score. Any position from 3 up keeps its numeric rank and the layout's colors.
        if (i == 0) {
            no.setText("第1名");
            no.setTextColor(-49023);
            nick.setTextColor(-49023);
            score.setTextColor(-49023);
        } else if (i == 1) {
            no.setText("第2名");
            no.setTextColor(-12161845);
            nick.setTextColor(-12161845);
            score.setTextColor(-12161845);
        } else if (i == 2) {
            no.setText("第3名");
            no.setTextColor(-16724737);
            nick.setTextColor(-16724737);
            score.setTextColor(-16724737);
        }
    }

}
