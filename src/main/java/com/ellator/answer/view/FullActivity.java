/*
 * Base activity holding setup shared by its subclasses. onCreate registers the activity with
 * ActivityUtils before the framework's onCreate and initializes the ad manager holder afterwards.
 * Permission results go to PermissionHelper, and showLoading and hideLoading wrap ProgressbarUtils
 * for a given container.
 */
package com.ellator.answer.view;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ellator.answer.common.util.ActivityUtils;
import com.ellator.answer.common.util.permission.PermissionHelper;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.system.util.ProgressbarUtils;

/**
 * 带共通步骤的Activity
 * 1.登记Activity
 * 2.请求权限用统一方法
 * 3.初始化穿山甲广告
 */
public class FullActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate.
        ActivityUtils.addActivity(this);

        super.onCreate(savedInstanceState);

        //初始化穿山甲
        TTAdManagerHolder.init(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.permissionRequestResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 加载页面
     */
    public void showLoading(ViewGroup viewGroup) {
        // The indicator is attached to the given container, so hideLoading must be passed the same
        // container to remove it.
        ProgressbarUtils.showNormalProgressBar(this, viewGroup);
    }

    /**
     * 加载页面消失
     */
    public void hideLoading(ViewGroup viewGroup) {
        ProgressbarUtils.hideNormalProgressBar(viewGroup);
    }
}
