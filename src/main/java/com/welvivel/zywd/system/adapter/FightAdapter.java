/*
 * Shows the players of a fight room in a RecyclerView backed by a mutable JSON array that the
 * owner edits through the data methods. All binding happens in the payload-aware onBindViewHolder.
 * A bind with no payload draws avatar, nick and start state. A bind with a FightNotifyType payload
 * refreshes only the part named by that payload, so the avatar is not reloaded on a start-state
 * change.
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
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.customenum.FightNotifyType;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.UserUtils;

import java.util.List;

public class FightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private JSONArray mFightUserList;

    public FightAdapter(Activity activity, JSONArray fightUserList) {
        mActivity = activity;
        mFightUserList = fightUserList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_item, parent, false);
        return new FightViewHolder(view);
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which this class
     * overrides to do all binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Both full and partial binds read the entry at this position, so the array must already hold
     * the changed data before a notify call is made.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        final JSONObject jo = mFightUserList.getJSONObject(position);
        FightViewHolder fightHolder = (FightViewHolder) holder;

        // An empty payload list means a full bind. This happens on first display or after a plain
        // notifyItemChanged call.
        if(payloads == null || payloads.size() < 1) {
            Integer uid = jo.getInteger("uid");
            int borderColor = Color.WHITE;
            // The current user's avatar gets a green border and every other player gets a white
            // one. A missing uid counts as another player.
            if(uid != null && uid.equals(RuntimeCache.getUserUid())) {
                borderColor = Color.GREEN;
            }
            //头像
            CommonUtils.setCircleAvatarImageViewWithBorder(mActivity, fightHolder.avatarIv, UserUtils.getUserAvatarUrl(jo.getString("avatar")), DisplayHelper.dp2px(0.8f), borderColor);
            //昵称
            fightHolder.nickTv.setText(jo.getString("nick"));
            //开始答题
            Integer start = jo.getInteger("start");
            // Only a start value of exactly 1 turns the start label green. A missing value or any
            // other number leaves it white.
            if (start != null && start.equals(1)) {
                fightHolder.startTv.setTextColor(Color.GREEN);
            } else {
                fightHolder.startTv.setTextColor(Color.WHITE);
            }
            fightHolder.startTv.setText(jo.getString("startc"));
        } else {
            // Only the first payload is used. Each payload must be a FightNotifyType, because the
            // cast fails on any other type.
            FightNotifyType type = (FightNotifyType) payloads.get(0);
            if(type == null) {
                return;
            }
            // NOTIFY_START repeats the full bind's start-label logic and leaves avatar and nick
            // untouched. Other types change nothing.
            switch (type) {
                case NOTIFY_START:
                    //开始答题
                    Integer start = jo.getInteger("start");
                    if (start != null && start.equals(1)) {
                        fightHolder.startTv.setTextColor(Color.GREEN);
                    } else {
                        fightHolder.startTv.setTextColor(Color.WHITE);
                    }
                    fightHolder.startTv.setText(jo.getString("startc"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFightUserList.size();
    }

    /**
     * This method and the other data methods below change the backing array without calling any
     * notify method. The caller must send the matching notifyItem call afterwards.
     */
    public void addData(JSONObject data) {
        mFightUserList.add(data);
    }

    public JSONObject getData(int index) {
        return mFightUserList.getJSONObject(index);
    }

    /**
     * Returns the backing array itself, so changes made through it are what the adapter binds
     * from.
     */
    public JSONArray getDataList() {
        return mFightUserList;
    }

    public void setData(int index, JSONObject data) {
        mFightUserList.set(index, data);
    }

    public void removeData(int index) {
        mFightUserList.remove(index);
    }

    class FightViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView avatarIv;
        public TextView nickTv;
        public TextView startTv;

        public FightViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_fight_item_avatar);
            nickTv = itemView.findViewById(R.id.tv_fight_item_nick);
            startTv = itemView.findViewById(R.id.tv_fight_item_start);
        }
    }
}
