package app.ui;

import java.awt.Component;
import java.awt.Graphics;

/**
 * The owner of a cell renderer that paints over each cell once the renderer has drawn it, for
 * example a highlight or an image.
 */
interface RendererHost {

    /** Paints over the renderer component, after its own painting. */
    void paintOverlay(Component renderer, Graphics g);
}
