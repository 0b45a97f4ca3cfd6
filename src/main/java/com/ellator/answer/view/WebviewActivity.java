/*
 * Opens a general web page screen whose title and address come from Global.savedMap under "title"
 * and "webviewUrl". Calling code must store both before starting the activity. An empty title
 * falls back to a fixed label, and the page loads with JavaScript and DOM storage enabled.
 */
package com.ellator.answer.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.system.Global;

/**
 * 通用webview界面
 */

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.wv_common)
    WebView mCommonWv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String title= (String) Global.savedMap.get("title");
        // An absent or empty title shows the default label instead.
        setTitleInfo(R.id.fragment_webview_titlebar, StringUtils.isEmpty(title)?"页面":title);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        initWeb();  //初始化webview

    }

    /**
     * 初始化webview
     */
    private void initWeb() {
        //声明WebSettings子类
        WebSettings webSettings = mCommonWv.getSettings();
        webSettings.setJavaScriptEnabled(true);  //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        //支持dom storage
        webSettings.setDomStorageEnabled(true);
        //设置WebView在加载页面资源时，使用其自身来处理新的请求
        mCommonWv.setWebViewClient(new WebViewClient());

        //打开传入的webviewUrl页面
        mCommonWv.loadUrl(Global.savedMap.get("webviewUrl") + "");
    }
}
