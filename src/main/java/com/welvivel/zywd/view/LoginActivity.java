/*
 * Hosts the mobile login screen: FragmentLoginNormal supplies the number and code inputs and
 * reports its button taps here, while LoginPresenter issues requests and answers through the
 * ILoginView callbacks. onMobileLogin shows a loading view and hands the inputs and presenter to
 * UserUtils.mobileLogin. When onLoginSuccess is called, Global.isLogin is set and user data is
 * requested. onUserData checks that data, saves the number and opens either UserInfoActivity or
 * HomeActivity depending on a flag in Global.savedMap. Request errors arrive in onDataError, which
 * hides the loading view.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.FragmentUtils;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.fragment.FragmentLoginNormal;
import com.welvivel.zywd.interfa.ILoginView;
import com.welvivel.zywd.presenter.LoginPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.DataUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.UserUtils;

public class LoginActivity extends BaseQuitActivity implements View.OnClickListener, FragmentLoginNormal.FLNButtonClickListener, ILoginView {

    @BindView(R.id.activity_login)
    RelativeLayout mRootRl;
    /**
     * Created in onCreate; getCode, getUserName and onCodeSendResponse dereference it, so they
     * must not run before that.
     */
    private FragmentLoginNormal fragmentLoginNormal;
    private Context mContext = LoginActivity.this;
    /**
     * Built during field initialisation with this activity as both arguments, before onCreate has
     * run.
     */
    private LoginPresenter mLoginPresenter = new LoginPresenter(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Same view as mRootRl; a tap on the background reaches onClick, which hides the keyboard.
        RelativeLayout activityLoginRl = findViewById(R.id.activity_login);
        activityLoginRl.setOnClickListener(this);

        fragmentLoginNormal = new FragmentLoginNormal();
        FragmentUtils.setFragment(getSupportFragmentManager(), R.id.fragment_login, fragmentLoginNormal);
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.activity_login: {
                InputUtils.hideKeyboard(this, v);
                break;
            }
        }
    }


    @Override
    public void onMobileLogin() {
        showLoading(mRootRl);
        // Number and code are read from the fragment at the moment of the tap.
        UserUtils.mobileLogin(getUserName(), getCode(), "", mLoginPresenter);
    }


    @Override
    public void onCodeSend() {
        mLoginPresenter.codeSend();
    }

    @Override
    public void onCodeSendResponse() {
        fragmentLoginNormal.setCode();
    }

    @Override
    public String getCode() {
        return fragmentLoginNormal.getCode();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getUserName() {
        return fragmentLoginNormal.getUserName();
    }

    @Override
    public void onUserData(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Invalid data ends the flow here with only the loading view hidden and no navigation.
        if (!DataUtils.checkUserData(mContext, data)) {
            hideLoading(mRootRl);
            return;
        }
        hideLoading(mRootRl);
        // After a logout, the cached "dailyAwardKey" entry is dropped before the next page opens.
        if (Global.isLogout) RuntimeCache.removeDataCache("dailyAwardKey");

        // Keeps the number just used, stored through SharedPrefersUtils under "data_info" and
        // "mobileSaved".
        SharedPrefersUtils.writeDataString(mContext, "data_info", "mobileSaved", getUserName());

        // Expects "isRegister" in Global.savedMap as an Integer; 1 opens UserInfoActivity, any
        // other value opens HomeActivity.
        if (((Integer)Global.savedMap.get("isRegister")).equals(1)) {
            CommonUtils.toPage(LoginActivity.this, UserInfoActivity.class);
        } else {
            CommonUtils.toPage(LoginActivity.this, HomeActivity.class);
        }
    }

    //登录成功
    @Override
    public void onLoginSuccess() {
        // Set before user data is requested.
        Global.isLogin = true;

        mLoginPresenter.userData();
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        // Logs and toasts the server message for 2000 ms, hides loading, then leaves any further
        // handling by result to CommonUtils.onDataErrorUnionHandle.
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());
        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);
    }

    /**
     * Left empty, like the two callbacks below; ILoginView requires them.
     */
    @Override
    public void onInitData(JSONObject data) {

    }

    @Override
    public void onGetAdSet(JSONObject data) {

    }

    @Override
    public void onGetDataVersion(JSONObject data) {

    }
}
