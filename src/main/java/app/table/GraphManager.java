package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Scratch objects that the renderers share, so that a paint does not make new ones for each
 * element. Painting happens on one thread at a time.
 */
public final class GraphManager {

    private static final GraphManager INSTANCE = new GraphManager();

    /** A rectangle to gather bounds in. */
    public final Rectangle2D.Double tempBounds = new Rectangle2D.Double();

    /** The renderer of the soft shadows that node painters put under their nodes. */
    public final ShadowRenderer shadowRenderer = new ShadowRenderer();

    private GraphManager() {
    }

    public static GraphManager getInstance() {
        return INSTANCE;
    }
}
