package app.table;

import java.awt.Graphics2D;

/**
 * Paints per-layer overlays for edge and node realizers.
 */
interface ArrowPainter {
    void paintEdgeOverlay(Graphics2D gfx, int layer, Connector3 realizer);

    void paintNodeOverlay(Graphics2D gfx, int layer, Cell realizer);
}
