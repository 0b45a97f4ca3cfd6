/*
 * Opens a WebView page whose title and URL are read from Global's saved map. JavaScript and DOM
 * storage are turned on, and links stay inside the view through a plain WebViewClient.
 */
package com.welvivel.zywd.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.system.Global;

/**
 * Web页面
 *
 */
public class WebviewActivity extends BaseActivity {
    @BindView(R.id.wv_common)
    WebView mCommonWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取得参数
        String title = Global.savedMapGet("title");
        // Hands the title to BaseActivity before its onCreate runs; a null or empty saved title
        // shows the default text instead.
        this.setTitleInfo(R.id.fragment_webview_titlebar, StringUtils.isEmpty(title) ? "页面" : title);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        WebSettings webSettings = mCommonWv.getSettings();
        // 设置webview支持javascript，如果页面对它不支持，可能显示不出来效果。
        webSettings.setJavaScriptEnabled(true);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        // shouldOverrideUrlLoading方法在WebView中响应超链接，如果不设置则调用系统的浏览器而不是在WebView中显示
        mCommonWv.setWebViewClient(new WebViewClient());
        // 取得URL
        Object webviewUrl = Global.savedMapGet("webviewUrl");
        // A missing URL becomes the text "null" through String.valueOf, and that text is what
        // loadUrl receives.
        mCommonWv.loadUrl("" + String.valueOf(webviewUrl));
    }
}
