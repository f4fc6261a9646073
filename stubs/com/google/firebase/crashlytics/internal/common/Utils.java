// Stand-in for Crashlytics' task helper.
package com.google.firebase.crashlytics.internal.common;

import completion.CompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Utils {
   public static void callOnExecutor(Callable callable, Executor executor, CompletionSource source) {
      executor.execute(() -> {
         try {
            source.setResult(callable.call());
         } catch (Exception e) {
            source.setException(e);
         }
      });
   }
}
