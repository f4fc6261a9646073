/*
 * Starts WebView by touching WebSettings on the caller's thread. It then posts a runnable built
 * from the callback to the main looper, so the callback runs later on the main thread, never
 * inside startUp itself.
 */
package androidx.webkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

public final class WebViewCompat {
   public interface WebViewStartUpCallback {
      void onSuccess();
   }

   public static void notifySuccess(WebViewStartUpCallback callback) {
      callback.onSuccess();
   }

   public static void startUp(WebViewStartUpConfig config, WebViewStartUpCallback callback, Context context) {
      // Loads the WebView provider on this thread.
      WebSettings.getDefaultUserAgent(context);
      // A new Handler on the main looper queues the runnable; it runs only when that looper next
      // processes its messages.
      new Handler(Looper.getMainLooper()).post(new ActionRunnable(callback, 0));
   }
}
