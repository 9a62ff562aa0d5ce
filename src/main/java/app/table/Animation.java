package app.table;

/**
 * An animation that knows the scheduler that plays it and its running time:
 * {@link #restart()} plays it from its start, and each step shows the state through
 * {@link #update(double)}.
 */
public abstract class Animation implements app.anim.Animation {
    private final Scheduler scheduler;
    private final long duration;

    protected Animation(Scheduler scheduler, long duration) {
        this.scheduler = scheduler;
        this.duration = duration;
    }

    /** Plays the animation from its start on its scheduler. */
    public void restart() {
        scheduler.animate(this);
    }

    public void begin() {
    }

    public void step(double time) {
        update(time);
    }

    /** Shows the state at the given time, from 0 to 1. */
    public abstract void update(double time);

    public void finish() {
    }

    public long getDuration() {
        return duration;
    }
}
