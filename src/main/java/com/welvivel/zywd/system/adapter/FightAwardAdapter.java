/*
 * Binds a fight's result list from a JSON array into RecyclerView rows. Each row shows a rank
 * derived from its position, a white-bordered avatar, the nick, the award count and the score.
 * Rows are fully rebound on each bind, with no partial updates.
 */
package com.welvivel.zywd.system.adapter;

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
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.UserUtils;

public class FightAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private JSONArray mFightAwardList;

    public FightAwardAdapter(Activity activity, JSONArray fightAwardList) {
        mActivity = activity;
        mFightAwardList = fightAwardList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_award_item, parent, false);
        return new FightAwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The array's order sets the ranking. Entries must already be sorted, because rank is
        // derived from the index alone.
        JSONObject jo = mFightAwardList.getJSONObject(position);
        FightAwardViewHolder fightAwardHolder = (FightAwardViewHolder) holder;

        //名次
        int no = position + 1;
        // Rank is one-based, so the entry at index 0 is shown as 1 and index 4 as 5.
        fightAwardHolder.noTv.setText(no + "");
        //头像
        CommonUtils.setCircleAvatarImageViewWithBorder(mActivity, fightAwardHolder.avatarIv, UserUtils.getUserAvatarUrl(jo.getString("avatar")), DisplayHelper.dp2px(0.5f), Color.WHITE);
        //昵称
        fightAwardHolder.nickTv.setText(jo.getString("nick"));
        //金豆
        fightAwardHolder.awardTv.setText(jo.getString("awardNum"));
        //得分
        fightAwardHolder.scoreTv.setText(ParseUtils.formatDouble(jo.getDouble("score"), 2, false));
    }

    @Override
    public int getItemCount() {
        // Counts the current entries of the backing array, which is read again on every call.
        return mFightAwardList.size();
    }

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
}
