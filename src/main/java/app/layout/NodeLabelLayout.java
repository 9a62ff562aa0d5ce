package app.layout;

/**
 * A node label as a layout sees it.
 */
public interface NodeLabelLayout {
}
