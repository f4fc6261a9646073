/*
 * Wraps a JsReplyProxyBoundaryInterface in a peer object; forBoundary builds a new wrapper on each
 * call, so two calls with one boundary give distinct peers.
 */
package androidx.webkit.internal;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JavaScriptReplyProxyImpl {
   public final JsReplyProxyBoundaryInterface boundary;

   public JavaScriptReplyProxyImpl(JsReplyProxyBoundaryInterface boundary) {
      this.boundary = boundary;
   }

   public static JavaScriptReplyProxyImpl forBoundary(JsReplyProxyBoundaryInterface boundary) {
      return new JavaScriptReplyProxyImpl(boundary);
   }
}
