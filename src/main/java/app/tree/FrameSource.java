package app.tree;

import java.awt.geom.Rectangle2D;

import app.geom.Margins;

/**
 * The frame of a node realizer that holds other nodes: the box around them with its margins.
 */
public interface FrameSource {

    Rectangle2D getFrameBounds();

    Margins getMargins();
}
