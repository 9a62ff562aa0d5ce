package app.table;

/**
 * What a {@link BackgroundTask} runs in; the task hands it out through getContext.
 */
public interface TaskContext {
}
