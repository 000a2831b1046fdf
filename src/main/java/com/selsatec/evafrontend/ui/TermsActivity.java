/*
 * Shows one of two bundled HTML pages in a WebView: the user agreement, or a second terms page,
 * chosen by the PagerType intent extra. Startup first reads the page type and language. It then
 * sets up the title bar, progress bar, loading dialog and WebView, with JavaScript on and a JS
 * bridge named "android", before loading the page. TermsWebViewClient and TermsChromeClient drive
 * the dialog and the progress bar during the load. Back steps through page history before closing.
 */
package com.selsatec.evafrontend.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatec.evafrontend.util.LogUtils;
import com.selsatec.evafrontend.util.PreferenceUtils;

import taiang.libdialog.R;
import taiang.libdialog.dialog.LoadProgressDialog;

public class TermsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0 selects the user agreement page and its title; any other value selects the second page.
     */
    private int pagerType = 0;
    private LinearLayout contentLayout2 = null;
    /**
     * Package-visible, like webView and url, so the clients and LoadUrlRunnable can reach them.
     */
    ProgressBar progressBar = null;
    WebView webView = null;
    private LoadProgressDialog loadingDialog = null;
    /**
     * The default page; initData2 replaces it according to PagerType before initViews loads it.
     */
    String url = "file:///android_asset/user_agreement.html";
    private WebViewClient webViewClient = new TermsWebViewClient(TermsActivity.this);
    private WebChromeClient webChromeClient = new TermsChromeClient(TermsActivity.this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms;
    }

    @Override
    protected void initData() {
        // Order matters, because initViews reads the pagerType and url that initData2 sets.
        initData2();
        initViews();

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initViews() {
        Context context = getApplicationContext();
        RelativeLayout confirmLayout = (RelativeLayout) this.findViewById(R.id.rv_title_right);
        RelativeLayout back_btn_layout = findViewById(R.id.rv_title_left);
        confirmLayout.setVisibility(View.VISIBLE);
        confirmLayout.setOnClickListener(this);
        back_btn_layout.setVisibility(View.INVISIBLE);
        back_btn_layout.setOnClickListener(this);
        TextView second_title_txt = this.findViewById(R.id.tv_info_detail_title);
        second_title_txt.setText(context.getString(pagerType == 0 ? R.string.privacy_tips_key1 : R.string.privacy_tips_key2));
        contentLayout2 = (LinearLayout) findViewById(R.id.contents_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loadingDialog = new LoadProgressDialog(TermsActivity.this, 3, false, false);
        // The dialog shown here is hidden again at the end of initViews, because loadUrl only
        // starts the load; the dialog seen while loading comes from onPageStarted.
        showLoading();

        webView = (WebView) findViewById(R.id.body_video_webview);
        configImageLoading();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JS
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先加载可视页面
        // Exposes JsBridge to page scripts as window.android.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webSettings.setAllowFileAccess(true);//允许访问文件
        webSettings.setBuiltInZoomControls(false);//关闭内置缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(url);
        }

        hideLoading();
    }

    private void initData2() {
        // PagerType must be present as an Integer; a missing extra fails when it is unboxed.
        pagerType = (Integer) getIntent().getSerializableExtra("PagerType");

        Context context = getApplicationContext();
        // Example: a saved "en" gives 0 even when the system locale is Chinese. With nothing
        // saved, the locale decides.
        int language = 0;
        String languageString = (String) PreferenceUtils.getPreference(context, "language_mode", "", "language");
        if (!TextUtils.isEmpty(languageString)) {
            language = "zh".equals(languageString) ? 1 : 0;
        }else{
            language = context.getResources().getConfiguration().locale.getLanguage().equals("zh") ?  1 : 0;
        }
        LogUtils.logInfo(LogUtils.getCallerInfo(),"-->语言类型-->language=" + language + "-->languageString=" + languageString);
        url = pagerType == 0 ? "file:///android_asset/user_agreement.html" :
                "file:///android_asset/tianyiyunpan_pro.html";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. Back with no history closes the activity and reports
        // the key as handled. Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键时的操作
            goBackInWebView();
            return true;    //已处理
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    /**
     * 4.4及以上版本自动加载图片
     */
    private void configImageLoading() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    final void showLoading() {
        // The isShowing check makes repeated onPageStarted calls harmless.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        // Both fields are null-checked, so this can run before initViews has set them.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    private void goBackInWebView() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rv_title_right) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when both views were found. The WebView is sent to another url, detached from
        // its container, and then destroyed.
        if (contentLayout2 != null && webView != null) {
            webView.loadUrl("www.baidu.com");
            contentLayout2.removeView(webView);
            webView.destroy();
        }
        hideLoading();
    }

    /**
     * Page scripts call these methods off the UI thread, which is why toastMessage posts
     * LoadUrlRunnable through runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void toastMessage(String message) {
            // Any message other than "ok", including null, is ignored.
            if (message != null && message.equals("ok") && webView != null) {
                runOnUiThread(new LoadUrlRunnable(TermsActivity.this));
            }
        }
    }
}
