/*
 * Pairs a backend name with a Priority, the two keys EventStore.loadEvents filters on;
 * withPriority returns a new context and leaves this one as it was.
 */
package events;

import priority.Priority;

public final class EventContext {
   public final String backendName;
   public final Priority priority;

   public EventContext(String backendName, Priority priority) {
      this.backendName = backendName;
      this.priority = priority;
   }

   public EventContext withPriority(Priority priority) {
      return new EventContext(this.backendName, priority);
   }
}
