/*
 * An event's transport name and metadata map. toBuilder copies the map into a new HashMap, so the
 * builder's addMetadata never alters this event; a null map makes toBuilder throw
 * NullPointerException.
 */
package events;

import builders.EventMetadataBuilder;

import java.util.HashMap;
import java.util.Map;

public final class EventData {
   public final String transportName;
   public final Map<String, String> metadata;

   public EventData(String transportName, Map<String, String> metadata) {
      this.transportName = transportName;
      this.metadata = metadata;
   }

   public EventMetadataBuilder toBuilder() {
      return new EventMetadataBuilder(this.transportName, new HashMap<>(this.metadata));
   }
}
