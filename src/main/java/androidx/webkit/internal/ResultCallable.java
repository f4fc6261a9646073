/*
 * Turns a target into a result when called, by wrapping a boundary interface object in its
 * implementation type or by deleting a Firebase installation.
 */
package androidx.webkit.internal;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class ResultCallable implements Callable {
   // Selects which of the merged callbacks this instance runs.
   public final int kind;
   public final Object target;

   public ResultCallable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object call() throws FirebaseInstallationsException {
      switch(this.kind) {
      case 0:
         return JavaScriptReplyProxyImpl.forBoundary((JsReplyProxyBoundaryInterface)this.target);
      case 1:
         return WebViewRenderProcessImpl.forBoundary((WebViewRendererBoundaryInterface)this.target);
      default:
         // The default case, used for any `kind` other than 0 or 1, returns whatever `delete`
         // returns for the installation.
         return FirebaseInstallations.delete((FirebaseInstallations)this.target);
      }
   }
}
