/*
 * Binds a list of challenge rooms from a fastjson JSONArray to a list view and shares that array
 * through Global.challengeUserJa. The constructor and addList both set the global field to the
 * adapter's own array. Each getView inflates a new row, then fills in the room name, fee, finish
 * stamp, signed count, nickname and subject label. Rooms with award_type 2 get a fixed background
 * color, and rooms that have an enter_pwd show a lock.
 */
package com.ellator.answer.system.adapter;

import android.app.Activity;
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

public class ChallengeUserAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private JSONArray mChallengeList;
    private int mLayoutResourceId;
    private Activity mActivity;

    public ChallengeUserAdapter(LayoutInflater inflater, JSONArray challengeList, int layoutResourceId, Activity activity) {
        mInflater = inflater;
        mChallengeList = challengeList;
        // The global field receives the same array object, so appends made later through addList
        // are visible through it.
        Global.challengeUserJa = mChallengeList;
        mLayoutResourceId = layoutResourceId;
        mActivity = activity;
    }

    /**
     * Grows the shared array in place; the re-assignment leaves Global.challengeUserJa pointing at
     * that same array.
     */
    public void addList(JSONArray ja) {
        mChallengeList.addAll(ja);
        Global.challengeUserJa = mChallengeList;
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
        JSONObject jo = mChallengeList.getJSONObject(i);
        // A new row is inflated on every call, so the background and lock only need setting when
        // they apply, never resetting.
        v = View.inflate(mActivity, mLayoutResourceId, null);

        Integer type = jo.getInteger("award_type");
        // A stored 0 is treated as type 1. Only 2 changes the background; for example, 0, 1 or 3
        // all keep the layout default.
        type = type == 0 ? 1 : type;
        if (type == 2) {
            //item颜色
            v.setBackgroundColor(-4176253);
        }

        // StringUtils.notEmpty decides whether the room's enter_pwd counts as present; if it does,
        // the lock icon is made visible.
        if (StringUtils.notEmpty("" + jo.get("enter_pwd"))) {
            //显示锁
            v.findViewById(R.id.tv_challenge_item_lock).setVisibility(View.VISIBLE);
        }

        TextView roomNameTv = (TextView) v.findViewById(R.id.tv_challenge_item_room_name);
        TextView signFeeTv = (TextView) v.findViewById(R.id.tv_challenge_item_sign_fee);
        TextView timeFinishedTv = (TextView) v.findViewById(R.id.tv_challenge_time_finished);
        TextView signedNumTv = (TextView) v.findViewById(R.id.tv_challenge_signed_num);
        TextView nickTv = (TextView) v.findViewById(R.id.tv_challenge_item_nick);
        TextView questionNumTv = (TextView) v.findViewById(R.id.tv_challenge_item_question_num);
        //和View对象一一对应
        roomNameTv.setText("" + jo.get("room_name"));
        signFeeTv.setText("" + jo.get("sign_feec"));
        timeFinishedTv.setText("" + jo.get("stamp_finish"));
        signedNumTv.setText("" + jo.get("signed_numc"));
        nickTv.setText("" + jo.get("nick"));
        //科目
        questionNumTv.setText("[" + jo.get("subject_name") + "] " + jo.get("question_numc"));

        return v;
    }

}
