/*
 * Gives subclasses a shared title bar. setTitleInfo stores the container id, title, return-button
 * and rule settings, and onCreate, when the id is above 0, puts a FragmentTitlebar1 in that
 * container and applies them. Subclasses must call setTitleInfo before super.onCreate, as
 * BanswerActivity does.
 */
package com.ellator.answer.view;

import android.os.Bundle;

import com.ellator.answer.R;
import com.ellator.answer.common.util.FragmentUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.fragment.FragmentTitlebar1;
import com.ellator.answer.presenter.AdPresenter;

/**
 * Base
 */
public class BaseActivity extends FullActivity {

    /**
     * 0 means no title bar; only setTitleInfo changes it.
     */
    private int containerViewId = 0;
    private boolean mHideReturnBtn = false;
    private String title = "标题";
    private String mRuleText = "";
    private String mRuleCode = "";

    private FragmentTitlebar1 fragmentTitlebar1;

    public AdPresenter mAdPresenter = new AdPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CustomTheme); //这句代码用自定义Theme

        if (containerViewId > 0) {
            initTitleBar();
        }
    }

    private void initTitleBar() {
        if (fragmentTitlebar1 == null) {
            fragmentTitlebar1 = new FragmentTitlebar1();
        }
        // 添加 Fragment
        FragmentUtils.setFragment(getSupportFragmentManager(), containerViewId, fragmentTitlebar1);

        if (mHideReturnBtn) {
            fragmentTitlebar1.hideReturnBtn();
        }
        // The rule is applied only when mRuleText is not empty, with mRuleCode passed along.
        if (StringUtils.notEmpty(mRuleText)) {
            fragmentTitlebar1.setRule(mRuleText, mRuleCode);
        }

        fragmentTitlebar1.setTitle(title);
    }

    public void setTitleInfo(int containerViewId, String title) {
        setTitleInfo(containerViewId, title, false);
    }

    /**
     * Delegates, then sets the rule fields; like the others they must be set before onCreate to
     * take effect.
     */
    public void setTitleInfo(int containerViewId, String title, boolean hideReturnBtn, String mRuleText, String mRuleCode) {
        setTitleInfo(containerViewId, title, hideReturnBtn);
        this.mRuleText = mRuleText;
        this.mRuleCode = mRuleCode;
    }

    public void setTitleInfo(int containerViewId, String title, boolean hideReturnBtn) {
        this.containerViewId = containerViewId;
        this.title = title;
        mHideReturnBtn = hideReturnBtn;
    }
}
