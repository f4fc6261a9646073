/*
 * Wraps one Runnable as an entry of PendingQueue.tasks.
 */
package tasks;

public final class PendingTask {
   public final Runnable runnable;

   public PendingTask(Runnable runnable) {
      this.runnable = runnable;
   }
}
