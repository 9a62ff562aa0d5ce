package app.util;

/**
 * Something that changes as a progress from 0 to 1 is set on it.
 */
public interface Mover {

    void setProgress(double progress);
}
