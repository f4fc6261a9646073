/*
 * A one-argument function from Object to Object.
 */
package sync;

public interface ValueCallback {
   Object apply(Object value);
}
