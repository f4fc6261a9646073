// Stand-in for the Flutter plug-in of Firebase's core.
package io.flutter.plugins.firebase.core;

import com.google.firebase.FirebaseApp;

import completion.CompletionSource;

import java.util.Map;

public final class FlutterFirebaseCorePlugin {
   public static void describeApp(FlutterFirebaseCorePlugin plugin, FirebaseApp app, CompletionSource source) {
      source.setResult(Map.of("name", app.getName(), "isAutomaticDataCollectionEnabled", app.isDataCollectionDefaultEnabled()));
   }
}
