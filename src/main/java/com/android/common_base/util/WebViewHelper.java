package com.android.common_base.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.AdLogger;

public class WebViewHelper {
    private static String tag = "WebViewUtil";

    public static String getTag() {
        return tag;
    }

    public static void setupWebView(WebView webview, WebViewClient delegate){
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        // 不阻止加载网络图片资源
        mWebSettings.setBlockNetworkImage(false);

        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        mWebSettings.setAppCacheEnabled(true);// 启动或禁用应用缓存
        mWebSettings.setDomStorageEnabled(true);
        // The anonymous WebChromeClient overrides nothing. Setting it replaces any chrome client
        // the WebView already had.
        webview.setWebChromeClient(new WebChromeClient() {

        });
        // Only onPageStarted and onPageFinished reach the delegate. Every other callback, such as
        // URL overrides and errors, uses the base WebViewClient behavior.
        webview.setWebViewClient(new WebViewClient() {

            // 处理加载完成后的事件
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AdLogger.log(getTag()+";onPageFinished enter");
                // The delegate may be null, in which case the event is only logged.
                if(delegate != null){
                    delegate.onPageFinished(view,url);
                }
            }
            // 处理开始加载的事件
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AdLogger.log(getTag()+";onPageStarted enter");
                if(delegate != null){
                    delegate.onPageStarted(view, url, favicon);
                }
            }
        });
    }

    public static void setupWebViewForActivity(Activity activity, WebView webview){
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        // 不阻止加载网络图片资源
        mWebSettings.setBlockNetworkImage(false);

        mWebSettings.setAppCacheEnabled(true);// 启动或禁用应用缓存
        mWebSettings.setDomStorageEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {

        });
        webview.setWebViewClient(new WebViewClient() {

            // 处理加载完成后的事件
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                AdLogger.log(getTag()+";onPageFinished enter");
            }
            // 处理开始加载的事件
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AdLogger.log(getTag()+";onPageStarted enter");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    AdLogger.log("WebViewUtil shouldOverrideUrlLoading url:" + url);
                    // 通过deeplink跳转微信
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("weixin://dl/business/?ticket=YOUR_TICKET"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // 无法跳转时不拦截
                    return  false;
                }
                return true;
            }
        });
    }
}
