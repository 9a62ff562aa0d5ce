package app.table;

import app.anim.Animation;
import app.geom.Point;

/**
 * Makes the animations of a view.
 */
class ViewAnimationFactory {
    private final GraphView2 view;

    ViewAnimationFactory(GraphView2 view) {
        this.view = view;
    }

    /** Returns an animation that zooms the view to the zoom and moves its centre to the point. */
    Animation createZoomAnimation(double zoom, Point center, long duration) {
        return new ZoomAnimation(view, zoom, center, duration, null);
    }
}
