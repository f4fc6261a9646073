/*
 * Static helpers that each wrap a single Android platform call, covering notifications,
 * `StrictMode` settings and autofill importance.
 */
package androidx.webkit.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.StrictMode;
import android.view.View;

import io.flutter.embedding.android.FlutterView;

public abstract class CompatUtils {
   public static Notification.Builder createNotificationBuilder(Context context) {
      // Uses the same channel id as `createNotificationChannel`, so the notifications built here
      // post to that channel.
      return new Notification.Builder(context, "playcore-assetpacks-service-notification-channel");
   }

   public static NotificationChannel createNotificationChannel(String name) {
      // Low importance shows the notification without making a sound.
      return new NotificationChannel("playcore-assetpacks-service-notification-channel", name, NotificationManager.IMPORTANCE_LOW);
   }

   public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
      builder.detectUnbufferedIo();
   }

   public static void markImportantForAutofill(FlutterView view) {
      view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
   }

   /**
    * Does nothing.
    */
   public static void noOp() {
   }
}
