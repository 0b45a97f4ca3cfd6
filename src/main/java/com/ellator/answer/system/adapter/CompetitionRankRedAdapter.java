/*
 * Shows a competition leaderboard with red-envelope awards from a fastjson JSONArray in rank
 * order. Each getView inflates a new row and shows rank, nickname, score and the redAward value
 * for every entry. The top three positions get avatars and only first place gets the signature.
 * setTextColor swaps the numeric rank for a fixed title and applies a shared color to five text
 * views for positions 0 to 2. The current user's row, matched by uid against RuntimeCache, is
 * highlighted afterwards.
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

public class CompetitionRankRedAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mCompetitionRankList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public CompetitionRankRedAdapter(LayoutInflater inflater, JSONArray competitionRankList, int layoutResourceId, Activity activity) {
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
        // A new row per call means the hidden views and highlight never need undoing for another
        // position.
        v = View.inflate(mActivity, mLayoutResourceId, null);
        TextView noTv = (TextView) v.findViewById(R.id.competition_rank_red_item_no);
        TextView nickTv = (TextView) v.findViewById(R.id.competition_rank_red_item_nick);
        TextView scoreTv = (TextView) v.findViewById(R.id.competition_rank_red_item_score);
        TextView textTv = (TextView) v.findViewById(R.id.competition_rank_red_item_text);
        TextView redTv = (TextView) v.findViewById(R.id.competition_rank_red_item_red);
        TextView signatureTv = (TextView) v.findViewById(R.id.competition_rank_red_item_signature);
        ImageView avatarIv = (ImageView) v.findViewById(R.id.iv_competition_rank_red_item_avatar);
        JSONObject jo = mCompetitionRankList.getJSONObject(i);


        // Avatars load as circles for positions 0 to 2 only; position 3, shown as rank 4, and
        // below hide the image.
        if (i > 2) {
            //不展示头像
            avatarIv.setVisibility(View.GONE);
        } else {
            CommonUtils.setCircleAvatarImageView(mActivity, avatarIv,
                    UserUtils.getUserAvatarUrl(jo.getString("avatar")));
        }

        // The signature is shown for first place only; every lower row hides it.
        if (i > 0) {
            signatureTv.setVisibility(View.GONE);
        } else {
            signatureTv.setText(jo.getString("signature"));
        }

        // The rank is the position plus one, e.g. position 7 shows "8". For positions 0 to 2 it is
        // then replaced by a title.
        noTv.setText(i + 1 + "");
        nickTv.setText(jo.getString("nick"));
        // Scores and red awards are shown for every player here, without the masking used by the
        // plain competition list.
        scoreTv.setText(jo.getString("score"));
        redTv.setText(jo.getString("redAward"));
        setTextColor(noTv, nickTv, scoreTv, textTv, redTv, i);
        // The highlight is applied after coloring and depends only on the uid, so the current
        // user's row is marked at any position.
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
        // Positions 0, 1 and 2 each get a fixed title and one color across rank, nickname, score,
        // label and award text. Any lower position keeps the layout's default styling.
        if (i == 0) {
            no.setText("状元");
            no.setTextColor(-49023);
            nick.setTextColor(-49023);
            score.setTextColor(-49023);
            text.setTextColor(-49023);
            awardNum.setTextColor(-49023);
        } else if (i == 1) {
            no.setText("榜眼");
            no.setTextColor(-12161845);
            nick.setTextColor(-12161845);
            score.setTextColor(-12161845);
            text.setTextColor(-12161845);
            awardNum.setTextColor(-12161845);
        } else if (i == 2) {
            no.setText("探花");
            no.setTextColor(-16724737);
            nick.setTextColor(-16724737);
            score.setTextColor(-16724737);
            text.setTextColor(-16724737);
            awardNum.setTextColor(-16724737);
        }
    }

}
