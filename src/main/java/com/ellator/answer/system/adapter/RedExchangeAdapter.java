/*
 * Lists exchange options from a fastjson array in a RecyclerView and enables only those the user's
 * balance covers. The holder records each row's original text colours and background when it is
 * created. On every bind, the adapter first restores those defaults and clears the click handler.
 * It then compares the item's red_num with RuntimeCache.getUserRedAmount(). Rows costing more than
 * the balance are restyled and stay untappable, while affordable rows report taps to the listener
 * set with setRedExchangeClickListener.
 */
package com.ellator.answer.system.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.interfa.IRedExchangeEventListener;
import com.ellator.answer.system.RuntimeCache;

public class RedExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private JSONArray mRechargeList;

    private int activedPosition = -1;

    IRedExchangeEventListener mRedExchangeEventListener;

    public RedExchangeAdapter(Context context, JSONArray rechargeList){
        this.mRedExchangeEventListener = null;
        this.mContext = context;
        this.mRechargeList = rechargeList;
    }

    /**
     * Appends in place to the backing array; the method makes no notify call.
     */
    public void addList(JSONArray rechargeList){
        this.mRechargeList.addAll(rechargeList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.list_red_exchange_item, parent, false);
        return new RedExchangeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject red = this.mRechargeList.getJSONObject(position);

        RedExchangeViewHolder redExchangeViewHolder = ((RedExchangeViewHolder)holder);
        redExchangeViewHolder.contentTv.setText(red.getString("content"));

        // The balance is read at bind time, so a row reflects a new balance only when it is
        // rebound. For example, with a balance of 50, red_num 80 disables the row, while red_num
        // 50 stays tappable because equality passes. A missing red_num keeps the defaults and no
        // handler.
        Integer redNum = red.getInteger("red_num");
        // The reset comes before the checks because holders are recycled. Without it, a row that
        // was once disabled, or once clickable, would keep that state for a different item.
        redExchangeViewHolder.itemView.setOnClickListener(null);
        redExchangeViewHolder.contentTv.setTextColor(redExchangeViewHolder.defaultTextColors);
        redExchangeViewHolder.itemView.setBackground(redExchangeViewHolder.defaultBackground);
        if(redNum != null){
            if(RuntimeCache.getUserRedAmount()<redNum){
                // 余额不足，无法兑换
                redExchangeViewHolder.contentTv.setTextColor(0xFFCCCCCC);
                redExchangeViewHolder.itemView.setBackgroundColor(0x00000000);
            }else if(this.mRedExchangeEventListener!=null){
                redExchangeViewHolder.itemView.setOnClickListener(v ->{
                    mRedExchangeEventListener.onRedExchangeClick(red);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.mRechargeList.size();
    }

    public void setRedExchangeClickListener(IRedExchangeEventListener listener){
        this.mRedExchangeEventListener = listener;
    }
    class RedExchangeViewHolder extends RecyclerView.ViewHolder{

        public View itemView;

        public TextView contentTv;

        /**
         * Captured from the freshly inflated layout before any bind changes it, so each reset
         * returns to the layout's own styling.
         */
        private ColorStateList defaultTextColors;

        private Drawable defaultBackground;

        public RedExchangeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.contentTv = this.itemView.findViewById(R.id.tv_red_exchange_item_cont);
            this.defaultTextColors = this.contentTv.getTextColors();
            this.defaultBackground = this.itemView.getBackground();
        }
    }
}
