// Stand-in for a device's rear display; these machines have none.
package androidx.window.area;

public interface WindowAreaSessionCallback {
   void onSessionEnded(Throwable error);
}
