/*
 * recordFailure stores ordinals: INVALID_PAYLOD 0, MAX_RETRIES_REACHED 1.
 */
package reasons;

public enum FailureReason {
   INVALID_PAYLOD,
   MAX_RETRIES_REACHED
}
