package app.util;

/**
 * An opacity, from 0 (transparent) to 1 (opaque).
 */
public interface Opacity {

    double getValue();
}
