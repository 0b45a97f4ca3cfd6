/*
 * Ad helpers. They pick an ad id by an index stored in SharedPreferences and read a banner refresh
 * interval from Global's ad parameters. They also show a toast when no ad is available and parse a
 * per-id reward-video orientation from a parameter string.
 */
package com.welvivel.zywd.system.util;

import android.content.Context;

import com.welvivel.zywd.common.util.ParseUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.system.Global;

public class AdUtils {
	/**
	 * Reads the stored index for key, defaulting to 0, and uses it on adIds directly, so the
	 * stored value must lie within the array bounds.
	 */
	public static String getAdIdDex(Context ctx, String pref_title,String[] adIds, String key) {
		int dex = SharedPrefersUtils.readDataInt(ctx, pref_title, key, 0);
		return adIds[dex];
	}
	

	/**
	 * 获取横幅刷新时间间隔
	 */
	public static int getBannerRefreshSpanTimes(String adKey) {
		// An empty or missing ad_ext1 parameter yields 0; otherwise the value comes from
		// ParseUtils.string2Int.
		String str = Global.getAdParam(adKey, "ad_ext1");
		if (StringUtils.isEmpty(str))
			return 0;
		return ParseUtils.string2Int(str);
	}
	
	public static void isForceKpShown() {
	}
	
	/**
	 * 提示广告暂不可用
	 */
	public static void showWaitToast(final Context ctx) {
		new ToastHelper(ctx,"这里的广告累了，正在休息...",2000).show();
	}
	
	/**
	 * 从穿山甲激励视频广告参数中获取指定id的视频方向，参数格式为 id_方向,id_方向
	 * @param param 广告参数
	 * @param id 广告id
	 * @return 视频方向，未找到时为1
	 */
	public static int getCsjRewardVideoOrientationFromParam(String param,String id) {
		if(StringUtils.isEmpty(param) || StringUtils.isEmpty(id)){
			return 1;
		}
		// Example: param "a_0,b_1" with id "b" skips the first entry, splits the second into [b,
		// 1] and returns 1. Empty entries and entries without an underscore are skipped, and an id
		// that is not found also returns 1.
		String[] params = param.split(",");
		for(int i = 0; i < params.length; i++){
			if(StringUtils.isEmpty(params[i])){
				continue;
			}
			String[] items = params[i].split("_");
			if(items.length >=2 && id.equals(items[0])){
				int isVertical = ParseUtils.string2Int(items[1]);
				return isVertical;
			}
		}
		return 1;
	}
}
