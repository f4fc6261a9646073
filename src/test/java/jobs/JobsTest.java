/*
 * Robolectric tests that build EventTaskWrapper, ActionRunnable, CallbackRunnable,
 * RenderProcessRunnable and ResultCallable with a kind number and check the effect each kind is
 * expected to have: on the event store, WebView, window, Firebase and Flutter objects. JUnit makes
 * a new instance for each test. Each test therefore gets its own in-memory EventStore with a batch
 * size of 3, its writable database and an empty got list that callbacks append to, so nothing
 * carries over between tests.
 */
package jobs;

import static org.junit.Assert.*;

import android.os.*;
import android.view.View;
import android.webkit.*;
import androidx.privacysandbox.ads.adservices.java.internal.EventTaskWrapper;
import androidx.webkit.*;
import androidx.webkit.internal.*;
import androidx.window.area.*;
import androidx.window.embedding.*;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.*;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;
import java.util.*;
import java.util.concurrent.*;
import org.chromium.support_lib_boundary.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import persistence.*;
import scheduler.*;
import tasks.PendingTask;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
   private final android.content.Context context = RuntimeEnvironment.getApplication();
   /**
    * A null name gives an in-memory database, so each test starts from empty tables.
    */
   private final EventStore store = new EventStore(context, null, new StoreLimits(3));
   /**
    * Opening here runs onConfigure and onCreate, so the tables and foreign keys are in place
    * before any test body runs.
    */
   private final android.database.sqlite.SQLiteDatabase db = store.getDatabase();
   /**
    * Records what callbacks and proxies report, in call order, for the assertions.
    */
   private final List<Object> got = new ArrayList<>();

   // Metadata as names and values.
   private long insert(int priority, String transport, int attempts, String... metadata) {
      // Values go into events by position: NULL lets SQLite assign the next _id, and the backend
      // is always 'b'. transport is spliced into the SQL unquoted, so it must not contain a quote.
      long id = db.compileStatement("INSERT INTO events VALUES (NULL, 'b', " + priority + ", '" + transport + "', " + attempts + ")").executeInsert();
      // metadata alternates name and value; an odd length makes metadata[i + 1] throw
      // ArrayIndexOutOfBoundsException.
      for (int i = 0; i < metadata.length; i += 2) {
         db.execSQL("INSERT INTO event_metadata VALUES (?, ?, ?)", new Object[]{id, metadata[i], metadata[i + 1]});
      }
      return id;
   }

   /**
    * Callers supply the rest of the expression and close the parenthesis, e.g. query("x) FROM t")
    * runs SELECT group_concat(x) FROM t, joining rows with commas in the order SQLite visits them.
    */
   private String query(String sql) {
      return db.compileStatement("SELECT group_concat(" + sql).simpleQueryForString();
   }

   /**
    * Runs the ActionRunnable at once on the test thread, so any exception reaches the caller.
    */
   private static void act(Object target, int kind) {
      new ActionRunnable(target, kind).run();
   }

   @Test
   public void deletesEventsWithTheirMetadata() {
      // Two events to delete, each with one metadata row.
      var ids = List.of(insert(0, "t", 0, "k", "v"), insert(0, "t", 0, "k", "v"));
      long kept = insert(0, "t", 0, "k", "v");
      // Kind 2 with these two ids is expected to delete exactly those events; the cascade must
      // then drop their metadata.
      store.runInTransaction(new EventTaskWrapper(2, new StoreHolder(store, store), ids));
      // The cross join leaves a single pair only if one event and one metadata row remain; in a
      // fresh table kept is 3, giving "3=3".
      assertEquals(kept + "=" + kept, query("_id || '=' || event_id) FROM events, event_metadata"));
   }

   @Test
   public void countsInvalidPayloadsAndDropsEventsPastTheirRetries() {
      // Each execute of kind 3 is expected to add these counts as INVALID_PAYLOD drops, so two
      // runs leave t at 4 and u at 10.
      var task = new EventTaskWrapper(3, new StoreHolder(store, store), new HashMap<>(Map.of("t", 2, "u", 5)));
      task.execute();
      task.execute();
      // Attempts are 15, 15 and 14 for t and 20 for u; the update below raises the first three by
      // one.
      var ids = List.of(insert(0, "t", 15), insert(0, "t", 15), insert(0, "t", 14), insert(0, "u", 20));
      // Kind 4 is expected to run this UPDATE, then drop every event at 16 or more attempts and
      // count it as MAX_RETRIES_REACHED; here that is 16, 16 and 20.
      new EventTaskWrapper(4, store, "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventStore.toInClause(ids.subList(0, 3))).apply(db);
      // The ORDER BY fixes the join order: t has 4 invalid-payload and 2 retry drops, and u has 10
      // and 1.
      assertEquals("t04,t12,u010,u11", query("transport_name || reason || count) FROM (SELECT * FROM dropped_events ORDER BY 1, 2)"));
      // Only the event left at 15 attempts survives.
      assertEquals("15", query("num_attempts) FROM events"));
   }

   @Test
   public void loadsABatchWithMetadata() {
      // Priority 1 is VERY_LOW and 2 is HIGHEST by ordinal; ids run 1 to 4 in insert order.
      long low = insert(1, "t", 0, "k", "v");
      insert(1, "t", 0);
      long high = insert(2, "t", 0);
      long high2 = insert(2, "t", 0, "a", "1", "b", "2");
      // Kind 5 with a HIGHEST context is expected to return both HIGHEST events by id, then
      // VERY_LOW ones, with metadata loaded; the batch size of 3 cuts off the second VERY_LOW
      // event.
      List<EventEntry> list = (List) new EventTaskWrapper(5, store, new events.EventContext("b", priority.Priority.HIGHEST)).apply(db);
      // Each entry prints as its id followed by its metadata map, so an empty map shows as {}.
      assertEquals(List.of(high + "{}", high2 + "{a=1, b=2}", low + "{k=v}"), list.stream().map(entry -> entry.id + "" + entry.event.metadata).toList());
   }

   @Test
   public void handsSplitInfoToTheCallback() {
      // Kind 0 is expected to pass the list it accepts to the callback unchanged, so got holds
      // that one empty list.
      new EventTaskWrapper(0, (EmbeddingInterfaceCompat.EmbeddingCallbackInterface) got::add, new EmbeddingCompat()).accept(List.of());
      assertEquals(List.of(List.of()), got);
   }

   private static Future future(coroutines.CoroutineBlock block) {
      // The future's resolver is the kind-1 wrapper of block with the tag "tag".
      return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new EventTaskWrapper(1, block, "tag"));
   }

   @Test
   public void completesAFutureFromABlock() throws Exception {
      var error = new Exception();
      // A returned value completes the future with it.
      assertEquals("value", future(() -> "value").get());
      // A thrown exception reaches get as the cause of an ExecutionException, the very same
      // instance.
      assertSame(error, assertThrows(ExecutionException.class, future(() -> { throw error; })::get).getCause());
   }

   @Test
   public void endsWindowAreaSessionsAndGivesAnEmptyLayoutWithoutExtensions() {
      act((WindowAreaPresentationSessionCallback) got::add, 1);
      act((WindowAreaSessionCallback) got::add, 2);
      act(new WindowAreaControllerImpl.RearDisplaySessionConsumer(got::add), 3);
      act((androidx.core.util.Consumer) got::add, 4);
      // Expected in order: an IllegalStateException for each session callback, null from the rear
      // display consumer and an empty list from the Consumer. replaceAll strips the package and
      // message so that only class names are compared.
      assertEquals("[IllegalStateException, IllegalStateException, null, []]", got.toString().replaceAll("java.lang.|: No rear display", ""));
   }

   @Test
   public void endsAPlatformViewsFrame() {
      var controller = new io.flutter.plugin.platform.PlatformViewsController();
      var drawn = new View(context);
      var hidden = new View(context);
      // drawn starts GONE and hidden VISIBLE, so the end of the frame has to flip both.
      drawn.setVisibility(View.GONE);
      controller.views.addAll(List.of(drawn, hidden));
      // Only drawn was drawn in this frame.
      controller.drawnInFrame.add(drawn);
      act(controller, 6);
      // drawn is shown, hidden is gone, and the drawn set is cleared for the next frame.
      assertEquals(List.of(View.VISIBLE, View.GONE, 0), List.of(drawn.getVisibility(), hidden.getVisibility(), controller.drawnInFrame.size()));
   }

   @Test
   public void answersNotImplemented() {
      // Kind 7 is expected to call notImplemented on the Result once.
      act((io.flutter.plugin.common.MethodChannel.Result) () -> got.add("no"), 7);
      assertEquals(List.of("no"), got);
   }

   @Test
   public void drainsAQueue() {
      var queue = new queue.PendingQueue();
      // Throws when run, to show what happens to a failing task.
      var failing = new PendingTask(() -> { throw new IllegalStateException(); });
      // Three tasks: record 1, mark the queue busy, then fail.
      queue.tasks.addAll(List.of(new PendingTask(() -> got.add(1)), new PendingTask(() -> queue.running = "busy"), failing));
      // Kind 8 is expected to run and remove tasks in order until running is non-null, so the
      // second task stops the drain before failing runs.
      act(queue, 8);
      assertEquals(List.of(1, failing), List.of(got.get(0), queue.tasks.get(0)));
      // Clearing running lets the next drain reach the failing task.
      queue.running = null;
      // Its exception propagates out of the drain, and the task stays queued.
      assertThrows(IllegalStateException.class, () -> act(queue, 8));
      assertEquals(List.of(failing), queue.tasks);
   }

   @Test
   public void runsTheCallbackInATransaction() {
      // One insert with transport t per run.
      Runnable write = () -> insert(0, "t", 0);
      // Kind 9 runs the holder's callback, here committing one event.
      act(new CallbackHolder(store, write), 9);
      // This callback inserts and then throws; the exception is expected to come out and its
      // insert to be rolled back.
      assertThrows(IllegalStateException.class, () -> act(new CallbackHolder(store, () -> { write.run(); throw new IllegalStateException(); }), 9));
      // Only the first run's event remains.
      assertEquals("t", query("transport_name) FROM events"));
   }

   @Test
   public void startsUpWebViewAndCallsBackOnTheMainThread() throws Exception {
      // Startup runs off the main thread, on this executor, which also goes into the config.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      WebViewCompat.WebViewStartUpCallback callback = () -> got.add(Thread.currentThread());
      // Kind 0 runs on the executor and is awaited; get also rethrows any startup failure.
      executor.submit(new CallbackRunnable(new WebViewStartUpConfig(executor), callback, context, 0)).get();
      // The callback is still queued on the main looper, which has not run yet.
      assertTrue(got.isEmpty());
      // Running the main looper's queued messages delivers the callback.
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      // It ran once, on the main thread.
      assertEquals(List.of(Looper.getMainLooper().getThread()), got);
   }

   /**
    * Runs a CallbackRunnable of the given kind with a fresh CompletionSource and waits on it.
    */
   private static Object run(Object first, Object second, int kind) throws Exception {
      var source = new completion.CompletionSource();
      // Kind 3 takes the source second and the value third; the other kinds take the value second
      // and the source third.
      new CallbackRunnable(first, kind == 3 ? source : second, kind == 3 ? second : source, kind).run();
      // get blocks until the source completes, so a kind that never completes it would hang here.
      return source.get();
   }

   @Test
   public void completesACrashlyticsCall() throws Exception {
      var error = new Exception();
      // A direct executor runs the callable on the calling thread, so the source is settled before
      // get is called.
      Executor executor = Runnable::run;
      assertEquals("value", run((Callable) () -> "value", executor, 1));
      assertSame(error, assertThrows(ExecutionException.class, () -> run((Callable) () -> { throw error; }, executor, 1)).getCause());
   }

   @Test
   public void describesFirebaseAppsToTheDartSide() throws Exception {
      // Kind 2 is expected to describe the app by its name and data-collection flag.
      assertEquals(Map.of("name", "app", "isAutomaticDataCollectionEnabled", true), run(new io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin(), new FirebaseApp("app", true), 2));
      // Both flag values are tried, so the Crashlytics map must follow the app and not a fixed
      // value.
      for (boolean enabled : new boolean[]{true, false}) {
         assertEquals(Map.of("isCrashlyticsCollectionEnabled", enabled), run(new io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin(), new FirebaseApp("app", enabled), 3));
      }
   }

   @Test
   public void sendsWebViewClientEventsToTheDartSide() {
      // One proxy serves as both the API and the request. equals is answered by identity so the
      // final list comparison adds nothing to got. Every other call appends its method name and
      // arguments.
      Object proxy = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebViewClientProxyApi.class, WebResourceRequest.class}, (p, method, args) -> method.getName().equals("equals") ? p == args[0] : got.add(method.getName()) && got.addAll(Arrays.asList(args)) ? null : null);
      var client = new WebViewClientProxyApi.WebViewClientImpl((WebViewClientProxyApi) proxy);
      var view = new WebView(context);
      // Kind 4 is expected to forward requestLoading with the proxy as the request.
      new CallbackRunnable(client, view, proxy, 4).run();
      // Kind 5 forwards a client certificate request, here null.
      new CallbackRunnable(client, view, null, 5).run();
      // Each forwarded call records its name, then the client, view and request.
      assertEquals(Arrays.asList("requestLoading", client, view, proxy, "onReceivedClientCertRequest", client, view, null), got);
   }

   @Test
   public void tellsTheClientOfTheRenderer() {
      var client = new androidx.webkit.WebViewRenderProcessClient() {
         public void onRenderProcessUnresponsive(WebView view, WebViewRenderProcessImpl process) { got.addAll(List.of("unresponsive", view, process)); }
         public void onRenderProcessResponsive(WebView view, WebViewRenderProcessImpl process) { got.addAll(List.of("responsive", view, process)); }
      };
      var view = new WebView(context);
      // A process with no boundary is enough, since the client only records it.
      var process = new WebViewRenderProcessImpl(null);
      // Kind 0 reports unresponsive and kind 1 responsive, as the expected order shows.
      new RenderProcessRunnable(client, view, process, 0).run();
      new RenderProcessRunnable(client, view, process, 1).run();
      assertEquals(List.of("unresponsive", view, process, "responsive", view, process), got);
   }

   @Test
   public void makesPeersForBoundaryObjects() throws Exception {
      var reply = new JsReplyProxyBoundaryInterface() {};
      var renderer = new WebViewRendererBoundaryInterface() {};
      // Kind 0 wraps a reply proxy and kind 1 a renderer; each peer holds the very boundary object
      // passed in.
      assertSame(reply, ((JavaScriptReplyProxyImpl) new ResultCallable(reply, 0).call()).boundary);
      assertSame(renderer, ((WebViewRenderProcessImpl) new ResultCallable(renderer, 1).call()).boundary);
   }

   @Test
   public void registersAndDeletesAnInstallation() throws Exception {
      var installations = new FirebaseInstallations();
      // Kind 5 registers; a second run is expected to keep the first id.
      act(installations, 5);
      var id = installations.id;
      act(installations, 5);
      assertNotNull(id);
      assertSame(id, installations.id);
      // ResultCallable kind 2 deletes the installation, clearing its id.
      new ResultCallable(installations, 2).call();
      assertNull(installations.id);
      // Deleting again with no id throws FirebaseInstallationsException straight from call.
      assertThrows(FirebaseInstallationsException.class, new ResultCallable(installations, 2)::call);
   }

   @Test
   public void setsUpAssetPackNotificationsStrictModeAndAutofill() {
      var manager = context.getSystemService(android.app.NotificationManager.class);
      manager.createNotificationChannel(CompatUtils.createNotificationChannel("packs"));
      // The builder's notification is expected to use the channel just created.
      assertEquals("packs", manager.getNotificationChannel(CompatUtils.createNotificationBuilder(context).build().getChannelId()).getName());
      var builder = new StrictMode.ThreadPolicy.Builder();
      CompatUtils.enableUnbufferedIoDetection(builder);
      // Comparing against a policy built with only detectUnbufferedIo checks that nothing else was
      // turned on.
      assertEquals(new StrictMode.ThreadPolicy.Builder().detectUnbufferedIo().build().toString(), builder.build().toString());
      var view = new io.flutter.embedding.android.FlutterView(context);
      CompatUtils.markImportantForAutofill(view);
      // The view is expected to be marked important for autofill.
      assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, view.getImportantForAutofill());
   }
}
