package app.table;

/**
 * The animation state of a view: while it is animated, the view paints for speed over quality.
 */
public class AnimationOptions {
    private boolean animated;

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
}
