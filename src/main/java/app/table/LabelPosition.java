package app.table;

/**
 * A point on an edge's path where a label is anchored, with the angle of the path there.
 */
final class LabelPosition {
    double x;
    double y;
    double angle;
}
