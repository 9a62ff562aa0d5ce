package app.table;

import java.awt.Graphics2D;

/**
 * Paints each element of an {@link Applier}'s secondary state with little detail, through the
 * applier's clear hooks.
 */
final class OutlineRenderer implements ArrowPainter {

    private final Applier applier;

    OutlineRenderer(Applier applier) {
        this.applier = applier;
    }

    public void paintOverlay(Graphics2D gfx, int layer, Connector3 realizer) {
        applier.clearFeature(gfx, layer, realizer);
    }

    public void paintOverlay(Graphics2D gfx, int layer, Cell realizer) {
        applier.clearMarker(gfx, layer, realizer);
    }
}
