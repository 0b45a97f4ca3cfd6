/*
 * Binds a JSON array of rank records to list rows that show each record's rank, a labelled score
 * and a labelled red award. The layout passed in must contain the three TextView ids used in
 * getView. For ranks 1 to 3, setTextColor swaps the number for a title and tints all three texts
 * with one colour per rank.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;

/**
 * 用户PK排名适配器
 * */
public class UserCompetitionRankRedAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private JSONArray mCompetitionRankList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public UserCompetitionRankRedAdapter(LayoutInflater mInflater, JSONArray mCompetitionRankList, int mLayoutResourceId, Activity mActivity) {
        this.mInflater = mInflater;
        this.mCompetitionRankList = mCompetitionRankList;
        this.mLayoutResourceId = mLayoutResourceId;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows instead of throwing.
        if (mCompetitionRankList == null) {
            return 0;
        }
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
        // A fresh view is inflated on every call, so rows below rank 3 keep the layout's default
        // colours without needing a reset.
        View view = View.inflate(mActivity, mLayoutResourceId, null);
        TextView txt_no = (TextView) view.findViewById(R.id.user_competition_rank_red_item_no);
        TextView txt_score = (TextView) view.findViewById(R.id.user_competition_rank_red_item_score);
        TextView txt_red = (TextView) view.findViewById(R.id.user_competition_rank_red_item_red);

        JSONObject rankObj = mCompetitionRankList.getJSONObject(position);
        // Each element needs rank, score and redAward keys; getInteger yields null when rank is
        // absent.
        Integer rank = rankObj.getInteger("rank");

        txt_no.setText(rank + "");
        txt_score.setText("得分: " + rankObj.getString("score"));
        // The award is read as a string, so whatever form the JSON holds is shown unchanged after
        // the label.
        txt_red.setText("红包奖励: " + rankObj.getString("redAward"));

        setTextColor(txt_no, txt_score, txt_red, rank);
        return view;
    }

    /**
     * A null rank, or any rank other than 1, 2 or 3, leaves every text and colour as written. For
     * example, rank 3 shows the third title, and its number, score and award all turn opaque ARGB
     * 0xff00ccff.
     */
    private void setTextColor(TextView txt_no, TextView txt_score, TextView txt_red, Integer rank) {
        if (rank == null) {
            return;
        }
        if (rank == 1) {
            txt_no.setText("状元");
            txt_no.setTextColor(0xffff4081);
            txt_score.setTextColor(0xffff4081);
            txt_red.setTextColor(0xffff4081);
        } else if (rank == 2) {
            txt_no.setText("榜眼");
            txt_no.setTextColor(0xff466ccb);
            txt_score.setTextColor(0xff466ccb);
            txt_red.setTextColor(0xff466ccb);
        } else if (rank == 3) {
            txt_no.setText("探花");
            txt_no.setTextColor(0xff00ccff);
            txt_score.setTextColor(0xff00ccff);
            txt_red.setTextColor(0xff00ccff);
        }
    }
}
