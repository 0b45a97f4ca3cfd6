/*
 * Shows the About screen. Its two underlined buttons each open a web view: one for the user
 * agreement and one for the privacy policy.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellator.answer.R;
import com.ellator.answer.system.util.CommonUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_about_user)
    Button mAboutUserBtn;
    @BindView(R.id.btn_about_privacy)
    Button mAboutPrivacyBtn;
    /**
     * Holds this activity so the click handler can pass it as the context for the web view.
     */
    private Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title bar is set before super.onCreate runs. The base class may read this title
        // information there, so keep this order.
        setTitleInfo(R.id.fragment_about_titlebar, "关于我们");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        ButterKnife.bind(this);
        // setFlags replaces the paint's flags with only the underline flag, so the button text is
        // drawn underlined.
        mAboutUserBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAboutPrivacyBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAboutUserBtn.setOnClickListener(this);
        mAboutPrivacyBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id. Only the two bound buttons register this listener,
        // so any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_about_user:
                CommonUtils.showWebview(mActivity, "用户协议", "http://203.0.113.10:8080/test/common/useragrement.html");
                break;
            case R.id.btn_about_privacy:
                CommonUtils.showWebview(mActivity, "隐私政策", "http://203.0.113.10:8080/test/common/privacy.html");
                break;
            default:
                break;
        }

    }

}
