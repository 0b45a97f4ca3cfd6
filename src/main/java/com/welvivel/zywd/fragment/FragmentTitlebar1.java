package com.welvivel.zywd.fragment;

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

import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.util.CommonUtils;

/**
 * 顶部标题栏标题栏(带返回按钮)
 * titlebar1
 */
public class FragmentTitlebar1 extends Fragment implements View.OnClickListener {

    /**
     * 是否隐藏返回按钮
     */
    private boolean mReturnBtnHide = false;

    @BindView(R.id.tv_titlebar1_title)
    TextView mTitleTv;

    @BindView(R.id.tv_titlebar1_rule)
    TextView mTitleRuleTv;

    @BindView(R.id.btn_titlebar1_back)
    Button mTitleBarBackBtn;

    @BindView(R.id.iv_titlebar1_back)
    ImageView mTitleBarBackIv;

    //默认标题栏名称
    private String titleText="标题";
    //规则名称
    private String mRuleText ="";
    //规则网页代码，拼接在手册url之后
    private String mRuleCode="";

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and
     * {@link #onActivityCreated(Bundle)}.
     * <p>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root =  inflater.inflate(R.layout.fragment_titlebar1, container, false);
        // Binding must come before any use of the @BindView fields below, which stay null until
        // then.
        ButterKnife.bind(this,root);

        mTitleBarBackBtn.setOnClickListener(this);
        mTitleRuleTv.setOnClickListener(this);

        // Applies any title stored by setTitle() before the view existed; otherwise the default
        // "标题" is shown.
        mTitleTv.setText(titleText);

        // Replays a hideReturnBtn() call made before the view was created. The button and its icon
        // are hidden together.
        if(mReturnBtnHide) {
            mTitleBarBackBtn.setVisibility(View.INVISIBLE);
            mTitleBarBackIv.setVisibility(View.INVISIBLE);
        }

        // The rule link is shown only when a non-empty name was set. Otherwise it keeps the
        // layout's own visibility.
        if (StringUtils.notEmpty(mRuleText)) {
            mTitleRuleTv.setText(mRuleText);
            mTitleRuleTv.setVisibility(View.VISIBLE);
        }

        // Scales the whole view tree by the screen width factor after all text and visibility are
        // set.
        ViewUtils.viewsScale(root, DisplayHelper.getScreenWidthScale());
        return root;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titlebar1_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_titlebar1_rule:
                // mRuleCode is appended directly to the "manual" base URL. An empty code opens the
                // base manual page.
                CommonUtils.showWebview(getActivity(), "用户手册", RuntimeCache.getUrl("manual") + mRuleCode);
                break;
        }
    }

    /**
     * 外部设置标题
     */
    public void setTitle(String title) {
        titleText = title;
        // Called before onCreateView, only the value is stored and onCreateView applies it later.
        if (mTitleTv == null) return;
        mTitleTv.setText(title);
    }

    /**
     * 不显示返回按钮
     */
    public void hideReturnBtn() {
        mReturnBtnHide = true;
        // Before the view exists only the flag is recorded. The back button and its icon are
        // hidden together.
        if(mTitleBarBackBtn==null) return;
        mTitleBarBackBtn.setVisibility(View.INVISIBLE);
        mTitleBarBackIv.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示右侧规则
     */
    public void setRule(String name,String code) {
        mRuleText = name;
        mRuleCode = code;
        // Before the view exists, name and code are only stored. Here the rule view is shown even
        // if the name is empty.
        if (mTitleRuleTv == null) return;
        mTitleRuleTv.setText(mRuleText);
        mTitleRuleTv.setVisibility(View.VISIBLE);
    }
}
