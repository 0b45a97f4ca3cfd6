/*
 * Drives the screen where the user enters an invitation code, sees the matching inviter, and
 * confirms it as their own, or just views the inviter already on record. Three sibling panels
 * share the layout: the code input, the confirm card filled from the lookup reply, and the
 * read-only card for an existing inviter; only their visibility changes. A click starts a request
 * through the presenter, and its reply returns through the IRecommendSetView callbacks, which
 * switch panels, update RuntimeCache and hide the loading view.
 */
package com.welvivel.zywd.view;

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
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.interfa.IRecommendSetView;
import com.welvivel.zywd.presenter.RecommendSetPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.event.MineInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class RecommendSetActivity extends BaseActivity implements IRecommendSetView, View.OnClickListener {

    @BindView(R.id.activity_recommend_set)
    RelativeLayout mRootRl;/*根布局*/
    @BindView(R.id.rl_recommend_set)
    RelativeLayout mRecommendSetRl;/*设置邀请人布局*/
    /**
     * Its visibility doubles as the screen's state: while it is shown, back returns to the input
     * panel instead of leaving.
     */
    @BindView(R.id.rl_recommend_set_confirm)
    RelativeLayout mRecommendSetConfirmRl;/*确认邀请人布局*/
    @BindView(R.id.rl_recommend_set_show)
    RelativeLayout mRecommendSetShowRl;/*显示邀请人布局*/

    @BindView(R.id.tv_recommend_set_nick)
    TextView mRecommendSetNickTv;/*邀请人昵称*/
    @BindView(R.id.tv_recommend_set_nick_show)
    TextView mRecommendSetNickShowTv;/*邀请人昵称*/

    @BindView(R.id.iv_recommend_set_avatar)
    ImageView mRecommendSetAvatarIv;/*邀请人头像*/
    @BindView(R.id.iv_recommend_set_avatar_show)
    ImageView mRecommendSetAvatarShowIv;/*邀请人头像*/

    @BindView(R.id.et_recommend_set_code)
    EditText mRecommendSetCodeEt;/*设置邀请人的邀请码*/

    @BindView(R.id.btn_recommend_set)
    Button mRecommendSetBtn;/*设置邀请人按钮*/
    @BindView(R.id.btn_recommend_set_confirm)
    Button mRecommendSetConfirmBtn;/*确认邀请人按钮*/

    private Context mContext = this;

    /**
     * Becomes true only in onSetRecommendId, after the server accepts the inviter; from then on
     * back always closes the screen.
     */
    private boolean mRecommendSeted = false;/*是否设置了邀请人*/
    /**
     * Constructed with this activity as its view, so each request it makes ends in
     * onGetRecommendUser, onSetRecommendId or onDataError.
     */
    private RecommendSetPresenter mRecommendSetPresenter = new RecommendSetPresenter(this);/*邀请人设置 presenter*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A non-empty cached inviter nick means an inviter is already bound; it picks both the
        // title text and which panel is shown.
        String ownerNick = RuntimeCache.getUserInfoOwnerNick();
        if (StringUtils.notEmpty(ownerNick)) {
            setTitleInfo(R.id.fragment_recommend_set_titlebar, "我的邀请人");//标题栏
        } else {
            setTitleInfo(R.id.fragment_recommend_set_titlebar, "设置邀请人");//标题栏
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_set);

        ButterKnife.bind(this);

        mRecommendSetBtn.setOnClickListener(this);
        mRecommendSetConfirmBtn.setOnClickListener(this);

        // An existing inviter is shown read-only with the input panel hidden, so focusing the
        // field and showing the keyboard happen only when no inviter is set.
        if(StringUtils.notEmpty(ownerNick)){
            String ownerAvatar = RuntimeCache.getUserInfoOwnerAvatar();
            CommonUtils.setCircleAvatarImageView(this, mRecommendSetAvatarShowIv, UserUtils.getUserAvatarUrl(ownerAvatar));
            mRecommendSetRl.setVisibility(View.GONE);
            mRecommendSetNickShowTv.setText(ownerNick);
            mRecommendSetShowRl.setVisibility(View.VISIBLE);
        }else{
            //顺便聚焦并弹出键盘
            ViewUtils.focusView(mRecommendSetCodeEt);
            InputUtils.showKeyboard(this, mRecommendSetCodeEt);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share the "recommendSetClick" key, so a click that Global.clickShake
        // rejects is dropped whichever button it hit.
        if (Global.clickShake("recommendSetClick")) {
            return;
        }
        // Read once for both buttons; an empty code is rejected here for the lookup only.
        String recommendCode = mRecommendSetCodeEt.getText().toString();
        switch (v.getId()) {
            case R.id.btn_recommend_set://设置邀请人
                if (StringUtils.isEmpty(recommendCode)) {//邀请码为空
                    new ToastHelper(mContext, "请输入邀请码", 2000).show();
                } else {
                    InputUtils.hideKeyboard(this, v);
                    showLoading(mRootRl);
                    mRecommendSetPresenter.getRecommendUser(recommendCode);
                }
                break;
            // The input panel is hidden while the confirm panel shows, so the field still holds
            // the code that was looked up, and that text is what gets submitted.
            case R.id.btn_recommend_set_confirm://确认设置邀请人

                showLoading(mRootRl);
                mRecommendSetPresenter.setRecommendId(recommendCode);

                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Order matters: after a successful set the confirm panel is still visible, so the flag
        // has to be tested first for the screen to close instead of going back to the input panel.
        if (mRecommendSeted) {//已经设置了邀请人
            super.onBackPressed();
        } else if (mRecommendSetConfirmRl.getVisibility() == View.VISIBLE) {
            mRecommendSetRl.setVisibility(View.VISIBLE);
            mRecommendSetConfirmRl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
        // Runs on every branch, including the ones that finish the activity.
        InputUtils.hideKeyboard(this, mRecommendSetCodeEt);
    }

    /************************************************************************
     * IRecommendSetView
     **************************************************************************/

    @Override
    public void onGetRecommendUser(JSONObject data) {

        LogUtils.info("data:" + data.toJSONString());

        // The reply's "avatar" value is turned into a full URL before loading; "nick" is shown as
        // given.
        String avatar = UserUtils.getUserAvatarUrl(data.getString("avatar"));

        CommonUtils.setCircleAvatarImageView(this, mRecommendSetAvatarIv, avatar);//头像

        String nick = data.getString("nick");
        mRecommendSetNickTv.setText(nick);//昵称

        mRecommendSetRl.setVisibility(View.GONE);
        // Swaps input for confirm; onBackPressed reverses this swap.
        mRecommendSetConfirmRl.setVisibility(View.VISIBLE);

        // Only this success path releases the shared click key before hiding the loading view.
        Global.removeClickShake("recommendSetClick");
        hideLoading(mRootRl);

    }

    @Override
    public void onSetRecommendId(JSONObject data) {

        LogUtils.info("data:" + data.toJSONString());

        // Caching the new inviter lets a reopened screen start straight on the read-only card, and
        // the posted event lets other screens refresh their user info.
        RuntimeCache.setUserInfoOwnerNick(data.getString("ownerNick"));
        RuntimeCache.setUserInfoOwnerAvatar(data.getString("ownerAvatar"));
        EventBus.getDefault().post(new MineInfoUpdateEvent(true, false, false, false));

        // Set before calling onBackPressed so that call finishes the activity rather than
        // returning to the input panel.
        mRecommendSeted = true;
        onBackPressed();

        new ToastHelper(mContext, "邀请人设置成功", 2000).show();//提示

        hideLoading(mRootRl);

    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        // Handles failures of both the lookup and the set requests; the panels are left as they
        // were, so the user can retry.
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());
        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();

        hideLoading(mRootRl);
        // Called after the toast and after the loading view is hidden.
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);

    }
}
