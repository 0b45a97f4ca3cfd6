/*
 * Lists the fight rooms in the hall, binding each JSONArray element to name, status, type,
 * subject, question count and fee, with a button per row. Clicks go to the IFightClickListener
 * registered through setFightClickListener, which receives the row's JSON object. The listener is
 * read when a row is bound, so it has to be set before rows appear, or the rows must be bound
 * again afterwards.
 */
package com.ellator.answer.system.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.interfa.IFightClickListener;

/**
 * 对战大厅adapter
 */
public class FightHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private JSONArray mFightList;

    class FightHallViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameTv;
        public TextView statusTv;
        public TextView typeTv;
        public TextView subjectTv;
        public TextView questionNumTv;
        public TextView feeTv;
        public Button clickBtn;

        public FightHallViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_fight_hall_item_name);
            statusTv = itemView.findViewById(R.id.tv_fight_item_hall_status);
            typeTv = itemView.findViewById(R.id.tv_fight_item_hall_type);
            subjectTv = itemView.findViewById(R.id.tv_fight_hall_item_subject);
            questionNumTv = itemView.findViewById(R.id.tv_fight_hall_item_question_num);
            feeTv = itemView.findViewById(R.id.tv_fight_hall_item_fee);
            clickBtn = itemView.findViewById(R.id.btn_fight_hall_item_click);
        }
    }

    public FightHallAdapter(Context mContext,JSONArray list){
        this.mContext = mContext;
        this.mFightList = list;
    }

    /**
     * Appends in place without notifying; the caller follows with notifyDataSetChanged or a range
     * insert.
     */
    public void addList(JSONArray list) {
        mFightList.addAll(list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_fight_hall_item, parent, false);
        return new FightHallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject item = mFightList.getJSONObject(position);
        Integer ftype = item.getInteger("fight_type");

        // Only fight_type 2 sets a background; other types leave whatever background the item view
        // already has, including one from a reused holder. The null check avoids unboxing a
        // missing value.
        if(ftype!=null && ftype ==2){
            holder.itemView.setBackgroundResource(R.drawable.selector_button_green2_corner10);
        }

        FightHallViewHolder hiTemp = (FightHallViewHolder) holder;
        // The question count and fee further down are joined to an empty string, so a missing
        // question_num or sign_fee shows as the text "null".
        hiTemp.nameTv.setText(item.getString("roomName"));
        // 房间状态
        hiTemp.statusTv.setText(item.getString("fstatusc"));
        Integer fstatus = item.getInteger("fstatus");
        // Only fstatus 1 sets yellow text; for any other value the colour stays as it already was.
        if(fstatus!=null && fstatus.equals(1)){
            hiTemp.statusTv.setTextColor(Color.YELLOW);
        }
        // 竞赛类型
        hiTemp.typeTv.setText(item.getString("fight_typec"));
        // 科目名称
        hiTemp.subjectTv.setText(item.getString("subject_name"));
        // 题目数量
        hiTemp.questionNumTv.setText(""+item.getInteger("question_num"));
        // 工本费
        hiTemp.feeTv.setText(""+item.getInteger("sign_fee"));

        // With no listener set, the button keeps whatever listener a reused holder already had, or
        // none; the lambda captures this row's item, so a click reports the data bound at that
        // time.
        if(mFightClickListener != null){
            hiTemp.clickBtn.setOnClickListener(v -> mFightClickListener.onFightClick(item));
        }

    }

    @Override
    public int getItemCount() {
        // The array must not be null; an empty one gives no rows.
        return mFightList.size();
    }

    /**
     * Package-private and null until setFightClickListener is called.
     */
    IFightClickListener mFightClickListener = null;

    public void setFightClickListener(IFightClickListener listener){
        mFightClickListener = listener;
    }

}
