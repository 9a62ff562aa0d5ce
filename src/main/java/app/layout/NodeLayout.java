package app.layout;

/**
 * The geometry of a node as a layout sees it: the bounds of its box.
 */
public interface NodeLayout {

    double getX();

    double getY();

    double getWidth();

    double getHeight();

    /** Moves the top left corner of the node's box to (x, y). */
    void setLocation(double x, double y);

    /** Resizes the node's box; its top left corner stays. */
    void setSize(double width, double height);
}
