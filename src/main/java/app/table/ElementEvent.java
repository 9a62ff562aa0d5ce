package app.table;

/**
 * Tells an {@link ElementListener} of something that happened to an element it shows.
 */
public interface ElementEvent {
}
