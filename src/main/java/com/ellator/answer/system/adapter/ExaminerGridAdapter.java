/*
 * Feeds a fixed grid of 25 cells from one JSON object whose entries are keyed by numeric strings,
 * each entry holding an icon URL, a name and a level. getView reuses cells through a ViewHolder
 * kept in the view tag and reads the entry for cell p from key p+1, so the object is expected to
 * use keys "1" through "25".
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.system.util.CommonUtils;

/**
 * 监考老师Adapter
 */
public class ExaminerGridAdapter extends BaseAdapter {

    private Activity mActivity;
    private JSONObject dataJo = null;

    public ExaminerGridAdapter(Activity activity, JSONObject dataJo){
        mActivity = activity;
        this.dataJo = dataJo;
    }

    @Override
    public int getCount(){
        // The cell count is fixed at 25 no matter how many entries dataJo holds; a cell whose key
        // is absent is still created but not filled.
        return 25;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public JSONObject getItem(int position) {
        // Looks the entry up by the position turned into a string key, so getItem(3) reads key
        // "3"; getView passes position+1 here.
        return dataJo.getJSONObject(position+"");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.grid_examiner_item, null);
            holder = new ViewHolder();
            holder.iconIv = convertView.findViewById(R.id.iv_examiner_item_icon);
            holder.nameTv = convertView.findViewById(R.id.tv_examiner_item_name);
            holder.levelTv = convertView.findViewById(R.id.tv_examiner_item_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: grid position 0 reads key "1" and position 24 reads key "25". When the entry is
        // null the cell, possibly a reused one, keeps whatever it showed before.
        JSONObject json = getItem(position+1);
        if(json != null){
            String iconUrl = json.getString("icon");
            // An empty or missing icon URL falls back to the wh_icon drawable, which also serves
            // as the placeholder while loading.
            if(StringUtils.notEmpty(iconUrl)){
                CommonUtils.setImageViewSimple(mActivity, holder.iconIv, iconUrl,R.drawable.wh_icon);
            }else{
                CommonUtils.setImageViewSimple(mActivity, holder.iconIv, R.drawable.wh_icon,R.drawable.wh_icon);
            }
            holder.nameTv.setText(json.get("name")+"");
            // The level shows as "L" followed by the raw value, so level 3 reads "L3".
            holder.levelTv.setText("L"+json.get("level"));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView levelTv;
    }
}
