/*
 * Shows an account-ban notice with a title, a body and a detail line. Each starts from a built-in
 * default and is replaced by the matching non-empty string from a JSON object that earlier code
 * stored in Global.savedMap under "responseData". Pressing back closes this screen and then exits
 * the whole app instead of returning to a previous screen.
 */
package com.ellator.answer.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ActivityUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.system.Global;

/**
 * 违规详情界面
 */

public class ViolationActivity extends BaseActivity {

    @BindView(R.id.tv_violation_content)
    TextView mViolationContentTv;
    @BindView(R.id.tv_violation_title)
    TextView mViolationTitleTv;
    @BindView(R.id.tv_violation_detail)
    TextView mViolationDetailTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        // Binding must come after setContentView, because the binder looks the three TextViews up
        // in the inflated layout.
        ButterKnife.bind(this);
        String title = "违规说明";
        String content = "　　尊敬的用户，我们在日常数据监测中，发现您在APP日常使用中存在异常的广告行为，包括但不限于：过多的重复点击相同的广告、连续多天广告点击率过高、累计广告点击率过高、通过各种方式伪造广告的展示和点击数据等。\n　　根据平台相关规定，决定对您的账号进行封禁处理，如有疑问请联系客服（QQ:123456789）。";
        String detail = "";
        //根据responseData获取内容显示
        JSONObject responseData=(JSONObject) Global.savedMap.get("responseData");
        if (responseData!=null){
            // Each field is checked on its own, so a response carrying only "detail" still shows
            // the default title and body.
            if (StringUtils.notEmpty(responseData.getString("title"))){
                title=responseData.getString("title");
            }
            if (StringUtils.notEmpty(responseData.getString("content"))){
                content=responseData.getString("content");
            }
            if (StringUtils.notEmpty(responseData.getString("detail"))){
                detail=responseData.getString("detail");
            }
        }
        //显示违规封禁内容
        mViolationTitleTv.setText(title);
        mViolationContentTv.setText(content);
        // The detail line stays blank unless the response supplies a non-empty "detail".
        mViolationDetailTv.setText(detail);
    }

    //重写返回键事件
    @Override
    public void onBackPressed() {
        this.finish();
        ActivityUtils.AppExit();//返回键，直接退出应用
    }
}
