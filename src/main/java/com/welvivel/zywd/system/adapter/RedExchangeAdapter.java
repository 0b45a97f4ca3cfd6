/*
 * Shows exchange options from a JSONArray and styles each row as available (highlight text, gray
 * rounded background, and a tap that reports the row to IRedExchangeEventListener) or unavailable
 * (grey text, transparent background, no tap). The rule is chosen on each bind from the saved
 * "cashoutType" value. A value of 2 compares the quality and rmb amounts given to the
 * four-argument constructor with "quality_need" and "rmb_num". Any other value compares
 * RuntimeCache.getUserRedAmount() with "red_num". A row whose required fields are missing is not
 * restyled by the bind.
 */
package com.welvivel.zywd.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.interfa.IRedExchangeEventListener;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;

public class RedExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Stays 0 when the two-argument constructor is used, so under cashoutType 2 only options
     * needing a quality of 0 or less pass.
     */
    private Integer userQuality = 0;
    /**
     * Defaults to 0 the same way, so under cashoutType 2 only options with an "rmb_num" of 0 or
     * less pass.
     */
    private Integer userRmb = 0;
    private JSONArray mRechargeList;
    IRedExchangeEventListener mRedExchangeEventListener = null;

    public RedExchangeAdapter(Context context, JSONArray recordList) {
        mContext = context;
        mRechargeList = recordList;
    }
    /**
     * Supplies the user's amounts for the cashoutType 2 rule. Values passed here are not refreshed
     * later.
     */
    public RedExchangeAdapter(Context context, JSONArray recordList, Integer quality, Integer rmb) {
        mContext = context;
        mRechargeList = recordList;
        userQuality = quality;
        userRmb = rmb;
    }

    /**
     * Appends in place without notifying, so new rows appear only after a notify call.
     */
    public void addList(JSONArray recordList) {
        mRechargeList.addAll(recordList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(mContext).inflate(R.layout.list_red_exchange_item, parent, false);
        RedExchangeViewHolder holder = new RedExchangeViewHolder(root);

        return holder;
    }

    private int activedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject recharge = mRechargeList.getJSONObject(position);
        RedExchangeViewHolder vh = (RedExchangeViewHolder) holder;
        vh.contentTv.setText(recharge.getString("content"));

        // Read on every bind with 1 as the default, so a change to the saved value applies to rows
        // bound afterwards.
        Integer cashoutType = Global.savedMapGet("cashoutType", 1);

        // Integer.equals boxes the 2, so the comparison is by value.
        if (cashoutType.equals(2)) { // 按质数和rmb判断是否可兑换
            Integer qualityNeed = recharge.getInteger("quality_need");
            Integer rmbNum = recharge.getInteger("rmb_num");

            if (qualityNeed != null && userQuality != null && rmbNum != null) { // 质数要大于或等于配置要求，所拥有的rmb要大于或等于兑换要求
                // Both limits are inclusive. With quality 5 and rmb 10, an option needing quality
                // 3 and rmb 10 is available because 5 >= 3 and 10 >= 10. One needing quality 6 is
                // not, because 5 < 6.
                if (userQuality >= qualityNeed && userRmb >= rmbNum) {
                    // An opaque ARGB color (alpha FF) marks a row the user can take.
                    vh.contentTv.setTextColor(0xFFFF4081);
                    vh.itemView.setBackgroundResource(R.drawable.selector_button_gray2_corner5);

                    if (mRedExchangeEventListener != null) {
                        vh.itemView.setOnClickListener(v -> {
                            mRedExchangeEventListener.onRedExchangeClick(recharge);
                        });
                    }
                } else {
                    // Unavailable rows get grey text, a clear background and no click
                    // listener.
                    vh.contentTv.setTextColor(0xFFCCCCCC);
                    vh.itemView.setBackgroundColor(0x00000000);
                    vh.itemView.setOnClickListener(null);
                }
            }
        } else {
            // Used for every cashoutType except 2. A missing "red_num" skips styling for this row.
            Integer redNum = recharge.getInteger("red_num");
            if (redNum != null) {
                // The red amount is read live on each bind. Equality counts as enough: with an
                // amount of 50, a red_num of 50 is available and a red_num of 100 is greyed out.
                if (RuntimeCache.getUserRedAmount() < redNum) {
                    vh.contentTv.setTextColor(0xFFCCCCCC);
                    vh.itemView.setBackgroundColor(0x00000000);
                    vh.itemView.setOnClickListener(null);
                } else {
                    vh.contentTv.setTextColor(0xFFFF4081);
                    vh.itemView.setBackgroundResource(R.drawable.selector_button_gray2_corner5);

                    if (mRedExchangeEventListener != null) {
                        vh.itemView.setOnClickListener(v -> {
                            mRedExchangeEventListener.onRedExchangeClick(recharge);
                        });
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return mRechargeList.size();
    }


    /**
     * A separate itemView field, shadowing the inherited one, is pointed at the same root view,
     * and the content TextView is looked up once.
     */
    class RedExchangeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView contentTv;

        public RedExchangeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentTv = (TextView) itemView.findViewById(R.id.tv_red_exchange_item_cont);
        }
    }

    /**
     * The listener is read during binding, so available rows bound before this call get no tap
     * handler until they are bound again.
     */
    public void setRedExchangeClickListener(IRedExchangeEventListener redExchangeClickListener) {
        mRedExchangeEventListener = redExchangeClickListener;
    }
}
