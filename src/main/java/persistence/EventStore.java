/*
 * A SQLite helper that keeps queued events in three tables: the events, their name-value metadata,
 * and per-transport counts of dropped events by reason. Callers reach the database through
 * getDatabase, read batches with loadEvents and tally drops with recordFailure. They wrap
 * multi-step work in runInTransaction, which commits only when that work returns without throwing.
 */
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import events.EventContext;
import events.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringJoiner;

import reasons.FailureReason;

public final class EventStore extends SQLiteOpenHelper {
   public final StoreLimits limits;

   public EventStore(Context context, String name, StoreLimits limits) {
      // Schema version 1 and no cursor factory; a null name makes SQLiteOpenHelper use an
      // in-memory database.
      super(context, name, null, 1);
      this.limits = limits;
   }

   /**
    * Runs each time a connection opens, before onCreate, because SQLite leaves foreign keys off on
    * every new connection.
    */
   @Override
   public void onConfigure(SQLiteDatabase db) {
      // Deleting an event deletes its metadata too.
      db.setForeignKeyConstraintsEnabled(true);
   }

   @Override
   public void onCreate(SQLiteDatabase db) {
      // num_attempts starts at 0, and priority holds Priority.ordinal(), which loadEvents matches,
      // so reordering that enum would misread stored rows.
      db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name, priority INTEGER, transport_name, num_attempts INTEGER NOT NULL DEFAULT 0)");
      // No key here, so one event may hold several rows with the same name; the cascade removes
      // the rows when their event is deleted.
      db.execSQL("CREATE TABLE event_metadata (event_id REFERENCES events(_id) ON DELETE CASCADE, name, value)");
      // The composite key gives one counter row per transport and reason, and recordFailure's ON
      // CONFLICT clause depends on it.
      db.execSQL("CREATE TABLE dropped_events (transport_name, reason, count INTEGER NOT NULL, PRIMARY KEY (transport_name, reason))");
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * SQLiteOpenHelper opens the database and runs onConfigure and onCreate on the first call, then
    * returns the same cached database until it is closed.
    */
   public SQLiteDatabase getDatabase() {
      return getWritableDatabase();
   }

   /**
    * Joins ids by String.valueOf without quoting, so it suits numeric ids: [4, 5, 6] gives
    * (4,5,6), and an empty iterable gives ().
    */
   public static String toInClause(Iterable ids) {
      StringJoiner clause = new StringJoiner(",", "(", ")");
      ids.forEach(id -> clause.add(String.valueOf(id)));
      return clause.toString();
   }

   /**
    * Adds count to the row for transportName and reason, creating the row if absent; calls with 2
    * then 3 for one pair leave 5. reason is stored by ordinal, so INVALID_PAYLOD is 0.
    */
   public void recordFailure(long count, FailureReason reason, String transportName) {
      getDatabase().execSQL("INSERT INTO dropped_events (transport_name, reason, count) VALUES (?, ?, ?) ON CONFLICT (transport_name, reason) DO UPDATE SET count = count + excluded.count", new Object[]{transportName, reason.ordinal(), count});
   }

   /**
    * Returns at most limit events for the context's backend and priority, lowest _id first; every
    * entry shares the given context and gets an empty metadata map.
    */
   public ArrayList loadEvents(SQLiteDatabase database, EventContext context, int limit) {
      ArrayList list = new ArrayList<>();
      // All arguments are bound as text; the INTEGER affinity of priority makes '2' match the
      // stored 2. Try-with-resources closes the cursor even if reading throws.
      try (Cursor cursor = database.rawQuery("SELECT _id, transport_name FROM events WHERE backend_name = ? AND priority = ? ORDER BY _id LIMIT ?", new String[]{context.backendName, String.valueOf(context.priority.ordinal()), String.valueOf(limit)})) {
         while (cursor.moveToNext()) {
            list.add(new EventEntry(cursor.getLong(0), context, new EventData(cursor.getString(1), new HashMap<>())));
         }
      }
      return list;
   }

   /**
    * If execute throws, setTransactionSuccessful is skipped, so endTransaction rolls back
    * everything since beginTransaction and the exception propagates.
    */
   public Object runInTransaction(EventDataSource source) {
      SQLiteDatabase db = getDatabase();
      db.beginTransaction();
      try {
         Object result = source.execute();
         db.setTransactionSuccessful();
         return result;
      } finally {
         db.endTransaction();
      }
   }
}
