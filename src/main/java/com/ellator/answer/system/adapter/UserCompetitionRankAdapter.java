/*
 * Builds ranking rows from a fastjson array for a ListView, inflating the given layout anew for
 * each position. Each row shows the entry's rank and score. setTextColor then gives ranks 1 to 3 a
 * fixed label in place of the number, plus their own colour on both views. Other ranks keep the
 * layout's styling.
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

public class UserCompetitionRankAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity mActivity;
    private JSONArray mCompetitionRankList;
    private int mLayoutResourceId;
    public UserCompetitionRankAdapter(LayoutInflater inflater, JSONArray rankList, int layoutResourceId, Activity activity) {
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

        itemView = View.inflate(this.mActivity, this.mLayoutResourceId, null);

        TextView noTv = (TextView) itemView.findViewById(R.id.user_competition_rank_item_no);
        TextView scoreTv = (TextView) itemView.findViewById(R.id.user_competition_rank_item_score);

        JSONObject crJO = this.mCompetitionRankList.getJSONObject(position);
        // getInteger yields null when rank is absent. The concatenation then shows the text
        // "null", and setTextColor returns without changes.
        Integer rank = crJO.getInteger("rank");
        noTv.setText(rank+"");
        scoreTv.setText(crJO.getString("score"));

        setTextColor(noTv, scoreTv, rank);

        return itemView;
    }

    /**
     * Matches only the exact ranks 1, 2 and 3. For example, rank 2 overwrites the number that
     * getView set with its own label and gives both views its colour, while rank 4 leaves the row
     * untouched. It has to run after the number is set, because it replaces that text.
     */
    private void setTextColor(TextView noTv, TextView scoreTv, Integer rank){
        if(rank == null)return;
        if(rank.intValue() == 1){
            noTv.setText("状元");
            noTv.setTextColor(0xFFFF4081);
            scoreTv.setTextColor(0xFFFF4081);
        }else if(rank.intValue() == 2){
            noTv.setText("榜眼");
            noTv.setTextColor(0xFF466CCB);
            scoreTv.setTextColor(0xFF466CCB);
        }else if(rank.intValue() == 3){
            noTv.setText("探花");
            noTv.setTextColor(0xFF00CCFF);
            scoreTv.setTextColor(0xFF00CCFF);
        }
    }
}
