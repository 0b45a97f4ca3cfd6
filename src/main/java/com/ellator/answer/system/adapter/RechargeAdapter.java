/*
 * Lists recharge goods from a fastjson array in a RecyclerView, one card per JSON object showing
 * goods name, amount and price text. The holder caches the three text views, and onBindViewHolder
 * fills them from the object at that position. Rows whose fight_type is 2 get a different
 * background drawable. A listener set with setRechargeClickListener receives row taps, and it also
 * receives one synthetic tap on row 0 so an item starts out chosen. addList grows the same array
 * that the adapter reads.
 */
package com.ellator.answer.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.interfa.IRechargeEventListener;

public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private JSONArray mRechargeList;

    IRechargeEventListener mRechargeEventListener;
    private boolean mDefaultSelected = false;

    public RechargeAdapter(Context context, JSONArray rechargeList){
        this.mRechargeEventListener = null;
        this.mContext = context;
        this.mRechargeList = rechargeList;
    }

    /**
     * Appends in place to the backing array. No notify call is made here, so the RecyclerView
     * shows the new rows only after one is made elsewhere.
     */
    public void addList(JSONArray rechargeList){
        this.mRechargeList.addAll(rechargeList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.list_recharge_item, parent, false);
        return new RechargeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject recharge = this.mRechargeList.getJSONObject(position);
        // Only the value 2 changes the background. When the value is null or anything else, this
        // line leaves the background unchanged.
        Integer fightType = recharge.getInteger("fight_type");
        if(fightType!=null && fightType.intValue()==2){
            holder.itemView.setBackgroundResource(R.drawable.selector_button_green2_corner10);
        }

        RechargeViewHolder rechargeViewHolder = ((RechargeViewHolder)holder);
        // fastjson getString returns null for a missing key, and TextView shows a null text as
        // empty.
        rechargeViewHolder.goodsNameTv.setText(recharge.getString("goods_name"));
        rechargeViewHolder.numShowTv.setText(recharge.getString("num_show"));     // 展示用
        rechargeViewHolder.priceTv.setText(recharge.getString("price_show"));         // 展示用
        if(this.mRechargeEventListener!=null){
            // A tap passes both the item's JSON object and the whole row view to the listener.
            rechargeViewHolder.itemView.setOnClickListener(v ->{
                mRechargeEventListener.onRechargeClick(recharge, rechargeViewHolder.itemView);
            });
        }
        // The first bind of row 0 with a listener set fires a click for it, selecting it by default.
        if(position == 0 && !mDefaultSelected && mRechargeEventListener != null){
            mDefaultSelected = true;
            mRechargeEventListener.onRechargeClick(recharge, rechargeViewHolder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return this.mRechargeList.size();
    }

    public void setRechargeClickListener(IRechargeEventListener listener){
        this.mRechargeEventListener = listener;
    }

    /**
     * Inner view holder that caches the row's three text views at creation, so binds don't search
     * for them again.
     */
    class RechargeViewHolder extends RecyclerView.ViewHolder{

        public View itemView;

        public TextView goodsNameTv;
        public TextView numShowTv;
        public TextView priceTv;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.goodsNameTv = this.itemView.findViewById(R.id.tv_recharge_goods_name);
            this.numShowTv = this.itemView.findViewById(R.id.tv_recharge_num_show);
            this.priceTv = this.itemView.findViewById(R.id.tv_recharge_price);
        }
    }
}
