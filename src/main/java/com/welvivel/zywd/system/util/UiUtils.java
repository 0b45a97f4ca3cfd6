/*
 * Binds an activity's annotated views with ButterKnife, then scales its whole decor view by the
 * screen width ratio from DisplayHelper. Call it after the content view is set.
 */
package com.welvivel.zywd.system.util;

import android.app.Activity;

import butterknife.ButterKnife;

import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;

public class UiUtils {

	public static void uiInit(Activity activity) {
		ButterKnife.bind(activity);
		ViewUtils.viewsScale(activity.getWindow().getDecorView(), DisplayHelper.getScreenWidthScale());
	}
}
