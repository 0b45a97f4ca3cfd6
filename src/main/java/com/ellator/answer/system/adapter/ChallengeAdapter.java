/*
 * Binds a list of challenge rooms, held as a fastjson JSONArray, to a list view, and publishes
 * that same array through Global.challengeJa for other code to read. The constructor and addList
 * both set the global field. Because addAll mutates the array in place, the global field and the
 * adapter always refer to one shared array. getView recycles row views through a ViewHolder that
 * caches the text views and the layout's original background and lock visibility. Each row's
 * values are then written in full, so reused rows are reset before being filled.
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.system.Global;

public class ChallengeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mChallengeList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public ChallengeAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
        mInflater = inflater;
        mChallengeList = challengeList;
        // Shares the adapter's own array, not a copy, so later appends through addList are visible
        // through Global.challengeJa as well.
        Global.challengeJa = mChallengeList;
        mLayoutResourceId = layoutResourceId;
        mActivity = activity;
    }

    /**
     * Appends the new rooms to the shared array. It then re-assigns Global.challengeJa, which
     * still points at the same object.
     */
    public void addList(JSONArray ja) {
        mChallengeList.addAll(ja);
        Global.challengeJa = mChallengeList;
    }

    @Override
    public int getCount() {
        if (mChallengeList == null) {
            return 0;
        }
        return mChallengeList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no recycled row is available. The layout is inflated and its child
        // views are looked up once and kept in the holder.
        if (v == null) {
            //创建新的view对象
            v = View.inflate(mActivity, mLayoutResourceId, null);
            //创建ViewHolder对象，存储item布局中的引用
            viewHolder = new ViewHolder();
            //赋值
            viewHolder.roomNameTv = (TextView) v.findViewById(R.id.tv_challenge_item_room_name);
            viewHolder.signFeeTv = (TextView) v.findViewById(R.id.tv_challenge_item_sign_fee);
            viewHolder.timeFinishedTv = (TextView) v.findViewById(R.id.tv_challenge_time_finished);
            viewHolder.signedNumTv = (TextView) v.findViewById(R.id.tv_challenge_signed_num);
            viewHolder.nickTv = (TextView) v.findViewById(R.id.tv_challenge_item_nick);
            viewHolder.questionNumTv = (TextView) v.findViewById(R.id.tv_challenge_item_question_num);
            // The untouched background and lock visibility are captured here, while the row is
            // still fresh. Later reuses can then put them back after an earlier row changed them.
            viewHolder.defaultBackground = v.getBackground();
            viewHolder.defaultLockVisibility = v.findViewById(R.id.tv_challenge_item_lock).getVisibility();
            //将该对象存储到view对象中
            v.setTag(viewHolder);
        } else {
            //重用已经存在的view对象
            viewHolder = (ViewHolder) v.getTag();
        }

        JSONObject jo = mChallengeList.getJSONObject(i);
        // An award_type of 0 is treated as 1, so only a value of 2 picks the special background.
        // For example, 0 becomes 1 and keeps the default background, while 2 gets the fixed color.
        Integer type = jo.getInteger("award_type");
        type = type == 0 ? 1 : type;
        // A recycled view has its background and lock restored to the layout defaults when the
        // condition is false.
        if (type == 2) {
            //item颜色
            v.setBackgroundColor(-4176253);
        } else {
            v.setBackgroundDrawable(viewHolder.defaultBackground);
        }

        // StringUtils.notEmpty decides whether this room shows the lock. Its result is applied on
        // every bind, so a reused row never keeps an earlier room's lock.
        if (StringUtils.notEmpty("" + jo.get("enter_pwd"))) {
            //显示锁
            v.findViewById(R.id.tv_challenge_item_lock).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.tv_challenge_item_lock).setVisibility(viewHolder.defaultLockVisibility);
        }

        //和View对象一一对应
        viewHolder.roomNameTv.setText("" + jo.get("room_name"));
        viewHolder.signFeeTv.setText("" + jo.get("sign_feec"));
        viewHolder.timeFinishedTv.setText("" + jo.get("stamp_finish"));
        viewHolder.signedNumTv.setText("" + jo.get("signed_numc"));
        viewHolder.nickTv.setText("" + jo.get("nick"));
        //科目
        viewHolder.questionNumTv.setText("[" + jo.get("subject_name") + "] " + jo.get("question_numc"));

        return v;
    }

    /**
     * 存储item引用，避免每次调用findViewById方法
     */
    class ViewHolder {
        TextView roomNameTv;
        TextView signFeeTv;
        TextView timeFinishedTv;
        TextView signedNumTv;
        TextView nickTv;
        TextView questionNumTv;
        /**
         * Background drawable as first inflated, restored for rows whose award_type is not 2.
         */
        Drawable defaultBackground;
        /**
         * Lock visibility as first inflated, restored for rooms without a password.
         */
        int defaultLockVisibility;
    }

}
