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
        Runnable play = new Play(animation, view, finishAction);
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

    /** Plays an animation, then ends the view's animation and runs the finish action. */
    private final class Play implements Runnable {
        private final app.anim.Animation animation;
        private final GraphView2 repainted;
        private final Runnable after;

        Play(app.anim.Animation animation, GraphView2 repainted, Runnable after) {
            this.animation = animation;
            this.repainted = repainted;
            this.after = after;
        }

        public void run() {
            try {
                if (repainted != null) {
                    repainted.getAnimationOptions().setAnimated(true);
                }
                onEventThread(new Call(Call.BEGIN, animation, repainted, 0));
                long start = System.currentTimeMillis();
                long duration = animation.getDuration();
                for (double time = 0; time < 1 && !cancelled;) {
                    time = duration <= 0 ? 1 : Math.min(1, (System.currentTimeMillis() - start) / (double) duration);
                    onEventThread(new Call(Call.STEP, animation, repainted, time));
                    if (time < 1) {
                        Thread.sleep(FRAME);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                onEventThread(new Call(Call.FINISH, animation, repainted, 0));
                if (repainted != null) {
                    onEventThread(new Call(Call.END, animation, repainted, 0));
                }
                running = false;
                if (after != null) {
                    after.run();
                }
            }
        }
    }

    /** Calls the animation's begin, step (then updates the view) or finish, or ends the view's animation. */
    private static final class Call implements Runnable {
        static final int BEGIN = 0, STEP = 1, FINISH = 2, END = 3;
        private final int kind;
        private final app.anim.Animation animation;
        private final GraphView2 view;
        private final double time;

        Call(int kind, app.anim.Animation animation, GraphView2 view, double time) {
            this.kind = kind;
            this.animation = animation;
            this.view = view;
            this.time = time;
        }

        public void run() {
            if (kind == BEGIN) {
                animation.begin();
            } else if (kind == STEP) {
                animation.step(time);
                if (view != null) {
                    view.updateView();
                }
            } else if (kind == FINISH) {
                animation.finish();
            } else {
                view.endAnimation();
            }
        }
    }
}
