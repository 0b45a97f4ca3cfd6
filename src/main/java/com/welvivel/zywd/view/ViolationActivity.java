/*
 * Shows an account-violation notice whose title, body and detail come from a JSON object stored
 * under "responseData" in Global's saved map. Built-in text fills in for any field that is missing
 * or empty. A single button tries to open an external chat app through a custom-scheme URI and
 * shows a toast when that fails. The back key closes this screen and then calls
 * ActivityUtils.AppExit().
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.util.LogUtils;

/**
 * 违规处理
 *
 */
public class ViolationActivity extends BaseActivity implements View.OnClickListener {
    /** 上下文 */
    private Context mContext = this;
    @BindView(R.id.tv_violation_content)
    TextView mViolationContentTv;
    @BindView(R.id.tv_violation_title)
    TextView mViolationTitleTv;
    @BindView(R.id.tv_violation_detail)
    TextView mViolationDetailTv;
    @BindView(R.id.btn_violation_contact)
    Button mViolationContactBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        // Fills the four @BindView fields; it must run after setContentView and before
        // mViolationContactBtn is used on the next statement, or that field is still null.
        ButterKnife.bind(this);

        mViolationContactBtn.setOnClickListener(this);

        // 获取数据
        JSONObject responseData = Global.savedMapGet("responseData");
        String title = "违规说明";
        String content = "　　尊敬的用户，我们在日常数据监测中，发现您在APP日常使用中存在异常的广告行为，包括但不限于：过多的重复点击相同的广告、连续多天广告点击率过高、累计广告点击率过高、通过各种方式伪造广告的展示和点击数据等。\n"
                + "　　根据平台相关规定，决定对您的账号进行封禁处理，如有疑问请联系客服。";
        String detail = "";

        // Each field is replaced only when its stored value is non-empty, so a stored object
        // holding just "title" keeps the default content and an empty detail line.
        if (responseData != null) {
            if (StringUtils.notEmpty(responseData.getString("title"))) {
                title = responseData.getString("title");
            }
            if (StringUtils.notEmpty(responseData.getString("content"))) {
                content = responseData.getString("content");
            }
            if (StringUtils.notEmpty(responseData.getString("detail"))) {
                detail = responseData.getString("detail");
            }
        }

        // 设置数据
        mViolationTitleTv.setText(title);
        mViolationContentTv.setText(content);
        mViolationDetailTv.setText(detail);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_violation_contact:
                try {
                    // Any exception from starting the activity, such as no app registered for the
                    // URI scheme, is logged and turned into a 2000 ms toast asking the user to
                    // install the chat app.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                } catch (Exception exception) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(exception));
                    new ToastHelper(mContext, "请先安装QQ", 2000).showInThread();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen before the app-wide exit call instead of returning to the previous
        // activity.
        finish();
        ActivityUtils.AppExit();
    }
}
