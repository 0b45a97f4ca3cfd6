/*
 * Builds ranking rows with a reward line from a fastjson array for a ListView. For each position,
 * getView inflates the given layout fresh and fills in the rank, the score after a fixed prefix,
 * and the redAward value after another prefix. setTextColor then restyles the rows ranked 1 to 3
 * and leaves all other rows as inflated.
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;

public class UserCompetitionRankRedAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity mActivity;
    private JSONArray mCompetitionRankList;
    private int mLayoutResourceId;
    public UserCompetitionRankRedAdapter(LayoutInflater inflater, JSONArray rankList, int layoutResourceId, Activity activity) {
        this.mInflater = inflater;
        this.mCompetitionRankList = rankList;
        this.mLayoutResourceId = layoutResourceId;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        if (mCompetitionRankList == null)
            return 0;
        else
            return mCompetitionRankList.size();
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
        View itemView = null;

        // A new view is inflated on every call and convertView is ignored, so colours from an
        // earlier top-three row cannot carry over to this position.
        itemView = View.inflate(this.mActivity, this.mLayoutResourceId, null);

        TextView noTv = (TextView) itemView.findViewById(R.id.user_competition_rank_red_item_no);
        TextView scoreTv = (TextView) itemView.findViewById(R.id.user_competition_rank_red_item_score);
        TextView redTv = (TextView) itemView.findViewById(R.id.user_competition_rank_red_item_red);

        JSONObject crJO = this.mCompetitionRankList.getJSONObject(position);
        // A missing rank shows as the text "null" and skips the restyling. A missing score or
        // redAward shows as "null" after its prefix, because string concatenation turns null into
        // that text.
        Integer rank = crJO.getInteger("rank");
        noTv.setText(rank+"");
        scoreTv.setText("得分: "+crJO.getString("score"));
        redTv.setText("红包奖励: "+crJO.getString("redAward"));

        setTextColor(noTv, scoreTv, redTv, rank);

        return itemView;
    }

    /**
     * Gives each of the top three ranks one colour on all three text views, and swaps the number
     * for a fixed label. For example, rank 1 gets the first label and the same colour on the
     * number, score and reward. Any other rank, or null, returns with the views untouched, so they
     * keep the styling of the newly inflated layout.
     */
    private void setTextColor(TextView noTv, TextView scoreTv, TextView redTv, Integer rank){
        if(rank == null)return;
        if(rank.intValue() == 1){
            noTv.setText("状元");
            noTv.setTextColor(0xFFFF4081);
            scoreTv.setTextColor(0xFFFF4081);
            redTv.setTextColor(0xFFFF4081);
        }else if(rank.intValue() == 2){
            noTv.setText("榜眼");
            noTv.setTextColor(0xFF466CCB);
            scoreTv.setTextColor(0xFF466CCB);
            redTv.setTextColor(0xFF466CCB);
        }else if(rank.intValue() == 3){
            noTv.setText("探花");
            noTv.setTextColor(0xFF00CCFF);
            scoreTv.setTextColor(0xFF00CCFF);
            redTv.setTextColor(0xFF00CCFF);
        }
    }
}
