// Stand-in for a device's activity embedding.
package androidx.window.embedding;

import java.util.List;

public final class EmbeddingCompat {
   public static void sendSplitInfo(EmbeddingInterfaceCompat.EmbeddingCallbackInterface callback, EmbeddingCompat compat, List list) {
      callback.onSplitInfoChanged(list);
   }
}
