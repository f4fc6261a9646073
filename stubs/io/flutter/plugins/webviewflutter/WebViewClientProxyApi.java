// Stand-in for webview_flutter's Dart side.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebViewClientProxyApi {
   void requestLoading(WebViewClientImpl client, WebView view, WebResourceRequest request);

   void onReceivedClientCertRequest(WebViewClientImpl client, WebView view, ClientCertRequest request);

   class WebViewClientImpl extends WebViewClient {
      private final WebViewClientProxyApi api;

      public WebViewClientImpl(WebViewClientProxyApi api) {
         this.api = api;
      }

      public static void requestLoading(WebViewClientImpl client, WebView view, WebResourceRequest request) {
         client.api.requestLoading(client, view, request);
      }

      public static void onReceivedClientCertRequest(WebViewClientImpl client, WebView view, ClientCertRequest request) {
         client.api.onReceivedClientCertRequest(client, view, request);
      }
   }
}
