package app.table;

/**
 * Lets a layout task drop the scheduler that played its animation once the animation has ended.
 */
final class PainterRelease implements Runnable {
    private final DeferredRouteTask task;

    PainterRelease(DeferredRouteTask task) {
        this.task = task;
    }

    public void run() {
        DeferredRouteTask.setPainter(task, null);
    }
}
