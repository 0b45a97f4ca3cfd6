/*
 * Overlays a spinner layout on a container and removes it later. It tracks one overlay per
 * container in a static map keyed by the ViewGroup.
 */
package com.welvivel.zywd.system.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivel.zywd.R;

import java.util.HashMap;
import java.util.Map;

public class ProgressbarUtils {

	private static Map<ViewGroup, View> progressBarRootMap = new HashMap<>();

	/**
	 * The bar is added as the last child so it draws over the existing children. Calling this
	 * twice on one container replaces the map entry, so only the newest bar can be removed later.
	 */
	public static void showNormalProgressBar(Context context, ViewGroup vg) {
		View progressBar = LayoutInflater.from(context).inflate(R.layout.layout_progress_normal, vg, false);
		vg.addView(progressBar, vg.getChildCount(), progressBar.getLayoutParams());
		progressBarRootMap.put(vg, progressBar);
	}

	/**
	 * A null container, or one with no recorded bar, is ignored.
	 */
	public static void hideNormalProgressBar(ViewGroup vg) {
		if (vg == null) {
			return;
		}
		View progressBar = progressBarRootMap.remove(vg);
		if (progressBar == null) {
			return;
		}
		vg.removeView(progressBar);
	}
}
