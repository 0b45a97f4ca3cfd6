/*
 * Base screen that applies the custom theme, initialises the ad SDK and, when a subclass has
 * supplied a container id, places a title bar fragment with the stored title, back-button and rule
 * settings.
 */
package com.welvivel.zywd.view;

import android.os.Bundle;

import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.FragmentUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.fragment.FragmentTitlebar1;
import com.welvivel.zywd.presenter.AdPresenter;
import com.welvivel.zywd.system.Global;
import com.qq.e.comm.managers.GDTAdSdk;

public class BaseActivity extends FullActivity {

    private FragmentTitlebar1 fragmentTitlebar1;
    /**
     * Stays 0 unless setTitleInfo ran before onCreate, and 0 means no title bar.
     */
    private int containerViewId = 0;
    private boolean mHideReturnBtn = false;
    private String title = "标题";

    private String mRuleText = "";
    private String mRuleCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CustomTheme);
        // Runs on every activity creation, with the app id taken from Global.
        GDTAdSdk.init(this, Global.getGDTAppId());
        if (containerViewId > 0) {
            initTitleBar();
        }
    }

    private void initTitleBar() {
        // Reuses the existing fragment instance if one was already created.
        if (fragmentTitlebar1 == null) {
            fragmentTitlebar1 = new FragmentTitlebar1();
        }
        FragmentUtils.setFragment(getSupportFragmentManager(), containerViewId, fragmentTitlebar1);
        if (mHideReturnBtn) {
            fragmentTitlebar1.hideReturnBtn();
        }

        // Rule text and code are passed on only when the text is non-empty.
        if (StringUtils.notEmpty(mRuleText)) {
            fragmentTitlebar1.setRule(mRuleText, mRuleCode);
        }

        fragmentTitlebar1.setTitle(title);
    }

    public void setTitleInfo(int containerViewId, String title) {
        setTitleInfo(containerViewId, title, false);
    }

    public void setTitleInfo(int containerViewId, String title, boolean mHideReturnBtn, String mRuleText, String mRuleCode) {
        setTitleInfo(containerViewId, title, mHideReturnBtn);
        // Rule values are stored after the other settings, and like them only take effect if set
        // before onCreate.
        this.mRuleText = mRuleText;
        this.mRuleCode = mRuleCode;
    }

    public void setTitleInfo(int containerViewId, String title, boolean mHideReturnBtn) {
        this.containerViewId = containerViewId;
        this.title = title;
        this.mHideReturnBtn = mHideReturnBtn;
    }

    public AdPresenter mAdPresenter = new AdPresenter();
}
