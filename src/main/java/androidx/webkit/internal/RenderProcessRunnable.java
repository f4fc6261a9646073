/*
 * Delivers a render-process event to a client through the adapter's static methods, using the
 * stored view and process.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcessClient;

public final class RenderProcessRunnable implements Runnable {
   // Selects which of the merged callbacks this instance runs.
   public final int kind;
   public final WebViewRenderProcessClient client;
   public final WebView view;
   public final WebViewRenderProcessImpl process;

   public RenderProcessRunnable(WebViewRenderProcessClient client, WebView view, WebViewRenderProcessImpl process, int kind) {
      this.kind = kind;
      this.client = client;
      this.view = view;
      this.process = process;
   }

   @Override
   public final void run() {
      // Kind 0 reports the process as unresponsive, and every other value reports it as
      // responsive.
      switch(this.kind) {
      case 0:
         WebViewRenderProcessClientAdapter.notifyUnresponsive(this.client, this.view, this.process);
         break;
      default:
         WebViewRenderProcessClientAdapter.notifyResponsive(this.client, this.view, this.process);
      }

   }
}
