package app.error;

/**
 * Thrown when an object is asked for something its current state does not allow.
 */
public class StateException extends RuntimeException {
}
