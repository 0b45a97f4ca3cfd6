/*
 * Edits a room's fight type, question count and subject, starting from the values stored in
 * Global.fightJo. One NumberPicker panel serves both type and count: mNpType records which one is
 * open, onValueChange keeps the pending value in mNpInt, and OK commits it. Subjects come from the
 * cached Global.subjectOptionJa, which is fetched once if absent. Save sends a request only after
 * some change. On success, onModifyFight writes the values back to Global.fightJo and sets
 * Global.fightModified so the hall reloads its list.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.interfa.IFightModifyView;
import com.welvivel.zywd.presenter.FightModifyPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AnswerUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FightModifyActivity extends BaseActivity implements View.OnClickListener, IFightModifyView, NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter {

    @BindView(R.id.activity_fight_modify)                   RelativeLayout  mRootRl;
    @BindView(R.id.btn_fight_modify_type)                   Button          mFightModifyTypeBtn;
    @BindView(R.id.btn_fight_modify_question_num)           Button          mFightModifyQuestionNumBtn;
    @BindView(R.id.btn_fight_modify_subject)                Button          mFightModifySubjectBtn;
    @BindView(R.id.rl_fight_modify_np)                      RelativeLayout  mFightModifyNpRl;
    @BindView(R.id.np_fight_modify)                         NumberPicker    mFightModifyNp;
    @BindView(R.id.btn_fight_modify_np_cancel)              Button          mFightModifyNpCancelBtn;
    @BindView(R.id.btn_fight_modify_np_ok)                  Button          mFightModifyNpOkBtn;
    @BindView(R.id.rl_fight_modify_subject_option)          RelativeLayout  mFightModifySubjectOptionRl;
    @BindView(R.id.lv_fight_modify_subject_option_items)    ListView        mFightModifySubjectOptionItemsLv;
    @BindView(R.id.btn_fight_modify_save)                   Button          mFightModifySaveBtn;

    private Context mContext = this;
    // 比赛类型
    private String[]                    mFightTypeValues        = new String[]{"排名赛", "复活赛"};
    /**
     * Pending picker value. setNp seeds it and onValueChange updates it; it reaches the real field
     * only when OK is pressed.
     */
    private int                         mNpInt                  = 0;
    /**
     * Either "fightType" or "questionNum". It decides which field onValueChange and the OK button
     * update.
     */
    private String                      mNpType                 = "";
    private String                      mFightTypeStr           = "排名赛";
    /**
     * The sid of the chosen subject, or 0 when the room carries no subject_id.
     */
    private int                         mSubjectOption          = 0;
    private String                      mSubjectName            = "";
    /**
     * A 1-based position in mFightTypeValues: 1 is the first label and 2 the second.
     */
    private int                         mNpFightType            = 1;
    private int                         mNpQuestionNum          = 3;
    private Integer                     mFid;
    /**
     * Save sends a request only when this is true; any OK in the picker or any subject pick sets
     * it.
     */
    private boolean                     mModified               = false;
    private FightModifyPresenter        mFightModifyPresenter   = new FightModifyPresenter(this);
    private boolean                     mDataLoaded             = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_fight_modify_titlebar, "更改房间信息");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_modify);
        ButterKnife.bind(this);
        mFightModifyTypeBtn.setOnClickListener(this);
        mFightModifyQuestionNumBtn.setOnClickListener(this);
        mFightModifySubjectBtn.setOnClickListener(this);
        mFightModifySaveBtn.setOnClickListener(this);
        mFightModifyNpCancelBtn.setOnClickListener(this);
        mFightModifyNpOkBtn.setOnClickListener(this);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change by scrolling only.
        mFightModifyNp.setDescendantFocusability(
                NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 给NumberPicker分隔线设置颜色
        ViewUtils.setNumberPickerDividerColor(mFightModifyNp, new ColorDrawable(getResources().getColor(R.color.colorGray_d)));
        // Used for the numeric count range. When displayed values are set for the type picker,
        // those labels are shown instead.
        mFightModifyNp.setFormatter(this);
        mFightModifyNp.setOnValueChangedListener(this);
        mFightModifyNp.setOnScrollListener(this);
        // Global.fightJo must already hold a room before this screen starts; each key missing from
        // it falls back to a default below.
        mFid = Global.fightJo.getInteger("fid");
        if(mFid == null) {
            mFid = 0;
        }
        Integer fightType = Global.fightJo.getInteger("fight_type");
        if(fightType != null) {
            mNpFightType = fightType;
        }
        mFightTypeStr = Global.fightJo.getString("fight_typec");
        if(StringUtils.isEmpty(mFightTypeStr)) {
            mFightTypeStr = "排名赛";
        }
        Integer questionNum = Global.fightJo.getInteger("question_num");
        if(questionNum != null) {
            mNpQuestionNum = questionNum;
        }
        // 初始化科目
        Integer subjectId = Global.fightJo.getInteger("subject_id");
        if(subjectId != null) {
            mSubjectOption = subjectId;
        }
        mSubjectName = Global.fightJo.getString("subject_name");
        if(StringUtils.isEmpty(mSubjectName)) {
            mSubjectName = "全部科目";
        }
        // 选项点击事件
        mFightModifySubjectOptionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When Global.clickShake reports true for this key, the tap is ignored.
                if(Global.clickShake("subjectOptionItemClick")) {
                    return;
                }
                // The list rows are built from this same array in index order, so the tapped
                // position is used directly as the array index.
                JSONObject jsonObject = Global.subjectOptionJa.getJSONObject(position);
                if (jsonObject != null) {
                    mSubjectName = jsonObject.getString("subject_name");
                    mFightModifySubjectBtn.setText(mSubjectName);
                    mSubjectOption = jsonObject.getInteger("sid");
                }
                // 关闭选项列表
                mFightModifySubjectOptionRl.setVisibility(View.GONE);
                // Set even when the same subject is picked again, so Save will still send a
                // request.
                mModified = true;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!mDataLoaded) {
            mDataLoaded = true;
            // 初始化数据
            mFightModifyTypeBtn.setText(mFightTypeStr);
            mFightModifyQuestionNumBtn.setText(mNpQuestionNum + "");
            mFightModifySubjectBtn.setText(mSubjectName);
            // 获取科目列表
            if(Global.subjectOptionJa == null) {
                mFightModifyPresenter.listSubjectOption();
            } else {
                initSubjectOptionList();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fight_modify_type:
                mNpType = "fightType";
                // The type picker spans 1..2 with the two labels. With a current type of 2, it
                // opens on the second label.
                setNp(mFightTypeValues, 1, 2, mNpFightType);
                break;
            case R.id.btn_fight_modify_question_num:
                mNpType = "questionNum";
                // The count picker uses the global min and max with plain numbers, opening on the
                // current count.
                setNp(null, Global.minFightQuestionNum, Global.maxFightQuestionNum, mNpQuestionNum);
                break;
            case R.id.btn_fight_modify_subject:
                mFightModifySubjectOptionRl.setVisibility(View.VISIBLE);
                // The subject panel and the picker panel are never shown together.
                mFightModifyNpRl.setVisibility(View.GONE);
                break;
            case R.id.btn_fight_modify_np_cancel:
                // Cancel discards mNpInt. The next setNp call re-seeds it from the committed
                // value.
                mFightModifyNpRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_fight_modify_np_ok:
                if("fightType".equals(mNpType)) {
                    mNpFightType = mNpInt;
                    // mFightTypeStr was already updated while the wheel moved, so the button shows
                    // the label that matches mNpInt.
                    mFightModifyTypeBtn.setText(mFightTypeStr);
                } else if("questionNum".equals(mNpType)) {
                    mNpQuestionNum = mNpInt;
                    mFightModifyQuestionNumBtn.setText(mNpInt + "");
                }
                mFightModifyNpRl.setVisibility(View.INVISIBLE);
                mModified = true;
                break;
            case R.id.btn_fight_modify_save:
                // With no change, the screen shows a toast and leaves without contacting the
                // server.
                if(mModified) {
                    showLoading(mRootRl);
                    mFightModifyPresenter.modifyFight(mFid, mNpFightType, mSubjectOption, mNpQuestionNum);
                } else {
                    new ToastHelper(mContext, "未做更改", 2*1000).show();
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open subject panel. Only a second press leaves the screen.
        if(mFightModifySubjectOptionRl.getVisibility() == View.VISIBLE) {
            mFightModifySubjectOptionRl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onListSubjectOption(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // Stored in the shared cache, so later visits skip the request.
        Global.subjectOptionJa = data.getJSONArray("subjectList");
        initSubjectOptionList();
    }

    @Override
    public void onModifyFight(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // The changed fields are written back to the shared object the next change starts from.
        Global.fightJo.put("fight_type", mNpFightType);
        Global.fightJo.put("fight_typec", mFightTypeStr);
        Global.fightJo.put("question_num", mNpQuestionNum);
        Global.fightJo.put("subject_id", mSubjectOption);
        Global.fightJo.put("subject_name", mSubjectName);
        CommonUtils.updateHomeUserRedAmount(data);
        // The hall's onResume checks this flag and reloads its room list.
        Global.fightModified = true;
        new ToastHelper(mContext, "更改成功", 2*1000).show();
        onBackPressed();
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult resp) {
        LogUtils.info(api + ":" + resp.getResultMsg());
        new ToastHelper(mContext, resp.getResultMsg(), 2*1000).show();
        // 取消加载框
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, resp);
    }

    /**
     * Fills the subject ListView with subject_name values taken in array order; null entries are
     * skipped.
     */
    private void initSubjectOptionList() {
        // 列表数据处理
        if(Global.subjectOptionJa != null) {
            List<String> aList = new ArrayList<>();
            for(int i=0; i<Global.subjectOptionJa.size(); i++) {
                JSONObject jsonObject = Global.subjectOptionJa.getJSONObject(i);
                if (jsonObject != null) {
                    aList.add(jsonObject.getString("subject_name"));
                }
            }
            // 显示科目列表
            ViewUtils.setListViewAdapterSimple(this, mFightModifySubjectOptionItemsLv, R.layout.list_subject_option_item, AnswerUtils.getItemsListMap(aList, "item"),
                    new String[] {"item"}, new int[] {R.id.tv_subject_option_item_name});
        }
    }

    @Override
    public String format(int i) {
        return String.valueOf(i);
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        if("fightType".equals(mNpType)) {
            // Turns the 1-based picker value into an array index: 1 maps to index 0 and 2 maps to
            // index 1.
            mFightTypeStr = mFightTypeValues[newVal-1];
            mNpInt = newVal;
        } else if("questionNum".equals(mNpType)) {
            mNpInt = newVal;
        }
    }

    @Override
    public void onScrollStateChange(NumberPicker numberPicker, int scrollState) {

    }

    private void setNp(String[] numValues, int minValue, int maxValue, int value){
        mNpInt = value;
        // Old labels are cleared before the range changes, so the type picker's two labels never
        // apply to the wider count range.
        mFightModifyNp.setDisplayedValues(null);
        mFightModifyNp.setMinValue(minValue);
        mFightModifyNp.setMaxValue(maxValue);
        // 目前要选择的值
        mFightModifyNp.setValue(value);
        // Labels are applied after the range is set; the array must have one label per value in
        // minValue..maxValue.
        if(numValues!=null){
            mFightModifyNp.setDisplayedValues(numValues);
        }
        // Wrapping turns on only when the range covers more than three values. The type range 1..2
        // gives 1 and does not wrap, while a range of 3..10 gives 7 and wraps.
        if(maxValue - minValue > 2) {
            mFightModifyNp.setWrapSelectorWheel(true);
        }
        mFightModifyNpRl.setVisibility(View.VISIBLE);
    }
}
