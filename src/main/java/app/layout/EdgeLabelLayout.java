package app.layout;

/**
 * An edge label as a layout sees it.
 */
public interface EdgeLabelLayout {
}
