// Stand-in for the Flutter plug-in of Crashlytics.
package io.flutter.plugins.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

import completion.CompletionSource;

import java.util.Map;

public final class FlutterFirebaseCrashlyticsPlugin {
   public static void describeApp(FlutterFirebaseCrashlyticsPlugin plugin, CompletionSource source, FirebaseApp app) {
      source.setResult(Map.of("isCrashlyticsCollectionEnabled", app.isDataCollectionDefaultEnabled()));
   }
}
