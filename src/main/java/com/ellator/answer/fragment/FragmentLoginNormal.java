/*
 * Phone-number login form in which the user types a mobile number and a four-digit verification
 * code, requests the code and submits. The host activity does the real work through
 * FLNButtonClickListener: onCodeSend when a code is requested, and onMobileLogin after the checks
 * in doMobileLogin pass, reading the input back through getUserName and getCode. setCode, when
 * called, locks the number field and runs a 60-second countdown on the send button. mKeyboardView
 * records which view holds the soft keyboard, so it can be hidden on pause or on submit.
 */
package com.ellator.answer.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellator.answer.R;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.InputUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.view.ViewUtils;

public class FragmentLoginNormal extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.et_username) EditText mUserNameEt;
    @BindView(R.id.tv_username_clear) TextView mUserNameClearTv;
    @BindView(R.id.btn_username_clear) Button mUserNameClearBtn;
    @BindView(R.id.et_code) EditText mCodeEt;
    @BindView(R.id.btn_code_send) Button mCodeSendButton;
    @BindView(R.id.btn_mobileLogin) Button mMobileLoginBtn;

    private TextWatcher userNameWatcher;
    private TextWatcher codeSendWatcher;
    /**
     * Countdown started by setCode and cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Code requests are forwarded to the host activity only while this is 0.
     */
    private int timeCodeFade = 0;
    /**
     * The view last passed to showKeyboard, or null after hideKeyboard; onPause and doMobileLogin
     * hide the keyboard only when it is set.
     */
    private View mKeyboardView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Any failure while building the view is logged and swallowed, so the method may return
        // null or a partly set-up view.
        try {
            //  初始化fragment的布局
            view = inflater.inflate(R.layout.fragment_login_normal, container, false);
            //  View注入框架
            ButterKnife.bind(this, view);

            initTextWatcher();
            // The watcher is attached before the saved number is filled in, so the setText below
            // also updates the clear controls.
            mUserNameEt.addTextChangedListener(userNameWatcher);

            // Restores the number saved under the key "mobileSaved" in the "data_info"
            // preferences.
            String mobileSaved = SharedPrefersUtils.readDataString(this.getContext(), "data_info", "mobileSaved");
            if (StringUtils.notEmpty(mobileSaved)) {
                mUserNameEt.setText(mobileSaved);
            }

            mUserNameClearBtn.setOnClickListener(this);
            mCodeSendButton.setOnClickListener(this);
            mCodeEt.setOnEditorActionListener(this);
            mMobileLoginBtn.setOnClickListener(this);

            // With a number already present the clear controls are shown; with none, the number
            // field gets focus and the keyboard.
            if (StringUtils.notEmpty(mUserNameEt.getText().toString())) {
                //  显示清除按钮
                mUserNameClearTv.setVisibility(View.VISIBLE);
                mUserNameClearBtn.setVisibility(View.VISIBLE);
            } else {
                //  显示键盘
                showKeyboard(mUserNameEt);
            }
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_username_clear:
                mUserNameEt.setText("");
                showKeyboard(mUserNameEt);
                break;
        }
        // The clear button works with any host, but code requests and login are handled only when
        // the host activity implements FLNButtonClickListener.
        if (getActivity() instanceof FLNButtonClickListener) {
            switch (v.getId()) {
                case R.id.btn_code_send:
                    if (timeCodeFade == 0) {
                        ((FLNButtonClickListener) getActivity()).onCodeSend();
                    }
                    break;
                case R.id.btn_mobileLogin:
                    doMobileLogin();
                    break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE submits, but the keyboard is hidden and true is returned for every
        // action, so the editor's default handling never runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doMobileLogin();
        }
        hideKeyboard(v);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.info("onDestroy");
        // Stops the countdown so its callbacks do not touch this fragment's views after it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mKeyboardView != null) {
            InputUtils.hideKeyboard(getContext(), mKeyboardView);
        }
    }

    /*----------------[PUB]-----------------*/

    public interface FLNButtonClickListener {
        void onCodeSend();
        void onMobileLogin();
    }

    public void doMobileLogin() {
        if (mKeyboardView != null) {
            hideKeyboard(mKeyboardView);
        }
        // The checks run in order and stop at the first failure with a toast: number format, then
        // empty code, then a length of exactly 4, so "123" and "12345" both fail the last check.
        if (!StringUtils.checkMobile(mUserNameEt.getText().toString())) {
            new ToastHelper(getContext(), "手机号格式异常", 2000).show();
            return;
        }
        String vCode = mCodeEt.getText().toString();
        if (StringUtils.isEmpty(vCode)) {
            new ToastHelper(getContext(), "验证码不能为空", 2000).show();
            return;
        }
        if (vCode.length() != 4) {
            new ToastHelper(getContext(), "验证码应为4位数", 2000).show();
            return;
        }
        ((FLNButtonClickListener) getActivity()).onMobileLogin();
    }

    public String getUserName() {
        return mUserNameEt.getText().toString();
    }

    public String getCode() {
        return mCodeEt.getText().toString();
    }

    public void setCode() {
        // Shows the number the code was sent to, then disables the number field and the send
        // button until the countdown finishes.
        String tipText = "验证码已发送至" + mUserNameEt.getText() + "，请注意查收";
        new ToastHelper(getContext(), tipText, 3000).show();
        mUserNameClearTv.setVisibility(View.INVISIBLE);
        mUserNameClearBtn.setVisibility(View.INVISIBLE);
        mUserNameEt.setEnabled(false);
        mCodeSendButton.setEnabled(false);

        // Runs for 60 seconds, ticking each second. The label shows the whole seconds left by
        // integer division, so 59500 ms reads as 59.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeSendButton.setText((millisUntilFinished / 1000) + "秒");
            }
            @Override
            public void onFinish() {
                mUserNameClearTv.setVisibility(View.VISIBLE);
                mUserNameClearBtn.setVisibility(View.VISIBLE);
                mUserNameEt.setEnabled(true);
                mCodeSendButton.setEnabled(true);
                mCodeSendButton.setText("获取验证码");
            }
        }.start();
    }

    /*----------------[PRI]-----------------*/

    private void initTextWatcher() {
        this.userNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear controls' space in the layout while
                // the field is empty.
                if (s.toString().length() > 0) {
                    mUserNameClearTv.setVisibility(View.VISIBLE);
                    mUserNameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mUserNameClearTv.setVisibility(View.INVISIBLE);
                    mUserNameClearBtn.setVisibility(View.INVISIBLE);
                }
            }
        };
        this.codeSendWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private void hideKeyboard(View view) {
        InputUtils.hideKeyboard(getContext(), view);
        mKeyboardView = null;
    }

    private void showKeyboard(View view) {
        //  显示键盘
        ViewUtils.focusView(view);
        InputUtils.showKeyboard(getContext(), view);
        // Remembers the focused view so a later pause or submit can hide its keyboard.
        mKeyboardView = view;
    }
}
