/*
 * Runnable that cancels the DeferredRouteTask's painter if it is running and then clears it from
 * the task; an absent or idle painter is left as it is.
 */
package app.table;

class ResetTask implements Runnable {
  private final DeferredRouteTask task;

  ResetTask(final DeferredRouteTask task) {
    this.task = task;
  }

  public void run() {
    if (DeferredRouteTask.getPainter(task)!=null && DeferredRouteTask.getPainter(task).isRunning()) {
      DeferredRouteTask.getPainter(task).cancel();
      DeferredRouteTask.setPainter(task,null);
    }
  }
}
