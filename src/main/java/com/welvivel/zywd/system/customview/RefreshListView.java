/*
 * A ListView with a footer that appears when scrolling reaches the end and asks a listener for
 * more data. The footer is hidden by a negative top padding equal to its measured height and shown
 * by zero padding. loadingFlag blocks repeat requests until loadFinish resets it. dataFinish adds
 * an end-of-data footer and stops further requests.
 */
package com.welvivel.zywd.system.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welvivel.zywd.R;

/**
 * 自定义ListView 加载更多
 */
public class RefreshListView extends ListView{
    private View footView;//脚布局
    private int mHeight;//脚布局高度
    private boolean dataFinish = false;//数据全部加载完成
    private boolean loadingFlag = false;

    public RefreshListView(Context context,AttributeSet attrs, int defStyle) {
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

    //设置脚布局
    public void setFootView(int layoutId){
        footView= View.inflate(getContext(),layoutId,null);
        addFooterView(footView);
        // measure(0, 0) passes UNSPECIFIED specs, so the footer reports its natural height before
        // any layout pass.
        footView.measure(0, 0);//手动测量脚布局的宽高
        mHeight=footView.getMeasuredHeight();//获取脚布局高度
    }

    public void intiRefreshListView(){
        setFootView(R.layout.data_refresh_foot_view);//设置脚布局
        // With a height of 60, a top padding of -60 pulls the content up so the footer takes no
        // visible space.
        footView.setPadding(0,-mHeight,0,0);//脚布局隐藏
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getCount includes footer rows, so this test holds once the footer is the last
                // visible row.
                if (getLastVisiblePosition()== getCount()-1&&dataFinish==false) {
                    footView.setPadding(0,0,0,0);//脚布局显示
                    if(loadingFlag==false){
                        // loadingFlag is set only when a listener exists; without one, the check
                        // runs again on every scroll callback.
                        if(onRefreshListener!=null) {
                            onRefreshListener.RefeshData();
                            loadingFlag=true;
                        }
                    }
                }
            }
        });
    }

    public void dataFinish(){//所有数据加载完成
        dataFinish=true;
        setFootView(R.layout.data_finish_foot_view);//设置脚布局
        footView.setPadding(0,0,0,0);//脚布局显示
    }
    public void loadFinish(){
        footView.setPadding(0,-mHeight,0,0);//脚布局隐藏
        loadingFlag = false;//加载完成
    }

    public interface OnRefreshListener {
        public void RefeshData();//加载数据
    }

    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }
}
