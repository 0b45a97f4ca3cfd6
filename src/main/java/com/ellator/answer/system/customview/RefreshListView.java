/*
 * A ListView that asks for more rows when scrolled to its end: a footer collapsed by negative top
 * padding is revealed once the last position is visible, and RefeshData is called if no load is
 * pending. The caller then calls loadFinish to collapse the footer and allow the next load, or
 * dataFinish once no rows remain, which stops further triggers.
 */
package com.ellator.answer.system.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ellator.answer.R;

/**
 * 列表控件
 */
public class RefreshListView extends ListView {

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intiRefreshListView();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiRefreshListView();
    }

    public RefreshListView(Context context) {
        super(context);
        intiRefreshListView();
    }

    private View footView;
    private int mHeight;

    public void setFootView(int footRes) {
        footView = View.inflate(getContext(), footRes, null);
        addFooterView(footView);
        // measure(0, 0) passes UNSPECIFIED specs, so the footer reports its natural height before
        // any layout has run.
        footView.measure(0, 0);
        mHeight = footView.getMeasuredHeight();
    }

    private boolean dataFinish = false;
    public void intiRefreshListView() {
        setFootView(R.layout.data_refresh_foot_view);
        // Collapses the footer: a measured height of 120 gives top padding -120, so its height
        // comes to 0 and nothing of it shows.
        footView.setPadding(0, -mHeight, 0, 0);
        //设置加载更多滚动监听
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {

            }

            // getCount includes footer views, so the check below fires once the footer row itself
            // is visible; onScroll runs on every scroll step, so loadingFlag keeps RefeshData from
            // firing repeatedly.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //判断是否滚动到最后一条
                if (getLastVisiblePosition() == getCount() - 1 && !dataFinish) {
                    footView.setPadding(0, 0, 0, 0);
                    if (!loadingFlag && onRefreshListener != null) {
                        onRefreshListener.RefeshData();
                        loadingFlag = true;
                    }
                }
            }
        });
    }


    /**
     * 设置为数据完成视图
     */
    public void dataFinish() {
        dataFinish = true;
        setFootView(R.layout.data_finish_foot_view);
        footView.setPadding(0, 0, 0, 0);
    }
    /**
     * 加载完成
     */
    public void loadFinish() {
        footView.setPadding(0, -mHeight, 0, 0);
        loadingFlag = false;
    }
    /**
     * 是否加载中标识
     */
    private boolean loadingFlag = false;
    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(
            OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        /**
         * 刷新数据
         */
        void RefeshData();
    }


}
