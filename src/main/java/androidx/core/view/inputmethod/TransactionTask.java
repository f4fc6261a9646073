/*
 * Runs the Runnable of a CallbackHolder target through the EventDataSource interface, so the
 * result of execute is always null.
 */
package androidx.core.view.inputmethod;

import persistence.EventDataSource;

import scheduler.CallbackHolder;

public final class TransactionTask implements EventDataSource {
   // Selects which of the merged callbacks this instance runs.
   public final int kind;
   public final Object target;

   public TransactionTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object execute() {
      ((CallbackHolder)this.target).callback.run();
      return null;
   }
}
