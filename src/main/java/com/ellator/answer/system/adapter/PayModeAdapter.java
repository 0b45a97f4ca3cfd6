/*
 * Shows payment modes from a fastjson array in a RecyclerView, one row per JSON object.
 * onCreateViewHolder inflates the row layout, and the holder looks up its icon, name and check
 * views once. onBindViewHolder then fills those views from the object at that position. A listener
 * registered through setPayModeEventListener before binding receives taps on the check image. It
 * also receives the first row once, as the default choice.
 */
package com.ellator.answer.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.interfa.IPayModeEventListener;

public class PayModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * Backing data read directly by getItemCount and onBindViewHolder, so every element must be a
     * JSON object.
     */
    private JSONArray mPayModeList;

    /**
     * Null until setPayModeEventListener is called; rows bound while it is null get no click
     * handler on their check image.
     */
    IPayModeEventListener mPayModeEventListener;
    /**
     * Makes the row-0 default report happen at most once for the adapter's whole life.
     */
    private boolean mDefaultReported = false;

    public PayModeAdapter(Context context, JSONArray payModeList){
        this.mPayModeEventListener = null;
        this.mContext = context;
        this.mPayModeList = payModeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.list_pay_mode_item, parent, false);
        return new PayModeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject payMode = this.mPayModeList.getJSONObject(position);
        // getInteger returns null when the key is absent, hence the null check below; a missing
        // type takes the else branch.
        Integer accountType = payMode.getInteger("account_type");
        PayModeViewHolder payModeViewHolder = ((PayModeViewHolder)holder);
        // account type 2 is Alipay, everything else WeChat
        if(accountType!=null && accountType.equals(2)){
            payModeViewHolder.iconIv.setBackgroundResource(R.drawable.icon_zfb_1);
        } else {
            payModeViewHolder.iconIv.setBackgroundResource(R.drawable.icon_wx_1);
        }
        payModeViewHolder.nameTv.setText(payMode.getString("account_name"));
        if(this.mPayModeEventListener!=null){
            // The lambda captures this row's JSON object, so a tap reports the item bound at that
            // moment together with the check view it belongs to.
            payModeViewHolder.checkIv.setOnClickListener(v ->{
                mPayModeEventListener.onPayModeChecked(payMode, payModeViewHolder.checkIv);
            });
        }
        // The first bind of row 0 with a listener set reports it as checked; later rebinds do not.
        if(position == 0 && this.mPayModeEventListener != null && !this.mDefaultReported){
            this.mDefaultReported = true;
            mPayModeEventListener.onPayModeChecked(payMode, payModeViewHolder.checkIv);
        }
    }

    @Override
    public int getItemCount() {
        return this.mPayModeList.size();
    }

    public void setPayModeEventListener(IPayModeEventListener listener){
        this.mPayModeEventListener = listener;
    }

    /**
     * Inner view holder whose three views are looked up once at creation, so binds reuse them.
     */
    class PayModeViewHolder extends RecyclerView.ViewHolder{

        public View itemView;

        public ImageView iconIv;
        public TextView nameTv;
        public ImageView checkIv;

        public PayModeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.iconIv = this.itemView.findViewById(R.id.iv_pay_mode_icon);
            this.nameTv = this.itemView.findViewById(R.id.tv_pay_mode_name);
            this.checkIv = this.itemView.findViewById(R.id.iv_pay_mode_check);
        }
    }
}
