package com.welvivel.zywd.interfa;

import android.view.View;

/**
 * Item click callback. Implementers must also handle onDataError from IDataView.
 */
public interface IInnerViewOnclickListener extends IDataView{
    /**
     * item点击监听
     * @param v 点击到的view
     */
    void itemClick(View v);
}
