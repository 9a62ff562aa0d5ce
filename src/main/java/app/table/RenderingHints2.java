package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The rendering hints of the library's painters.
 */
public final class RenderingHints2 {

    /** The hint that carries an {@link Applier}'s path context, as a {@link HintToken}. */
    public static final RenderingHints.Key HINT_KEY = new Key(1, HintToken.class);

    /** The hint that says whether edge painters paint the labels over the line. */
    public static final RenderingHints.Key KEY_OVERLAY = new Key(2, String.class);

    /** Paint no labels over the line, also in full detail. */
    public static final Object VALUE_OVERLAY_SKIP = "skip";

    /** Paint the labels over the line also when painting with little detail. */
    public static final Object VALUE_OVERLAY_WITH_LINE = "with line";

    /** The hint that carries the {@link TransformState} of the view being painted. */
    public static final RenderingHints.Key STATE_KEY = new Key(3, TransformState.class);

    private RenderingHints2() {
    }

    /** Returns the state of the view being painted, or null when the graphics carries none. */
    public static TransformState getTransformState(Graphics2D g) {
        return (TransformState) g.getRenderingHint(STATE_KEY);
    }

    /** Returns whether painters may fill with gradients: unless the graphics asks for speed. */
    public static boolean isGradientPaintingEnabled(Graphics2D g) {
        return !isSimplified(g);
    }

    /** Returns whether painters may paint shadows: unless the graphics asks for speed. */
    public static boolean isShadowPaintingEnabled(Graphics2D g) {
        return !isSimplified(g);
    }

    /** Removes the hint, so that the graphics has no value for its key. */
    public static void removeRenderingHint(Graphics2D g, RenderingHints.Key key) {
        RenderingHints hints = g.getRenderingHints();
        hints.remove(key);
        g.setRenderingHints(hints);
    }

    /** Returns the hint value that carries the given path context for the given graph. */
    public static HintToken createHint(Graph2DImpl graph, PathContext context) {
        return new HintToken(graph, context);
    }

    /** Returns whether the graphics asks for speed over quality, so painters draw plain lines. */
    public static boolean isSimplified(Graphics2D g) {
        return RenderingHints.VALUE_RENDER_SPEED.equals(g.getRenderingHint(RenderingHints.KEY_RENDERING));
    }

    /** A hint key whose values are of one type, or null. */
    private static final class Key extends RenderingHints.Key {
        private final Class type;

        Key(int id, Class type) {
            super(id);
            this.type = type;
        }

        public boolean isCompatibleValue(Object value) {
            return value == null || type.isInstance(value);
        }
    }
}
