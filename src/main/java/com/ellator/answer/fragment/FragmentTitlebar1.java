/*
 * Title bar fragment showing a title, an optional rule link and a back button. Each setter stores
 * its value in a field whether or not the view exists yet, and updates widgets only once binding
 * has filled them. onCreateView then applies the stored title, the hide-back flag and the rule
 * text to the freshly inflated views. A back click goes to the host activity's back handling, and
 * a rule click opens a web page for the stored rule code.
 */
package com.ellator.answer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.util.CommonUtils;

public class FragmentTitlebar1 extends Fragment  implements View.OnClickListener {
    @BindView(R.id.tv_titlebar1_title) TextView mTitleTv; //标题文字
    @BindView(R.id.tv_titlebar1_rule) TextView mTitleRuleTv; //规则按钮
    @BindView(R.id.btn_titlebar1_back) Button mTitleBarBackBtn; //返回按钮
    @BindView(R.id.iv_titlebar1_back) ImageView mTitleBarBackIv; //返回按钮箭头

    //成员参数
    private boolean mReturnBtnHide = false;
    private String titleText = "标题";//标题文字
    private String mRuleText = "";
    private String mRuleCode = "";//规则

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_titlebar1, container, false);
        // Binding must come before the listener and text calls below, because the widget fields
        // stay null until it runs.
        ButterKnife.bind(this, rootView);

        mTitleBarBackBtn.setOnClickListener(this);
        mTitleRuleTv.setOnClickListener(this);
        mTitleTv.setText(this.titleText);

        if(mReturnBtnHide){
            mTitleBarBackBtn.setVisibility(View.INVISIBLE);
            mTitleBarBackIv.setVisibility(View.INVISIBLE);
        }

        // The rule view is made visible only for non-empty stored rule text; otherwise it keeps
        // the visibility set in the layout.
        if(StringUtils.notEmpty(mRuleText)){
            mTitleRuleTv.setText(mRuleText);
            mTitleRuleTv.setVisibility(View.VISIBLE);
        }

        //比例调整
        ViewUtils.viewsScale(rootView, DisplayHelper.getScreenWidthScale());

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //标题栏返回
            case R.id.btn_titlebar1_back:
                getActivity().onBackPressed();
                break;
            // The page address is the cached manual URL with mRuleCode appended as is; before any
            // setRule call the code is empty, so the bare manual URL opens.
            case R.id.tv_titlebar1_rule:
                //跳转到页面
                CommonUtils.showWebview(getActivity(),"用户手册",  RuntimeCache.getUrl("manual") + mRuleCode);
                break;
            default:
                break;
        }
    }

    /**
     * @desc 设置标题
     * @param titleText
     */
    public void setTitle(String titleText) {
        this.titleText = titleText;
        // A null view means onCreateView has not run yet; the stored title is applied when the
        // view is built.
        if (mTitleTv == null)
            return;
        mTitleTv.setText(this.titleText);
    }
    /**
     * @desc 隐藏返回按钮
     */
    public void hideReturnBtn() {
        this.mReturnBtnHide = true;
        // Both the button and its arrow image are hidden together, matching what onCreateView does
        // with the stored flag.
        if (mTitleBarBackBtn == null)
            return;
        mTitleBarBackBtn.setVisibility(View.INVISIBLE);
        mTitleBarBackIv.setVisibility(View.INVISIBLE);
    }
    /**
     * @desc 设置规则
     * @param ruleTitle
     * @param ruleCode
     */
    public void setRule(String ruleTitle,String ruleCode) {
        this.mRuleText = ruleTitle;
        this.mRuleCode = ruleCode;
        if (mTitleRuleTv == null)
            return;
        mTitleRuleTv.setText(ruleTitle);
        mTitleRuleTv.setVisibility(View.VISIBLE);

    }
}
