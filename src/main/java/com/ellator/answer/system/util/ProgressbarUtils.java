package com.ellator.answer.system.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellator.answer.R;

import java.util.HashMap;
import java.util.Map;

public class ProgressbarUtils {

	//记录每个布局中添加的进度条
	private static Map<ViewGroup, View> progressBarRootMap = new HashMap<ViewGroup, View>();
	
	/**
	 * 显示普通进度条
	 * @param context
	 * @param target
	 */
	public static void showNormalProgressBar(Context context, ViewGroup target){
		View progressRoot = LayoutInflater.from(context).inflate(R.layout.layout_progress_normal, target, false);
		target.addView(progressRoot, target.getChildCount(), progressRoot.getLayoutParams());
		progressBarRootMap.put(target, progressRoot);
	}
	
	/**
	 * 不可见普通进度条
	 * @param target
	 */
	public static void hideNormalProgressBar(ViewGroup target){
		
		if(target == null){
			return;
		}
		
		View progressView = progressBarRootMap.remove(target);
		if(progressView == null){
			return;
		}
		
		// The entry is taken out of the map, so hiding again finds nothing to remove.
		target.removeView(progressView);
	}
	
}
