package app.anim;

/**
 * A change shown over time. A player calls {@link #begin()} once, then {@link #step(double)}
 * with a time that grows from 0 to 1, then {@link #finish()} once.
 */
public interface Animation {

    /** Takes the start state; called before the first step. */
    void begin();

    /** Shows the state at the given time, from 0 (start) to 1 (end). */
    void step(double time);

    /** Ends the animation; called after the last step. */
    void finish();

    /** Returns how long the animation runs when it is played, in milliseconds. */
    long getDuration();
}
