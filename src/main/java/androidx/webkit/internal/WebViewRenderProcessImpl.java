/*
 * Wraps a WebViewRendererBoundaryInterface as the process object given to
 * WebViewRenderProcessClient; forBoundary makes a fresh wrapper on each call, with no caching by
 * boundary.
 */
package androidx.webkit.internal;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class WebViewRenderProcessImpl {
   public final WebViewRendererBoundaryInterface boundary;

   public WebViewRenderProcessImpl(WebViewRendererBoundaryInterface boundary) {
      this.boundary = boundary;
   }

   public static WebViewRenderProcessImpl forBoundary(WebViewRendererBoundaryInterface boundary) {
      return new WebViewRenderProcessImpl(boundary);
   }
}
