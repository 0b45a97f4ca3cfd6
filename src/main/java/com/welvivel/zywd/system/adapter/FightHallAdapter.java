/*
 * Lists open fight rooms in a RecyclerView from a JSON array that addList can extend in place.
 * Each bind sets the room's name, status, type badge, subject, question count and fee. Because
 * holders are recycled, each conditional style either applies its special value or restores a
 * default that the ViewHolder captured from the layout. An optional IFightClickListener receives
 * the bound room's JSON when the row's button is pressed.
 */
package com.welvivel.zywd.system.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.interfa.IFightClickListener;

public class FightHallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private JSONArray mFightList;
    /**
     * Null until setFightClickListener is called, and read on every bind.
     */
    IFightClickListener mFightClickListener = null;

    public FightHallAdapter(Context context, JSONArray companyList) {
        mContext = context;
        mFightList = companyList;
    }

    /**
     * Appends in place with no notify call, so the owner must refresh the affected range.
     */
    public void addList(JSONArray jsonArray) {
        mFightList.addAll(jsonArray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_fight_hall_item, parent, false);
        return new FightHallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject jo = mFightList.getJSONObject(position);
        FightHallViewHolder hallHolder = (FightHallViewHolder) holder;
        hallHolder.nameTv.setText(jo.getString("roomName"));
        hallHolder.statusTv.setText(jo.getString("fstatusc"));
        Integer status = jo.getInteger("fstatus");
        // Other statuses restore the layout's text colour and show the icon again.
        if(status != null && status.equals(1)) {
            // A status of exactly 1 colours the label yellow and hides the status icon, keeping
            // its space.
            hallHolder.statusTv.setTextColor(Color.YELLOW);
            hallHolder.statusIv.setVisibility(View.INVISIBLE);
        } else {
            hallHolder.statusTv.setTextColor(hallHolder.defaultStatusColors);
            hallHolder.statusIv.setVisibility(View.VISIBLE);
        }
        Integer type = jo.getInteger("fight_type");
        // Likewise other fight types restore the layout's background.
        if(type != null && type == 2) {
            // A fight type of exactly 2 swaps in the revive badge background. A missing type takes
            // the default branch.
            hallHolder.typeTv.setBackgroundResource(R.drawable.icon_fight_type_revive);
        } else {
            hallHolder.typeTv.setBackground(hallHolder.defaultTypeBackground);
        }
        hallHolder.subjectTv.setText(jo.getString("subject_name"));
        // A missing question_num or sign_fee is shown as the text "null", since the Integer is
        // concatenated directly.
        hallHolder.questionNumTv.setText(jo.getInteger("question_num") + "");
        hallHolder.feeTv.setText(jo.getInteger("sign_fee") + "");
        // The handler is attached only if a listener exists at bind time. setFightClickListener
        // should therefore be called before rows are bound. The lambda captures this row's JSON
        // object, not its position.
        if(mFightClickListener != null) {
            hallHolder.clickBtn.setOnClickListener(v -> mFightClickListener.onFightClick(jo));
        }
    }

    @Override
    public int getItemCount() {
        return mFightList.size();
    }

    public void setFightClickListener(IFightClickListener clickListener) {
        this.mFightClickListener = clickListener;
    }

    class FightHallViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameTv;
        public TextView statusTv;
        public ImageView statusIv;
        public TextView typeTv;
        public TextView subjectTv;
        public TextView questionNumTv;
        public TextView feeTv;
        public Button clickBtn;
        public ColorStateList defaultStatusColors;
        public Drawable defaultTypeBackground;

        public FightHallViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_fight_hall_item_name);
            statusTv = itemView.findViewById(R.id.tv_fight_item_hall_status);
            statusIv = itemView.findViewById(R.id.iv_fight_item_status);
            typeTv = itemView.findViewById(R.id.tv_fight_item_hall_type);
            // Captured once, when the holder is created and before any bind changes them. That way
            // later binds can restore the layout's original text colours and badge background.
            defaultStatusColors = statusTv.getTextColors();
            defaultTypeBackground = typeTv.getBackground();
            subjectTv = itemView.findViewById(R.id.tv_fight_hall_item_subject);
            questionNumTv = itemView.findViewById(R.id.tv_fight_hall_item_question_num);
            feeTv = itemView.findViewById(R.id.tv_fight_hall_item_fee);
            clickBtn = itemView.findViewById(R.id.btn_fight_hall_item_click);
        }
    }
}
