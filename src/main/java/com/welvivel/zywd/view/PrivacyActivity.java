/*
 * Gates app start behind a configuration request and a one-time consent screen. onCreate starts a
 * background thread that fills Global.adShowStatCheckCode, waits two seconds and hands off to
 * mPrivacyShowHandler, which asks PrivacyPresenter for configuration and starts a fifteen-second
 * watchdog feeding mContactShowHandler. The reply arrives in onPreData, which stores the agreement
 * and policy URLs in Global. When the saved start count is 0 it shows the consent panel with two
 * clickable links; otherwise it opens MainActivity. mApiResponse is the shared flag: onPreData and
 * onDataError set it, and the watchdog reveals the contact panel only while it is still false.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.des.DesUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.interfa.IPrivacyView;
import com.welvivel.zywd.presenter.PrivacyPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

public class PrivacyActivity extends LiteFullActivity implements IPrivacyView,View.OnClickListener {
    private Context mContext = this;
    private Activity mActivity = this;

    /**
     * 检查API是否已经成功响应,如果不成功,则弹出联系商家
     */
    private boolean mApiResponse = false;
    /**
     * 隐私协议展示前,请求配置信息
     */
    private PrivacyPresenter mPrivacyPresenter = new PrivacyPresenter(this);
    /**
     * Handler is built with the activity, so its callback runs on the UI thread; it is fired by
     * the single delayed message posted from onCreate.
     */
    private Handler mPrivacyShowHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                /**request config data*/
                mPrivacyPresenter.preData();
                //15秒后接口仍未响应的话,弹出联系方式
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // After 15000 ms the check is always posted, whether or not a reply
                            // came; mContactShowHandler then decides from mApiResponse.
                            Thread.sleep(1000 * 15);
                            HandlerUtils.sendMessage(mContactShowHandler, 1, null);
                        } catch (Exception ex) {
                            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                        }
                    }
                }.start();
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });
    /**
     * The sleeping worker thread cannot touch views, so the visibility change is routed through
     * this handler onto the UI thread.
     */
    private Handler mContactShowHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                // Skips the panel once onPreData or onDataError has run; onDataError shows the
                // panel itself.
                if (!mApiResponse) {
                    mPrivacyContactRl.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.error("runtime", e.toString());
            }
            return false;
        }
    });

    @BindView(R.id.rl_privacy_privacy)
    RelativeLayout mPrivacyPrivacyRl;
    @BindView(R.id.tv_privacy_privacy_content)
    TextView mPrivacyPrivacyContentTv;
    @BindView(R.id.btn_privacy_privacy_agree)
    TextView mPrivacyPrivacyAgreeBtn;
    @BindView(R.id.rl_privacy_contact)
    RelativeLayout mPrivacyContactRl;
    @BindView(R.id.btn_privacy_contact)
    Button mPrivacyContactBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before ButterKnife.bind, or the required-view lookups in the
        // binding fail.
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        mPrivacyPrivacyAgreeBtn.setOnClickListener(this);
        mPrivacyContactBtn.setOnClickListener(this);

        new Thread() {
            @Override
            public void run() {
                try {
                    // If encryption throws, the catch logs it and sendMessage is never reached, so
                    // no config request or watchdog starts.
                    Global.adShowStatCheckCode = DesUtils.encrypt("1234", "<DES_KEY>");
                    Thread.sleep(1000 * 2);
                    HandlerUtils.sendMessage(mPrivacyShowHandler, 1, null);
                } catch (Exception ex) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privacy_privacy_agree:
                CommonUtils.toPageWithoutFinish(this, MainActivity.class);
                break;
            case R.id.btn_privacy_contact:
                try_contact_us();
                break;
            default:
                break;
        }
    }

    private void try_contact_us() {
        try {
            // Opens a chat through an external app's URI scheme; with no handler installed
            // startActivity throws ActivityNotFoundException and the catch shows a toast instead.
            Intent intent = new Intent(
                    "android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")
            );
            startActivity(intent);
        } catch (Exception ex) {
            LogUtils.error(ExceptionUtils.getStackTraceStr(ex));
            new ToastHelper(mContext, "请先安装QQ", 2000).showInThread();
        }
    }

    @Override
    public void onPreData(JSONObject json) {
        LogUtils.info("data:" + json.toJSONString());
        // Set first so the pending watchdog message leaves the contact panel hidden.
        mApiResponse = true;
        Global.useragreementUrl = json.getString("useragreementUrl");
        Global.privacyUrl = json.getString("privacyUrl");
        // Reads 0 when nothing has been saved, so a first launch shows the consent panel; any
        // other value goes straight to MainActivity.
        Global.appStartTimes = SharedPrefersUtils.readDataInt(mContext, "app_info", "appStartTimes", 0);
        if (Global.appStartTimes.equals(0)) {//显示用户隐私协议与隐私政策
            showPrivacyContent();
        } else {//直接进入主界面
            CommonUtils.toPageWithoutFinish(mActivity, MainActivity.class);
        }
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        new ToastHelper(mContext, result.getResultMsg(), 2000).showInThread();
        LogUtils.error(requestAPI + ":" + result.getResultMsg());
        CommonUtils.onDataErrorUnionHandle(this, result, true);
        // Marks the request as answered so the watchdog does nothing further; the panel is shown
        // here directly.
        mApiResponse = true;
        mPrivacyContactRl.setVisibility(View.VISIBLE);
    }

    private void showPrivacyContent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The span offsets below index into this exact text: 46 to 52 (end exclusive) covers
        // 《用户协议》 with its brackets, and 53 to 59 covers 《隐私政策》. Any change to the wording must
        // move both pairs.
        spannableStringBuilder.append("未开启权限将影响您的正常体验。所有权限都可以在系统设置中开启或关闭。如果有更多问题，您可阅读《用户协议》和《隐私政策》了解详细信息。");
        // Each link is a ClickableSpan that opens a web view with the URL stored by onPreData.
        // updateDrawState drops the default underline, and a separate ForegroundColorSpan supplies
        // the blue.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                CommonUtils.showWebview(mActivity, "用户协议", Global.useragreementUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyPrivacyContentTv.setText(spannableStringBuilder);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2F8AE7")), 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                CommonUtils.showWebview(mActivity, "隐私政策", Global.privacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyPrivacyContentTv.setText(spannableStringBuilder);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2F8AE7")), 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpans; without it the links draw but do
        // not respond.
        mPrivacyPrivacyContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyPrivacyContentTv.setText(spannableStringBuilder);

        // The panel stays hidden until here, so users who went straight to MainActivity never see
        // it.
        mPrivacyPrivacyRl.setVisibility(View.VISIBLE);
    }
}
