/*
 * Shows the live fight ranking: rank number, an avatar whose border marks the current user, a
 * shortened nick and the score for each element of a JSONArray held by reference. A full bind and
 * a NOTIFY_ITEM_CHANGE payload both run updateItemData, so a partial refresh still redraws the
 * whole row, while any other FightRankNotifyType does nothing. Callers edit rows through
 * getDataList or setData and then send the notify call with that payload.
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
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.customenum.FightRankNotifyType;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.UserUtils;

import java.util.List;

/**
 * 对战排名列表adapter
 */
public class FightRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean mInit;
    private Activity mActivity;
    private JSONArray mFightUserRankList;

    class FightRankViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView noIv;
        public ImageView avatarIv;
        public TextView nickTv;
        public TextView scoreTv;

        public FightRankViewHolder(View itemView) {
            super(itemView);
            noIv = itemView.findViewById(R.id.tv_fight_rank_item_no);
            avatarIv = itemView.findViewById(R.id.iv_fight_rank_item_avatar);
            nickTv = itemView.findViewById(R.id.tv_fight_rank_item_nick);
            scoreTv = itemView.findViewById(R.id.tv_fight_rank_item_score);
        }
    }

    public FightRankAdapter(Activity activity,JSONArray list){
        this.mActivity = activity;
        this.mFightUserRankList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_rank_item, parent, false);
        return new FightRankViewHolder(view);
    }

    /**
     * Empty because all binding is done by the payload overload below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mFightUserRankList.size();
    }

    public JSONArray getDataList(){
        // Returns the live array, not a copy, so edits through it change what the rows show.
        return mFightUserRankList;
    }

    public void setData(int position,JSONObject item){
        // Replaces the element but does not notify the view.
        mFightUserRankList.set(position,item);
    }

    /**
     * payloads不为空时按通知类型局部刷新
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        JSONObject item = mFightUserRankList.getJSONObject(position);
        FightRankViewHolder hiTemp = (FightRankViewHolder) holder;
        if(payloads != null && payloads.size()>=1){
            // Only the first payload is read and it must be a FightRankNotifyType, otherwise the
            // cast throws; a null first payload skips the bind.
            FightRankNotifyType commitType = (FightRankNotifyType) payloads.get(0);
            if(commitType == null){
                return;
            }
            switch (commitType){
                // Other notify types fall through without touching the row.
                case NOTIFY_ITEM_CHANGE:
                    updateItemData(position,hiTemp,item);
                    break;
            }
        }else{
            updateItemData(position,hiTemp,item);
        }

    }

    /**
     * The rank number comes from the position, not from the data, so the array has to be sorted
     * before notifying; position 0 shows "1".
     */
    private void updateItemData(int position,FightRankViewHolder holder, JSONObject item){
        // 排名序号
        holder.noIv.setText(""+(position+1));
        // 头像，头像边框
        Integer uid = item.getInteger("uid");
        int borderState = 0;
        // The current user's avatar gets a green border and all others a white one; a missing uid
        // also gives white.
        if(uid != null && uid.equals(RuntimeCache.getUserUid())){
            borderState = Color.GREEN;
        }else{
            borderState = Color.WHITE;
        }
        CommonUtils.setCircleAvatarImageViewWithBorder(
                mActivity,
                holder.avatarIv,
                UserUtils.getUserAvatarUrl(item.getString("avatar")),
                DisplayHelper.dp2px(0.8f),
                borderState);
        // 昵称
        String scoreNick = item.getString("nick");
        // Nicks longer than four characters are cut to four plus "...", so "abcdefg" becomes
        // "abcd..." while "abcd" stays as it is; a nick failing notEmpty is set unchanged.
        if(StringUtils.notEmpty(scoreNick)) {
            if (scoreNick.length() > 4) {
                scoreNick = scoreNick.substring(0, 4) + "...";
            }
        }
        holder.nickTv.setText(scoreNick);
        // 分数
        String scoreStr = ParseUtils.formatDouble(item.getDouble("score"),1,false);
        // The score text comes from ParseUtils.formatDouble with 1 as its second argument, where
        // the award list passes 2.
        holder.scoreTv.setText(scoreStr);
    }
}
