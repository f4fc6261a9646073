/*
 * Holds the batch size given to an EventStore.
 */
package persistence;

public final class StoreLimits {
   public final int batchSize;

   public StoreLimits(int batchSize) {
      this.batchSize = batchSize;
   }
}
