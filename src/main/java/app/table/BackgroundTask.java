/*
 * Contract for an executable task that reports its thread, cancellation, error and context.
 */
package app.table;

public interface BackgroundTask {
   Thread getThread();

   void execute();

   boolean isCancelled();

   Throwable getError();

   TaskContext getContext();
}
