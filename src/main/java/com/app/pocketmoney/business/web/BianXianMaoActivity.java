/*
 * Hosts a scratch-card web page from the configurable host in a WebView, with a toolbar title and
 * a close button. Navigation stays inside the WebView, except links containing ".apk", which go
 * out through an ACTION_VIEW intent. The WebViewClient records in previousUrl the first URL opened
 * after a navigation to the landing page. hasUrlChanged compares the current URL against it, so
 * back (system button or toolbar up arrow) goes back in history only while the page differs from
 * that URL and finishes otherwise.
 */
package com.app.pocketmoney.business.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

public class BianXianMaoActivity extends AppCompatActivity {
  /** Server setting: the host of the scratch-card page. */
  public static volatile String host = "http://buy.bianxianmao.com";

  public WebView webView;
  public ImageView closeButton;
  public TextView titleView;
  /**
   * Set when the landing page itself is navigated to, and consumed by the next navigation, which
   * becomes previousUrl.
   */
  public boolean awaitingRedirect = false;


  @Override public void onBackPressed() {
    // Example: landing page, then page A (recorded), then page B. Back from B goes to A, and back
    // on A finishes instead of returning to the landing page.
    if (webView.canGoBack() && hasUrlChanged()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  /**
   * Empty until a post-landing URL is recorded, so before that any non-empty current URL counts as
   * changed.
   */
  public String previousUrl = "";

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bianxianmao);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(null);
    webView = (WebView) findViewById(R.id.webview);
    closeButton = (ImageView) findViewById(R.id.close);
    titleView = (TextView) findViewById(R.id.web_view_title);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    String url = host + "/common/awardModel/ggk.html?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money";
    webView.loadUrl(url);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
    webView.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Remember the first URL opened after the landing page, so back navigation stops there
        if (awaitingRedirect) {
          previousUrl = url;
          awaitingRedirect = false;
        }
        // The scheme is turned into http before comparing, to match the http host, so an https
        // form of the landing URL also arms awaitingRedirect.
        if ((host + "/common/awardModel/ggk.html?appKey=YOUR_APP_KEY&appType=app&appEntrance=1&business=money")
            .equals(url.replace("https://", "http://"))) {
          awaitingRedirect = true;
        }
        // Any URL containing ".apk" anywhere, even in its query, goes to the system; returning
        // true stops the WebView loading it itself.
        if (url.contains(".apk")) {
          Intent intent = new Intent(Intent.ACTION_VIEW,
              Uri.parse(url));
          startActivity(intent);
          return true;
        } else {
          // Other URLs are loaded explicitly into the same WebView, keeping navigation in-app.
          webView.loadUrl(url);
          return true;
        }
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles and titles of 16 or more characters leave the previous text in place; a
        // 15-character title is shown.
        if (!TextUtils.isEmpty(title) && title.length() < 16) {
          titleView.setText(title);
        }
      }
    });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up arrow reuses the back logic, so it also steps back in history rather than always
      // finishing.
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public final boolean hasUrlChanged() {
    String url = webView.getUrl();
    // A null or empty URL counts as unchanged, which makes onBackPressed finish.
    if (!TextUtils.isEmpty(url)) {
      return !url.equals(previousUrl);
    }
    return false;
  }
}
