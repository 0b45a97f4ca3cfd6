/*
 * A phone-number and SMS-code login form that passes its actions to the host activity.
 * onCreateView inflates and binds the views, fills in the number saved under "mobileSaved" in the
 * "data_info" preferences, attaches listeners and builds the clickable privacy notice. The
 * send-code button calls the host's onCodeSend directly. Login first passes through doMobileLogin,
 * which checks the number, a 4-character code and the privacy checkbox. The host reads the input
 * through getUserName and getCode, and calls setCode to start a 60-second lock on the number field
 * and the send button.
 */
package com.welvivel.zywd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.util.CommonUtils;

public class FragmentLoginNormal extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * Shows the clear controls while the number field holds text and hides them when it is empty.
	 */
	private TextWatcher userNameWatcher;

	private TextWatcher codeSendWatcher;

	private int timeCodeFade = 0;// 非0时不发送验证码

	@BindView(R.id.et_username)
	EditText mUserNameEt;
	@BindView(R.id.btn_username_clear)
	Button mUserNameClearBtn;
	@BindView(R.id.tv_username_clear)
	TextView mUserNameClearTv;
	@BindView(R.id.et_code)
	EditText mCodeEt;
	@BindView(R.id.btn_code_send)
	Button mCodeSendButton;
	@BindView(R.id.btn_mobileLogin)
	Button mMobileLoginBtn;

	@BindView(R.id.tv_login_privacy_check)
	TextView mLoginPrivacyCheckTv;
	@BindView(R.id.btn_login_privacy_check)
	Button mLoginPrivacyCheckBtn;
	@BindView(R.id.tv_login_privacy_content)
	TextView mLoginPrivacyContentTv;

	/**
	 * Created by setCode and cancelled in onDestroy, so that ticks stop touching views after the
	 * fragment is destroyed.
	 */
	private CountDownTimer mCountDownTimer;
	/**
	 * The view that last received the soft keyboard through showKeyboard. hideKeyboard resets it
	 * to null, and onPause and doMobileLogin use it to decide whether there is a keyboard to
	 * close.
	 */
	private View mKeyboardView = null;
	/**
	 * Starts false on each creation and is flipped only by the checkbox button. Login is refused
	 * while it is false.
	 */
	private boolean mPrivacyChecked = false;

	/**
	 * Any exception during setup is logged, not thrown. If inflation itself fails, the method
	 * returns null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		try {
			v = inflater.inflate(R.layout.fragment_login_normal, container, false);
			ButterKnife.bind(this, v);
			// The watchers must exist before addTextChangedListener. Attaching the watcher before
			// the prefill means that setting the saved number already updates the clear controls.
			initTextWatcher();
			mUserNameEt.addTextChangedListener(userNameWatcher);
			String savemobile = SharedPrefersUtils.readDataString(getContext(), "data_info", "mobileSaved");
			if(StringUtils.notEmpty(savemobile)) {
				mUserNameEt.setText(savemobile);
			}

			mUserNameClearBtn.setOnClickListener(this);
			mCodeSendButton.setOnClickListener(this);
			mCodeEt.setOnEditorActionListener(this);
			mMobileLoginBtn.setOnClickListener(this);
			mLoginPrivacyCheckBtn.setOnClickListener(this);

			showPrivacyContent();

			// With a prefilled number the clear controls are shown. With an empty field, focus and
			// the keyboard go to the number field so the user can type at once.
			if(StringUtils.notEmpty(mUserNameEt.getText().toString())) {
				mUserNameClearTv.setVisibility(View.VISIBLE);
				mUserNameClearBtn.setVisibility(View.VISIBLE);
			} else {
				showKeyboard(mUserNameEt);
			}
		} catch (Exception e) {
			LogHelper.error(ExceptionUtils.getStackTraceStr(e));
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		// The clear button works even when the host does not implement the listener. The cases
		// below are ignored in that situation.
		if(v.getId() == R.id.btn_username_clear) {
			mUserNameEt.setText("");
			showKeyboard(mUserNameEt);
		}

		if(getActivity() instanceof FLNButtonClickListener) {
			switch(v.getId()) {
			case R.id.btn_code_send:
				// onCodeSend is forwarded only while timeCodeFade is 0.
				if(timeCodeFade == 0)
					((FLNButtonClickListener) getActivity()).onCodeSend();
				break;
			case R.id.btn_mobileLogin:
				doMobileLogin();
				break;
			// Each tap flips the flag and swaps the checkbox icon to match, so the icon always
			// shows the current value of mPrivacyChecked.
			case R.id.btn_login_privacy_check:
				if(mPrivacyChecked) {
					// 已经选中状态，点击后未选中状态
					mPrivacyChecked = false;
					mLoginPrivacyCheckTv.setBackgroundResource(R.drawable.icon_uncheck);
				} else {
					// 未选中状态，点击后已经选中状态
					mPrivacyChecked = true;
					mLoginPrivacyCheckTv.setBackgroundResource(R.drawable.icon_checked_blue);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME "done" action triggers login. The keyboard is hidden for any action, and
		// returning true consumes the event.
		if(actionId == EditorInfo.IME_ACTION_DONE) {
			doMobileLogin();
		}
		hideKeyboard(v);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mCountDownTimer != null)
			mCountDownTimer.cancel();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mKeyboardView != null) InputUtils.hideKeyboard(getContext(), mKeyboardView);
	}

	/**
	 * The host activity must implement FLNButtonClickListener, because the last step casts to it.
	 * The checks run in order, and the first one that fails shows a 2-second toast and returns.
	 * For example, the code "12345" fails the length check, and the 4-character code is compared
	 * by length only.
	 */
	public void doMobileLogin() {
			if(mKeyboardView != null)
				hideKeyboard(mKeyboardView);

			String username = mUserNameEt.getText().toString();
			if(StringUtils.isEmpty(username)) {
				new ToastHelper(getContext(), "请输入手机号", 2000).show();
				return;
			}
			if(!StringUtils.checkMobile(username)) {
				new ToastHelper(getContext(), "手机号格式异常", 2000).show();
				return;
			}

			String code = mCodeEt.getText().toString();
			if(StringUtils.isEmpty(code)) {
				new ToastHelper(getContext(), "请输入验证码", 2000).show();
				return;
			}
			if(code.length() != 4) {
				new ToastHelper(getContext(), "验证码应为4位数", 2000).show();
				return;
			}

			if(!mPrivacyChecked) {
				new ToastHelper(getContext(), "登录需同意用户协议和隐私政策", 2000).show();
				return;
			}

			((FLNButtonClickListener) getActivity()).onMobileLogin();
	}

	/**
	 * Returns the raw field text with no trimming or validation. doMobileLogin is where the checks
	 * happen.
	 */
	public String getUserName() {
		String username = mUserNameEt.getText().toString();
		return username;
	}
	
	public String getCode() {
		String code = mCodeEt.getText().toString();
		return code;
	}
	
	/**
	 * Shows a 3-second toast naming the number, hides the clear controls and disables the number
	 * field and send button. It then starts a 60-second timer with one tick per second. With 45300
	 * ms left, the integer division shows 45 followed by the seconds suffix.
	 */
	public void setCode () {

		String tips = "验证码已发送至" + mUserNameEt.getText() + "，请注意查收";
		new ToastHelper(getContext(), tips, 3000).show();

		mUserNameClearTv.setVisibility(View.INVISIBLE);
		mUserNameClearBtn.setVisibility(View.INVISIBLE);
		mUserNameEt.setEnabled(false);

		mCodeSendButton.setEnabled(false);

		mCountDownTimer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				mCodeSendButton.setText(millisUntilFinished / 1000 + "秒");
			}
			// Restores everything setCode disabled, along with the button's original label, so
			// that a new code can be requested.
			public void onFinish() {
				mUserNameClearTv.setVisibility(View.VISIBLE);
				mUserNameClearBtn.setVisibility(View.VISIBLE);
				mUserNameEt.setEnabled(true);

				mCodeSendButton.setEnabled(true);
				mCodeSendButton.setText("获取验证码");
			}
		}.start();
	}

	/**
	 * codeSendWatcher is built with empty callbacks and is not attached to any field in this
	 * class.
	 */
	private void initTextWatcher() {
		userNameWatcher = new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					mUserNameClearTv.setVisibility(View.VISIBLE);
					mUserNameClearBtn.setVisibility(View.VISIBLE);
				} else {
					mUserNameClearTv.setVisibility(View.INVISIBLE);
					mUserNameClearBtn.setVisibility(View.INVISIBLE);
				}
			}
		};

		codeSendWatcher = new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void afterTextChanged(Editable s) {}
		};
	}
	
	/**
	 * Clears mKeyboardView so that later onPause and doMobileLogin calls skip hiding it again.
	 */
	private void hideKeyboard(View v) {
		InputUtils.hideKeyboard(getContext(), v);
		mKeyboardView = null;
	}

	/**
	 * Focuses the view before opening the keyboard, so the keyboard attaches to that view, and
	 * records the view for hiding later.
	 */
	private void showKeyboard(View v) {
		ViewUtils.focusView(v);
		InputUtils.showKeyboard(getContext(), v);
		mKeyboardView = v;
	}

	/**
	 * The span ranges are character indices into the notice text. 5 to 11 covers the first
	 * bracketed title, 《用户协议》, which runs from index 5 through 10. 12 to 18 covers the second,
	 * 《隐私政策》, which runs from 12 through 17. Editing the text means recomputing both ranges.
	 */
	private void showPrivacyContent() {
		SpannableStringBuilder login_privacy_content = new SpannableStringBuilder();
		login_privacy_content.append("登录需同意《用户协议》和《隐私政策》");
		// Tapping the first title opens a web view with the "useragreement" URL from RuntimeCache.
		// updateDrawState removes the default underline.
		login_privacy_content.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				CommonUtils.showWebview(getActivity(),"用户协议", RuntimeCache.getUrl("useragreement"));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mLoginPrivacyContentTv.setText(login_privacy_content);
		login_privacy_content.setSpan(new ForegroundColorSpan(Color.parseColor("#2F8AE7")), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Tapping the second title opens the "privacy" URL in the same way.
		login_privacy_content.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				CommonUtils.showWebview(getActivity(),"隐私政策", RuntimeCache.getUrl("privacy"));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mLoginPrivacyContentTv.setText(login_privacy_content);
		login_privacy_content.setSpan(new ForegroundColorSpan(Color.parseColor("#2F8AE7")), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// ClickableSpan receives taps only when the TextView uses LinkMovementMethod. The last
		// setText, which runs after every span is added, is the one the field shows in the end.
		mLoginPrivacyContentTv.setMovementMethod(LinkMovementMethod.getInstance());
		mLoginPrivacyContentTv.setText(login_privacy_content);
	}
	
	/**
	 * The contract the host activity implements. onClick forwards to it only after an instanceof
	 * check.
	 */
	public interface FLNButtonClickListener {
		void onCodeSend();
		void onMobileLogin();
	}
}
