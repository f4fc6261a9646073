/*
 * Runs one of several one-shot actions on a single `target`, chosen by `kind`. Most cases pass the
 * cast target to a static helper or call one method on it. Kind 8 drains a pending queue. The
 * default case runs a `TransactionTask` inside the holder's store transaction.
 */
package androidx.webkit;

import androidx.core.util.Consumer;
import androidx.core.view.inputmethod.TransactionTask;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaPresentationSessionCallback;
import androidx.window.area.WindowAreaSessionCallback;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;

import com.google.firebase.installations.FirebaseInstallations;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import queue.PendingQueue;

import tasks.PendingTask;

import scheduler.CallbackHolder;

public final class ActionRunnable implements Runnable {
   // Selects which of the merged callbacks this instance runs.
   public final int kind;
   /**
    * Cast to a different type in each case, so it must match the `kind` given to the constructor.
    */
   public final Object target;

   public ActionRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         WebViewCompat.notifySuccess((WebViewCompat.WebViewStartUpCallback)this.target);
         break;
      case 1:
         WindowAreaControllerImpl.endSession((WindowAreaPresentationSessionCallback)this.target);
         break;
      case 2:
         WindowAreaControllerImpl.endSession((WindowAreaSessionCallback)this.target);
         break;
      case 3:
         WindowAreaControllerImpl.RearDisplaySessionConsumer.endSession((WindowAreaControllerImpl.RearDisplaySessionConsumer)this.target);
         break;
      case 4:
         ExtensionWindowBackendApi0.sendEmptyLayout((Consumer)this.target);
         break;
      case 5:
         FirebaseInstallations.register((FirebaseInstallations)this.target);
         break;
      case 6:
         PlatformViewsController.finishFrame((PlatformViewsController)this.target);
         break;
      case 7:
         ((MethodChannel.Result)this.target).notImplemented();
         break;
      case 8:
         // Kind 8 treats the target as a queue of `PendingTask` objects.
         PendingQueue queue = (PendingQueue)this.target;

         // Run queued tasks in order until the queue is empty or a task is running.
         while(!queue.tasks.isEmpty() && queue.running == null) {
            ((PendingTask)queue.tasks.get(0)).runnable.run();
            // The head task is removed only after it has run. The loop then checks `running` again
            // before starting the next task.
            queue.tasks.remove(0);
         }

         // Returning here has the same effect as `break`, because nothing follows the switch.
         return;
      default:
         CallbackHolder holder = (CallbackHolder)this.target;
         // The default case, used for every `kind` not listed above, wraps the holder in a
         // `TransactionTask` of kind 14 and runs it in the holder store's transaction.
         holder.store.runInTransaction(new TransactionTask(holder, 14));
      }

   }
}
