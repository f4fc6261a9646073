// Stand-in for Flutter's engine.
package io.flutter.plugin.platform;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlatformViewsController {
   public final List<View> views = new ArrayList<>();
   public final Set<View> drawnInFrame = new HashSet<>();

   public static void finishFrame(PlatformViewsController controller) {
      for (View view : controller.views) {
         view.setVisibility(controller.drawnInFrame.contains(view) ? View.VISIBLE : View.GONE);
      }
      controller.drawnInFrame.clear();
   }
}
