/*
 * Pairs an event store with a counter store; the tests pass one store as both.
 */
package scheduler;

import persistence.EventStore;

public final class StoreHolder {
   public final EventStore eventStore;
   public final EventStore counterStore;

   public StoreHolder(EventStore eventStore, EventStore counterStore) {
      this.eventStore = eventStore;
      this.counterStore = counterStore;
   }
}
