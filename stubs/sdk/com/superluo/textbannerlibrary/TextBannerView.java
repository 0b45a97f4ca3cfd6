// Stand-in for the textbannerlibrary's TextBannerView: shows its items one at a time in a TextView, turning every few seconds while started.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends FrameLayout {
    private static final long INTERVAL_MILLS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private List<String> datas = new ArrayList<>();
    private int position = 0;
    private boolean started = false;
    private ITextBannerItemClickListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!datas.isEmpty()) {
                // Each turn swaps the text at once, without the in and out animation the library
                // plays; with three items the position goes 0, 1, 2, 0.
                show((position + 1) % datas.size());
            }
            handler.postDelayed(this, INTERVAL_MILLS);
        }
    };

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !datas.isEmpty()) {
                    listener.onItemClick(datas.get(position), position);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        this.datas = new ArrayList<>(datas);
        show(0);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void startViewAnimator() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(turn, INTERVAL_MILLS);
    }

    public void stopViewAnimator() {
        started = false;
        handler.removeCallbacks(turn);
    }

    private void show(int index) {
        position = index;
        textView.setText(datas.isEmpty() ? "" : datas.get(index));
    }
}
