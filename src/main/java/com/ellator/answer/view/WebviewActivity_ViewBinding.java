/*
 * Binds WebviewActivity's single WebView field by its layout id. unbind clears that field and the
 * stored activity.
 */
package com.ellator.answer.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellator.answer.R;

/**
 * WebviewActivity的ButterKnife实现
 */

public class WebviewActivity_ViewBinding implements Unbinder {
    private WebviewActivity target;

    public WebviewActivity_ViewBinding(WebviewActivity target) {
        // The lookup root defaults to the window's decor view, so binding must follow
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;

        target.mCommonWv = Utils.findRequiredViewAsType(source, R.id.wv_common, "field 'mCommonWv'", WebView.class);
    }

    @Override
    public void unbind() {
        WebviewActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonWv = null;
    }
}
