/*
 * Work that returns a value or throws; CoroutineAdapterKt.attachCompleter runs it.
 */
package coroutines;

public interface CoroutineBlock {
   Object invoke() throws Exception;
}
