/*
 * Binds WebviewActivity's single WebView field from the window's decor view or a given root, and
 * clears it on unbind. findRequiredViewAsType throws if wv_common is missing or is not a WebView.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.mCommonWv = Utils.findRequiredViewAsType(source, R.id.wv_common, "field 'mCommonWv'", WebView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonWv = null;
  }
}
