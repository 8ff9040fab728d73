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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.webView.getSettings();
        // JavaScript is enabled for the loaded page, and it may also open windows on its own.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error description is shown as the toast text.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http or https is handed to another app through a VIEW
                // intent, when one can take it. Returning true keeps the WebView from loading it.
                // Web links return false and load in place.
                if (!url.startsWith("http:") && !url.startsWith("https:"))

                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
