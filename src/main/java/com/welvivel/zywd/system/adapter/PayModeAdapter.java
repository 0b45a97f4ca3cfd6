/*
 * Lists payment accounts from a JSONArray. Each row shows an icon chosen from "account_type", the
 * "account_name" text, and a check image whose tap reports the row's JSON and that check view to
 * the IPayModeEventListener. The first time row 0 is bound, the adapter itself reports that row as
 * checked, once per adapter instance, so the listener can mark a default choice.
 * setPayModeEventListener must therefore be called before that first bind.
 */
package com.welvivel.zywd.system.adapter;

import android.content.Context;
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
import com.welvivel.zywd.interfa.IPayModeEventListener;

public class PayModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private JSONArray mPayModeList;
    IPayModeEventListener mPayModeEventListener = null;
    /**
     * Becomes true after row 0 is reported once and is never reset, so later rebinds of row 0
     * (scrolling back or notify calls) do not report it again.
     */
    private boolean mDefaultChecked = false;

    public PayModeAdapter(Context context, JSONArray recordList) {
        mContext = context;
        mPayModeList = recordList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(mContext).inflate(R.layout.list_pay_mode_item, parent, false);
        PayModeViewHolder holder = new PayModeViewHolder(root);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JSONObject payMode = mPayModeList.getJSONObject(position);
        // An "account_type" of 2 selects the icon_zfb_1 drawable. Any other value, or a missing
        // key (null), falls back to icon_wx_1.
        Integer amountType = payMode.getInteger("account_type");
        PayModeViewHolder vh = (PayModeViewHolder) holder;
        if (amountType != null && amountType.equals(2)) {
            vh.iconIv.setBackgroundResource(R.drawable.icon_zfb_1);
        } else {
            vh.iconIv.setBackgroundResource(R.drawable.icon_wx_1);
        }

        vh.nameTv.setText(payMode.getString("account_name"));

        if (mPayModeEventListener != null) {
            // The check view itself is passed along so the listener can change its image to show
            // the selection.
            vh.checkIv.setOnClickListener(v -> {
                mPayModeEventListener.onPayModeChecked(payMode, vh.checkIv);
            });
        }

        // the first pay mode is checked by default
        if (position == 0 && !mDefaultChecked) {
            // This is called directly during binding, so the listener sees the default choice
            // before any tap.
            mPayModeEventListener.onPayModeChecked(payMode, vh.checkIv);
            mDefaultChecked = true;
        }

    }

    @Override
    public int getItemCount() {
        return mPayModeList.size();
    }


    class PayModeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView iconIv;
        public TextView nameTv;
        public ImageView checkIv;

        public PayModeViewHolder(@NonNull View itemView) {
            super(itemView);
            // A separate itemView field, shadowing the inherited one, is pointed at the same root
            // view.
            this.itemView = itemView;
            iconIv = (ImageView) itemView.findViewById(R.id.iv_pay_mode_icon);
            nameTv = (TextView) this.itemView.findViewById(R.id.tv_pay_mode_name);
            checkIv = (ImageView) this.itemView.findViewById(R.id.iv_pay_mode_check);
        }
    }

    public void setPayModeEventListener(IPayModeEventListener payModeEventListener) {
        mPayModeEventListener = payModeEventListener;
    }
}
