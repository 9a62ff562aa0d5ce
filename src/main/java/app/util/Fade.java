package app.util;

/**
 * An opacity that moves in a straight line from a start value to an end value as its progress
 * goes from 0 to 1.
 */
public class Fade implements Mover, Opacity {
    private final double from;
    private final double to;
    private double value;

    public Fade(double from, double to) {
        this.from = from;
        this.to = to;
        value = from;
    }

    public void setProgress(double progress) {
        value = from + (to - from) * progress;
    }

    public double getValue() {
        return value;
    }
}
