// Stand-in for a device without window extensions.
package androidx.window.layout.adapter.extensions;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class ExtensionWindowBackendApi0 {
   public static void sendEmptyLayout(Consumer consumer) {
      consumer.accept(new ArrayList<>());
   }
}
