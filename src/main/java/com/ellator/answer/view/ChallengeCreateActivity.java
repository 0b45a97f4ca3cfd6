/*
 * Runs the form for creating a challenge room. The user types a room name and password and picks a
 * subject from a list panel. Award type, sign-up fee, question count, player count and duration
 * are all set through one shared NumberPicker panel: each setting button stores which setting is
 * being edited in mNpType and opens the picker with setNp, scrolling stores the pending value in
 * mNpInt, and only the picker's OK button copies mNpInt into that setting's field and button
 * label. Subject and fee lists are cached in Global and fetched through ChallengeCreatePresenter
 * when absent, arriving in the onList callbacks. Confirming shows a cost dialog whose positive
 * action string names onCreateChallengePositive, which sends every field to the presenter.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.InputUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.interfa.IChallengeCreateView;
import com.ellator.answer.presenter.ChallengeCreatePresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.event.ChallengeListUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AnswerUtils;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChallengeCreateActivity extends BaseActivity implements IChallengeCreateView, View.OnClickListener, NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter {
    @BindView(R.id.activity_challenge_create)
    RelativeLayout mRootRl;
    @BindView(R.id.rl_challenge_create_np)
    RelativeLayout mChallengeCreateNpRl;
    @BindView(R.id.np_challenge_create)
    NumberPicker mChallengeCreateNp;
    @BindView(R.id.btn_challenge_create_np_cancel)
    Button mChallengeCreateNpCancelBtn;
    @BindView(R.id.btn_challenge_create_np_ok)
    Button mChallengeCreateNpOkBtn;
    @BindView(R.id.rl_challenge_create_subject_option)
    RelativeLayout mChallengeCreateSubjectOptionRl;
    @BindView(R.id.lv_challenge_create_subject_option_items)
    ListView mChallengeCreateSubjectOptionItemsLv;
    @BindView(R.id.et_challenge_create_room_name)
    EditText mChallengeCreateRoomNameEt;
    @BindView(R.id.et_challenge_create_room_pwd)
    EditText mChallengeCreateRoomPwdEt;
    @BindView(R.id.btn_challenge_create_subject)
    Button mChallengeCreateSubjectBtn;
    @BindView(R.id.btn_challenge_create_award)
    Button mChallengeCreateAwardBtn;
    @BindView(R.id.btn_challenge_create_signfee)
    Button mChallengeCreateSignFeeBtn;
    @BindView(R.id.btn_challenge_create_question_num)
    Button mChallengeCreateQuestionNumBtn;
    @BindView(R.id.btn_challenge_create_user_num)
    Button mChallengeCreateUserNumBtn;
    @BindView(R.id.btn_challenge_create_effmin)
    Button mChallengeCreateEffminBtn;
    @BindView(R.id.btn_challenge_create_ok)
    Button mChallengeCreateOkBtn;
    /**
     * Context handed to toasts, dialogs and keyboard helpers; it is the activity itself.
     */
    private Context mContext = this;
    /**
     * Award labels indexed by picker value minus one, so picker value 1 is the first label and 2
     * the second.
     */
    private String[] mAwardValues = {"钻石赛", "红包赛"};
    /**
     * Names the setting the shared picker is editing: "award", "signfee", "questionnum", "usernum"
     * or "effmin". It stays empty until a setting button is pressed, and while empty, picker
     * changes and OK update nothing.
     */
    private String mNpType = "";
    private String mAwardStr = "红包赛";
    /**
     * Pending picker value, seeded by setNp and updated on scroll; it is applied only when the
     * picker's OK button is pressed.
     */
    private int mNpInt = 0;
    /**
     * The sid of the chosen subject as sent to the server; it stays 0 until a list item is picked.
     */
    private int mSubjectOption = 0;
    /**
     * Starts at 2 so the default matches mAwardStr, the second entry of mAwardValues.
     */
    private int mNpAward = 2;
    private int mSignFeeSize = 0;
    private int mSignFeeInit = 0;
    private int mSignFee = 20;
    /**
     * For the fee setting, the picker value is an index into Global.challengeSignFeeJa, not the
     * fee itself; mSignFee holds the fee at that index.
     */
    private int mNpSignFee = 1;
    private int mNpQuestionNum = 1;
    private int mNpUserNum = 2;
    private String[] mEffMinValues;
    private int mEffminSize = 0;
    private int mNpEffmin = 6;
    /**
     * Duration in minutes sent with the create request, kept equal to mNpEffmin * 10 whenever
     * either is set here.
     */
    private int mEffmin = 60;
    private String[] mSignFeeValues;
    private ChallengeCreatePresenter mChallengeCreatePresenter = new ChallengeCreatePresenter(this);
    /**
     * Guards onWindowFocusChanged so the lists are loaded on the first focus only, not every time
     * focus returns.
     */
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_challenge_create_titlebar, "创建房间");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_create);
        ButterKnife.bind(this);

        mChallengeCreateNpCancelBtn.setOnClickListener(this);
        mChallengeCreateNpOkBtn.setOnClickListener(this);
        mChallengeCreateSubjectBtn.setOnClickListener(this);
        mChallengeCreateAwardBtn.setOnClickListener(this);
        mChallengeCreateSignFeeBtn.setOnClickListener(this);
        mChallengeCreateQuestionNumBtn.setOnClickListener(this);
        mChallengeCreateUserNumBtn.setOnClickListener(this);
        mChallengeCreateEffminBtn.setOnClickListener(this);
        mChallengeCreateOkBtn.setOnClickListener(this);

        // One label per 10-minute step, both ends included. For example, if the range were 10 to
        // 120, size = 110 / 10 + 1 = 12, giving labels "10 分钟" through "120 分钟".
        mEffminSize = (Global.maxChallengeEffMin - Global.minChallengeEffMin) / 10 + 1;
        mEffMinValues = new String[mEffminSize];
        int effmin = Global.minChallengeEffMin;
        // The index i and the minute value advance together, so slot i holds min + 10 * i.
        for (int i = 0; effmin <= Global.maxChallengeEffMin; effmin += 10) {
            mEffMinValues[i] = effmin + " 分钟";
            i++;
        }

        // Starts the duration picker at the middle step; with 12 steps that is picker value 6,
        // mEffmin 60, and the label at array index 5 (picker values are 1-based).
        mNpEffmin = mEffminSize / 2;
        mEffmin = mNpEffmin * 10;
        mChallengeCreateEffminBtn.setText(mEffMinValues[mNpEffmin - 1]);

        mChallengeCreateNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//弹出时不获得焦点并软键盘不显示
        ViewUtils.setNumberPickerDividerColor(mChallengeCreateNp, new ColorDrawable(getResources().getColor(R.color.colorGray_d)));
        mChallengeCreateNp.setFormatter(this);
        mChallengeCreateNp.setOnValueChangedListener(this);
        mChallengeCreateNp.setOnScrollListener(this);

        mChallengeCreateSubjectOptionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the tap when Global.clickShake returns true for this key.
                if (Global.clickShake("subjectOptionItemClick")) return;

                // The list position is used directly as an index into the cached subject array.
                JSONObject jo = Global.subjectOptionJa.getJSONObject(position);
                if (jo != null) {
                    mChallengeCreateSubjectBtn.setText(jo.getString("subject_name"));
                    mSubjectOption = jo.getInteger("sid");
                }

                // The panel closes after any tap that passes the clickShake check, even if the
                // entry at that position is null.
                mChallengeCreateSubjectOptionRl.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading runs here, not in onCreate, and the flag makes it run only once.
        if (!mDataLoaded) {
            mDataLoaded = true;

            // Each list is taken from the Global cache if another screen has already filled it;
            // otherwise the presenter's callback fills the cache and then builds the UI.
            if (Global.subjectOptionJa == null)
                mChallengeCreatePresenter.listSubjectOption();
            else
                initSubjectOptionList();

            if (Global.challengeSignFeeJa == null) {
                mChallengeCreatePresenter.listChallengeSignFee();
                // Only the fee request shows the loading overlay; onListSubjectOption and
                // onDataError also hide it.
                showLoading(mRootRl);
            } else
                initSignFeeValues();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_canswer_finish:
                onBackPressed();
                break;
            case R.id.btn_challenge_create_np_cancel:
                mChallengeCreateNpRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_challenge_create_np_ok:
                // Commits the pending picker value to whichever setting mNpType names, then hides
                // the picker.
                if ("award".equals(mNpType)) {
                    mNpAward = mNpInt;
                    mAwardStr = mAwardValues[mNpAward - 1];
                    mChallengeCreateAwardBtn.setText(mAwardStr);
                } else if ("signfee".equals(mNpType)) {
                    mNpSignFee = mNpInt;
                    // mNpInt is an index here (the picker ranges 0..size-1), so the fee is read
                    // from the cached array at that index.
                    mSignFee = Global.challengeSignFeeJa.getInteger(mNpInt);
                    mChallengeCreateSignFeeBtn.setText((mSignFee + ""));
                } else if ("questionnum".equals(mNpType)) {
                    mNpQuestionNum = mNpInt;
                    mChallengeCreateQuestionNumBtn.setText(mNpInt + "");
                } else if ("usernum".equals(mNpType)) {
                    mNpUserNum = mNpInt;
                    mChallengeCreateUserNumBtn.setText(mNpUserNum + "");
                } else if ("effmin".equals(mNpType)) {
                    mNpEffmin = mNpInt;
                    mEffmin = mNpEffmin * 10;
                    mChallengeCreateEffminBtn.setText(mEffmin + " 分钟");
                }
                mChallengeCreateNpRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_challenge_create_subject:
                // Opening the subject list hides the picker panel, so the two panels are not shown
                // at once.
                mChallengeCreateSubjectOptionRl.setVisibility(View.VISIBLE);
                mChallengeCreateNpRl.setVisibility(View.GONE);
                break;
            case R.id.btn_challenge_create_award:
                mNpType = "award";
                setNp(mAwardValues, 1, 2, mNpAward);
                break;
            case R.id.btn_challenge_create_signfee:
                // The fee picker needs labels built from the cached fee list, so it is refused
                // until that list exists.
                if (Global.challengeSignFeeJa == null) {
                    new ToastHelper(mContext, "数据异常，请重启APP", 2000).show();
                } else {
                    mNpType = "signfee";
                    // Range 0..size-1 matches the fee label array one-to-one, so the picker value
                    // doubles as the array index.
                    setNp(mSignFeeValues, mSignFeeInit, mSignFeeSize - 1, mNpSignFee);
                }
                break;
            case R.id.btn_challenge_create_question_num:
                mNpType = "questionnum";
                setNp(null, Global.minChallengeQuestionNum, Global.maxChallengeQuestionNum, mNpQuestionNum);
                break;
            case R.id.btn_challenge_create_user_num:
                mNpType = "usernum";
                setNp(null, Global.minChallengeUserNum, Global.maxChallengeUserNum, mNpUserNum);
                break;
            case R.id.btn_challenge_create_effmin:
                mNpType = "effmin";
                // Range 1..mEffminSize with mEffminSize labels; the label shown for value v is
                // mEffMinValues[v - 1].
                setNp(mEffMinValues, 1, mEffminSize, mNpEffmin);
                break;

            case R.id.btn_challenge_create_ok:
                InputUtils.hideKeyboard(mContext, mChallengeCreateRoomNameEt);
                InputUtils.hideKeyboard(mContext, mChallengeCreateRoomPwdEt);
                // The name is the only field checked here; the password and picker values go
                // through as they are.
                if (StringUtils.isEmpty(mChallengeCreateRoomNameEt.getText().toString())) {
                    new ToastHelper(mContext, "请输入房间名称", 2000).show();
                } else {
                    mAwardStr = mAwardValues[mNpAward - 1];
                    // Drops the last character of the award label, so "钻石赛" becomes "钻石" and "红包赛"
                    // becomes "红包" in the cost message.
                    String awardName = mAwardStr.substring(0, mAwardStr.length() - 1);
                    DialogUtils.showDialog(
                            mContext, 0, false,
                            "子曰问答",
                            "创建挑战赛房间需要花费" + mSignFee + awardName + "。",
                            "立即创建", "onCreateChallengePositive",
                            "取消", "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open subject list panel, and only closes the screen when that panel
        // is hidden.
        if (mChallengeCreateSubjectOptionRl.getVisibility() == View.VISIBLE)
            mChallengeCreateSubjectOptionRl.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    public void onCreateChallenge(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        CommonUtils.updateHomeUserDiamAmount(data);
        CommonUtils.updateHomeUserRedAmount(data);

        EventBus.getDefault().post(new ChallengeListUpdateEvent());

        new ToastHelper(mContext, "房间创建成功", 2000).show();

        // Goes through the overridden onBackPressed, so if the subject panel is open this hides it
        // instead of closing the screen.
        onBackPressed();
    }

    @Override
    public void onListSubjectOption(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        // Stores the list in the shared Global cache, so later visits to this screen skip the
        // request.
        Global.subjectOptionJa = data.getJSONArray("subjectList");

        initSubjectOptionList();
    }

    @Override
    public void onListChallengeSignFee(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        Global.challengeSignFeeJa = data.getJSONArray("signFeeList");

        initSignFeeValues();
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult checkResult) {
        LogUtils.info(requestAPI + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    /**
     * The name of this method matches the positive-action string that onClick passes to
     * DialogUtils.showDialog. It reads the name and password at this moment, sends them with every
     * chosen setting, and shows loading until a callback hides it.
     */
    public void onCreateChallengePositive() {
        String roomName = mChallengeCreateRoomNameEt.getText().toString();
        String roomPwd = mChallengeCreateRoomPwdEt.getText().toString();
        mChallengeCreatePresenter.createChallenge(roomName, roomPwd, mSubjectOption, mNpUserNum, mNpQuestionNum, mSignFee, mNpAward, mEffmin);
        showLoading(mRootRl);
    }

    /**
     * Builds the subject list labels from subject_name and skips null entries; it does nothing
     * while the cache is empty.
     */
    private void initSubjectOptionList() {
        if (Global.subjectOptionJa != null) {
            List<String> strList = new ArrayList<>();
            for (int i = 0; i < Global.subjectOptionJa.size(); i++) {
                JSONObject jo = Global.subjectOptionJa.getJSONObject(i);
                if (jo != null)
                    strList.add(jo.getString("subject_name"));
            }
            ViewUtils.setListViewAdapterSimple(
                    this, mChallengeCreateSubjectOptionItemsLv, R.layout.list_subject_option_item,
                    AnswerUtils.getItemsListMap(strList, "item"), new String[]{"item"}, new int[]{R.id.tv_subject_option_item_name});
        }
    }

    /**
     * Resets the fee picker to index 0 and shows the first fee on the button; each label is the
     * fee value at the same index.
     */
    private void initSignFeeValues() {
        if (Global.challengeSignFeeJa != null) {
            mSignFeeSize = Global.challengeSignFeeJa.size();
            mSignFeeInit = 0;
            mNpSignFee = mSignFeeInit;
            mSignFeeValues = new String[mSignFeeSize];
            mChallengeCreateSignFeeBtn.setText("" + Global.challengeSignFeeJa.get(0));
            for (int i = 0; i < mSignFeeSize; i++) {
                mSignFeeValues[i] = "" + Global.challengeSignFeeJa.get(i);
            }
        }
    }

    @Override
    public String format(int value) {
        return String.valueOf(value);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldNum, int newNum) {
        if ("award".equals(mNpType)) {
            mAwardStr = mAwardValues[newNum - 1];
            mNpInt = newNum;
        } else if ("signfee".equals(mNpType)) {
            mNpInt = newNum;
        } else if ("questionnum".equals(mNpType)) {
            mNpInt = newNum;
        } else if ("usernum".equals(mNpType)) {
            mNpInt = newNum;
        } else if ("effmin".equals(mNpType)) {
            mNpInt = newNum;
        }
    }

    /**
     * Reconfigures the one shared picker for a setting and shows it. Old labels are cleared before
     * the range changes, so an array sized for the previous setting is never paired with the new
     * range. New labels are set only after the range and value are in place, since their count
     * must fit the new range.
     */
    private void setNp(String[] displayedValues, int minValue, int maxValue, int value) {
        mNpInt = value;
        mChallengeCreateNp.setDisplayedValues(null);
        mChallengeCreateNp.setMinValue(minValue);
        mChallengeCreateNp.setMaxValue(maxValue);
        mChallengeCreateNp.setValue(value);
        if (displayedValues != null) mChallengeCreateNp.setDisplayedValues(displayedValues);
        // Wrapping is only switched on for ranges wider than three values; otherwise the picker's
        // current wrap setting is left unchanged.
        if ((maxValue - minValue) > 2) mChallengeCreateNp.setWrapSelectorWheel(true);
        mChallengeCreateNpRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
    }
}
