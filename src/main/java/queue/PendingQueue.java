/*
 * Queued tasks in order plus a running slot, both changed in place.
 */
package queue;

import java.util.ArrayList;
import java.util.List;

public final class PendingQueue {
   public final List tasks = new ArrayList<>();
   public Object running;
}
