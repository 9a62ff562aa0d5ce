/*
 * Declares overlay painting at a given layer for either a Connector3 realizer or a Cell realizer.
 */
package app.table;

import java.awt.Graphics2D;

interface ArrowPainter {
    void paintOverlay(Graphics2D gfx, int layer, Connector3 realizer);

    void paintOverlay(Graphics2D gfx, int layer, Cell realizer);
}
