/*
 * EventStore stores ordinals: DEFAULT 0, VERY_LOW 1, HIGHEST 2.
 */
package priority;

public enum Priority {
   DEFAULT,
   VERY_LOW,
   HIGHEST
}
