/*
 * Lists the users in a fight room with avatar, nick and ready state, backed by a JSONArray held by
 * reference and edited through addData, setData and removeData. All binding happens in the
 * three-argument onBindViewHolder: with no payload the whole row is drawn, while a FightNotifyType
 * payload limits the work, so NOTIFY_START redraws only the ready label and its colour. The
 * mutators change the array but notify nothing, so each change must be followed by the matching
 * RecyclerView notify call, with NOTIFY_START as payload when only a user's start value changed.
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
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.customenum.FightNotifyType;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.UserUtils;

import java.util.List;

/**
 * 对战房间用户列表adapter
 */
public class FightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private JSONArray mFightUserList;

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

    public FightAdapter(Activity activity,JSONArray list){
        this.mActivity = activity;
        this.mFightUserList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.list_fight_item, parent, false);
        return new FightViewHolder(view);
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the binding
     * in this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The array must not be null; an empty array gives zero rows.
        return mFightUserList.size();
    }

    public void addData(JSONObject item){
        mFightUserList.add(item);
    }

    /**
     * Returns the live element, so edits made to it show after the next bind even without setData.
     */
    public JSONObject getData(int position){
        return mFightUserList.getJSONObject(position);
    }

    /**
     * Returns the same array the adapter reads, not a copy, so changes made through it affect the
     * rows directly.
     */
    public JSONArray getDataList(){
        return mFightUserList;
    }

    public void setData(int position,JSONObject item){
        mFightUserList.set(position,item);
    }

    public void removeData(int position){
        mFightUserList.remove(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        JSONObject item = mFightUserList.getJSONObject(position);
        FightViewHolder hiTemp = (FightViewHolder) holder;
        int borderState = 0;
        // Only the first payload is read; it must be a FightNotifyType or the cast throws
        // ClassCastException, and a null first payload skips the bind entirely.
        if(payloads != null && payloads.size()>=1){
            FightNotifyType commitType = (FightNotifyType) payloads.get(0);
            if(commitType == null){
                return;
            }
            switch (commitType){
                case NOTIFY_START:
                    // 刷新备战状态
                    Integer start = item.getInteger("start");
                    // A start value of 1 turns the label green; 0, any other value or a missing
                    // key turns it white, and the label text itself comes from startc.
                    if(start!=null && start.equals(1)){
                        hiTemp.startTv.setTextColor(Color.GREEN);
                    }else{
                        hiTemp.startTv.setTextColor(Color.WHITE);
                    }
                    hiTemp.startTv.setText(item.getString("startc"));
                    break;
                // Any other notify type leaves the row untouched.
                default:
                    break;
            }
        }else{
            // 头像，头像边框
            Integer uid = item.getInteger("uid");
            // The current user's own row gets a green avatar border and everyone else a white one;
            // RuntimeCache.getUserUid supplies the uid to compare, and a missing uid falls to
            // white.
            if(uid != null && uid.equals(RuntimeCache.getUserUid())){
                borderState = Color.GREEN;
            }else{
                borderState = Color.WHITE;
            }
            CommonUtils.setCircleAvatarImageViewWithBorder(
                    mActivity,
                    hiTemp.avatarIv,
                    UserUtils.getUserAvatarUrl(item.getString("avatar")),
                    DisplayHelper.dp2px(0.8f),
                    borderState);
            // 昵称
            hiTemp.nickTv.setText(item.getString("nick"));
            // 备战
            Integer start = item.getInteger("start");
            if(start!=null && start.equals(1)){
                hiTemp.startTv.setTextColor(Color.GREEN);
            }else{
                hiTemp.startTv.setTextColor(Color.WHITE);
            }
            hiTemp.startTv.setText(item.getString("startc"));
        }

    }
}
