/*
 * A ListView that swallows move events so it never scrolls, while still passing down and up events
 * on so rows can be tapped. The row under the down is saved in mPosition and compared with the row
 * under the up.
 */
package com.welvivel.zywd.system.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {

    private int mPosition;

    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP||action == MotionEvent.ACTION_CANCEL) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // For example, a down on row 2 and an up on row 4 clear the pressed highlight and
            // consume the event, so the list never receives the up. pointToPosition gives -1 off
            // any row.
            if(position != mPosition){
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
