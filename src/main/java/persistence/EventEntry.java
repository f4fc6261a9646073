/*
 * One stored event as EventStore.loadEvents returns it: its _id, context and data.
 */
package persistence;

import events.EventContext;
import events.EventData;

public final class EventEntry {
   public final long id;
   public final EventContext context;
   public final EventData event;

   public EventEntry(long id, EventContext context, EventData event) {
      this.id = id;
      this.context = context;
      this.event = event;
   }
}
