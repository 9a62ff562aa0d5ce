/*
 * Static helpers that keep a connector's end segments axis-parallel. routeEdge reads the port
 * location on the source or target cell and passes it to routeSegment. routeSegment either moves
 * the end bend or, when there are no bends, appends two bends at a grid-snapped midpoint. It
 * returns the direction it chose. alignBend moves one bend, keeps first and last bends level with
 * their ports, and shifts the neighbouring bends so their segments stay straight. The two snap
 * methods round to the view's grid only when grid mode is on.
 */
package app.table;

class OrthogonalRouting {

    /**
     * KEEP only reports the direction and moves nothing, HORIZONTAL and VERTICAL force the
     * direction, and AUTO picks it by the larger coordinate difference.
     */
    static final byte MODE_KEEP = 0;

    static final byte MODE_HORIZONTAL = 1;

    static final byte MODE_VERTICAL = 2;

    static final byte MODE_AUTO = 3;

    private OrthogonalRouting() {
    }

    static void routeEdge(GraphView2 mMediator, Connector3 mConnector, boolean atSource) {
        routeEdge(mMediator, mConnector, atSource, MODE_AUTO);
    }

    /**
     * Reads the port position on the chosen end's cell and returns whichever direction
     * routeSegment settled on.
     */
    static byte routeEdge(GraphView2 mMediator, Connector3 mConnector, boolean atSource, byte mode) {
        Port sourceMarker = atSource ? mConnector.getSourcePort() : mConnector.getTargetPort();
        Cell sourceLocation = atSource ? mConnector.getSourceCell() : mConnector.getTargetCell();
        return routeSegment(mMediator, mConnector, sourceMarker.getX(sourceLocation), sourceMarker.getY(sourceLocation), atSource, mode);
    }

    /**
     * Moves bend index to (dx, dy) and shifts its neighbours so the adjacent segments stay
     * axis-parallel. index must be a valid bend index.
     */
    static void alignBend(Connector3 mConnector, int index, double dx, double dy) {
        boolean b = Cell.flag;
        // At the first bend, the target point is pulled onto the source port's row or column. If
        // the bend currently lies farther from the port horizontally, dy takes the port's y;
        // otherwise dx takes its x. The last bend does the same with the target port, and a single
        // bend passes through both checks.
        if (index == 0) {
            PathPoint ePoint = mConnector.firstBend();
            Port sourceMarker = mConnector.getSourcePort();
            Cell mVertex = mConnector.getSourceCell();
            double dx2 = sourceMarker.getX(mVertex);
            double dy2 = sourceMarker.getY(mVertex);
            if (Math.abs(ePoint.getX() - dx2) > Math.abs(ePoint.getY() - dy2)) {
                dy = dy2;
                if (b) {
                    dx = dx2;
                }
            }
            else {
                dx = dx2;
            }
        }
        if (index == mConnector.numberOfBends() - 1) {
            PathPoint ePoint = mConnector.lastBend();
            Port sourceMarker = mConnector.getTargetPort();
            Cell mVertex = mConnector.getTargetCell();
            double dx2 = sourceMarker.getX(mVertex);
            double dy2 = sourceMarker.getY(mVertex);
            if (Math.abs(ePoint.getX() - dx2) > Math.abs(ePoint.getY() - dy2)) {
                dy = dy2;
                if (b) {
                    dx = dx2;
                }
            }
            else {
                dx = dx2;
            }
        }

        // Each neighbour keeps the orientation of its segment to this bend. A mostly vertical
        // segment moves the neighbour to the new x, and any other segment moves it to the new y.
        PathPoint ePoint = mConnector.getBend(index);
        if (index > 0) {
            PathPoint ePoint1 = mConnector.getBend(index - 1);
            if (Math.abs(ePoint1.getX() - ePoint.getX()) < Math.abs(ePoint1.getY() - ePoint.getY())) {
                ePoint1.setLocation(dx, ePoint1.getY());
                if (b) {
                    ePoint1.setLocation(ePoint1.getX(), dy);
                }
            }
            else {
                ePoint1.setLocation(ePoint1.getX(), dy);
            }
        }
        if (index < mConnector.numberOfBends() - 1) {
            PathPoint ePoint1 = mConnector.getBend(index + 1);
            if (Math.abs(ePoint1.getX() - ePoint.getX()) < Math.abs(ePoint1.getY() - ePoint.getY())) {
                ePoint1.setLocation(dx, ePoint1.getY());
                if (b) {
                    ePoint1.setLocation(ePoint1.getX(), dy);
                }
            }
            else {
                ePoint1.setLocation(ePoint1.getX(), dy);
            }
        }
        ePoint.setLocation(dx, dy);
    }

    static void routeSegment(GraphView2 mMediator, Connector3 mConnector, double dx, double dy, boolean atSource) {
        routeSegment(mMediator, mConnector, dx, dy, atSource, MODE_AUTO);
    }

    /**
     * (dx2, dy2) is the new endpoint. With bends, the end bend is moved against a reference point:
     * the adjacent bend, or the opposite port when there is only one bend. Example: endpoint
     * (0,0), reference (100,50), end bend (80,10). Because |80-100| = 20 is not greater than
     * |10-50| = 40, the direction is VERTICAL and the bend moves to (100,0).
     */
    static byte routeSegment(GraphView2 mMediator, Connector3 mConnector, double dx2, double dy2, boolean atSource, byte mode) {
        boolean b = Cell.flag;
        if (mConnector.numberOfBends() > 0) {
            Port xOrY;
            double dx, dy;
            PathPoint mNode = atSource ? mConnector.firstBend() : mConnector.lastBend();
            PathPoint precursorOrSuccessor;
            if (mConnector.numberOfBends() > 1) {
                precursorOrSuccessor = mConnector.getBend(atSource ? 1 : mConnector.numberOfBends() - 2);
                dx = precursorOrSuccessor.getX();
                dy = precursorOrSuccessor.getY();
                if (b) {
                    xOrY = atSource ? mConnector.getTargetPort() : mConnector.getSourcePort();
                    Cell mVertex = atSource ? mConnector.getTargetCell() : mConnector.getSourceCell();
                    dx = xOrY.getX(mVertex);
                    dy = xOrY.getY(mVertex);
                }
            }
            else {
                xOrY = atSource ? mConnector.getTargetPort() : mConnector.getSourcePort();
                Cell mVertex = atSource ? mConnector.getTargetCell() : mConnector.getSourceCell();
                dx = xOrY.getX(mVertex);
                dy = xOrY.getY(mVertex);
            }
            double nodeX = mNode.getX();
            double nodeY = mNode.getY();
            if (MODE_HORIZONTAL == mode || (MODE_VERTICAL != mode && Math.abs(nodeX - dx) > Math.abs(nodeY - dy))) {
                if (MODE_KEEP != mode) {
                    mNode.setLocation(dx2, dy);
                }
                return MODE_HORIZONTAL;
            }
            if (MODE_KEEP != mode) {
                mNode.setLocation(dx, dy2);
            }
            return MODE_VERTICAL;
        }

        // Without bends, two bends are added at the snapped midpoint unless the ends are already
        // level. Example: endpoint (0,0), opposite end (100,40), grid 20. Since 100 > 40 the
        // direction is HORIZONTAL, and midpoint x 50 snaps to 60. At the source end this adds
        // (60,0) then (60,40); at the target end the order swaps, so the bend on the source's row
        // comes first either way.
        Port endPointHelper = atSource ? mConnector.getTargetPort() : mConnector.getSourcePort();
        Cell mVertex = atSource ? mConnector.getTargetCell() : mConnector.getSourceCell();
        double dxOutgoing, dyOutgoing, dxHelper, dyHelper;
        dxHelper = endPointHelper.getX(mVertex);
        dyHelper = endPointHelper.getY(mVertex);
        dxOutgoing = dxHelper;
        dyOutgoing = dyHelper;
        dxOutgoing -= dx2;
        dyOutgoing -= dy2;
        if (MODE_HORIZONTAL == mode || (MODE_VERTICAL != mode && Math.abs(dxOutgoing) > Math.abs(dyOutgoing))) {
            if (MODE_KEEP != mode && dy2 != dyHelper) {
                dx2 = snapValue(mMediator, dx2 + dxOutgoing * 0.5);
                mConnector.appendBend(dx2, atSource ? dy2 : dyHelper);
                mConnector.appendBend(dx2, atSource ? dyHelper : dy2);
            }
            return MODE_HORIZONTAL;
        }
        if (MODE_KEEP != mode && dx2 != dxHelper) {
            dy2 = snapCoordinate(mMediator, dy2 + dyOutgoing * 0.5);
            mConnector.appendBend(atSource ? dx2 : dxHelper, dy2);
            mConnector.appendBend(atSource ? dxHelper : dx2, dy2);
        }
        return MODE_VERTICAL;
    }

    /**
     * Rounds to the nearest grid multiple, with halves going up: 50 with spacing 20 gives
     * floor(3.0)*20 = 60. With a null view or grid mode off, the value is returned unchanged.
     */
    protected static double snapValue(GraphView2 mMediator, double value) {
        if (mMediator != null && mMediator.isGridMode()) {
            double gx = mMediator.getGridSpacing();
            value = Math.floor(value / gx + 0.5) * gx;
        }
        return value;
    }

    /**
     * Applies the same rounding as snapValue, here to the y coordinate.
     */
    protected static double snapCoordinate(GraphView2 mMediator, double value) {
        if (mMediator != null && mMediator.isGridMode()) {
            double gx = mMediator.getGridSpacing();
            value = Math.floor(value / gx + 0.5) * gx;
        }
        return value;
    }

}
