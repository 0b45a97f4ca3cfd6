/*
 * A NumberPicker that restyles any EditText child as it is added, setting the text colour from a
 * colour resource and the text size to 17. All three addView overloads call the parent first and
 * then pass the child to updateView. The styling therefore applies whichever overload adds the
 * child.
 */
package com.welvivel.zywd.system.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.welvivel.zywd.R;

public class ConfigNumberPicker extends NumberPicker {
    public ConfigNumberPicker(Context context) {
        super(context);
    }


    public ConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ConfigNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    private void updateView(View view) {
        // Children that are not EditText pass through unchanged. A bare number given to
        // setTextSize is read as scaled pixels.
        if (view instanceof EditText) {
            EditText et = ((EditText) view);
            et.setTextColor(getResources().getColor(R.color.colorGray_7));//设置字体颜色
            et.setTextSize(17);//设置字号
        }
    }

}
