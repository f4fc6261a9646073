// Stand-in for a device's rear display; these machines have none.
package androidx.window.area;

public final class WindowAreaControllerImpl {
   public static void endSession(WindowAreaSessionCallback callback) {
      callback.onSessionEnded(new IllegalStateException("No rear display"));
   }

   public static void endSession(WindowAreaPresentationSessionCallback callback) {
      callback.onSessionEnded(new IllegalStateException("No rear display"));
   }

   public static final class RearDisplaySessionConsumer {
      private final WindowAreaSessionCallback appCallback;

      public RearDisplaySessionConsumer(WindowAreaSessionCallback appCallback) {
         this.appCallback = appCallback;
      }

      public static void endSession(RearDisplaySessionConsumer consumer) {
         consumer.appCallback.onSessionEnded(null);
      }
   }
}
