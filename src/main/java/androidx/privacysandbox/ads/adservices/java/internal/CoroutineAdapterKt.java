/*
 * Runs a CoroutineBlock on the calling thread and settles a CallbackToFutureAdapter completer with
 * its value, a cancellation or its exception, then returns the tag.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import coroutines.CoroutineBlock;

import java.util.concurrent.CancellationException;

public final class CoroutineAdapterKt {
   public static Object attachCompleter(CoroutineBlock block, Object tag, CallbackToFutureAdapter.Completer completer) {
      try {
         completer.set(block.invoke());
      } catch (CancellationException e) {
         completer.setCancelled();
      } catch (Exception e) {
         completer.setException(e);
      }
      return tag;
   }
}
