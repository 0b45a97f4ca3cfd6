/*
 * Edits a room's fight type, question count and subject, then saves them through the presenter.
 * onCreate fills working fields from Global.fightJo, using a default for each missing key. The
 * first window focus change writes those fields onto the buttons and loads subject names either
 * from the cached Global.subjectOptionJa or, when it is null, through the presenter. One
 * NumberPicker serves both type and count: mNpType records which one is open, onValueChange keeps
 * the pending value in mNpInt, and the OK button commits it. Save sends the request only when
 * mModified is set. On success, onModifyFight writes the values back into Global.fightJo and sets
 * Global.fightModified so the hall reloads on resume.
 */
package com.ellator.answer.view;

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
import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.interfa.IFightModifyView;
import com.ellator.answer.presenter.FightModifyPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AnswerUtils;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 调整比赛信息页
 */
public class FightModifyActivity extends BaseActivity implements View.OnClickListener, IFightModifyView, NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter {

    @BindView(R.id.activity_fight_modify)
    RelativeLayout mRootRl;
    @BindView(R.id.btn_fight_modify_type)
    Button mFightModifyTypeBtn;
    @BindView(R.id.btn_fight_modify_question_num)
    Button mFightModifyQuestionNumBtn;
    @BindView(R.id.btn_fight_modify_subject)
    Button mFightModifySubjectBtn;
    @BindView(R.id.btn_fight_modify_save)
    Button mFightModifySaveBtn;
    @BindView(R.id.rl_fight_modify_subject_option)
    RelativeLayout mFightModifySubjectOptionRl;
    @BindView(R.id.lv_fight_modify_subject_option_items)
    ListView mFightModifySubjectOptionItemsLv;
    @BindView(R.id.rl_fight_modify_np)
    RelativeLayout mFightModifyNpRl;
    @BindView(R.id.btn_fight_modify_np_cancel)
    Button mFightModifyNpCancelBtn;
    @BindView(R.id.btn_fight_modify_np_ok)
    Button mFightModifyNpOkBtn;
    @BindView(R.id.np_fight_modify)
    NumberPicker mFightModifyNp;

    private Context mContext = this;
    /**
     * Picker labels for type values 1 and 2; value v is shown as element v - 1.
     */
    private String[] mFightTypeValues = new String[]{"排名赛", "复活赛"};
    /**
     * Pending picker value; it reaches mNpFightType or mNpQuestionNum only when OK is pressed.
     */
    private int mNpInt = 0;
    /**
     * Which field the picker is editing: "fightType", "questionNum", or empty before any picker
     * has been opened.
     */
    private String mNpType = "";
    /**
     * Room id sent with the modify request; 0 when Global.fightJo has no "fid".
     */
    private Integer mFid;
    private String mFightTypeStr = "排名赛";
    /**
     * Selected subject id, taken from "subject_id" or from a list row's "sid"; 0 when neither has
     * been set.
     */
    private int mSubjectOption = 0;
    private String mSubjectName = "";
    /**
     * Type value sent on save; it stays 1 unless "fight_type" is present or the user confirms
     * another value.
     */
    private int mNpFightType = 1;
    /**
     * Question count sent on save; it stays 3 unless "question_num" is present or the user
     * confirms another value.
     */
    private int mNpQuestionNum = 3;
    /**
     * Set by picker OK and by a subject pick, even when the value is unchanged; Cancel does not
     * set it.
     */
    private boolean mModified = false;
    private FightModifyPresenter mFightModifyPresenter = new FightModifyPresenter(this);
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_fight_modify_titlebar, "更改房间信息");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_modify);
        ButterKnife.bind(this);

        // 绑定事件
        mFightModifyTypeBtn.setOnClickListener(this);
        mFightModifyQuestionNumBtn.setOnClickListener(this);
        mFightModifySubjectBtn.setOnClickListener(this);
        mFightModifySaveBtn.setOnClickListener(this);
        mFightModifyNpCancelBtn.setOnClickListener(this);
        mFightModifyNpOkBtn.setOnClickListener(this);
        // Blocks focus on the picker's inner text field, so the value is chosen by scrolling
        // rather than typed.
        mFightModifyNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 设置Numberpicker分割线颜色
        ViewUtils.setNumberPickerDividerColor(mFightModifyNp, new ColorDrawable(getResources().getColor(R.color.colorGray_d)));
        // Plain decimal formatting for the question count; for the type range, the labels passed
        // to setDisplayedValues are shown instead.
        mFightModifyNp.setFormatter(this);
        mFightModifyNp.setOnValueChangedListener(this);
        mFightModifyNp.setOnScrollListener(this);

        // 初始化比赛状态
        mFid = Global.fightJo.getInteger("fid");
        if (mFid == null) {
            mFid = 0;
        }
        Integer fightType = Global.fightJo.getInteger("fight_type");
        if (fightType != null) {
            mNpFightType = fightType;
        }
        mFightTypeStr = Global.fightJo.getString("fight_typec");
        if (StringUtils.isEmpty(mFightTypeStr)) {
            mFightTypeStr = "排名赛";
        }
        Integer questionNum = Global.fightJo.getInteger("question_num");
        if (questionNum != null) {
            mNpQuestionNum = questionNum;
        }
        Integer sid = Global.fightJo.getInteger("subject_id");
        if (sid != null) {
            mSubjectOption = sid;
        }
        mSubjectName = Global.fightJo.getString("subject_name");
        if (StringUtils.isEmpty(mSubjectName)) {
            mSubjectName = "全部科目";
        }

        // 科目列表事件绑定
        mFightModifySubjectOptionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When Global.clickShake returns true for this key the tap is ignored, so rapid
                // repeat taps do not apply twice.
                if (Global.clickShake("subjectOptionItemClick")) {
                    return;
                }
                // The row position is used as the index into Global.subjectOptionJa, the array the
                // rows were built from.
                JSONObject jo = Global.subjectOptionJa.getJSONObject(position);
                if (jo != null) {
                    mSubjectName = jo.getString("subject_name");
                    mFightModifySubjectBtn.setText(mSubjectName);
                    mSubjectOption = jo.getInteger("sid");
                }
                // The overlay closes and the edit counts as a change even when the row has no
                // entry.
                mFightModifySubjectOptionRl.setVisibility(View.GONE);
                mModified = true;
            }
        });
    }

    // 初始化
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mDataLoaded) {
            mDataLoaded = true;
            // Runs once: shows the working values on the three buttons, then fills the subject
            // list.
            mFightModifyTypeBtn.setText(mFightTypeStr);
            mFightModifyQuestionNumBtn.setText(mNpQuestionNum + "");
            mFightModifySubjectBtn.setText(mSubjectName);
            // The subject list is cached globally, so it is requested only when no earlier screen
            // has loaded it.
            if (Global.subjectOptionJa == null) {
                mFightModifyPresenter.listSubjectOption();
            } else {
                initSubjectOptionList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fight_modify_np_cancel: // 取消更改
                // The pending mNpInt is dropped here; the next setNp call resets it to the
                // committed value.
                mFightModifyNpRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_fight_modify_np_ok: // 确认更改
                if ("fightType".equals(mNpType)) {
                    // The type label in mFightTypeStr was already updated by onValueChange while
                    // scrolling, so only the number needs copying here.
                    mNpFightType = mNpInt;
                    mFightModifyTypeBtn.setText(mFightTypeStr);
                } else if ("questionNum".equals(mNpType)) {
                    mNpQuestionNum = mNpInt;
                    mFightModifyQuestionNumBtn.setText(mNpInt + "");
                }
                mFightModifyNpRl.setVisibility(View.INVISIBLE);
                mModified = true;
                break;
            case R.id.btn_fight_modify_question_num: // 调整题目数量
                mNpType = "questionNum";
                // The count range comes from the Global limits, and the picker starts at the
                // current count.
                setNp(null, Global.minFightQuestionNum, Global.maxFightQuestionNum, mNpQuestionNum);
                break;
            case R.id.btn_fight_modify_save: // 保存更改
                // Without any confirmed change, no request is sent; the page shows a notice and
                // goes back.
                if (mModified) {
                    showLoading(mRootRl);
                    // The loading indicator shown here is hidden in onModifyFight on success or in
                    // onDataError on failure.
                    mFightModifyPresenter.modifyFight(mFid, mNpFightType, mSubjectOption, mNpQuestionNum);
                } else {
                    new ToastHelper(mContext, "未做更改", 2000).show();
                    onBackPressed();
                }
                break;
            case R.id.btn_fight_modify_subject: // 修改科目
                mFightModifySubjectOptionRl.setVisibility(View.VISIBLE);
                // Opening the subject list removes the picker overlay entirely (GONE), while
                // Cancel and OK only make it INVISIBLE.
                mFightModifyNpRl.setVisibility(View.GONE);
                break;
            case R.id.btn_fight_modify_type: // 修改比赛类型
                mNpType = "fightType";
                // Type range 1 to 2, with the two labels, starting at the current type.
                setNp(mFightTypeValues, 1, 2, mNpFightType);
                break;
        }
    }

    // 点击返回键
    @Override
    public void onBackPressed() {
        // Back first closes an open subject overlay; only when it is hidden does the page leave.
        // An open picker overlay does not stop back from leaving.
        if (mFightModifySubjectOptionRl.getVisibility() == View.VISIBLE) {
            mFightModifySubjectOptionRl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // 科目列表返回
    @Override
    public void onListSubjectOption(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // Replaces the shared cache, so later screens skip the request.
        Global.subjectOptionJa = data.getJSONArray("subjectList");
        initSubjectOptionList();
    }

    @Override
    public void onModifyFight(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // Writes the committed values into Global.fightJo under the same keys onCreate read, so
        // the stored room matches what was saved.
        Global.fightJo.put("fight_type", mNpFightType);
        Global.fightJo.put("fight_typec", mFightTypeStr);
        Global.fightJo.put("question_num", mNpQuestionNum);
        Global.fightJo.put("subject_name", mSubjectName);
        Global.fightJo.put("subject_id", mSubjectOption);
        // 更新首页红包余额显示
        CommonUtils.updateHomeUserRedAmount(data);
        // 标识大厅刷新
        Global.fightModified = true;
        new ToastHelper(mContext, "更改成功", 2000).show();
        // Goes back through the override above, so if the subject overlay is open this call only
        // closes it.
        onBackPressed();
    }

    // 请求出错时提示错误
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult checkResult) {
        LogUtils.info(requestAPI + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    /**
     * 初始化科目列表的显示
     */
    private void initSubjectOptionList() {
        if (Global.subjectOptionJa != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < Global.subjectOptionJa.size(); ++i) {
                JSONObject jo = Global.subjectOptionJa.getJSONObject(i);
                if (jo != null) {
                    list.add(jo.getString("subject_name"));
                }
            }
            ViewUtils.setListViewAdapterSimple(this, mFightModifySubjectOptionItemsLv, R.layout.list_subject_option_item, AnswerUtils.getItemsListMap(list, "item"), new String[]{"item"}, new int[]{R.id.tv_subject_option_item_name});
        }
    }

    // NumberPicker取消格式化
    @Override
    public String format(int i) {
        // Returns the number as plain decimal text, for example 5 becomes "5".
        return String.valueOf(i);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // For the type range 1..2, newVal 1 selects element 0 and newVal 2 selects element 1; the
        // label is updated at once, while the number waits for OK.
        if ("fightType".equals(mNpType)) {
            mFightTypeStr = mFightTypeValues[newVal - 1];
            mNpInt = newVal;
        } else if ("questionNum".equals(mNpType)) {
            mNpInt = newVal;
        }
    }

    /**
     * Scroll state is not used; the value listener alone tracks the choice.
     */
    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {

    }

    /**
     * Labels are cleared before the range is changed, so a leftover two-label array is not applied
     * to a wider question range, where NumberPicker would index past its end.
     */
    private void setNp(String[] displayedValues, int minVal, int maxVal, int value) {
        mNpInt = value;
        mFightModifyNp.setDisplayedValues(null);
        mFightModifyNp.setMinValue(minVal);
        mFightModifyNp.setMaxValue(maxVal);
        mFightModifyNp.setValue(value);
        if (displayedValues != null) {
            mFightModifyNp.setDisplayedValues(displayedValues);
        }
        // Wrapping is turned on only when max - min > 2; for the type range 1..2 the difference is
        // 1, so it is not set here.
        if (maxVal - minVal > 2) {
            mFightModifyNp.setWrapSelectorWheel(true);
        }
        // The overlay becomes visible only after the picker is fully configured.
        mFightModifyNpRl.setVisibility(View.VISIBLE);
    }

}
