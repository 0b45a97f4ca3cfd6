/*
 * A ListView that never scrolls but still takes taps: move events are consumed, the row under
 * ACTION_DOWN is remembered, and an up or cancel over a different row clears the pressed highlight
 * and is swallowed instead of being dispatched.
 */
package com.ellator.answer.system.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 不可以滚动的ListView(滚动，内容被覆盖）
 */
public class ScrollDisabledListView extends ListView {

    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    private int mPosition;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getActionMasked()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                // pointToPosition gives INVALID_POSITION when the touch is not over a row, so a
                // down and an up that are both off rows count as the same position.
                mPosition=this.pointToPosition((int)ev.getX(),(int) ev.getY());
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(this.pointToPosition((int)ev.getX(),(int) ev.getY())!=mPosition){
                    //如果两个点不一样，释放listview的点中状态。
                    setPressed(false);
                    invalidate();
                    return true;
                }
                else{
                    super.dispatchTouchEvent(ev);
                }
        }
        return super.dispatchTouchEvent(ev);
    }


}
