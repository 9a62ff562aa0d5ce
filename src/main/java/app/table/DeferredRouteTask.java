package app.table;

import app.anim.Animation;
import app.anim.AnimationFactory;
import app.layout.Layouter;
import app.task.TaskResult;

/**
 * Route task that, on a result, hands the new route to a painter. On finishing it notifies the
 * listener and the done callback.
 */
class DeferredRouteTask extends GraphTask {
   private volatile Scheduler routePainter;
   private volatile Animation pendingRoute;
   private final ResultListener listener;
   private final Runnable doneListener;
   private final TaskOwner owner;
   private static final long decryptKey = BitVector.createRegistered(-4432517077694008422L, -6698555036008096595L, null).mixIn(233399615118839L);

   DeferredRouteTask(TaskOwner owner, GraphView2 view, Graph2DImpl graph, Layouter layouter, boolean enabled, ResultListener listener, Runnable doneListener) {
      super(owner, view, graph, layouter, enabled);
      this.owner = owner;
      this.listener = listener;
      this.doneListener = doneListener;
   }

   protected void onResult(TaskResult result) {
      long key = decryptKey ^ 0x1e8409e6d8bbL;
      // The port configurator's data is taken back before the result is shown.
      PortConfigurator handler = (PortConfigurator)this.handlers.get(PortConfigurator.class);
      if (handler != null) {
         handler.restore(this.graph);
      }

      this.routePainter = this.owner.getScheduler();
      this.routePainter.setBlocking(true);
      this.pendingRoute = this.owner.createAnimation(this.view, this.graph, result.getItems());
      // A null route leaves nothing to paint, so the result goes straight to owner.applyItems.
      if (this.pendingRoute != null) {
         // An eased animation starts and ends slowly.
         if (this.owner.isEasedAnimation()) {
            this.pendingRoute = AnimationFactory.createEasedAnimation(this.pendingRoute);
         }

         this.routePainter.setView(this.view);
         this.routePainter.setFinishAction(new PainterRelease(this));
         // With a route ready, returns here (Cell.flowFlag false) and owner.applyItems is not called.
         if (!Cell.flowFlag) {
            return;
         }
      }

      this.owner.applyItems(this.graph, result.getItems());
   }

   void cancel() {
      super.cancel();
      this.onEventThread(new ResetTask(this));
   }

   protected void afterResult(TaskResult result) {
      // Acts only once onResult has stored both a painter and a non-null route.
      if (this.routePainter != null && this.pendingRoute != null) {
         this.routePainter.animate(this.pendingRoute);
      }

   }

   protected void complete() {
      super.complete();
      // The listener is told only when a result is set; doneListener runs in any case, after
      // super.complete().
      if (this.result != null && this.listener != null) {
         this.listener.accept(this.result);
      }

      if (this.doneListener != null) {
         this.doneListener.run();
      }

   }

   static Scheduler getPainter(DeferredRouteTask task) {
      return task.routePainter;
   }

   static void setPainter(DeferredRouteTask task, Scheduler painter) {
      task.routePainter = painter;
   }
}
