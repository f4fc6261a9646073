/*
 * Dispatches on `kind` to one of several three-argument static calls, casting `first`, `second`
 * and `third` to the types that call expects. These calls cover WebView startup, running a
 * `Callable` on an `Executor`, describing a `FirebaseApp` to a plugin, and two WebView client
 * callbacks.
 */
package androidx.webkit;

import completion.CompletionSource;

import android.content.Context;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.Utils;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallbackRunnable implements Runnable {
   // Selects which of the merged callbacks this instance runs.
   public final int kind;
   /**
    * The three arguments have no fixed types, and each case casts them in its own order.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   public CallbackRunnable(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         WebViewCompat.startUp((WebViewStartUpConfig)this.first, (WebViewCompat.WebViewStartUpCallback)this.second, (Context)this.third);
         break;
      case 1:
         Utils.callOnExecutor((Callable)this.first, (Executor)this.second, (CompletionSource)this.third);
         break;
      case 2:
         FlutterFirebaseCorePlugin.describeApp((FlutterFirebaseCorePlugin)this.first, (FirebaseApp)this.second, (CompletionSource)this.third);
         break;
      case 3:
         // The argument order differs from case 2 here: the `CompletionSource` comes second and
         // the `FirebaseApp` third.
         FlutterFirebaseCrashlyticsPlugin.describeApp((FlutterFirebaseCrashlyticsPlugin)this.first, (CompletionSource)this.second, (FirebaseApp)this.third);
         break;
      case 4:
         WebViewClientProxyApi.WebViewClientImpl.requestLoading((WebViewClientProxyApi.WebViewClientImpl)this.first, (WebView)this.second, (WebResourceRequest)this.third);
         break;
      default:
         // The default case, used for kind 5 and any other unlisted value, handles a client
         // certificate request.
         WebViewClientProxyApi.WebViewClientImpl.onReceivedClientCertRequest((WebViewClientProxyApi.WebViewClientImpl)this.first, (WebView)this.second, (ClientCertRequest)this.third);
      }

   }
}
