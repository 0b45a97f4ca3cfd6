/*
 * Prepares an activity's interface in one call: it binds the annotated view fields first, then
 * scales every view under the window's decor view by the screen-width factor.
 */
package com.ellator.answer.system.util;

import android.app.Activity;

import butterknife.ButterKnife;

import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.view.ViewUtils;

public class UiUtils {


    public static void uiInit(Activity activity) {

        ButterKnife.bind(activity);

        ViewUtils.viewsScale(activity.getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());

    }


}
