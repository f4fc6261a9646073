/*
 * Carries the background Executor given to WebViewCompat.startUp.
 */
package androidx.webkit;

import java.util.concurrent.Executor;

public final class WebViewStartUpConfig {
   public final Executor backgroundExecutor;

   public WebViewStartUpConfig(Executor backgroundExecutor) {
      this.backgroundExecutor = backgroundExecutor;
   }
}
