/*
 * Reads the "url" extra, swaps two known page addresses for hosted documents and shows a page
 * dialog for each, then hands the URL to an external ACTION_VIEW intent and finishes at once. The
 * attached WebErrorClient sends any in-page navigation to an external app too. On load errors
 * other than ERROR_UNKNOWN it logs to App's debugLog, blanks the page and shows a closable
 * no-internet dialog whose OK button finishes the activity. Back steps through WebView history
 * when there is any.
 */
package com.zenvira.smartio.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvira.smartio.App;
import com.zenvira.smartio.AppUtils;
import com.my.hi.data.transfer.client.R;

import dialogs.AppDialog;

public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public AppDialog errorDialog;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebErrorClient());

        String url = getIntent().getStringExtra("url");
        Log.e("XYZ","url="+url);
        // Known pages are replaced by hosted documents and announced to the user
        if (url.equals("https://blog.vendor.example/")){
            url = "https://docs.qq.com/doc/DUEFQQmpTdmlLWFV5";
            showPageDialog("隐私政策");
        }else if (url.equals("https://vendor.example/resources.html")){
            url = "https://docs.qq.com/doc/DUHpua2xWSUFYYVZw";
            showPageDialog("用户协议");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return "WebViewActivity";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays; with no history the base class
        // handles back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * An inner class so it can call the activity's startActivity, finish, getScreenName and reach
     * webView and errorDialog.
     */
    public class WebErrorClient extends WebViewClient {

        /**
         * The String overload is called on older API levels; newer ones call the
         * WebResourceRequest overload below. Returning true stops the WebView from loading the URL
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Open the URL in an external browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true; // Indicates that the event has been handled
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            startActivity(intent);
            return true;
        }


        /**
         * The View argument is ignored; it only matches the click listener's signature.
         */
        public void closeActivity(View view) {
            finish();
        }



        public final void showNoInternetDialog() {
            // show internet info to user
            errorDialog = AppUtils.getOrCreateDialog(WebViewActivity.this, errorDialog);
            errorDialog.setClosable(true);
            errorDialog.setTitle(getString(R.string.error));
            errorDialog.setMessage(getString(R.string.text_internet_not_available));
            errorDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeActivity(view);
                }
            });
            // Skips showing the dialog on an activity already finishing, whose window may be gone.
            if(!isFinishing()) {
                errorDialog.show();
            }

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // ERROR_UNKNOWN errors are ignored. Any other code blanks the page and shows the
            // no-internet dialog.
            if(error.getErrorCode() != ERROR_UNKNOWN){
                // A logging failure is caught here so blanking the page and the dialog still
                // happen.
                try {
                    webView.stopLoading();
                    App.get().debugLog.log(getScreenName() + ": onReceivedError");
                    App.get().debugLog.log("errorCode: " + error.getErrorCode() + " || description: " +
                            error.getDescription() + " || failingUrl: " + request.getUrl().getPath());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loading about:blank replaces whatever error page the WebView would render.
                webView.loadUrl("about:blank");
                showNoInternetDialog();
                // The base implementation forwards main-frame errors to the deprecated overload
                // below, so for those the logging, blanking and dialog steps run a second time.
                super.onReceivedError(view, request, error);
            }
        }
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // ERROR_UNKNOWN is the constant inherited from WebViewClient; this overload is called
            // directly on older API levels and through the forwarding above.
            if(errorCode != ERROR_UNKNOWN) {

                try {
                    view.stopLoading();
                    App.get().debugLog.log(getScreenName() + ": onReceivedError");
                    App.get().debugLog.log("errorCode: " + errorCode + " || description: " +
                            description + " || failingUrl: " + failingUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.loadUrl("about:blank");
                showNoInternetDialog();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
