package app.layout;

import app.geom.Rect;

/**
 * An edge label as a layout sees it.
 */
public interface EdgeLabelLayout {

    /** Returns the box the label takes up now. */
    Rect getBounds();
}
