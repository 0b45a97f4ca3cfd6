/*
 * Static Android view helpers: switching the window into and out of full screen, collecting
 * descendant views, measuring text width, scaling sizes, margins, paddings and text, binding a
 * SimpleAdapter, recoloring a NumberPicker divider by reflection, and taking focus. The scaling
 * path runs from refreshListViewSize's layout listener to viewsScale, which collects every
 * descendant with getAllChildViews and passes each one to viewScale. viewScale then calls
 * scaleMargins and scalePaddings. The class holds no state of its own; the once-only rule for list
 * scaling depends on the caller's BooleanObject, which the listener reads and sets.
 */
package com.welvivel.zywd.common.util.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.system.util.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *<p>用于View相关
 */
public class ViewUtils {

	/**
	 * 全屏显示,无title,无statusBar
	 * <p>
	 * 需要在setContentView之前调用
	 * 
	 * @param 参数说明
	 *            activity 入参,当前Activity
	 */
	public static void fullScreen(Activity activity) {
		// 去除title
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去除statusBar
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 退出全屏状态,有statusBar
	 * 
	 * @param 参数说明
	 *            activity 入参,当前Activity
	 */
	public static void quitFullScreen(Activity activity) {
		// Reads the current window attributes, clears only the FULLSCREEN bit and writes them
		// back, so other window flags stay as they were; LAYOUT_NO_LIMITS is cleared separately.
		final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 递归获得所有直系和非直系子View
	 * 
	 * @param 参数说明
	 *            root 入参,根view,传进来一般是整个布局view,如果为null或不是ViewGroup，返回一个空集合
	 * @return 返回值说明 所有子view
	 */
	public static List<View> getAllChildViews(View root) {
		// Collects descendants depth-first, in pre-order, and leaves the root out. For a root
		// holding group A (which contains B) and then C, the result is [A, B, C]. A leaf returns
		// an empty list, which ends the recursion.
		List<View> viewArrayList = new ArrayList<View>();
		if (root != null && root instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) root;
			for (int i = 0; i < vp.getChildCount(); i++) {
				View child = vp.getChildAt(i);
				viewArrayList.add(child);
				viewArrayList.addAll(getAllChildViews(child));
			}
		}
		return viewArrayList;
	}

	/**
	 * 获取文字在屏幕上展示的宽度
	 * 
	 * @param 参数说明
	 *            view 入参,文字所在的View
	 * @param 参数说明
	 *            text 入参,文字内容
	 * @return 返回值说明 文字在屏幕上按其所在view展示的宽度
	 */
	public static int getTextDisplayWidth(TextView view, String text) {
		// Sets the view's own paint to the view's text size before measuring. Null text is
		// measured as empty and gives 0. The cast drops any fraction, so a measured 42.7 becomes
		// 42.
		TextPaint paintText = view.getPaint();
		paintText.setTextSize(view.getTextSize());
		if (text == null) {
			text = "";
		}
		return (int) paintText.measureText(text);
	}

	/**
	 * ListView布局完成且有子View后,按屏幕宽度比例缩放其子View一次
	 * 
	 * @param 参数说明
	 *            listView
	 * @param 参数说明
	 *            booleanObject 入参,记录是否已经缩放过
	 */
	public static void refreshListViewSize(ListView listView, BooleanObject booleanObject) {
		// The listener stays registered after the first scaling. Every later layout change sees
		// the flag set to true and does nothing. Without the flag, each layout pass would scale
		// the rows again and compound the factor.
		listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// An empty list means no rows exist yet, so scaling waits for a later layout. The
				// flag is set only after viewsScale returns.
				if (getAllChildViews(listView).size() > 0 && !booleanObject.getBol()) {
					// 调用一次，调用完成后设置已经调用的标志
					viewsScale(listView, DisplayHelper.getScreenWidthScale());
					booleanObject.setBol(true);
				}
			}
		});
	}

	/**
	 * 缩放Margins
	 * 
	 * @param 参数说明
	 *            view 入参,必须为有单独layoutparam的view,否则不做处理
	 * @param 参数说明
	 *            scale 入参,缩放比例
	 */
	public static void scaleMargins(View view, float scale) {
		// Views whose params are not MarginLayoutParams are left untouched. Each margin is
		// multiplied and then truncated, so 15 at scale 1.5 becomes 22.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			int leftMargin = (int) (mp.leftMargin * scale);
			int rightMargin = (int) (mp.rightMargin * scale);
			int topMargin = (int) (mp.topMargin * scale);
			int bottomMargin = (int) (mp.bottomMargin * scale);
			// Relative start/end margins exist only from API 17. Any exception from them is
			// swallowed, so the absolute margins below are still applied.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					int marginStart = (int) (mp.getMarginStart() * scale);
					int marginEnd = (int) (mp.getMarginEnd() * scale);
					mp.setMarginStart(marginStart);
					mp.setMarginEnd(marginEnd);
				} catch (Exception e) {
				}
			}
			mp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
			view.requestLayout();
		}
	}

	/**
	 * 缩放paddings
	 * 
	 * @param 参数说明
	 *            view 入参,被缩放的view
	 * @param 参数说明
	 *            scale 入参,缩放比例
	 */
	public static void scalePaddings(View view, float scale) {
		// All four sides are computed, but left and right are used only below API 17. From API 17
		// the start and end paddings replace them. If that call throws, the error is logged and
		// the padding is left unchanged.
		int paddingLeft = (int) (view.getPaddingLeft() * scale);
		int paddingRight = (int) (view.getPaddingRight() * scale);
		int paddingTop = (int) (view.getPaddingTop() * scale);
		int paddingBottom = (int) (view.getPaddingBottom() * scale);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			try {
				int paddingStart = (int) (view.getPaddingStart() * scale);
				int paddingEnd = (int) (view.getPaddingEnd() * scale);
				view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
			} catch (Exception e) {
				LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
			}
		} else {
			view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	/**
	 * 给ListView装配普通的adapter
	 * 
	 * @param 参数说明
	 *            context 入参,上下文,一般为this
	 * @param 参数说明
	 *            listView 入参,被装配ListView
	 * @param 参数说明
	 *            item_simple 入参,ListView列表项的布局
	 * @param 参数说明
	 *            data 入参,数据源
	 * @param 参数说明
	 *            keys 入参,map的key组
	 * @param 参数说明
	 *            itemIds 入参,布局组件id组
	 */
	public static void setListViewAdapterSimple(Context context, ListView listView, int item_simple, List<Map<String, Object>> data, String[] keys, int[] itemIds) {
		// 列表项样式为item_simple,key为from - 对应id的to id的数组
		SimpleAdapter adapter = new SimpleAdapter(context, data, item_simple, keys, itemIds);
		// SimpleAdapter binds the value under keys[i] into the view with id itemIds[i], so the two
		// arrays pair up by index.
		listView.setAdapter(adapter);
	}

	/**
	 * 调整View的Margins
	 * 
	 * @param 参数说明
	 *            v 入参,必须为有单独layoutparam的view,否则不做处理
	 * @param 参数说明
	 *            leftMargin 入参,别传负值
	 * @param 参数说明
	 *            topMargin 入参,别传负值
	 * @param 参数说明
	 *            rightMargin 入参,别传负值
	 * @param 参数说明
	 *            bottomMargin 入参,别传负值
	 */
	public static void setMargins(View v, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
		// Applies absolute pixel margins without any scaling. Views without MarginLayoutParams are
		// left unchanged.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
			v.requestLayout();
		}
	}

	/**
	 * 通过反射给NumberPicker设置分割线
	 * 
	 * @param 参数说明
	 *            v 入参,NumberPicker控件
	 * @param 参数说明
	 *            dividerColor 入参,分割线颜色
	 */
	public static void setNumberPickerDividerColor(NumberPicker v, ColorDrawable dividerColor) {
		// Scans NumberPicker's declared fields for the named one and stops at the first match. If
		// no field has that name, nothing happens and nothing is reported. setAccessible is needed
		// because the field is read reflectively outside the class.
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					pf.set(v, dividerColor);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * 缩放View,id为-1的View不处理
	 * <p>
	 * 有MarginLayoutParams的:正值宽高、margin、padding缩放;TextView的文字大小缩放
	 * 
	 * @param 参数说明
	 *            view 入参,被缩放的View
	 * @param 参数说明
	 *            scale 入参,放大倍率
	 */
	public static void viewScale(View view, float scale) {
		try {
			// Views with no id (View.NO_ID is -1) are skipped entirely, including their text size.
			if (view.getId() == -1) {
				return;
			}
			if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams layoutParéam = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

				// 不考虑WRAP_CONTENT和MATCH_PARENT
				if (layoutParéam.width > 0) {
					layoutParéam.width = (int) (layoutParéam.width * scale);
				}
				if (layoutParéam.height > 0) {
					layoutParéam.height = (int) (layoutParéam.height * scale);
				}
				view.setLayoutParams(layoutParéam);

				// Margins and paddings are scaled only inside this branch, so a view without
				// MarginLayoutParams keeps its padding too.
				scaleMargins(view, scale);
				scalePaddings(view, scale);
			}
			// 缩放文字
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				// getTextSize returns pixels, so setting the result in COMPLEX_UNIT_PX scales it
				// exactly: 30px at scale 1.5 becomes 45px. Setting it in sp would apply the
				// density a second time.
				float textSize = textView.getTextSize();
				if (textSize > 0) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
				}
			}
		} catch (Exception e) {
			// Any exception is only logged, and the view may be left partly scaled.
			LogHelper.error("View缩放异常:" + e.toString());
		}
	}

	/**
	 * 缩放容器中的所有子view
	 * 
	 * @param 参数说明
	 *            view 入参,顶级view,即调整所有子view
	 * @param 参数说明
	 *            scale 入参,放大倍率
	 */
	public static void viewsScale(View view, float scale) {
		// The list is built before any view is changed. The root view itself is not scaled.
		List<View> views = getAllChildViews(view);
		for (View subView : views) {
			viewScale(subView, scale);
		}
	}

	/**
	 * 当前控件获得焦点
	 * 
	 * @param 参数说明
	 *            view 入参,当前控件
	 */
	public static void focusView(View view) {
		// Making the view focusable in touch mode lets requestFocus succeed even while the device
		// is in touch mode.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}
}
