/*
 * Shows the chat messages of a fight room from a JSONArray held by reference. A new batch goes
 * through clearDataListRepeat first, which drops incoming messages whose cid is already in the
 * list, and then addDataList, which puts what is left at the front; this order keeps duplicates
 * out. Rows are drawn only in the payload overload: with no payload the avatar, nick and content
 * are set, and with a FightNotifyType payload the row is left as it is.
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
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.system.customenum.FightNotifyType;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对战聊天列表adapter
 */
public class FightChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private JSONArray mFightChatList;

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

    public FightChatAdapter(Activity activity,JSONArray list){
        this.mActivity = activity;
        this.mFightChatList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_chat_item, parent, false);
        return new FightChatViewHolder(view);
    }

    /**
     * Empty because all binding happens in the payload overload below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mFightChatList.size();
    }

    /**
     * payloads不为空时为局部刷新，不重绘条目
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        JSONObject item = mFightChatList.getJSONObject(position);
        FightChatViewHolder hiTemp = (FightChatViewHolder) holder;
        // A non-empty payload means a partial refresh, and after the null check no field is
        // touched, so the row keeps what it showed; the first payload must be a FightNotifyType or
        // the cast throws.
        if(payloads != null && payloads.size()>=1){
            FightNotifyType commitType = (FightNotifyType) payloads.get(0);
            if(commitType == null){
                return;
            }
        }else{
            // 头像，头像边框
            CommonUtils.setCircleAvatarImageViewWithBorder(
                    mActivity,
                    hiTemp.avatarIv,
                    UserUtils.getUserAvatarUrl(item.getString("avatar")),
                    DisplayHelper.dp2px(0.5f),
                    Color.WHITE);
            // 昵称
            hiTemp.nickTv.setText(item.getString("nick"));
            // 内容
            hiTemp.contentTv.setText(item.getString("content"));
        }
    }

    /**
     * 多数据添加时，先要进行重复数据过滤
     */
    public void clearDataListRepeat(JSONArray arrayData){
        // Edits arrayData in place and returns nothing; a null argument is ignored.
        if(arrayData == null){
            return;
        }
        // Collects indexes into arrayData in increasing order, since i only grows.
        List<Integer> arrayDeleteIds = new ArrayList<>();
        for(int i=0;i<arrayData.size();i++){
            JSONObject tempData = arrayData.getJSONObject(i);
            if(tempData == null){
                continue;
            }
            // An incoming item without a cid is never removed, and list entries without a cid
            // never match.
            Integer tempCid = tempData.getInteger("cid");
            if(tempCid == null){
                continue;
            }
            for(int j=0;j<mFightChatList.size();j++){
                JSONObject listData = mFightChatList.getJSONObject(j);
                if(listData == null){
                    continue;
                }
                Integer listCid = listData.getInteger("cid");
                if(listCid == null){
                    continue;
                }
                // Scanning stops at the first list entry with a smaller cid, so a duplicate is
                // found only if it lies before that entry, as when the list runs in descending cid
                // order. Example with list cids 9, 8, 7: incoming 8 passes 9, matches 8 and is
                // removed; incoming 10 stops at 9 and is kept; incoming 5 passes all three and is
                // kept.
                if(tempCid>listCid){
                    // 前者cid更大时不再继续比较，跳出本轮循环
                    break;
                }
                if(tempCid.equals(listCid)){
                    arrayDeleteIds.add(i);
                    break;
                }
            }
        }
        // 从后往前删除，避免下标偏移
        for(int i=arrayDeleteIds.size()-1;i>=0;i--){
            // intValue selects remove(int index); passing the Integer itself would call
            // remove(Object) and search for an element equal to it instead.
            arrayData.remove(arrayDeleteIds.get(i).intValue());
        }
    }

    public void addDataList(JSONArray arrayData){
        if(arrayData == null){
            return;
        }
        // Inserts the whole batch at index 0 in its own order, ahead of the existing messages; the
        // caller must then notify, for example with an item range insert starting at 0.
        mFightChatList.addAll(0,arrayData);
    }

}
