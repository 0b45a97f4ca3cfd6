/*
 * A RelativeLayout that measures itself as a square whose side is the width it is offered.
 */
package com.welvivel.zywd.system.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 正方形自定义布局
 * */
public class SquareLayout extends RelativeLayout {
	 

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	} 
 
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// Take a width of EXACTLY 300 and a height of AT_MOST 800. The first pass measures 300 by
		// 800, then both specs become EXACTLY 300, so the super call yields 300 by 300. An
		// UNSPECIFIED width gives 0.
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
				View.MeasureSpec.EXACTLY);
		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
