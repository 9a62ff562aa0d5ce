package app.table;

import java.awt.Graphics2D;

/**
 * Paints a graph as a layer of its own: the whole graph below, nothing above it.
 */
class LayerRenderer implements LayerPainter {

    private final GraphRenderer renderer = new GraphRenderer();

    /** Paints the graph in full detail. */
    public void paintBelow(Graphics2D gfx, Graph2DImpl graph) {
        renderer.paintAll(gfx, graph);
    }

    /** Paints nothing: the layer is the graph alone. */
    public void paintAbove(Graphics2D gfx, Graph2DImpl graph) {
    }
}
