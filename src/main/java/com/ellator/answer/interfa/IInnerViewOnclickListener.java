/*
 * Item click callback that, by extending IDataView, must also handle request errors.
 */
package com.ellator.answer.interfa;

import android.view.View;

public interface IInnerViewOnclickListener extends IDataView {
	void itemClick(View view);
}
