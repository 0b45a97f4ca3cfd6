/*
 * Shows the award list after a fight: a 1-based rank taken from the row position, then avatar,
 * nick, award amount and score for each element of a JSONArray kept by reference. Binding uses
 * only the two-argument onBindViewHolder, so every update redraws the whole row and ranks follow
 * the array order rather than any field in the data.
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.UserUtils;

/**
 * 对战奖励列表adapter
 */
public class FightAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private JSONArray mFightAwardList;

    class FightAwardViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView noTv;
        public ImageView avatarIv;
        public TextView nickTv;
        public TextView awardTv;
        public TextView scoreTv;

        public FightAwardViewHolder(View itemView) {
            super(itemView);
            noTv = itemView.findViewById(R.id.tv_fight_award_item_no);
            avatarIv = itemView.findViewById(R.id.iv_fight_award_item_avatar);
            nickTv = itemView.findViewById(R.id.tv_fight_award_item_nick);
            awardTv = itemView.findViewById(R.id.tv_fight_award_item_award);
            scoreTv = itemView.findViewById(R.id.tv_fight_award_item_score);
        }
    }

    public FightAwardAdapter(Activity activity,JSONArray list){
        this.mActivity = activity;
        // Keeps the caller's array itself, so rows the caller adds appear once a notify call is
        // made.
        this.mFightAwardList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the layout's own params while leaving the
        // attaching to RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_award_item, parent, false);
        return new FightAwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each element needs avatar, nick, awardNum and score; score must be present, because
        // getDouble returning null makes doubleValue throw a NullPointerException before
        // ParseUtils.formatDouble formats it.
        JSONObject item = mFightAwardList.getJSONObject(position);
        FightAwardViewHolder hiTemp = (FightAwardViewHolder) holder;
        // Rank is position + 1, so the first element shows "1" and reordering the array renumbers
        // the rows.
        hiTemp.noTv.setText(""+(position+1));
        // 头像，头像边框
        CommonUtils.setCircleAvatarImageViewWithBorder(
                mActivity,
                hiTemp.avatarIv,
                UserUtils.getUserAvatarUrl(item.getString("avatar")),
                DisplayHelper.dp2px(0.5f),
                Color.WHITE);
        // 昵称
        hiTemp.nickTv.setText(item.getString("nick"));
        // 奖励
        hiTemp.awardTv.setText(item.getString("awardNum"));
        // 分数
        hiTemp.scoreTv.setText(ParseUtils.formatDouble(item.getDouble("score").doubleValue(),2,false));
    }

    @Override
    public int getItemCount() {
        // The array must not be null; an empty one shows no rows.
        return mFightAwardList.size();
    }
}
