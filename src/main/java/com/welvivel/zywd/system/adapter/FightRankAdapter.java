/*
 * Shows a ranked list of players from a fastjson JSONArray in a RecyclerView, with one inflated
 * row per entry and rank order equal to array order. All binding goes through the payload overload
 * of onBindViewHolder. A bind with no payloads, or with NOTIFY_ITEM_CHANGE as its first payload,
 * fills the rank number, bordered avatar, shortened nickname and score through updateItemData. Any
 * other payload leaves the row as it is. The array is shared by reference: getDataList hands it
 * out and setData replaces one entry, and the caller must notify the adapter before that row
 * redraws.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.customenum.FightRankNotifyType;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.UserUtils;

import java.util.List;

public class FightRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private JSONArray mFightUserRankList;
    private boolean mInit;

    public FightRankAdapter(Activity activity, JSONArray recordList) {
        mActivity = activity;
        mFightUserRankList = recordList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_rank_item, parent, false);
        FightRankViewHolder holder = new FightRankViewHolder(root);

        return holder;
    }

    /**
     * No binding happens here. The framework calls the payload overload, which is overridden below
     * and does not delegate to this one.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        FightRankViewHolder viewHolder = (FightRankViewHolder) holder;
        // The entry is fetched before the payload checks so every branch binds the same object.
        JSONObject resultObj = mFightUserRankList.getJSONObject(position);

        // A null or empty payload list means a full bind, such as on first display or after a
        // notify call that carried no payload.
        if (payloads == null) {
            updateItemData(position, viewHolder, resultObj);
            return;
        }

        if (payloads.size() < 1) {
            updateItemData(position, viewHolder, resultObj);
            return;
        }

        // Only the first payload is examined, and payloads must be FightRankNotifyType values
        // because the cast throws ClassCastException for any other type.
        FightRankNotifyType notifyType = (FightRankNotifyType) payloads.get(0);
        if (notifyType == null) {
            return;
        }

        // Any notify type other than NOTIFY_ITEM_CHANGE leaves the views exactly as they were last
        // bound.
        switch (notifyType) {
            case NOTIFY_ITEM_CHANGE:
                updateItemData(position, viewHolder, resultObj);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mFightUserRankList.size();
    }

    /**
     * Caches the four child views found once in the constructor, so binding does not search the
     * row's hierarchy again.
     */
    class FightRankViewHolder extends RecyclerView.ViewHolder {

        public TextView noIv;
        public ImageView avatarIv;
        public View itemView;
        public TextView nickTv;
        public TextView scoreTv;

        public FightRankViewHolder(@NonNull View itemView) {
            super(itemView);
            noIv = (TextView) itemView.findViewById(R.id.tv_fight_rank_item_no);
            avatarIv = (ImageView) itemView.findViewById(R.id.iv_fight_rank_item_avatar);
            nickTv = (TextView) itemView.findViewById(R.id.tv_fight_rank_item_nick);
            scoreTv = (TextView) itemView.findViewById(R.id.tv_fight_rank_item_score);
        }
    }

    /**
     * Returns the live array, not a copy, so edits through it change what the adapter shows.
     */
    public JSONArray getDataList() {
        return mFightUserRankList;
    }

    /**
     * Replaces the entry in place without notifying. Follow it with notifyItemChanged(position,
     * FightRankNotifyType.NOTIFY_ITEM_CHANGE) so the payload path re-renders only that row.
     */
    public void setData(int position, JSONObject resultObj) {
        mFightUserRankList.set(position, resultObj);
    }

    private void updateItemData(int position, FightRankViewHolder holder, JSONObject resultObj) {
        // The rank is the 1-based position, and the addition happens before the string
        // concatenation: position 4 gives 4 + 1 = 5, shown as "5".
        holder.noIv.setText(position + 1 + "");

        // the current user's avatar gets a green border
        Integer myUid = resultObj.getInteger("uid");
        // White is the default border. A missing uid stays null, fails the null check and keeps
        // white.
        int borderColor = Color.WHITE;
        if (myUid != null && myUid.equals(RuntimeCache.getUserUid())) {
            borderColor = Color.GREEN;
        }
        // The raw "avatar" value goes through UserUtils.getUserAvatarUrl, and the 0.8dp border
        // width is converted to pixels for the current screen.
        CommonUtils.setCircleAvatarImageViewWithBorder(mActivity, holder.avatarIv, UserUtils.getUserAvatarUrl(resultObj.getString("avatar")), DisplayHelper.dp2px(0.8f), borderColor);


        String nickTemp = resultObj.getString("nick");
        // Nicknames longer than four characters are cut to their first four plus "...", so a
        // six-character nick shows four characters followed by "...". Nicks of four characters or
        // fewer are shown unchanged.
        if (StringUtils.notEmpty(nickTemp) && nickTemp.length() > 4) {
            nickTemp = nickTemp.substring(0, 4) + "...";
        }
        holder.nickTv.setText(nickTemp);
        holder.scoreTv.setText(ParseUtils.formatDouble(resultObj.getDouble("score"), 1, false));

    }

}
