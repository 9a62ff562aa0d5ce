/*
 * Snaps the handle of dragged nodes to the sizes and edges of the nodes that collectOtherNodes
 * gathers. layout records the start location and the dragged nodes, indexes the other snappable
 * nodes' widths and heights, and builds edge connectors from them. snapPoint then turns each drag
 * position into weighted candidates, matching new sizes against the index and new edges against
 * the connectors, and passes them to snapTo. reset drops this state, so layout must run again
 * before snapPoint.
 */
package app.table;

import app.base.BendCursor;
import app.geom.Point;
import app.geom.Range;
import app.graph.GraphObject;
import app.graph.DataProvider;
import app.util.SortedIndex;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ConnectionRouter extends SnapContext {

    /**
     * Sorted distinct heights here and widths in horizontalIndex, taken from the snappable
     * collected nodes; each IndexKey holds the nodes of that size.
     */
    private SortedIndex verticalIndex;
    private SortedIndex horizontalIndex;
    private List connectors;

    /**
     * Supplies the current bounds of each dragged node; snapPoint skips a node for which it
     * returns null.
     */
    private DataProvider bounds;
    private Collection nodes;

    /**
     * Constructs a new instance.
     */
    public ConnectionRouter() {
        this(null);
    }

    /**
     * Constructs a new instance.
     */
    public ConnectionRouter(GraphView2 view) {
        super(view);
    }

    /**
     * snapPoint reads horizontalIndex, nodes, bounds and connectors without null checks, so after
     * this layout must run before the next snap.
     */
    public void reset() {
        super.reset();
        this.nodes = null;
        this.horizontalIndex = null;
        this.verticalIndex = null;
        this.bounds = null;
        this.connectors = null;
    }

    public void layout(Point point, Collection nodes, DataProvider nodeBounds) {
        setStartLocation(point);
        final GraphView2 view = getView();
        init();
        this.nodes = nodes;
        this.bounds = nodeBounds;
        this.verticalIndex = new SortedIndex();
        this.horizontalIndex = new SortedIndex();

        final HashSet ignore = new HashSet(nodes);
        final ArrayList visible = new ArrayList(view.getGraph().nodeCount() - ignore.size());
        collectOtherNodes(nodes, visible);

        for (Iterator it = visible.iterator(); it.hasNext();) {
            final GraphObject node = (GraphObject) it.next();
            final Cell cell = view.getGraph().getNodeRealizer(node);
            // Only snappable nodes are indexed, so a 40 x 20 node joins the 40 key for widths and
            // the 20 key for heights.
            if (isSnappable(cell)) {
                indexNode(node, cell.getWidth(), horizontalIndex);
                indexNode(node, cell.getHeight(), verticalIndex);
            }
        }

        connectors = collectConnectors(visible);
    }

    protected List collectConnectors(Collection visible) {
        final List retval = new ArrayList();
        for (Iterator it = visible.iterator(); it.hasNext();) {
            GraphObject node = (GraphObject) it.next();
            addConnectorsFor(node, retval);
        }
        return retval;
    }

    protected void addConnectorsFor(GraphObject node, Collection col) {
        final Cell cell = getView().getGraph().getNodeRealizer(node);
        if (isSnappable(cell)) {
            addConnectorsForNode(cell, col);
        }
    }

    /**
     * Adds eight connectors: type 0 along the top and bottom edges at the center x, type 1 along
     * the left and right edges at the center y. The side code picks the dragged node's edge that
     * snapPoint aligns: 1 top, 2 bottom, 4 left, 8 right. Plain ones pair like edges (top with
     * top); span ones pair opposite edges so nodes abut, and carry this cell's extent as start and
     * end.
     */
    protected void addConnectorsForNode(Cell cell, Collection col) {
        final double x = cell.getCenterX();
        final double y = cell.getY();

        // top
        col.add(new Connector(
                (byte) 0, (byte) 1,
                new Point(x, y),
                null, 1));
        // bottom
        double _y = y + cell.getHeight();
        col.add(new Connector(
                (byte) 0, (byte) 2,
                new Point(x, _y),
                null, 1));

        // top.span
        final double width = cell.getWidth();
        final double x1 = cell.getX();
        final double x2 = x1 + width;
        col.add(new Connector(
                (byte) 0, (byte) 2,
                new Point(x, y),
                x1, x2,
                null, 1));
        // bottom.span
        col.add(new Connector(
                (byte) 0, (byte) 1,
                new Point(x, _y),
                x1, x2,
                null, 1));

        final double center = cell.getCenterY();

        // left
        col.add(new Connector(
                (byte) 1, (byte) 4,
                new Point(x1, center),
                null, 1));

        // right
        col.add(new Connector(
                (byte) 1, (byte) 8,
                new Point(x2, center),
                null, 1));

        // left.span
        col.add(new Connector(
                (byte) 1, (byte) 8,
                new Point(x1, center),
                y, _y,
                null, 1));

        // right.span
        col.add(new Connector(
                (byte) 1, (byte) 4,
                new Point(x2, center),
                y, _y,
                null, 1));
    }


    /**
     * Keeps one key per distinct value in sorted order: the key after the entry findBefore
     * returns, or the first key when it returns null, is reused when its value equals pos exactly;
     * otherwise the new key is inserted at that spot.
     */
    private void indexNode(GraphObject node, double pos, SortedIndex index) {
        IndexKey k = new IndexKey(pos);
        BendCursor entry = index.findBefore(k);
        if (entry == null) {
            if (index.size() == 0) {
                index.add(k);
            } else {
                final IndexKey firstKey = (IndexKey) index.first().getValue();
                if (firstKey.value == pos) {
                    k = firstKey;
                } else {
                    index.insertBefore(index.first(), k);
                }
            }
        } else {
            if (entry.next() == null || ((IndexKey) entry.next().getValue()).value != pos) {
                index.insertAfter(entry, k);
            } else {
                // reuse the existing key with the same value
                k = (IndexKey) entry.next().getValue();
            }
        }
        k.nodes.add(node);
    }

    public Point snapPoint(Point newLoc, byte types, boolean active, boolean ctrlPressed) {
        final Point oldLoc = getStartLocation();
        clearGuides();
        // The index is empty only when layout found no snappable node, and connectors come from
        // the same nodes, so there is nothing to snap to.
        if (horizontalIndex.size() == 0) {
            // nothing to do yet
            return newLoc;
        }


        if (active) {
            // corner handles are not snapped while active
            switch (types) {
                case 0:
                case 2:
                case 3:
                case 5:
                    return newLoc;
            }
        }

        // compute distances between old and new position
        final double dx = newLoc.x - oldLoc.x;
        final double dy = newLoc.y - oldLoc.y;

        // For each handle, dxSign and dySign are how fast width and height change with the handle,
        // dxFact and dyFact how far the left and top edges move, and dxBottFact and dyRightFact
        // the right and bottom edges. An unknown type leaves all of them 0, so no candidate is
        // built.
        double dxSign, dxFact, dySign, dyFact, dxBottFact, dyRightFact;
        switch (types) {
            case 0: {// top left
                dxSign = -1;
                dxFact = 1;
                dySign = -1;
                dyFact = 1;
                dxBottFact = ctrlPressed ? -1 : 0;
                dyRightFact = ctrlPressed ? -1 : 0;
                break;
            }
            case 1: {// top
                dxSign = 0;
                dxFact = 0;
                dySign = -1;
                dyFact = 1;
                dxBottFact = 0;
                dyRightFact = ctrlPressed ? -1 : 0;
                break;
            }
            case 2: {// top right
                dxSign = 1;
                dxFact = ctrlPressed ? -1 : 0;
                dySign = -1;
                dyFact = 1;
                dxBottFact = 1;
                dyRightFact = ctrlPressed ? -1 : 0;
                break;
            }
            case 3: {// bottom left
                dxSign = -1;
                dxFact = 1;
                dySign = 1;
                dyFact = ctrlPressed ? -1 : 0;
                dxBottFact = ctrlPressed ? -1 : 0;
                dyRightFact = 1;
                break;
            }
            case 4: {// bottom
                dxSign = 0;
                dxFact = 0;
                dySign = 1;
                dyFact = ctrlPressed ? -1 : 0;
                dxBottFact = 0;
                dyRightFact = 1;
                break;
            }
            case 5: {// bottom right
                dxSign = 1;
                dxFact = ctrlPressed ? -1 : 0;
                dySign = 1;
                dyFact = ctrlPressed ? -1 : 0;
                dxBottFact = 1;
                dyRightFact = 1;
                break;
            }
            case 6: {// left
                dxSign = -1;
                dxFact = 1;
                dySign = 0;
                dyFact = 0;
                dxBottFact = ctrlPressed ? -1 : 0;
                dyRightFact = 0;
                break;
            }
            case 7: {// right
                dxSign = 1;
                dxFact = ctrlPressed ? -1 : 0;
                dySign = 0;
                dyFact = 0;
                dxBottFact = 1;
                dyRightFact = 0;
                break;
            }
            default: {
                dxSign = 0;
                dxFact = 0;
                dySign = 0;
                dyFact = 0;
                dxBottFact = 0;
                dyRightFact = 0;
            }
        }

        // Both edges move, so a right-handle drag of 10 widens the node by 20.
        if (ctrlPressed) {
            // center mode
            dxSign *= 2.0;
            dySign *= 2.0;
        }

        // Example, right handle, dx 10, rect at x 100 with width 50: without ctrl x stays 100,
        // width 60, r 160; with ctrl hdx is -10, so x 90, width 70, r 160.
        final double wdx = dx * dxSign;
        final double wdy = dy * dySign;
        final double hdx = dx * dxFact;
        final double hdy = dy * dyFact;

        final List guides = new ArrayList(5);

        // A snap distance of 10 at zoom 2 allows 5 units.
        final double tolerance = getSnapDistance() / getView().getZoom();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            GraphObject node = (GraphObject) it.next();
            Rectangle2D.Double rect = (Rectangle2D.Double) bounds.get(node);
            if (rect == null) {
                continue;
            }

            final double x = rect.getX() + hdx;
            final double hwidth = rect.width + wdx;
            final double r = x + hwidth;
            final double y = rect.getY() + hdy;
            final double hheight = rect.height + wdy;
            final double b = y + hheight;

            // check for min/max size constraints
            final Constraints constr = getView().getGraph().getNodeRealizer(node).getConstraints();
            // A candidate size closer than tolerance to, or past, a limit turns snapping off on
            // that axis; the factors are shared locals, so it stays off for later dragged nodes as
            // well.
            if (constr != null) {
                // check if minSize is respected
                final Range minSize = constr.getMinimumSize();
                if (minSize != null) {
                    if (hwidth - tolerance < minSize.width) {
                        dxBottFact = dxFact = dxSign = 0;
                    }
                    if (hheight - tolerance < minSize.height) {
                        dyRightFact = dyFact = dySign = 0;
                    }
                }
                // check if maxSize is respected
                final Range maxSize = constr.getMaximumSize();
                if (maxSize != null) {
                    if (hwidth + tolerance > maxSize.width) {
                        dxBottFact = dxFact = dxSign = 0;
                    }
                    if (hheight + tolerance > maxSize.height) {
                        dyRightFact = dyFact = dySign = 0;
                    }
                }
            }

            // 1 / dxSign turns a size difference into handle movement: -1 for left handles, 0.5 in
            // center mode.
            if (dxSign != 0) {
                // check for horizontal aligment
                SnapResult candidate = buildSnapResult(node, 1 / dxSign, hwidth, horizontalIndex, newLoc.x, true);
                if (candidate.getWeight() > 0) {
                    guides.add(candidate);
                }
            }
            if (dySign != 0) {
                // check for vertical aligment
                final SnapResult candidate = buildSnapResult(node, 1 / dySign, hheight, verticalIndex, newLoc.y, false);
                if (candidate.getWeight() > 0) {
                    guides.add(candidate);
                }
            }
            // A connector only moves an edge whose factor is non-zero: vertical ones move the left
            // or right edge onto their x, horizontal ones the top or bottom edge onto their y.
            for (Iterator it2 = connectors.iterator(); it2.hasNext();) {
                final Connector connector = (Connector) it2.next();
                if (connector.getType() == 1) {
                    // vertical connector: snap the left or the right edge
                    if (connector.getSide() == 4) {
                        if (dxFact != 0) {
                            // The connector's span must overlap the candidate's y to b range;
                            // touching ends do not count.
                            if (connector.getStart() < b && connector.getEnd() > y) {
                                final double d = connector.getLocation().x - x;
                                if (Math.abs(d) < tolerance) {
                                    // Weight grows as the gap shrinks; d 3 with dxFact 1 moves the
                                    // handle by 3, and with dxFact -1 in center mode by -3, since
                                    // that edge moves against the handle.
                                    guides.add(SnapResult.create(
                                            tolerance - Math.abs(d), connector, true, newLoc.x + d * dxFact));
                                }
                            }
                        }
                    } else if (connector.getSide() == 8) {
                        if (dxBottFact != 0) {
                            if (connector.getStart() < b && connector.getEnd() > y) {
                                final double d = connector.getLocation().x - r;
                                if (Math.abs(d) < tolerance) {
                                    guides.add(SnapResult.create(
                                            tolerance - Math.abs(d), connector, true, newLoc.x + d * dxBottFact));
                                }
                            }
                        }
                    }
                } else {
                    // horizontal connector: snap the top or the bottom edge
                    if (connector.getSide() == 1) {
                        if (dyFact != 0) {
                            if (connector.getStart() < r && connector.getEnd() > x) {
                                final double d = connector.getLocation().y - y;
                                if (Math.abs(d) < tolerance) {
                                    guides.add(SnapResult.create(
                                            tolerance - Math.abs(d), connector, false, newLoc.y + d * dyFact));
                                }
                            }
                        }
                    } else if (connector.getSide() == 2) {
                        if (dyRightFact != 0) {
                            if (connector.getStart() < r && connector.getEnd() > x) {
                                final double d = connector.getLocation().y - b;
                                if (Math.abs(d) < tolerance) {
                                    guides.add(SnapResult.create(
                                            tolerance - Math.abs(d), connector, false, newLoc.y + d * dyRightFact));
                                }
                            }
                        }
                    }
                }
            }
        }
        return snapTo(guides, newLoc);
    }

    /**
     * Here wdx is the factor 1 / sign and horizontalIndex may be the height index; the keys on
     * either side of hwidth are compared, a missing side counting as infinitely far.
     */
    private SnapResult buildSnapResult(GraphObject node, double wdx, double hwidth,
                                       SortedIndex horizontalIndex, double thisSnapValue, boolean horiz) {

        final double tolerance = getSnapDistance() / getView().getZoom();
        BendCursor iEntry = horizontalIndex.findBefore(new IndexKey(hwidth));
        BendCursor otherEntry = (iEntry != null) ? iEntry.next() : horizontalIndex.first();

        double posA = iEntry != null ? ((IndexKey) iEntry.getValue()).value - hwidth : Double.POSITIVE_INFINITY;
        double posB = otherEntry != null ? ((IndexKey) otherEntry.getValue()).value - hwidth : Double.POSITIVE_INFINITY;
        final double pos;
        final IndexKey idx;
        // The nearer key within tolerance wins, the lower one on a tie; e.g. center mode, hwidth
        // 70, keys 68 and 74, tolerance 5: posA -2 beats posB 4, so pos is -2 * 0.5 = -1.
        if (Math.abs(posA) < tolerance) {
            if (Math.abs(posB) < Math.abs(posA)) {
                pos = posB * wdx;
                idx = (IndexKey) otherEntry.getValue();
            } else {
                pos = posA * wdx;
                idx = (IndexKey) iEntry.getValue();
            }
        } else if (Math.abs(posB) < tolerance) {
            pos = posB * wdx;
            idx = (IndexKey) otherEntry.getValue();
        } else {
            return SnapResult.NONE;
        }
        final double xValue = thisSnapValue + pos;
        // An exact fit weighs 1 and a move of 1 weighs 0.5.
        final double delta = 1.0d / (1.0d + Math.abs(pos));
        return SnapResult.create(pos != 0.0d ? delta : 1.0d,
                new SnapGuidePainter(this, idx, horiz, node),
                horiz, xValue);
    }

    /**
     * For horiz the band runs from 15 above to 10 below the top edge across the width; otherwise
     * from 15 left to 10 right of the left edge down the height.
     */
    private Rectangle2D getLabelBounds(Graph2DImpl graph, GraphObject node, boolean horiz) {
        final Rectangle2D retB;
        Cell r = graph.getNodeRealizer(node);
        if (horiz) {
            retB = new Line2D.Double(
                    r.getX(), r.getY() - 15,
                    r.getX() + r.getWidth(), r.getY() + 10)
                    .getBounds2D();
        } else {
            retB = new Line2D.Double(
                    r.getX() - 15, r.getY(),
                    r.getX() + 10, r.getY() + r.getHeight())
                    .getBounds2D();
        }
        return retB;
    }

    /**
     * The line lies 5 outside the node, inside the band that getLabelBounds reports.
     */
    private void drawLabelGuide(Graphics2D gfx, Graph2DImpl graph, GraphObject node, boolean horiz) {
        Cell r = graph.getNodeRealizer(node);
        if (horiz) {
            drawGuideLine(gfx, r.getX(), r.getY() - 5,
                    r.getX() + r.getWidth(), r.getY() - 5);
        } else {
            drawGuideLine(gfx, r.getX() - 5, r.getY(),
                    r.getX() - 5, r.getY() + r.getHeight());
        }
    }

    /**
     * Gives package code access to the private label-guide drawing of a given router.
     */
    static void drawLabelGuideFor(ConnectionRouter r,
                                  Graphics2D gfx, Graph2DImpl graph, GraphObject node, boolean horiz) {
        r.drawLabelGuide(gfx, graph, node, horiz);
    }

    static Rectangle2D getLabelGuideBoundsFor(ConnectionRouter r,
                                              Graph2DImpl graph, GraphObject node, boolean horiz) {
        return r.getLabelBounds(graph, node, horiz);
    }
}
