/*
 * Bundles several unrelated callbacks into one class, where the constructor's `kind` picks which
 * body runs and `first` and `second` are untyped arguments cast inside that body. `execute()`
 * either deletes events by id or records an invalid-payload failure for each map entry, and
 * `apply()` runs against the `SQLiteDatabase` it is given. That database work either purges events
 * at 16 or more attempts after counting them per transport, or loads a batch of events with their
 * metadata attached. `accept` and `attachCompleter` pass their fields straight on. Wrong argument
 * types only fail, with a `ClassCastException`, when the callback runs.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import coroutines.CoroutineBlock;

import builders.EventMetadataBuilder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.window.embedding.EmbeddingCompat;
import androidx.window.embedding.EmbeddingInterfaceCompat;
import androidx.window.extensions.core.util.function.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import priority.Priority;

import events.EventContext;

import reasons.FailureReason;

import scheduler.StoreHolder;

import persistence.EventDataSource;
import persistence.EventEntry;
import persistence.EventStore;
import persistence.MetadataEntry;
import persistence.StoreLimits;

import sync.ValueCallback;

public final class EventTaskWrapper implements CallbackToFutureAdapter.Resolver, Consumer, ValueCallback, EventDataSource {
   // Selects which of the merged callbacks this instance runs.
   public final int kind;
   /**
    * The main argument, whose type depends on `kind`: a `StoreHolder`, an `EventStore`, an
    * embedding callback or a coroutine block.
    */
   public final Object first;
   /**
    * The secondary argument, also cast per `kind`: an id iterable, a map, a SQL string, an
    * `EventContext` or an `EmbeddingCompat`.
    */
   public final Object second;

   /**
    * Stores the arguments without checking them against `kind`.
    */
   public EventTaskWrapper(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public Object execute() {
      switch (this.kind) {
         case 2: {
            EventStore store = ((StoreHolder) this.first).eventStore;
            Iterable ids = (Iterable) this.second;
            // When there are no ids, no statement is compiled or run.
            if (ids.iterator().hasNext()) {
               // Ids go into the SQL text through `EventStore.toInClause` rather than as bound
               // parameters.
               String statement = "DELETE FROM events WHERE _id in " + EventStore.toInClause(ids);
               store.getDatabase().compileStatement(statement).execute();
            }
            return null;
         }
         default: {
            StoreHolder holder = (StoreHolder) this.first;
            // For each map entry, the `Integer` value and the `String` key are passed to
            // `recordFailure` with `INVALID_PAYLOD`.
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
               holder.counterStore.recordFailure((Integer) entry.getValue(), FailureReason.INVALID_PAYLOD, (String) entry.getKey());
            }
            return null;
         }
      }
   }

   @Override
   public void accept(Object value) {
      // Ignores `kind`, so every instance used as a `Consumer` forwards the received list this
      // way.
      EmbeddingCompat.sendSplitInfo((EmbeddingInterfaceCompat.EmbeddingCallbackInterface) this.first, (EmbeddingCompat) this.second, (List) value);
   }

   @Override
   public Object apply(Object value) {
      switch (this.kind) {
         case 4: {
            SQLiteDatabase database = (SQLiteDatabase) value;
            EventStore store = (EventStore) this.first;
            // `second` holds a SQL statement that runs before the retry check.
            database.compileStatement((String) this.second).execute();
            // Counting has to happen before the delete below, or no failures would be recorded.
            // For example, three events of transport "a" at 16 attempts give one call
            // `recordFailure(3, MAX_RETRIES_REACHED, "a")`.
            Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
            try {
               while (cursor.moveToNext()) {
                  store.recordFailure(cursor.getInt(0), FailureReason.MAX_RETRIES_REACHED, cursor.getString(1));
               }
            } finally {
               cursor.close();
            }

            database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
            return null;
         }
         default: {
            SQLiteDatabase database = (SQLiteDatabase) value;
            EventStore store = (EventStore) this.first;
            StoreLimits limits = store.limits;
            EventContext context = (EventContext) this.second;
            // First loads up to `batchSize` events for the context's own priority.
            ArrayList list = store.loadEvents(database, context, limits.batchSize);
            // Fill the remaining batch with events of the other priorities.
            for (Priority priority : Priority.values()) {
               if (priority != context.priority) {
                  // For example, with a `batchSize` of 100 and 70 events loaded, at most 30 are
                  // asked for at the next priority. The loop stops once the batch is full.
                  int remaining = limits.batchSize - list.size();
                  if (remaining <= 0) {
                     break;
                  }
                  list.addAll(store.loadEvents(database, context.withPriority(priority), remaining));
               }
            }

            HashMap map = new HashMap<>();
            // Builds a comma-separated id list, for example "event_id IN (4,7,9)". The comma is
            // left out after the last id.
            StringBuilder selection = new StringBuilder("event_id IN (");
            for (int index = 0; index < list.size(); index++) {
               selection.append(((EventEntry) list.get(index)).id);
               if (index < list.size() - 1) {
                  selection.append(',');
               }
            }
            selection.append(')');
            Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
            try {
               while (cursor.moveToNext()) {
                  long eventId = cursor.getLong(0);
                  // Metadata rows are grouped into one set per event id.
                  Set set = (Set) map.get(eventId);
                  if (set == null) {
                     set = new HashSet<>();
                     map.put(eventId, set);
                  }
                  set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
               }
            } finally {
               cursor.close();
            }

            // A `ListIterator` lets each entry be replaced in place, which keeps the batch order.
            ListIterator iterator = list.listIterator();
            while (iterator.hasNext()) {
               EventEntry entry = (EventEntry) iterator.next();
               // Events without metadata rows stay as they were loaded.
               if (!map.containsKey(entry.id)) {
                  continue;
               }
               EventMetadataBuilder eventBuilder = entry.event.toBuilder();
               for (MetadataEntry metadata : (Set<MetadataEntry>) map.get(entry.id)) {
                  eventBuilder.addMetadata(metadata.name, metadata.value);
               }
               // The replacement entry keeps the same id and context and carries the rebuilt
               // event.
               iterator.set(new EventEntry(entry.id, entry.context, eventBuilder.build()));
            }
            return list;
         }
      }
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      // Ignores `kind` and hands the block, `second` and the completer to the coroutine adapter.
      return CoroutineAdapterKt.attachCompleter((CoroutineBlock) this.first, this.second, completer);
   }
}
