package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.Box;
import app.geom.Point;
import app.graph.Branch;
import app.io.StreamFormatException;
import app.io.UnsupportedVersionException;

/**
 * The realizer of an edge: its two ends (offsets from the centres of its nodes, possibly bound
 * to node ports), its bends, the arrows at its ends, its labels, its selection state and a state
 * byte. The path runs from where the edge leaves its source node through the bends to where it
 * meets its target node. Subclasses say how a realizer is copied, and may change how it is
 * painted, hit and edited through the protected hooks.
 */
public abstract class Connector3 extends Realizer implements app.layout.EdgeLayout {

    private static final HitTester HIT_TESTER = new EdgeHitTester();
    private static final Stroke HIGHLIGHT_STROKE = new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private static final Color HIGHLIGHT_COLOR = new Color(255, 200, 0, 128);
    /** Width and height of the square painted at each bend of a selected edge. */
    private static final double BEND_SIZE = 6;

    private Branch edge;
    /** The bends, from the source end to the target end. */
    protected EdgeLayout bends = new EdgeLayout();
    /** The path as {@link #update()} last built it. */
    protected GeneralPath path = new GeneralPath();
    /** Bit 1: the edge is visible; bit 2: the last update found both end nodes and built the path. */
    protected int stateFlags = 1;
    private final End sourceEnd = new End(this, true);
    private final End targetEnd = new End(this, false);
    private Port sourcePort = own(new Port(), sourceEnd);
    private Port targetPort = own(new Port(), targetEnd);
    private LineType sourceArrow = LineType.NONE;
    private LineType targetArrow = LineType.NONE;
    private Color color = Color.black;
    private boolean reversedPathRendering;
    private int smoothing;
    private boolean enabled = true;

    protected Connector3() {
    }

    /** Creates a realizer with the ends, bends, arrows, state and labels of the given one. */
    protected Connector3(Connector3 other) {
        assignFrom(other);
    }

    /**
     * Gives this realizer the ends, bends, arrows, colour, state and labels of the given one, in
     * place of its own. The bends go straight into the list, past any bend editing a subclass does.
     */
    protected void assignFrom(Connector3 other) {
        bends.clear();
        for (int i = 0; i < other.bendCount(); i++) {
            bends.add(new PathPoint(this, other.getBend(i).getX(), other.getBend(i).getY()));
        }
        setSourcePort(other.sourcePort.copy());
        setTargetPort(other.targetPort.copy());
        sourceArrow = other.sourceArrow;
        targetArrow = other.targetArrow;
        color = other.color;
        reversedPathRendering = other.reversedPathRendering;
        smoothing = other.smoothing;
        stateFlags = other.stateFlags & 1;
        enabled = other.enabled;
        assign(other);
        labels.clear();
        for (int i = 0; i < other.labelCount(); i++) {
            addLabel(new EdgeLabelView(other.getLabel(i)));
        }
    }

    /** Returns a realizer of this realizer's kind made from the given one. */
    public abstract Connector3 copy(Connector3 other);

    /** Returns a copy of this realizer, not yet attached to an edge. */
    public Connector3 createCopy() {
        return copy(this);
    }

    /** Makes this the realizer of the given edge. */
    public void attachTo(Branch edge) {
        this.edge = edge;
    }

    /** Returns the edge this realizer belongs to, or null. */
    public Branch getEdge() {
        return edge;
    }

    /** Returns the graph of this realizer's edge, or null. */
    Graph2DImpl getGraph2D() {
        return edge != null && edge.getGraph() instanceof Graph2DImpl ? (Graph2DImpl) edge.getGraph() : null;
    }

    Object element() {
        return edge;
    }

    /** Returns the realizer of the source node, or null when the edge is not in a graph. */
    public Cell getSourceCell() {
        Graph2DImpl graph = getGraph2D();
        return graph == null ? null : graph.getNodeRealizer(edge.getSource());
    }

    /** Returns the realizer of the target node, or null when the edge is not in a graph. */
    public Cell getTargetCell() {
        Graph2DImpl graph = getGraph2D();
        return graph == null ? null : graph.getNodeRealizer(edge.getTarget());
    }

    public Port getSourcePort() {
        return sourcePort;
    }

    public Port getTargetPort() {
        return targetPort;
    }

    /** Puts the port at the source end; it keeps its offset. */
    public void setSourcePort(Port port) {
        sourcePort = own(port, sourceEnd);
    }

    /** Puts the port at the target end; it keeps its offset. */
    public void setTargetPort(Port port) {
        targetPort = own(port, targetEnd);
    }

    private static Port own(Port port, End end) {
        port.owner = end;
        return port;
    }

    /** Returns the source end as an offset from the centre of the source node. */
    public Point getSourcePoint() {
        return new Point(sourcePort.offsetX, sourcePort.offsetY);
    }

    /** Returns the target end as an offset from the centre of the target node. */
    public Point getTargetPoint() {
        return new Point(targetPort.offsetX, targetPort.offsetY);
    }

    public void setSourcePoint(Point offset) {
        sourcePort.setOffsets(offset.x, offset.y);
    }

    public void setTargetPoint(Point offset) {
        targetPort.setOffsets(offset.x, offset.y);
    }

    public int bendCount() {
        return bends.size();
    }

    public int numberOfBends() {
        return bendCount();
    }

    /** Returns the bend next to the source end, or null when there is none. */
    public PathPoint firstBend() {
        return bends.firstPoint();
    }

    /** Returns the bend next to the target end, or null when there is none. */
    public PathPoint lastBend() {
        return bends.isEmpty() ? null : getBend(bends.size() - 1);
    }

    public PathPoint getBend(int index) {
        return (PathPoint) bends.get(index);
    }

    /** Returns a cursor over the bends, from the source end on. */
    public Refreshable bends() {
        return bends.bends();
    }

    /** Adds a bend at (x, y) after the last one and returns it. */
    public PathPoint appendBend(double x, double y) {
        PathPoint bend = new PathPoint(this, x, y);
        bends.add(bend);
        return bend;
    }

    /**
     * Puts the bend into the path after (dir 0) or before (dir 1) the bend ref. A null ref stands
     * for the end (dir 0) or the start (dir 1) of the path.
     */
    public void insertBend(PathPoint bend, PathPoint ref, int dir) {
        bends.insert(bend, ref, dir);
    }

    /** Adds a bend at (x, y) after (dir 0) or before (dir 1) the bend ref, as insertBend does. */
    public PathPoint addBendAt(double x, double y, PathPoint ref, int dir) {
        PathPoint bend = new PathPoint(this, x, y);
        insertBend(bend, ref, dir);
        return bend;
    }

    /** Removes the bend and returns it. */
    public PathPoint removeBend(PathPoint bend) {
        bends.remove(bend);
        return bend;
    }

    public void clearBends() {
        bends.clear();
    }

    public int pointCount() {
        return bendCount();
    }

    public void addPoint(double x, double y) {
        appendBend(x, y);
    }

    public Point getPoint(int index) {
        PathPoint bend = getBend(index);
        return new Point(bend.getX(), bend.getY());
    }

    public LineType getSourceArrow() {
        return sourceArrow;
    }

    public void setSourceArrow(LineType arrow) {
        sourceArrow = arrow;
    }

    public LineType getTargetArrow() {
        return targetArrow;
    }

    public void setTargetArrow(LineType arrow) {
        targetArrow = arrow;
    }

    /** Returns the colour of the line. */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Takes the mark of an edit that is not yet committed; a realizer keeps no such mark. */
    public void setModified(boolean modified) {
    }

    /** Gives this realizer back the state of the given copy of it, made by {@link #createCopy()}. */
    public void restore(Object state) {
        assignFrom((Connector3) state);
    }

    /** Returns whether the path is drawn from the target to the source, for the look of dashes. */
    public boolean isReversedPathRendering() {
        return reversedPathRendering;
    }

    public boolean isVisible() {
        return (stateFlags & 1) != 0;
    }

    public void setVisible(boolean visible) {
        stateFlags = visible ? stateFlags | 1 : stateFlags & ~1;
    }

    /** Returns how the path rounds its bends: 0 for sharp corners, else it curves through them. */
    public int getSmoothing() {
        return smoothing;
    }

    public void setSmoothing(int smoothing) {
        this.smoothing = smoothing;
    }

    public byte getState() {
        return state;
    }

    public EdgeLabelView createLabel() {
        return new EdgeLabelView(this);
    }

    public EdgeLabelView getLabel(int index) {
        return (EdgeLabelView) labels.get(index);
    }

    public void addLabel(Node3 label) {
        ((EdgeLabelView) label).owner = this;
        labels.add(label);
    }

    /**
     * Rebuilds the path from the current boxes of the end nodes, the ends and the bends, through
     * {@link #classifySide}. While the edge is not in a graph it builds nothing and clears bit 2
     * of the state flags.
     */
    public void update() {
        Cell source = getSourceCell();
        if (source == null) {
            stateFlags &= ~2;
            return;
        }
        Cell target = getTargetCell();
        classifySide(new Point2D.Double(sourcePort.getX(source), sourcePort.getY(source)),
                new Point2D.Double(targetPort.getX(target), targetPort.getY(target)));
        stateFlags |= 2;
    }

    /**
     * Returns whether the path must be rebuilt before it is used: always, as the end nodes move
     * without telling their edges.
     */
    public boolean isPathDirty() {
        return true;
    }

    public void updatePath() {
        update();
    }

    /** Tells the realizer its bends changed: the path is rebuilt. */
    protected void notifyChange() {
        update();
    }

    /**
     * Builds the path from the source end point through the bends to the target end point, each
     * end cut back to the border of its node, with the smoothing this realizer has. Returns which
     * ends were cut back: 1 for the source end, plus 2 for the target end.
     */
    protected byte classifySide(Point2D source, Point2D target) {
        return smoothing == 0 ? PathUtils.classifyLinear(this, path, source, target)
                : PathUtils.classifySmoothed(this, path, source, target, 0.75);
    }

    /** Returns the point where the path leaves the source node. */
    public Point2D getSourceIntersection() {
        update();
        double[] c = new double[6];
        PathIterator it = path.getPathIterator(null);
        if (!it.isDone()) {
            it.currentSegment(c);
        }
        return new Point2D.Double(c[0], c[1]);
    }

    /** Returns the point where the path meets the target node. */
    public Point2D getTargetIntersection() {
        update();
        Point2D end = path.getCurrentPoint();
        return end == null ? new Point2D.Double() : end;
    }

    /** Returns whether (x, y) lies on the path, within 5 of it and not within 5 of its ends. */
    public boolean containsPoint(double x, double y) {
        return HIT_TESTER.containsPoint(this, bends, path, x, y);
    }

    /** Returns 0 when (x, y) misses the edge, otherwise the number of the segment hit, from 1. */
    public int locateSide(double x, double y) {
        return HIT_TESTER.locateSide(this, bends, path, x, y);
    }

    /** Returns whether the path or a label box crosses or lies in the box. */
    public boolean intersects(Rectangle2D box) {
        return intersects(box, true);
    }

    /** Returns whether the path crosses or lies in the box, or, with labels, a label box overlaps it. */
    public boolean intersects(Rectangle2D box, boolean labels) {
        update();
        double[] c = new double[6];
        double x = 0;
        double y = 0;
        for (PathIterator it = path.getPathIterator(null, 1); !it.isDone(); it.next()) {
            if (it.currentSegment(c) == PathIterator.SEG_LINETO && box.intersectsLine(x, y, c[0], c[1])) {
                return true;
            }
            x = c[0];
            y = c[1];
        }
        for (int i = 0; labels && i < labelCount(); i++) {
            Box b = getLabel(i).getBounds().getBounds();
            if (box.intersects(b.x, b.y, b.width, b.height)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the bounds of the path, of the labels and of the ports to the given bounds; negative
     * sizes mark them empty.
     */
    public void includeBounds(Rectangle2D bounds) {
        update();
        Rectangle2D b = path.getBounds2D();
        Cell.add(bounds, b.getX(), b.getY(), b.getWidth(), b.getHeight());
        for (int i = 0; i < labels.size(); i++) {
            Box box = getLabel(i).getBounds().getBounds();
            Cell.add(bounds, box.x, box.y, box.width, box.height);
        }
        if ((stateFlags & 2) != 0) {
            sourcePort.addBoundsTo(bounds, getSourceCell());
            targetPort.addBoundsTo(bounds, getTargetCell());
        }
    }

    /**
     * Paints the edge in full detail when it is visible and its path can be built: its shadow, its
     * highlight, its line and arrows, the ports at its ends, its labels (unless the overlay hint of
     * {@link RenderingHints2} says to skip them) and, when it is shown selected, its bends.
     */
    public void paint(Graphics2D g) {
        if ((stateFlags & 1) == 0) {
            return;
        }
        update();
        if ((stateFlags & 2) == 0) {
            return;
        }
        paintShadow(g);
        paintHighlight(g);
        paintBase(g);
        paintCore(g);
        paintDecor(g);
        if (EdgePainter2.checkRenderingHint(g, false)) {
            paintLabel(g);
        }
        paintFocus(g);
        paintTop(g);
    }

    /** Paints the shadow of the edge; a plain edge casts none. */
    protected void paintShadow(Graphics2D g) {
    }

    /** Paints a wide light band under the line while the edge is shown selected. */
    protected void paintHighlight(Graphics2D g) {
        if (isSelectionShown(this, g)) {
            draw(g, HIGHLIGHT_COLOR, HIGHLIGHT_STROKE);
        }
    }

    /** Paints the line: the path in the colour and stroke of the edge. */
    protected void paintBase(Graphics2D g) {
        draw(g, color, getLineStroke());
    }

    private void draw(Graphics2D g, Color c, Stroke s) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(c);
        g2.setStroke(s);
        g2.draw(path);
        g2.dispose();
    }

    /** Paints the arrows at the two ends in the colour of the edge. */
    protected void paintCore(Graphics2D g) {
        Point2D source = getSourceIntersection();
        Point2D target = getTargetIntersection();
        PathPoint first = bends.isEmpty() ? null : getBend(0);
        PathPoint last = bends.isEmpty() ? null : getBend(bends.size() - 1);
        paintArrow(g, sourceArrow, source, first == null ? target : new Point2D.Double(first.getX(), first.getY()));
        paintArrow(g, targetArrow, target, last == null ? source : new Point2D.Double(last.getX(), last.getY()));
    }

    /** Paints what decorates the ends: the ports at the two nodes. */
    protected void paintDecor(Graphics2D g) {
        sourcePort.paint(g, getSourceCell());
        targetPort.paint(g, getTargetCell());
    }

    /** Paints the labels, through {@link #paintLabel}. */
    public void paintLabels(Graphics2D g) {
        paintLabel(g);
    }

    /** Paints the text of each label in its box; a selected label is framed. */
    protected void paintLabel(Graphics2D g) {
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(g);
        }
    }

    /** Paints the focus of an edge shown selected: a square at each bend. */
    protected void paintFocus(Graphics2D g) {
        if (isSelectionShown(this, g)) {
            g.setColor(color);
            for (int i = 0; i < bends.size(); i++) {
                g.fill(bendSquare(getBend(i)));
            }
        }
    }

    /** Paints the selected bends on top of the rest: a square in the highlight colour. */
    protected void paintTop(Graphics2D g) {
        g.setPaint(HIGHLIGHT_COLOR);
        for (int i = 0; i < bends.size(); i++) {
            if (getBend(i).isSelected()) {
                g.fill(bendSquare(getBend(i)));
            }
        }
    }

    private static Shape bendSquare(PathPoint bend) {
        return new Rectangle2D.Double(bend.getX() - BEND_SIZE / 2, bend.getY() - BEND_SIZE / 2, BEND_SIZE, BEND_SIZE);
    }

    /** Paints the edge with little detail, as renderers do below their detail zoom: its line. */
    protected void paintOverlay(Graphics2D g) {
        if ((stateFlags & 1) != 0) {
            update();
            if ((stateFlags & 2) != 0) {
                paintBase(g);
            }
        }
    }

    /** Returns the paint of the band around the line of an edge shown selected. */
    public static Paint getHighlightPaint() {
        return HIGHLIGHT_COLOR;
    }

    /** Returns the stroke whose width a line must reach to get a highlight band 4 wider than itself. */
    public static Stroke getSelectionStroke() {
        return StrokeDefaults.BASIC;
    }

    /**
     * Paints the arrow with its tip at the given point, pointing away from the other: solid kinds
     * filled in the colour of the edge, white kinds filled white and outlined, the others as lines.
     */
    private void paintArrow(Graphics2D g, LineType arrow, Point2D tip, Point2D from) {
        if (arrow == LineType.NONE || tip.equals(from)) {
            return;
        }
        Graphics2D a = (Graphics2D) g.create();
        a.translate(tip.getX(), tip.getY());
        a.rotate(Math.atan2(tip.getY() - from.getY(), tip.getX() - from.getX()));
        a.setStroke(StrokeDefaults.BASIC);
        Shape shape = arrowShape(arrow);
        if (arrow == LineType.WHITE_DELTA || arrow == LineType.WHITE_DIAMOND) {
            a.setColor(Color.white);
            a.fill(shape);
        }
        a.setColor(color);
        if (arrow == LineType.STANDARD || arrow == LineType.DELTA || arrow == LineType.SHORT
                || arrow == LineType.DIAMOND || arrow == LineType.CONCAVE || arrow == LineType.CONVEX
                || arrow == LineType.CIRCLE) {
            a.fill(shape);
        } else {
            a.draw(shape);
        }
        a.dispose();
    }

    /** Lets the edge take part in the path hint a renderer prepares; a plain edge takes none. */
    public void applyHint(PathContext hint) {
    }

    /** Returns the shape of the arrow with its tip at (0, 0), pointing along the x axis. */
    private static Shape arrowShape(LineType arrow) {
        if (arrow == LineType.CIRCLE || arrow == LineType.TRANSPARENT_CIRCLE) {
            return new Ellipse2D.Double(-10, -5, 10, 10);
        }
        GeneralPath p = new GeneralPath();
        if (arrow == LineType.DELTA || arrow == LineType.WHITE_DELTA) {
            polygon(p, new double[] {0, 0, -12, -5, -12, 5});
        } else if (arrow == LineType.SHORT) {
            polygon(p, new double[] {0, 0, -7, -4, -7, 4});
        } else if (arrow == LineType.DIAMOND || arrow == LineType.WHITE_DIAMOND) {
            polygon(p, new double[] {0, 0, -7, -4, -14, 0, -7, 4});
        } else if (arrow == LineType.CONCAVE) {
            polygon(p, new double[] {0, 0, -12, -6, -6, 0, -12, 6});
        } else if (arrow == LineType.CONVEX) {
            p.moveTo(0, 0);
            p.lineTo(-12, -5);
            p.quadTo(-16, 0, -12, 5);
            p.closePath();
        } else if (arrow == LineType.PLAIN) {
            line(p, -12, -5, 0, 0);
            line(p, 0, 0, -12, 5);
        } else if (arrow == LineType.DASH) {
            line(p, -6, -6, -6, 6);
        } else if (arrow == LineType.SKEWED_DASH) {
            line(p, -9, -6, -3, 6);
        } else if (arrow == LineType.T_SHAPE) {
            line(p, 0, -6, 0, 6);
        } else if (arrow.getName().startsWith("crows_foot")) {
            // A crow's foot is made of a fork (many), a bar (one), a second bar (mandatory) and a
            // circle (optional), as its name lists them.
            String name = arrow.getName();
            if (name.indexOf("many") > 0) {
                line(p, 0, -6, -10, 0);
                line(p, 0, 6, -10, 0);
                line(p, 0, 0, -10, 0);
            }
            if (name.indexOf("one") > 0) {
                line(p, -5, -6, -5, 6);
            }
            if (name.indexOf("mandatory") > 0) {
                line(p, -13, -6, -13, 6);
            }
            if (name.indexOf("optional") > 0) {
                p.append(new Ellipse2D.Double(-22, -4, 8, 8), false);
            }
        } else {
            polygon(p, new double[] {0, 0, -12, -5, -9, 0, -12, 5});
        }
        return p;
    }

    private static void polygon(GeneralPath p, double[] xy) {
        p.moveTo((float) xy[0], (float) xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            p.lineTo((float) xy[i], (float) xy[i + 1]);
        }
        p.closePath();
    }

    private static void line(GeneralPath p, double x1, double y1, double x2, double y2) {
        p.moveTo((float) x1, (float) y1);
        p.lineTo((float) x2, (float) y2);
    }

    /** Returns the id that ties the edge to the paints of its graph. */
    public Id getId() {
        return new Id(getGraph2D());
    }

    /** Returns whether the edge is painted with its selected look: when it is selected. */
    public static boolean isSelectionShown(Connector3 edge, Graphics2D g) {
        return edge.isSelected();
    }

    /** Returns a new port for an end of this realizer; a plain realizer makes plain ports. */
    public Port createPort() {
        return new Port();
    }

    /**
     * Writes format 0: the class and state of each port, the bends, the arrows, the colour, the
     * stroke, the drawing direction, the smoothing, visibility, the state byte and the label texts.
     */
    public void writeState(ObjectOutputStream out) throws IOException {
        out.writeByte(0);
        out.writeObject(sourcePort.getClass());
        sourcePort.writeState(out);
        out.writeObject(targetPort.getClass());
        targetPort.writeState(out);
        out.writeInt(bends.size());
        for (int i = 0; i < bends.size(); i++) {
            out.writeDouble(getBend(i).getX());
            out.writeDouble(getBend(i).getY());
        }
        out.writeObject(sourceArrow);
        out.writeObject(targetArrow);
        out.writeObject(color);
        StrokeDefaults.write(out, getLineStroke());
        out.writeBoolean(reversedPathRendering);
        out.writeInt(smoothing);
        out.writeBoolean(isVisible());
        out.writeByte(state);
        out.writeInt(labels.size());
        for (int i = 0; i < labels.size(); i++) {
            out.writeObject(getLabel(i).getText());
        }
    }

    /** Reads what writeState wrote in place of this realizer's own state; any format but 0 is refused. */
    public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
        if (in.readByte() != 0) {
            throw new UnsupportedVersionException();
        }
        setSourcePort(readPort(in));
        setTargetPort(readPort(in));
        bends.clear();
        for (int i = in.readInt(); i > 0; i--) {
            bends.add(new PathPoint(this, in.readDouble(), in.readDouble()));
        }
        sourceArrow = (LineType) in.readObject();
        targetArrow = (LineType) in.readObject();
        color = (Color) in.readObject();
        setLineStroke(StrokeDefaults.read(in));
        reversedPathRendering = in.readBoolean();
        smoothing = in.readInt();
        setVisible(in.readBoolean());
        state = in.readByte();
        labels.clear();
        for (int i = in.readInt(); i > 0; i--) {
            setLabelText(createLabel(), (String) in.readObject());
        }
    }

    private void setLabelText(EdgeLabelView label, String text) {
        addLabel(label);
        label.setText(text);
    }

    private static Port readPort(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Port port;
        try {
            port = (Port) ((Class) in.readObject()).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new StreamFormatException(e.toString());
        }
        port.readState(in);
        return port;
    }

    /** One end of a realizer, as the port at that end sees it. */
    static final class End {
        final Connector3 edge;
        private final boolean source;

        End(Connector3 edge, boolean source) {
            this.edge = edge;
            this.source = source;
        }

        /** Returns the node realizer at this end, or null while the edge is in no graph. */
        Cell getLocationCell() {
            return source ? edge.getSourceCell() : edge.getTargetCell();
        }

        Cell getSourceCell() {
            return edge.getSourceCell();
        }

        /** Returns where the end lies: the point of its port on its node. */
        Point2D getLocation() {
            Port port = source ? edge.sourcePort : edge.targetPort;
            Cell cell = getLocationCell();
            return new Point2D.Double(port.getX(cell), port.getY(cell));
        }

        /** Returns whether the ports show their bounds: while the edge is selected. */
        boolean isBoundsVisible() {
            return edge.isSelected();
        }

        /** Returns the element of this end that is being dragged; ends are not dragged, so none. */
        Object getCurrentElement() {
            return null;
        }

        /** Returns where a dragged element of this end is; as none is dragged, the end itself. */
        Point2D getHoverPoint() {
            return getLocation();
        }
    }
}
