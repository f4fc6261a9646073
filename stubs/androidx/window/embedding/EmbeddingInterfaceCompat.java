// Stand-in for a device's activity embedding.
package androidx.window.embedding;

import java.util.List;

public interface EmbeddingInterfaceCompat {
   interface EmbeddingCallbackInterface {
      void onSplitInfoChanged(List list);
   }
}
