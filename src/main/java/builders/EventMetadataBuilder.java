/*
 * Collects name-value metadata for one transport and builds EventData from it. A name already
 * present is overwritten by addMetadata. build hands over the map itself, not a copy, so the
 * builder and every EventData it built share one map.
 */
package builders;

import events.EventData;

import java.util.Map;

public final class EventMetadataBuilder {
   private final String transportName;
   private final Map<String, String> metadata;

   public EventMetadataBuilder(String transportName, Map<String, String> metadata) {
      this.transportName = transportName;
      this.metadata = metadata;
   }

   public void addMetadata(String name, String value) {
      this.metadata.put(name, value);
   }

   public EventData build() {
      return new EventData(this.transportName, this.metadata);
   }
}
