/*
 * Shows the about screen with the app version and two underlined buttons that open the user
 * agreement and privacy policy pages. onCreate inflates the layout, binds views, then registers
 * this activity as the click listener for both buttons. onClick maps the clicked button's id to a
 * page title and a cached URL key.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.PackageUtils;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.util.CommonUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext = this;
    private Activity mActivity = this;


    @BindView(R.id.tv_about_version_name)
    TextView mAboutVersionNameTv;

    @BindView(R.id.btn_about_user)
    Button mAboutUserBtn;

    @BindView(R.id.btn_about_privacy)
    Button mAboutPrivacyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_about_titlebar, "关于我们");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        // setFlags replaces all paint flags, so underline becomes the only flag set.
        mAboutUserBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAboutPrivacyBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mAboutUserBtn.setOnClickListener(this);
        mAboutPrivacyBtn.setOnClickListener(this);

        // A version name of 1.2.3 displays as 版本号 V1.2.3.
        mAboutVersionNameTv.setText("版本号 V" + PackageUtils.getAppVersionName(mContext));
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through and do nothing.
        switch (v.getId()){
            case R.id.btn_about_user:
                CommonUtils.showWebview(mActivity, "用户协议", RuntimeCache.getUrl("useragreement"));
                break;

            case R.id.btn_about_privacy:
                CommonUtils.showWebview(mActivity, "隐私政策", RuntimeCache.getUrl("privacy"));
                break;
        }
    }
}
