/*
 * Pairs an EventStore with the Runnable that TransactionTask runs.
 */
package scheduler;

import persistence.EventStore;

public final class CallbackHolder {
   public final EventStore store;
   public final Runnable callback;

   public CallbackHolder(EventStore store, Runnable callback) {
      this.store = store;
      this.callback = callback;
   }
}
