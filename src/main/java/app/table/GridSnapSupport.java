package app.table;

import java.util.List;

import app.geom.Point;

/**
 * Grid snapping of a drag: the grids the dragged point snaps to, each a {@link GridSnapper}, and
 * the offset from the mouse to that point. Its crosshatch marks where the point lands on each grid.
 */
class GridSnapSupport {

    private final List snappers;
    private final Point offset;

    GridSnapSupport(List snappers, Point offset) {
        this.snappers = snappers;
        this.offset = offset;
    }

    /** Returns the drawable that marks where the point lands with the mouse at the given point. */
    Node2 createCrosshatch(Point mouse) {
        return new CrosshatchPainter(this, mouse);
    }

    static List getSnappers(GridSnapSupport support) {
        return support.snappers;
    }

    static Point getOffset(GridSnapSupport support) {
        return support.offset;
    }
}
