/*
 * Receives a render process's unresponsive and responsive events;
 * WebViewRenderProcessClientAdapter calls these with the view and the process wrapper.
 */
package androidx.webkit;

import android.webkit.WebView;

import androidx.webkit.internal.WebViewRenderProcessImpl;

public abstract class WebViewRenderProcessClient {
   public abstract void onRenderProcessUnresponsive(WebView view, WebViewRenderProcessImpl process);

   public abstract void onRenderProcessResponsive(WebView view, WebViewRenderProcessImpl process);
}
