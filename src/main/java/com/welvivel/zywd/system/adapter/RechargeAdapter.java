/*
 * Shows purchasable goods from a JSONArray. Each row shows the goods name, quantity text and price
 * text taken straight from the JSON strings. Tapping a row sends its JSON and row view to the
 * IRechargeEventListener. The first bind of row 0 also sends that row once, so a default selection
 * exists without a tap, which means the listener must be set before the list first binds. Rows
 * with a "fight_type" of 2 get a green rounded background. addList appends to the shared array and
 * does not notify.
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
import com.welvivel.zywd.interfa.IRechargeEventListener;

public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private JSONArray mRechargeList;
    IRechargeEventListener mRechargeEventListener = null;
    /**
     * Set after row 0 is reported once and never cleared, so scrolling row 0 back into view does
     * not reselect it.
     */
    private boolean mDefaultSelected = false;

    public RechargeAdapter(Context context, JSONArray recordList) {
        mContext = context;
        mRechargeList = recordList;
    }

    /**
     * Appends in place. Call a notify method afterwards or the new rows will not appear.
     */
    public void addList(JSONArray recordList) {
        mRechargeList.addAll(recordList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        View root = LayoutInflater.from(mContext).inflate(R.layout.list_recharge_item, parent, false);
        RechargeViewHolder holder = new RechargeViewHolder(root);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject recharge = mRechargeList.getJSONObject(position);
        // getInteger gives null for a missing key, and the null check keeps the unboxing in
        // fightType == 2 from throwing.
        Integer fightType = recharge.getInteger("fight_type");
        if (fightType != null && fightType == 2) {
            // Only a fight_type of 2 changes the background. Other values leave the background as
            // the view already has it.
            holder.itemView.setBackgroundResource(R.drawable.selector_button_green2_corner10);
        }
        RechargeViewHolder vh = (RechargeViewHolder) holder;
        vh.goodsNameTv.setText(recharge.getString("goods_name"));
        vh.numShowTv.setText(recharge.getString("num_show"));
        vh.priceTv.setText(recharge.getString("price_show"));

        if (mRechargeEventListener != null) {
            // The handler captures this row's JSON, so a tap reports the entry bound when the
            // handler was attached.
            vh.itemView.setOnClickListener(v -> {
                mRechargeEventListener.onRechargeClick(recharge, vh.itemView);
            });
        }

        // the first item is selected by default
        if (position == 0 && !mDefaultSelected) {
            // The row view is passed so the listener can highlight the default row as it would
            // after a tap.
            mRechargeEventListener.onRechargeClick(recharge, vh.itemView);
            mDefaultSelected = true;
        }

    }

    @Override
    public int getItemCount() {
        return mRechargeList.size();
    }


    class RechargeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView goodsNameTv;
        public TextView numShowTv;
        public TextView priceTv;

        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            // A separate itemView field, shadowing the inherited one, is pointed at the same root
            // view.
            this.itemView = itemView;
            goodsNameTv = (TextView) itemView.findViewById(R.id.tv_recharge_goods_name);
            numShowTv = (TextView) this.itemView.findViewById(R.id.tv_recharge_num_show);
            priceTv = (TextView) this.itemView.findViewById(R.id.tv_recharge_price);
        }
    }

    public void setRechargeClickListener(IRechargeEventListener rechargeClickListener) {
        mRechargeEventListener = rechargeClickListener;
    }
}
