// Stand-in for a device's rear display; these machines have none.
package androidx.window.area;

public interface WindowAreaPresentationSessionCallback {
   void onSessionEnded(Throwable error);
}
