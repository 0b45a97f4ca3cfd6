/*
 * Shows a list of image tiles from a JSONArray. Each row's image is loaded from the "item_icon"
 * URL, and home_ban_t is shown if the load fails. Tapping the image hands that row's JSON object
 * to the registered ILiteratisItemClickListener. Binding uses only the payload overload, and a
 * partial bind (non-empty payloads) keeps the already-loaded image and only re-attaches the click
 * handler.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.welvivel.zywd.R;
import com.welvivel.zywd.interfa.ILiteratisItemClickListener;

import java.util.List;

public class LiteratisItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private JSONArray mLiteratisItemList;
    /**
     * Stays null until setLiteratisItemClickListener is called. While it is null, binding attaches
     * no click handler.
     */
    ILiteratisItemClickListener mLiteratisItemClickListener = null;

    public LiteratisItemAdapter(Activity activity, JSONArray recordList) {
        mActivity = activity;
        mLiteratisItemList = recordList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(mActivity).inflate(R.layout.list_literatis_item, parent, false);
        LiteratisItemViewHolder holder = new LiteratisItemViewHolder(root);

        return holder;
    }

    /**
     * Unused by the framework because the payload overload below is overridden and does not call
     * this one.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The lambda below captures itemObj, so a tap reports the entry that was bound when the
        // handler was attached.
        JSONObject itemObj = mLiteratisItemList.getJSONObject(position);
        LiteratisItemViewHolder viewHolder = (LiteratisItemViewHolder) holder;

        // the image is only loaded on a full bind
        if (payloads == null || payloads.size() < 1) {
            Glide.with(mActivity).load(itemObj.getString("item_icon")).error(R.drawable.home_ban_t).dontAnimate().into(viewHolder.literatisItemIv);
        }

        // The listener is read at bind time, so one set later only reaches rows bound after that.
        if (mLiteratisItemClickListener != null) {
            viewHolder.literatisItemIv.setOnClickListener(v -> {
                mLiteratisItemClickListener.onLiteratisItemClick(itemObj);
            });
        }

    }

    @Override
    public int getItemCount() {
        return mLiteratisItemList.size();
    }


    /**
     * Only the image view is looked up. The tile's click target is that image, not the whole row.
     */
    class LiteratisItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView literatisItemIv;
        public View itemView;

        public LiteratisItemViewHolder(@NonNull View itemView) {
            super(itemView);
            literatisItemIv = (ImageView) itemView.findViewById(R.id.iv_literatis_item_image);
        }
    }

    /**
     * Call this before the list is first laid out so the first rows get click handlers.
     */
    public void setLiteratisItemClickListener(ILiteratisItemClickListener literatisItemClickListener) {
        mLiteratisItemClickListener = literatisItemClickListener;
    }
}
