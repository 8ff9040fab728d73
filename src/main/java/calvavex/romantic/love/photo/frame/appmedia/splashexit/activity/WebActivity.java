package calvavex.romantic.love.photo.frame.appmedia.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import calvavex.romantic.love.photo.frame.appmedia.R;

import util.AppLinks;

public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings localWebSettings = this.webView.getSettings();
        // JavaScript is enabled for the loaded page, and it may also open windows on its own.
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView paramAnonymousWebView, int paramAnonymousInt, String paramAnonymousString1, String paramAnonymousString2) {
                // 0 is Toast.LENGTH_SHORT. The error description is shown as the toast text.
                Toast.makeText(WebActivity.this, paramAnonymousString1, 0).show();
            }

            public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString) {
                // Any scheme other than http or https is handed to another app through a VIEW
                // intent, when one can take it. Returning true keeps the WebView from loading it.
                // Web links return false and load in place.
                if (!paramAnonymousString.startsWith("http:") && !paramAnonymousString.startsWith("https:"))

                {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(paramAnonymousString));
                    try {
                        WebActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;

            }
        });
        // privacyLink comes from the cached feed in FirstActivity.
        this.webView.loadUrl(AppLinks.privacyLink);
    }
    @Override
    public void onBackPressed() {
        // Back closes the page rather than going back through the WebView's history.
        finish();
    }
}
