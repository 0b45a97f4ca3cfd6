/*
 * A NumberPicker whose text input is restyled: the children the picker inflates while it is built
 * arrive through these addView overloads, and each overload lets the parent add the child first
 * and then hands it to updateView.
 */
package com.ellator.answer.system.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ellator.answer.R;

/**
 * 自定义数字选择框控件(类）
 */
public class ConfigNumberPicker extends NumberPicker {
    public ConfigNumberPicker(Context context) {
        super(context);
    }

    public ConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    /**
     * Only EditText children change; they get the colorGray_7 resource color and size 17, which
     * setTextSize(float) reads as scaled pixels, while other children keep their default look.
     */
    private void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(getResources().getColor(R.color.colorGray_7));
            ((EditText) view).setTextSize(17);
        }
    }

}
