/*
 * Builds the form for creating a challenge match, where one shared NumberPicker overlay edits five
 * settings and a ListView overlay picks the subject. Each settings button records in mNpType which
 * setting is open and calls setNp to load that setting's range, labels and current value. The
 * picker's value is held in mNpInt and is copied into that setting's fields only when OK is
 * pressed. The subject and sign-fee lists are cached in Global and fetched through
 * ChallengeCreatePresenter the first time the window gains focus; the replies come back through
 * onListSubjectOption and onListChallengeSignFee. The create button checks the room name and asks
 * for confirmation in a dialog, then onCreateChallengePositive sends every chosen value to the
 * presenter, and a successful reply lands in onCreateChallenge.
 */
package com.welvivel.zywd.view;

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
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.interfa.IChallengeCreateView;
import com.welvivel.zywd.presenter.ChallengeCreatePresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.event.ChallengeListUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AnswerUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the picker's formatter and listener, so setNp, onValueChange and onClick
 * share their state through the fields below rather than through a listener per setting.
 */
@SuppressWarnings("ConstantConditions")
public class ChallengeCreateActivity extends BaseActivity implements IChallengeCreateView, View.OnClickListener, NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter
{
    @BindView(R.id.activity_challenge_create) RelativeLayout mRootRl;
    @BindView(R.id.rl_challenge_create_np) RelativeLayout mChallengeCreateNpRl;
    @BindView(R.id.np_challenge_create) NumberPicker mChallengeCreateNp;
    @BindView(R.id.btn_challenge_create_np_cancel) Button mChallengeCreateNpCancelBtn;
    @BindView(R.id.btn_challenge_create_np_ok) Button mChallengeCreateNpOkBtn;
    @BindView(R.id.rl_challenge_create_subject_option) RelativeLayout mChallengeCreateSubjectOptionRl;
    @BindView(R.id.lv_challenge_create_subject_option_items) ListView mChallengeCreateSubjectOptionItemsLv;
    @BindView(R.id.et_challenge_create_room_name) EditText mChallengeCreateRoomNameEt;
    @BindView(R.id.et_challenge_create_room_pwd) EditText mChallengeCreateRoomPwdEt;
    @BindView(R.id.btn_challenge_create_subject) Button mChallengeCreateSubjectBtn;
    @BindView(R.id.btn_challenge_create_award) Button mChallengeCreateAwardBtn;
    @BindView(R.id.btn_challenge_create_signfee) Button mChallengeCreateSignFeeBtn;
    @BindView(R.id.btn_challenge_create_question_num) Button mChallengeCreateQuestionNumBtn;
    @BindView(R.id.btn_challenge_create_user_num) Button mChallengeCreateUserNumBtn;
    @BindView(R.id.btn_challenge_create_effmin) Button mChallengeCreateEffminBtn;
    @BindView(R.id.btn_challenge_create_ok) Button mChallengeCreateOkBtn;
    private Context mContext = this;
    /**
     * Award labels, indexed by picker value minus one, so picker value 1 shows the first label and
     * 2 the second.
     */
    private String[] mAwardValues = new String[]{"钻石赛", "红包赛"};
    /**
     * Names the setting the shared picker is editing; it stays empty until a settings button is
     * pressed, so value changes before then are ignored.
     */
    private String mNpType = "";
    private String mAwardStr = "红包赛";
    /**
     * Pending picker value; OK copies it into the open setting and Cancel discards it.
     */
    private int mNpInt = 0;
    /**
     * Subject id (sid) sent to the server; it stays 0 until a subject row is tapped.
     */
    private int mSubjectOption = 0;
    /**
     * Award picker value, 1 or 2, sent as the award type; the default 2 matches the default label
     * in mAwardStr.
     */
    private int mNpAward = 2;
    private int mSignFeeSize = 0;
    /**
     * Lowest fee picker value; initSignFeeValues sets it to 0 so that picker values are the
     * indexes of Global.challengeSignFeeJa.
     */
    private int mSignFeeInit = 1;
    private String[] mSignFeeValues;
    /**
     * mSignFee is the fee amount sent to the server, while mNpSignFee is that fee's index in the
     * fee list.
     */
    private int mSignFee = 50;
    private int mNpSignFee = 1;
    private int mNpQuestionNum = 1;
    private int mNpUserNum = 2;
    private int mEffminSize = 0;
    private String[] mEffMinValues;
    /**
     * mNpEffmin is a 1-based picker index into mEffMinValues, and mEffmin is the duration in
     * minutes sent to the server, always set to that index times 10.
     */
    private int mNpEffmin = 6;
    private int mEffmin = 60;
    private ChallengeCreatePresenter mChallengeCreatePresenter = new ChallengeCreatePresenter(this);
    /**
     * Lets onWindowFocusChanged load data only once, not on every focus change.
     */
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // --- 设置标题
        setTitleInfo(R.id.fragment_challenge_create_titlebar, "创建比赛");
        // --- END
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_create);
        // Fills the @BindView fields, so none of the view fields may be used before this line, and
        // the layout must be set just above it.
        ButterKnife.bind(this);
        // --- 点击事件监听
        mChallengeCreateNpCancelBtn.setOnClickListener(this);
        mChallengeCreateNpOkBtn.setOnClickListener(this);
        mChallengeCreateSubjectBtn.setOnClickListener(this);
        mChallengeCreateAwardBtn.setOnClickListener(this);
        mChallengeCreateSignFeeBtn.setOnClickListener(this);
        mChallengeCreateQuestionNumBtn.setOnClickListener(this);
        mChallengeCreateUserNumBtn.setOnClickListener(this);
        mChallengeCreateEffminBtn.setOnClickListener(this);
        mChallengeCreateOkBtn.setOnClickListener(this);
        // --- END
        // --- 初始化时长
        mEffminSize = (Global.maxChallengeEffMin - Global.minChallengeEffMin) / 10 + 1;
        mEffMinValues = new String[mEffminSize];
        int i = 0; int effMin = Global.minChallengeEffMin;
        while (effMin <= Global.maxChallengeEffMin) { mEffMinValues[i] = effMin+" 分钟"; i++; effMin += 10; }
        // Starts the picker in the middle of the list. With 12 labels the index is 6, mEffmin is
        // 60 and the button shows label 5, "60 分钟"; minutes computed as index times 10 equal that
        // label when the minimum duration is 10.
        mNpEffmin = mEffminSize / 2; mEffmin = mNpEffmin * 10;
        mChallengeCreateEffminBtn.setText(mEffMinValues[mNpEffmin - 1]);
        // --- END
        mChallengeCreateNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // 禁用EditText
        ViewUtils.setNumberPickerDividerColor(mChallengeCreateNp, new ColorDrawable(getResources().getColor(R.color.colorGray_d))); // 分割线颜色
        mChallengeCreateNp.setFormatter(this);
        mChallengeCreateNp.setOnValueChangedListener(this);
        mChallengeCreateNp.setOnScrollListener(this);
        // --- 科目选项ListView事件监听
        mChallengeCreateSubjectOptionItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Does nothing when Global.clickShake returns true for this key.
                if (Global.clickShake("subjectOptionItemClick")) { return; };
                // Reads the tapped row by its position in the cached array, so the list rows must
                // stay in the same order as Global.subjectOptionJa.
                JSONObject jo = Global.subjectOptionJa.getJSONObject(position);
                if (jo != null) {
                    mChallengeCreateSubjectBtn.setText(jo.getString("subject_name")); // 文本
                    mSubjectOption = jo.getInteger("sid"); // 设置当前选项
                }
                // The overlay closes even when the row's object is null, and the previous subject
                // then stays selected.
                mChallengeCreateSubjectOptionRl.setVisibility(View.GONE);
            }
        });
        // --- END
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times; the flag runs the fetch-or-init step only the first time.
        if (!mDataLoaded) {
            mDataLoaded = true;
            // A list cached on an earlier visit is reused; only a missing list triggers a
            // presenter request, and its reply arrives in onListSubjectOption.
            if (Global.subjectOptionJa == null) {
                mChallengeCreatePresenter.listSubjectOption();
            } else {
                initSubjectOptionList();
            }
            if (Global.challengeSignFeeJa == null) {
                mChallengeCreatePresenter.listChallengeSignFee();
                // The loading view is shown only for the fee request; both reply handlers and
                // onDataError hide it.
                super.showLoading(mRootRl);
            } else {
                initSignFeeValues();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open subject overlay, and leaves the page only when that overlay is
        // not visible.
        if (mChallengeCreateSubjectOptionRl.getVisibility() == View.VISIBLE) {
            mChallengeCreateSubjectOptionRl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateChallenge(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        super.hideLoading(mRootRl);
        // --- 更新钻石、红包
        CommonUtils.updateHomeUserDiamAmount(data);
        CommonUtils.updateHomeUserRedAmount(data);
        // --- END
        EventBus.getDefault().post(new ChallengeListUpdateEvent()); // 更新挑战赛列表事件
        Global.savedMap.remove("challengeMyList"); // 我的挑战列表重新加载
        // --- 挑战赛创建成功并返回
        new ToastHelper(mContext, "比赛创建成功", 2000).show();
        // After a successful create, leaves the page through the same path as the back key.
        this.onBackPressed();
        // --- END
    }

    @Override
    public void onListSubjectOption(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        super.hideLoading(mRootRl);
        // --- 缓存科目选项
        Global.subjectOptionJa = data.getJSONArray("subjectList");
        // --- END
        initSubjectOptionList(); // 初始化科目选项列表
    }

    @Override
    public void onListChallengeSignFee(JSONObject data) {
        LogHelper.info("data:" + data.toJSONString());
        super.hideLoading(mRootRl);
        // --- 缓存报名费列表
        Global.challengeSignFeeJa = data.getJSONArray("signFeeList");
        // --- END
        initSignFeeValues(); // 初始化报名费
    }

    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api +":" + result.getResultMsg());
        super.hideLoading(mRootRl);
        // The error toast is shown only when CommonUtils.onDataErrorUnionHandle returns true.
        if (CommonUtils.onDataErrorUnionHandle(this, result)) { new ToastHelper(mContext, result.getResultMsg(), 2000).show();; }
    }

    /**
     * Positive action of the confirmation dialog; onClick passes this method's name to the dialog
     * as a string, so a rename must change both places. It reads the room name and password at
     * this moment and sends them with the picked values. The loading view stays until
     * onCreateChallenge or onDataError hides it.
     */
    public void onCreateChallengePositive() {
        String roomName = mChallengeCreateRoomNameEt.getText().toString();
        String roomPwd = mChallengeCreateRoomPwdEt.getText().toString();
        mChallengeCreatePresenter.createChallenge(roomName, roomPwd, mSubjectOption, mNpUserNum, mNpQuestionNum, mSignFee, mNpAward, mEffmin);
        super.showLoading(mRootRl);
    }

    @Override
    public void onDiamHuntGuidPositive() {
        // Stores guide type 1 in Global.savedMap (onRedHuntGuidPositive stores 2) and opens
        // DailyHuntActivity without finishing this page.
        Global.savedMap.put("huntGuideType", 1);
        CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
    }

    @Override
    public void onRedHuntGuidPositive() {
        Global.savedMap.put("huntGuideType", 2);
        CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_canswer_finish: // 返回
                onBackPressed();
                break;
            case R.id.btn_challenge_create_np_cancel: // 取消
                // Cancel hides the picker without copying mNpInt, so the setting keeps its last
                // confirmed value.
                mChallengeCreateNpRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_challenge_create_np_ok: // 确定
                // --- 设置显示值
                if ("award".equals(mNpType)) {
                    mNpAward = mNpInt;
                    mAwardStr = mAwardValues[mNpInt - 1];
                    mChallengeCreateAwardBtn.setText(mAwardStr);
                } else if ("signfee".equals(mNpType)) {
                    mNpSignFee = mNpInt;
                    // Here mNpInt is an index into the fee list, because the picker runs from 0 to
                    // size minus 1; with fees [10, 50, 100] and value 2, mSignFee becomes 100.
                    mSignFee = Global.challengeSignFeeJa.getInteger(mNpInt);
                    mChallengeCreateSignFeeBtn.setText(""+mSignFee);
                } else if ("questionnum".equals(mNpType)) {
                    mNpQuestionNum = mNpInt;
                    mChallengeCreateQuestionNumBtn.setText(""+mNpInt);
                } else if ("usernum".equals(mNpType)) {
                    mNpUserNum = mNpInt;
                    mChallengeCreateUserNumBtn.setText(""+mNpUserNum);
                } else if ("effmin".equals(mNpType)) {
                    // The label is rebuilt from the minutes, so index 3 gives 30 and "30 分钟".
                    mNpEffmin = mNpInt; mEffmin = mNpEffmin * 10;
                    mChallengeCreateEffminBtn.setText(mEffmin+" 分钟");
                }
                // --- END
                mChallengeCreateNpRl.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_challenge_create_subject:
                mChallengeCreateSubjectOptionRl.setVisibility(View.VISIBLE);
                // Opening the subject list hides any open picker, so only one overlay shows at a
                // time.
                mChallengeCreateNpRl.setVisibility(View.GONE);
                break;
            case R.id.btn_challenge_create_award:
                mNpType = "award";
                setNp(mAwardValues, 1, 2, mNpAward);
                break;
            case R.id.btn_challenge_create_signfee:
                // A missing fee list means no fee reply has been cached, so the picker is not
                // opened and a toast is shown instead.
                if (Global.challengeSignFeeJa == null) {
                    new ToastHelper(mContext, "数据异常，请重启APP", 2000).show();
                    break;
                }
                mNpType = "signfee";
                // Once initSignFeeValues has run, the range is 0 to size minus 1, with one label
                // per fee.
                setNp(mSignFeeValues, mSignFeeInit, mSignFeeSize - 1, mNpSignFee);
                break;
            case R.id.btn_challenge_create_question_num:
                mNpType = "questionnum";
                // No labels are passed, so format shows the plain numbers.
                setNp(null, Global.minChallengeQuestionNum, Global.maxChallengeQuestionNum, mNpQuestionNum);
                break;
            case R.id.btn_challenge_create_user_num:
                mNpType = "usernum";
                setNp(null, Global.minChallengeUserNum, Global.maxChallengeUserNum, mNpUserNum);
                break;
            case R.id.btn_challenge_create_effmin:
                mNpType = "effmin";
                // The range is 1 to mEffminSize, so picker value n shows label mEffMinValues[n -
                // 1].
                setNp(mEffMinValues, 1, mEffminSize, mNpEffmin);
                break;
            case R.id.btn_challenge_create_ok:
                // --- 校验输入并确认创建
                InputUtils.hideKeyboard(mContext, mChallengeCreateRoomNameEt); // 隐藏键盘
                InputUtils.hideKeyboard(mContext, mChallengeCreateRoomPwdEt); // 隐藏键盘
                // --- 是否填写了比赛房间名称
                if (StringUtils.isEmpty(mChallengeCreateRoomNameEt.getText().toString())) { new ToastHelper(mContext, "请输入比赛名称", 2000).show(); return; };
                // --- END
                // --- 创建比赛
                String awardUnit = mAwardStr.substring(0, mAwardStr.length() - 1);
                // Nothing is sent until the user confirms; the dialog names the fee and links its
                // positive button to onCreateChallengePositive by name.
                DialogUtils.showDialog(mContext, 0, false, "子曰问答", "创建挑战赛需要花费"+mSignFee+awardUnit+"。","立即创建","onCreateChallengePositive","取消","");
                // --- END
                break;
        }
    }

    /**
     * Turns the cached subject array into a list of names for the ListView, skipping null entries,
     * and does nothing while the cache is null.
     */
    private void initSubjectOptionList() {
        if (Global.subjectOptionJa != null) {
            List<String> subjectOptionList = new ArrayList<>();
            for (int i = 0; i < Global.subjectOptionJa.size(); i++) {
                JSONObject jo = Global.subjectOptionJa.getJSONObject(i);
                if (jo != null) {
                    subjectOptionList.add(jo.getString("subject_name"));
                }
            }
            ViewUtils.setListViewAdapterSimple(this, mChallengeCreateSubjectOptionItemsLv, R.layout.list_subject_option_item,
                    AnswerUtils.getItemsListMap(subjectOptionList, "item"), new String[]{"item"}, new int[]{R.id.tv_subject_option_item_name});
        }
    }

    /**
     * Sets the fee picker state from the cached list: the lowest picker value becomes 0, each fee
     * gets a label, and the default selection is index 1 when there are at least two fees, else
     * index 0. For fees [10, 50, 100]: mSignFeeSize is 3, mNpSignFee is 1, mSignFee is 50 and the
     * labels are "10", "50", "100".
     */
    private void initSignFeeValues() {
        if (Global.challengeSignFeeJa != null) {
            mSignFeeSize = Global.challengeSignFeeJa.size();
            mSignFeeInit = 0;
            mSignFeeValues = new String[mSignFeeSize];
            if (mSignFeeSize > 1) {
                mNpSignFee = 1;
                mSignFee = Global.challengeSignFeeJa.getInteger(1);
                mChallengeCreateSignFeeBtn.setText(""+Global.challengeSignFeeJa.get(1));
            } else {
                mNpSignFee = 0;
                mSignFee = Global.challengeSignFeeJa.getInteger(0);
                mChallengeCreateSignFeeBtn.setText(""+Global.challengeSignFeeJa.get(0));
            }
            for (int i = 0; i < mSignFeeSize; i++) {
                mSignFeeValues[i] = ""+Global.challengeSignFeeJa.get(i);
            }
        }
    }

    @Override
    public String format(int value) {
        return String.valueOf(value);
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        if ("award".equals(mNpType)) { this.mNpInt = newVal;
        } else if ("signfee".equals(mNpType)) { this.mNpInt = newVal;
        } else if ("questionnum".equals(mNpType)) { this.mNpInt = newVal;
        } else if ("usernum".equals(mNpType)) { this.mNpInt = newVal;
        } else if ("effmin".equals(mNpType)) { this.mNpInt = newVal; }
    }

    @Override
    public void onScrollStateChange(NumberPicker numberPicker, int scrollState) { }

    /**
     * Sets up the shared picker for one setting: values holds the labels, or null for plain
     * numbers; min and max bound the picker value; def is the value shown first.
     */
    private void setNp(String[] values, int min, int max, int def) {
        // Clears the previous setting's labels before the range changes, so the old label array is
        // not applied to the new range; the new labels are set below, once min and max fit them.
        mChallengeCreateNp.setDisplayedValues(null);
        mChallengeCreateNp.setMinValue(min);
        mChallengeCreateNp.setMaxValue(max);
        mChallengeCreateNp.setValue(def);
        // mNpInt is taken from the picker, so OK without any scrolling commits the value shown.
        this.mNpInt = mChallengeCreateNp.getValue();
        if (values != null) {
            mChallengeCreateNp.setDisplayedValues(values);
        }
        // Wrapping is turned on only when the range covers more than three values.
        if (max - min > 2) { mChallengeCreateNp.setWrapSelectorWheel(true); } // 是否循环显示(true 循环)
        mChallengeCreateNpRl.setVisibility(View.VISIBLE);
    }
}
