package app.table;

import java.awt.Graphics2D;

/**
 * Paints each element of an {@link Applier}'s primary state in full detail, through the applier's
 * draw hooks.
 */
final class FillRenderer implements ArrowPainter {

    private final Applier applier;

    FillRenderer(Applier applier) {
        this.applier = applier;
    }

    public void paintOverlay(Graphics2D gfx, int layer, Connector3 realizer) {
        applier.drawFeature(gfx, layer, realizer);
    }

    public void paintOverlay(Graphics2D gfx, int layer, Cell realizer) {
        applier.drawMarker(gfx, layer, realizer);
    }
}
