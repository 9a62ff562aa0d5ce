package app.table;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Plays animations: it calls begin, then step with the share of the animation's running time
 * that has passed, about fifty times a second, then finish, each on the event thread. Its view
 * is animated meanwhile and repainted after every step. A blocking scheduler returns from
 * {@link #animate} when the animation has ended; another one plays it on a thread of its own.
 */
public class Scheduler {
    private static final long FRAME = 20;

    private boolean blocking;
    private GraphView2 view;
    private Runnable finishAction;
    private volatile boolean running;
    private volatile boolean cancelled;

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /** Sets the view repainted after every step, or null for none. */
    public void setView(GraphView2 view) {
        this.view = view;
    }

    /** Sets what runs once an animation has ended, or null for nothing. */
    public void setFinishAction(Runnable finishAction) {
        this.finishAction = finishAction;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the running animation: it gets no further step before its finish. */
    public void cancel() {
        cancelled = true;
    }

    public void animate(final app.anim.Animation animation) {
        running = true;
        cancelled = false;
        final GraphView2 repainted = view;
        final Runnable after = finishAction;
        Runnable play = () -> {
            try {
                if (repainted != null) {
                    repainted.getAnimationOptions().setAnimated(true);
                }
                onEventThread(animation::begin);
                long start = System.currentTimeMillis();
                long duration = animation.getStartTime();
                for (double time = 0; time < 1 && !cancelled;) {
                    time = duration <= 0 ? 1 : Math.min(1, (System.currentTimeMillis() - start) / (double) duration);
                    final double t = time;
                    onEventThread(() -> {
                        animation.step(t);
                        if (repainted != null) {
                            repainted.updateView();
                        }
                    });
                    if (time < 1) {
                        Thread.sleep(FRAME);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                onEventThread(animation::finish);
                if (repainted != null) {
                    onEventThread(repainted::endAnimation);
                }
                running = false;
                if (after != null) {
                    after.run();
                }
            }
        };
        if (blocking) {
            play.run();
        } else {
            new Thread(play, "Scheduler").start();
        }
    }

    /** Runs the action on the event thread and waits for it to end. */
    static void onEventThread(Runnable action) {
        if (EventQueue.isDispatchThread()) {
            action.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(action);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
