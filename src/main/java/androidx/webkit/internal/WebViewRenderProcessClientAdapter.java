/*
 * Static helpers that pass a render process's responsiveness change to a
 * WebViewRenderProcessClient, handing on the view and process unchanged; a null client throws
 * NullPointerException.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcessClient;

public final class WebViewRenderProcessClientAdapter {
   public static void notifyResponsive(WebViewRenderProcessClient client, WebView view, WebViewRenderProcessImpl process) {
      client.onRenderProcessResponsive(view, process);
   }

   public static void notifyUnresponsive(WebViewRenderProcessClient client, WebView view, WebViewRenderProcessImpl process) {
      client.onRenderProcessUnresponsive(view, process);
   }
}
