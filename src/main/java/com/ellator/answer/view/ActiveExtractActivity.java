/*
 * Shows the earnings settlement screen. The first time the window gains focus, it asks the
 * presenter to run the extraction. On success it displays the returned amount text, updates the
 * home screen's red amount and posts an event when a fan-activity count is returned. On error it
 * shows a toast and passes the result to the shared error handler. Both paths hide the loading
 * overlay on the root layout.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.R;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.interfa.IActiveExtractView;
import com.ellator.answer.presenter.ActiveExtractPresenter;
import com.ellator.answer.system.event.RecommendInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class ActiveExtractActivity extends BaseActivity implements IActiveExtractView {

    @BindView(R.id.activity_active_extract)
    RelativeLayout mRootRl;
    @BindView(R.id.tv_active_extract_content)
    TextView mActiveExtractContentTv;
    private Context mContext = this;
    private ActiveExtractPresenter mActiveExtractPresenter = new ActiveExtractPresenter(this);
    /**
     * Guards the request so it is made only once, even though window focus can change many times.
     */
    private boolean mDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTitleInfo(R.id.fragment_active_extract_titlebar, "收益结算");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_active_extract);

        ButterKnife.bind(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // The flag is set before the call, so a focus change during the request cannot start a
        // second one.
        if (!mDataLoaded) {

            mDataLoaded = true;
            mActiveExtractPresenter.activeExtract();

        }

    }


    /**
     * Called by the presenter with the response data on success.
     */
    @Override
    public void onActiveExtract(JSONObject data) {

        LogUtils.info("data:" + data.toJSONString());

        hideLoading(mRootRl);

        // The nowRedAmountc key is read as the displayed text. A missing key yields null.
        String activeExtractContentStr = data.getString("nowRedAmountc");
        mActiveExtractContentTv.setText(activeExtractContentStr);
        CommonUtils.updateHomeUserRedAmount(data);

        Integer nowFensActive = data.getInteger("nowFensActive");
        // The event is posted only when nowFensActive is present, which leaves listeners untouched
        // for responses without it.
        if (null != nowFensActive) {
            EventBus.getDefault().post(new RecommendInfoUpdateEvent(nowFensActive));
        }

    }

    /**
     * Shows the message for 2000 ms and hides the loading overlay before the shared handler runs.
     */
    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult responseCheckResult) {

        LogUtils.info(api + ":" + responseCheckResult.getResultMsg());

        new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);

    }


}
