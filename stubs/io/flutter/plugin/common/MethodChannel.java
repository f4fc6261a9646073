// Stand-in for Flutter's method channel.
package io.flutter.plugin.common;

public final class MethodChannel {
   /**
    * Flutter's Result also declares success and error; this stub declares only notImplemented.
    */
   public interface Result {
      void notImplemented();
   }
}
