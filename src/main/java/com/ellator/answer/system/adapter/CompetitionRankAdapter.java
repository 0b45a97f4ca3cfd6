/*
 * Shows a competition leaderboard from a fastjson JSONArray in rank order, with position 0 first.
 * Each getView inflates a new row. Avatars appear for the top three positions and the signature
 * only for first place. The score is masked unless the row's uid matches the current user in
 * RuntimeCache, whose row is also highlighted. setTextColor runs last and swaps the numeric rank
 * for a fixed title and color for positions 0 to 2.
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

public class CompetitionRankAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mCompetitionRankList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public CompetitionRankAdapter(LayoutInflater inflater, JSONArray competitionRankList, int layoutResourceId, Activity activity) {
        mInflater = inflater;
        mCompetitionRankList = competitionRankList;
        mLayoutResourceId = layoutResourceId;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        if (mCompetitionRankList == null) {
            return 0;
        }
        return mCompetitionRankList.size();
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
        // Each row is freshly inflated, so the visibility and background changes below affect only
        // this position.
        v = View.inflate(mActivity, mLayoutResourceId, null);
        TextView noTv = (TextView) v.findViewById(R.id.competition_rank_item_no);
        TextView nickTv = (TextView) v.findViewById(R.id.competition_rank_item_nick);
        TextView scoreTv = (TextView) v.findViewById(R.id.competition_rank_item_score);
        TextView signatureTv = (TextView) v.findViewById(R.id.competition_rank_item_signature);
        ImageView avatarIv = (ImageView) v.findViewById(R.id.iv_competition_rank_item_avatar);
        JSONObject jo = mCompetitionRankList.getJSONObject(i);

        // The current user's row is found by comparing the row's uid, when present, with the uid
        // held in RuntimeCache.
        boolean isSelf = jo.getInteger("uid") != null && RuntimeCache.getUserUid() == jo.getInteger("uid");
        // Positions 0, 1 and 2 load a circular avatar; from position 3 on the image is hidden. For
        // example, position 3, shown as rank 4, has no avatar.
        if (i > 2) {
            //不展示头像
            avatarIv.setVisibility(View.GONE);
        } else {
            CommonUtils.setCircleAvatarImageView(mActivity, avatarIv,
                    UserUtils.getUserAvatarUrl(jo.getString("avatar")));
        }
        // Only the first-place row shows a signature; all others hide that view.
        if (i > 0) {
            signatureTv.setVisibility(View.GONE);
        } else {
            signatureTv.setText(jo.getString("signature"));
        }

        // The sum is computed before the concatenation, so position 0 yields "1", not "01".
        noTv.setText(i + 1 + "");
        nickTv.setText(jo.getString("nick"));
        // Only the current user's score is shown, on a highlighted background; every other row
        // shows "****".
        if (isSelf) {
            //只显示自己的分数
            scoreTv.setText(jo.getString("score"));
            v.setBackgroundColor(855703296);
        } else {
            scoreTv.setText("****");
        }
        // Called after the rank text is set, so the top three titles replace the numbers.
        setTextColor(noTv, nickTv, scoreTv, i);

        return v;
    }

    /**
     * 修改文本颜色
     */
    private void setTextColor(TextView no, TextView nick, TextView score, int i) {
        // Each of the first three positions gets its own fixed title and one color shared by rank,
        // nickname and score. Later positions are left untouched.
        if (i == 0) {
            no.setText("状元");
            no.setTextColor(-49023);
            nick.setTextColor(-49023);
            score.setTextColor(-49023);
        } else if (i == 1) {
            no.setText("榜眼");
            no.setTextColor(-12161845);
            nick.setTextColor(-12161845);
            score.setTextColor(-12161845);
        } else if (i == 2) {
            no.setText("探花");
            no.setTextColor(-16724737);
            nick.setTextColor(-16724737);
            score.setTextColor(-16724737);
        }
    }

}
