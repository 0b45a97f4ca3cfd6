/*
 * Lets the user enter an invite code and set the inviter in two steps. The first button asks the
 * presenter for the user behind the code, and onGetRecommendUser shows that user's avatar and nick
 * on a confirm panel. The confirm button then sends the code through setRecommendId. On success
 * the owner nick is stored in RuntimeCache, a MineInfoUpdateEvent is posted and the screen closes.
 * If a nick is already cached when the screen opens, a panel showing the stored avatar and nick
 * appears instead.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.InputUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.view.ViewUtils;
import com.ellator.answer.interfa.IRecommendSetView;
import com.ellator.answer.presenter.RecommendSetPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.event.MineInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class RecommendSetActivity extends BaseActivity implements IRecommendSetView,View.OnClickListener {

    private Context mContext = this;

    @BindView(R.id.activity_recommend_set)
    RelativeLayout mRootRl;

    @BindView(R.id.rl_recommend_set)
    RelativeLayout mRecommendSetRl;

    @BindView(R.id.rl_recommend_set_confirm)
    RelativeLayout mRecommendSetConfirmRl;

    @BindView(R.id.rl_recommend_set_show)
    RelativeLayout mRecommendSetShowRl;

    @BindView(R.id.tv_recommend_set_nick)
    TextView mRecommendSetNickTv;

    @BindView(R.id.tv_recommend_set_nick_show)
    TextView mRecommendSetNickShowTv;

    @BindView(R.id.iv_recommend_set_avatar)
    ImageView mRecommendSetAvatarIv;

    @BindView(R.id.iv_recommend_set_avatar_show)
    ImageView mRecommendSetAvatarShowIv;

    @BindView(R.id.et_recommend_set_code)
    EditText mRecommendSetCodeEt;

    @BindView(R.id.btn_recommend_set)
    Button mRecommendSetBtn;

    @BindView(R.id.btn_recommend_set_confirm)
    Button mRecommendSetConfirmBtn;

    /**
     * Set only after the server accepts the inviter; while it is true, back always closes the
     * screen.
     */
    private boolean mRecommendSeted = false;

    private RecommendSetPresenter mRecommendSetPresenter = new RecommendSetPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_recommend_set_titlebar,"设置邀请人");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommend_set);

        ButterKnife.bind(this);

        mRecommendSetBtn.setOnClickListener(this);
        mRecommendSetConfirmBtn.setOnClickListener(this);

        //如果已经有邀请人信息 直接展现已填写成功页面
        String ownerNick = RuntimeCache.getUserInfoOwnerNick();
        // An empty cached nick means no inviter is set yet, so the entry field gets focus and the
        // keyboard opens.
        if (StringUtils.notEmpty(ownerNick))
        {
            String avatarFileName = RuntimeCache.getUserInfoOwnerAvatar();
            CommonUtils.setCircleAvatarImageView(this,mRecommendSetAvatarShowIv,avatarFileName);

            mRecommendSetNickShowTv.setText(ownerNick);

            mRecommendSetRl.setVisibility(View.GONE);
            mRecommendSetShowRl.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.focusView(mRecommendSetCodeEt);
            InputUtils.showKeyboard(this,mRecommendSetCodeEt);
        }
    }

    @Override
    public void onClick(View view) {
        if (Global.clickShake("recommendSetClick"))
        {
            return;
        }

        // Read for both buttons, so the confirm step sends the field's current text, not a value
        // saved from the lookup.
        String code = mRecommendSetCodeEt.getText().toString();

        switch (view.getId()){
            case R.id.btn_recommend_set_confirm:
                showLoading(mRootRl);
                mRecommendSetPresenter.setRecommendId(code);
                break;
            case R.id.btn_recommend_set:
                if (StringUtils.isEmpty(code))
                {
                    new ToastHelper(mContext,"请输入邀请码",2000).show();
                } else {
                    InputUtils.hideKeyboard(this,view);

                    showLoading(mRootRl);
                    mRecommendSetPresenter.getRecommendUser(code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful set, back closes the screen. Before that, back from the confirm panel
        // swaps back to the entry panel, and back from any other panel closes the screen.
        if (mRecommendSeted)
        {
            super.onBackPressed();
        } else {
            if (mRecommendSetConfirmRl.getVisibility() == View.VISIBLE)
            {
                mRecommendSetRl.setVisibility(View.VISIBLE);
                mRecommendSetConfirmRl.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }

        // Runs on every path, including after super.onBackPressed has been called.
        InputUtils.hideKeyboard(this,mRecommendSetCodeEt);
    }

    @Override
    public void onGetRecommendUser(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());

        String avatarFileName = data.getString("avatar");
        CommonUtils.setCircleAvatarImageView(this,mRecommendSetAvatarIv,avatarFileName);

        String ownerNick = data.getString("nick");
        mRecommendSetNickTv.setText(ownerNick);

        mRecommendSetRl.setVisibility(View.GONE);
        mRecommendSetConfirmRl.setVisibility(View.VISIBLE);

        // Clears the key used by Global.clickShake in onClick, so the next click is not dropped
        // because of the lookup click.
        Global.removeClickShake("recommendSetClick");
        hideLoading(mRootRl);
    }

    @Override
    public void onSetRecommendId(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());

        //存储邀请人信息
        RuntimeCache.setUserInfoOwnerNick(data.getString("ownerNick"));
        //通知修改本地信息
        EventBus.getDefault().post(new MineInfoUpdateEvent(true,false,false,false));

        // Must be set before onBackPressed; otherwise, with the confirm panel still visible, the
        // call would only swap back to the entry panel instead of closing.
        mRecommendSeted = true;
        onBackPressed();

        new ToastHelper(mContext,"邀请人设置成功",2000).show();

        hideLoading(mRootRl);
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI+":"+responseCheckResult.getResultMsg());

        new ToastHelper(mContext,responseCheckResult.getResultMsg(),2000).show();

        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this,responseCheckResult);
    }
}
