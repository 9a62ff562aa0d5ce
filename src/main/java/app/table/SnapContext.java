package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.geom.Point;
import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * The base of the snapping of drags in a {@link GraphView2}. While nodes and bends are moved, it
 * snaps the pointer so that the moved nodes line up with the borders and centres of the other
 * nodes or keep equal gaps along x to the nodes beside them (pairs of nodes whose vertical extents
 * overlap; gaps along y are not built), so that straight segments of moved edges line up with the
 * points of the other edges and, in the view's grid mode, so that the moved node's centre sits on
 * the grid. Lines count within the snap distance; the winning ones show as guides until the next
 * snap. Subclasses snap other drags, such as {@link ConnectionRouter} resizing.
 */
public abstract class SnapContext {

    /** The view snapped in; a drag mode sets it when it starts a drag. */
    GraphView2 view;
    private Point startLocation;
    private final List guides = new ArrayList();
    /** The start boxes of the moved nodes. */
    private final Map startBoxes = new HashMap();
    /** The lines the moved nodes snap to, and those the moved segments snap to. */
    private final List nodeLines = new ArrayList();
    private final List segmentLines = new ArrayList();
    /** The straight segments of moved edges whose both ends move. */
    private final List segments = new ArrayList();

    protected SnapContext(GraphView2 view) {
        this.view = view;
    }

    public GraphView2 getView() {
        return view;
    }

    public Point getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(Point location) {
        startLocation = location;
    }

    /** Drops the state of the last drag and its guides. */
    public void reset() {
        clearGuides();
        startLocation = null;
        startBoxes.clear();
        nodeLines.clear();
        segmentLines.clear();
        segments.clear();
    }

    /** Prepares a snap: the guides of the last one go. */
    protected void init() {
        clearGuides();
    }

    /** Adds to others the nodes of the view's graph that are not in moving. */
    protected void collectOtherNodes(Collection moving, Collection others) {
        for (Selection nodes = view.getGraph().nodes(); nodes.hasNext(); nodes.advance()) {
            if (!moving.contains(nodes.current())) {
                others.add(nodes.current());
            }
        }
    }

    /** Returns whether other nodes snap to the given node realizer: whether it is visible. */
    protected boolean isSnappable(Cell cell) {
        return cell.isVisible();
    }

    protected void clearGuides() {
        for (Iterator it = guides.iterator(); it.hasNext();) {
            view.removeDrawable((Node2) it.next());
        }
        guides.clear();
    }

    /** Returns how near, in view pixels, a line must come to be snapped to. */
    public double getSnapDistance() {
        return 10;
    }

    static double getSnapDistance(SnapContext context) {
        return context.getSnapDistance();
    }

    /** Returns whether nodes snap to equal gaps between nodes: always. */
    static boolean isDistanceSnapping(SnapContext context) {
        return true;
    }

    /** Returns whether nodes snap to the centres of gaps and to mirrored centres: always. */
    static boolean isCenterSnapping(SnapContext context) {
        return true;
    }

    /**
     * Takes per axis the result of the highest weight (the horizontal results give x, the others
     * y), shows its guide, and returns the point moved to them. An axis without results keeps its
     * coordinate.
     */
    protected Point snapTo(List results, Point point) {
        SnapResult x = SnapResult.NONE;
        SnapResult y = SnapResult.NONE;
        for (Iterator it = results.iterator(); it.hasNext();) {
            SnapResult result = (SnapResult) it.next();
            if (result.isHorizontal() && result.getWeight() > x.getWeight()) {
                x = result;
            } else if (!result.isHorizontal() && result.getWeight() > y.getWeight()) {
                y = result;
            }
        }
        showGuide(x);
        showGuide(y);
        return new Point(x == SnapResult.NONE ? point.x : x.getValue(), y == SnapResult.NONE ? point.y : y.getValue());
    }

    private void showGuide(SnapResult result) {
        Node2 guide = result.createGuide(this);
        if (guide != null) {
            guides.add(guide);
            view.addDrawable(guide);
        }
    }

    protected void drawGuideLine(Graphics2D g, double x1, double y1, double x2, double y2) {
        g.draw(new Line2D.Double(x1, y1, x2, y2));
    }

    public Color getGuideColor() {
        return Color.red;
    }

    /**
     * Prepares snapping a move of the given nodes and bends from start: takes the lines of the
     * other nodes and edges, and the segments that move whole.
     */
    public void prepareMove(Point start, Collection nodes, Collection bends) {
        reset();
        setStartLocation(start);
        Graph2DImpl graph = view.getGraph();
        List others = new ArrayList();
        collectOtherNodes(nodes, others);
        for (Iterator it = others.iterator(); it.hasNext();) {
            if (!isSnappable(graph.getNodeRealizer((GraphObject) it.next()))) {
                it.remove();
            }
        }
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            GraphObject node = (GraphObject) it.next();
            startBoxes.put(node, graph.getNodeRealizer(node).getBounds());
        }
        for (Iterator it = others.iterator(); it.hasNext();) {
            Cell c = graph.getNodeRealizer((GraphObject) it.next());
            addLine((byte) 1, (byte) 4, c.getX(), c.getCenterY(), c);
            addLine((byte) 1, (byte) 16, c.getCenterX(), c.getCenterY(), c);
            addLine((byte) 1, (byte) 8, c.getX() + c.getWidth(), c.getCenterY(), c);
            addLine((byte) 0, (byte) 1, c.getCenterX(), c.getY(), c);
            addLine((byte) 0, (byte) 16, c.getCenterX(), c.getCenterY(), c);
            addLine((byte) 0, (byte) 2, c.getCenterX(), c.getY() + c.getHeight(), c);
        }
        new SnapLineBuilder(this, graph, nodeLines, segmentLines).visitPairs(graph, others);
        for (EdgeCursor edges = graph.edges(); edges.hasNext(); edges.advance()) {
            Branch edge = edges.current();
            Connector3 c = graph.getEdgeRealizer(edge);
            MovingPort previous = null;
            for (int i = -1; i <= c.bendCount(); i++) {
                Object key = i < 0 ? edge.getSource() : i == c.bendCount() ? edge.getTarget() : c.getBend(i);
                Point p = i < 0 ? new Point(c.getSourcePort().getX(c.getSourceCell()), c.getSourcePort().getY(c.getSourceCell()))
                        : i == c.bendCount() ? new Point(c.getTargetPort().getX(c.getTargetCell()), c.getTargetPort().getY(c.getTargetCell()))
                        : new Point(c.getBend(i).getX(), c.getBend(i).getY());
                if (nodes.contains(key) || bends.contains(key)) {
                    MovingPort port = new MovingPort(p, key);
                    if (previous != null) {
                        segments.add(new PortPair(previous, port));
                    }
                    previous = port;
                } else {
                    previous = null;
                    segmentLines.add(new SnapPort((byte) 0, p, key));
                    segmentLines.add(new SnapPort((byte) 1, p, key));
                }
            }
        }
    }

    private void addLine(byte type, byte side, double x, double y, Cell cell) {
        nodeLines.add(new Connector(type, side, new Point(x, y), cell.getNode(), 1));
    }

    /** Returns the point the pointer snaps to in the move prepared last, and shows the guides. */
    public Point snapMove(Point point) {
        init();
        double dx = point.x - startLocation.x;
        double dy = point.y - startLocation.y;
        double tolerance = getSnapDistance() / view.getZoom();
        List results = new ArrayList();
        for (Iterator it = startBoxes.values().iterator(); it.hasNext();) {
            Rectangle2D box = (Rectangle2D) it.next();
            for (Iterator lines = nodeLines.iterator(); lines.hasNext();) {
                Connector line = (Connector) lines.next();
                boolean vertical = line.getType() == 1;
                double low = vertical ? box.getY() + dy : box.getX() + dx;
                double high = low + (vertical ? box.getHeight() : box.getWidth());
                if (line.getStart() < high && line.getEnd() > low) {
                    double at = vertical ? box.getX() + dx : box.getY() + dy;
                    double size = vertical ? box.getWidth() : box.getHeight();
                    double part = (line.getSide() & 16) != 0 ? at + size / 2 : (line.getSide() & 10) != 0 ? at + size : at;
                    double d = (vertical ? line.getLocation().x : line.getLocation().y) - part;
                    if (Math.abs(d) < tolerance) {
                        results.add(SnapResult.create(line.getWeight() * (tolerance - Math.abs(d)), line, vertical,
                                (vertical ? point.x : point.y) + d));
                    }
                }
            }
        }
        for (Iterator it = segments.iterator(); it.hasNext();) {
            PortPair segment = (PortPair) it.next();
            for (Iterator lines = segmentLines.iterator(); lines.hasNext();) {
                SnapResult result = segment.computeCrossing((Connector) lines.next(), startLocation, dx, dy, tolerance);
                if (result.getWeight() > 0) {
                    results.add(result);
                }
            }
        }
        if (view.isGridMode() && !startBoxes.isEmpty()) {
            // The lowest weight: the grid holds unless a line is within reach.
            Rectangle2D box = (Rectangle2D) startBoxes.values().iterator().next();
            double spacing = view.getGridSpacing();
            Point centre = new Point(box.getCenterX() + dx, box.getCenterY() + dy);
            GridSnapper grid = new GridSnapper(Point.ORIGIN, spacing, spacing);
            Point snapped = grid.snapPoint(centre.x, centre.y);
            results.add(SnapResult.create(Double.MIN_VALUE, null, true, point.x + snapped.x - centre.x));
            results.add(SnapResult.create(Double.MIN_VALUE, null, false, point.y + snapped.y - centre.y));
            // Crosses mark the grid points around the one the centre snaps to.
            Node2 crosshatch = new GridSnapSupport(Collections.singletonList(grid),
                    new Point(point.x - centre.x, point.y - centre.y)).createCrosshatch(point);
            guides.add(crosshatch);
            view.addDrawable(crosshatch);
        }
        return snapTo(results, point);
    }

    /** A guide: segments drawn in the guide colour of its context. */
    static final class GuideLine implements Node2 {
        private final SnapContext context;
        private final double[] segments;

        GuideLine(SnapContext context, double[] segments) {
            this.context = context;
            this.segments = segments;
        }

        public void paint(Graphics2D g) {
            g.setColor(context.getGuideColor());
            for (int i = 0; i < segments.length; i += 4) {
                context.drawGuideLine(g, segments[i], segments[i + 1], segments[i + 2], segments[i + 3]);
            }
        }

        public Rectangle getBounds() {
            Rectangle2D box = new Rectangle2D.Double(segments[0], segments[1], 0, 0);
            for (int i = 0; i < segments.length; i += 2) {
                box.add(segments[i], segments[i + 1]);
            }
            Rectangle bounds = box.getBounds();
            bounds.grow(1, 1);
            return bounds;
        }
    }
}
