package app.table.tree;

import app.geom.Margins;

/**
 * A node realizer with a border of its own width on each side.
 */
public interface BorderedNode {

    Margins getBorderInsets();
}
