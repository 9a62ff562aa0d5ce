package app.layout;

/**
 * The geometry of a node as a layout sees it: the bounds of its box.
 */
public interface NodeLayout {

    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
