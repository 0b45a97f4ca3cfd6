/*
 * Shows fight-room chat messages from a JSON array in a RecyclerView. New batches are first
 * stripped by clearDataListRepeat of messages already held, compared by cid. addDataList then
 * inserts the rest at the front of the backing array. Binding is done in the payload overload: an
 * empty payload draws avatar, nick and content, and a non-empty one makes no change to the views.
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
import com.welvivel.zywd.system.customenum.FightNotifyType;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class FightChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private JSONArray mFightChatList;

    public FightChatAdapter(Activity activity, JSONArray fightChatList) {
        mActivity = activity;
        mFightChatList = fightChatList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_chat_item, parent, false);
        return new FightChatViewHolder(view);
    }

    /**
     * Kept empty because the three-argument overload below does all binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        JSONObject jo = mFightChatList.getJSONObject(position);
        FightChatViewHolder fightChatHolder = (FightChatViewHolder) holder;
        // An empty payload list is a full bind of avatar, nick and content.
        if(payloads == null || payloads.size() < 1) {
            //头像
            CommonUtils.setCircleAvatarImageViewWithBorder(mActivity, fightChatHolder.avatarIv, UserUtils.getUserAvatarUrl(jo.getString("avatar")), DisplayHelper.dp2px(0.5f), Color.WHITE);
            //昵称
            fightChatHolder.nickTv.setText(jo.getString("nick"));
            //内容
            fightChatHolder.contentTv.setText(jo.getString("content"));
        } else {
            // A non-null payload changes nothing. Chat rows have no partial update.
            FightNotifyType type = (FightNotifyType) payloads.get(0);
            if(type == null) {
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFightChatList.size();
    }

    class FightChatViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView avatarIv;
        public TextView nickTv;
        public TextView contentTv;

        public FightChatViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.iv_fight_chat_item_avatar);
            nickTv = itemView.findViewById(R.id.tv_fight_chat_item_nick);
            contentTv = itemView.findViewById(R.id.tv_fight_chat_item_content);
        }
    }

    /**
     * Removes from the incoming list, not from the adapter's own list, every message whose cid is
     * already present. Entries with a null object or null cid are kept unchanged.
     */
    public void clearDataListRepeat(JSONArray removeUserList) {
        if(removeUserList == null) {
            return;
        }
        List<Integer> removeIndexes = new ArrayList<>();
        for(int i = 0; i < removeUserList.size(); i++) {
            JSONObject user = removeUserList.getJSONObject(i);
            if(user == null) {
                continue;
            }
            Integer cid = user.getInteger("cid");
            if(cid == null) {
                continue;
            }
            // The scan treats the held list as ordered by descending cid.
            for(int j = 0; j < mFightChatList.size(); j++) {
                JSONObject dataUser = mFightChatList.getJSONObject(j);
                if(dataUser == null) {
                    continue;
                }
                Integer dataCid = dataUser.getInteger("cid");
                if(dataCid == null) {
                    continue;
                }
                // Once the incoming cid is greater than a held cid, no later held entry can match,
                // so the scan stops. For example, with held cids 9, 7, 5 and incoming 10, 9, 8: 10
                // stops at 9; 9 matches and is removed; 8 passes 9 and stops at 7. That leaves 10,
                // 8.
                if(cid > dataCid) {
                    break;
                }
                // The index recorded is i, the position in the incoming list. Because i only
                // increases, the index list stays in ascending order.
                if(cid.equals(dataCid)) {
                    removeIndexes.add(i);
                    break;
                }
            }
        }

        // remove from the back so earlier removals don't shift later indexes
        for(int i = removeIndexes.size() - 1; i >= 0; i--) {
            // The int cast picks List.remove(int index) rather than remove(Object), which would
            // search for an equal Integer value.
            removeUserList.remove((int) removeIndexes.get(i));
        }
    }

    public void addDataList(JSONArray userList) {
        if(userList == null) {
            return;
        }
        // Prepends the batch so it comes before the messages already shown. The caller must notify
        // the adapter of the inserted range.
        mFightChatList.addAll(0, userList);
    }
}
