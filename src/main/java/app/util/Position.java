package app.util;

/**
 * A point that may move: each call gives its current coordinates.
 */
public interface Position {

    double getX();

    double getY();
}
