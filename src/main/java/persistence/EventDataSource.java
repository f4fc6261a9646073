/*
 * Work that EventStore.runInTransaction runs inside a transaction, returning any result.
 */
package persistence;

public interface EventDataSource {
   Object execute();
}
