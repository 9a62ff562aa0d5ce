package app.table;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import app.geom.Box;
import app.geom.Point;
import app.graph.Branch;

/**
 * The realizer of an edge: its two ends (offsets from the centres of its nodes, possibly bound
 * to node ports), its bends, the arrows at its ends, its labels, its selection state and a state
 * byte. The path runs from where the edge leaves its source node through the bends to where it
 * meets its target node. Subclasses say how a realizer is copied.
 */
public abstract class Connector3 implements app.layout.EdgeLayout {

    private static final HitTester HIT_TESTER = new EdgeHitTester();

    private Branch edge;
    /** The bends, from the source end to the target end. */
    protected EdgeLayout bends = new EdgeLayout();
    /** The path as {@link #update()} last built it. */
    protected GeneralPath path = new GeneralPath();
    private final Point2D.Double sourceIntersection = new Point2D.Double();
    private final Point2D.Double targetIntersection = new Point2D.Double();
    private Port sourcePort = new Port();
    private Port targetPort = new Port();
    private LineType sourceArrow = LineType.NONE;
    private LineType targetArrow = LineType.NONE;
    private Color color = Color.black;
    private StrokeDefaults lineStroke = StrokeDefaults.BASIC;
    private boolean reversedPathRendering;
    private boolean selected;
    private boolean visible = true;
    private byte state;
    private final ArrayList labels = new ArrayList();

    protected Connector3() {
    }

    /** Creates a realizer with the ends, bends, arrows, state and labels of the given one. */
    protected Connector3(Connector3 other) {
        for (int i = 0; i < other.bendCount(); i++) {
            appendBend(other.getBend(i).getX(), other.getBend(i).getY());
        }
        sourcePort = other.sourcePort.copy();
        targetPort = other.targetPort.copy();
        sourceArrow = other.sourceArrow;
        targetArrow = other.targetArrow;
        color = other.color;
        lineStroke = other.lineStroke;
        reversedPathRendering = other.reversedPathRendering;
        selected = other.selected;
        visible = other.visible;
        state = other.state;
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
        int index = ref == null ? (dir == 0 ? bends.size() : 0) : bends.indexOf(ref) + (dir == 0 ? 1 : 0);
        bends.add(index, bend);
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

    public StrokeDefaults getLineStroke() {
        return lineStroke;
    }

    public void setLineStroke(StrokeDefaults stroke) {
        lineStroke = stroke;
    }

    /** Returns whether the path is drawn from the target to the source, for the look of dashes. */
    public boolean isReversedPathRendering() {
        return reversedPathRendering;
    }

    public void setReversedPathRendering(boolean reversed) {
        reversedPathRendering = reversed;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects or unselects the edge and tells the graph's selection listeners of a change. */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            Graph2DImpl graph = getGraph2D();
            if (graph != null) {
                graph.fireSelectionEvent(edge);
            }
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    /** Returns the text of the first label, or an empty text when there is no label. */
    public String getText() {
        return labels.isEmpty() ? "" : getLabel(0).getText();
    }

    /** Sets the text of the first label, adding a label when there is none. */
    public void setText(String text) {
        if (labels.isEmpty()) {
            addLabel(createLabel());
        }
        getLabel(0).setText(text);
    }

    public int labelCount() {
        return labels.size();
    }

    public EdgeLabelView getLabel(int index) {
        return (EdgeLabelView) labels.get(index);
    }

    /** Creates a label for this realizer; it is not added until {@link #addLabel} is called. */
    public EdgeLabelView createLabel() {
        return new EdgeLabelView(this);
    }

    public void addLabel(EdgeLabelView label) {
        label.owner = this;
        labels.add(label);
    }

    public void removeLabel(int index) {
        labels.remove(index);
    }

    public void removeLabel(EdgeLabelView label) {
        labels.remove(label);
    }

    /**
     * Rebuilds the path from the current boxes of the end nodes, the ends and the bends. It does
     * nothing while the edge is not in a graph.
     */
    public void update() {
        Cell source = getSourceCell();
        Cell target = getTargetCell();
        if (source == null) {
            return;
        }
        double sx = sourcePort.getX(source);
        double sy = sourcePort.getY(source);
        double tx = targetPort.getX(target);
        double ty = targetPort.getY(target);
        PathPoint first = bends.isEmpty() ? null : getBend(0);
        PathPoint last = bends.isEmpty() ? null : getBend(bends.size() - 1);
        sourceIntersection.setLocation(sx, sy);
        source.findIntersection(sx, sy, first == null ? tx : first.getX(), first == null ? ty : first.getY(), sourceIntersection);
        targetIntersection.setLocation(tx, ty);
        target.findIntersection(tx, ty, last == null ? sx : last.getX(), last == null ? sy : last.getY(), targetIntersection);
        path.reset();
        path.moveTo(sourceIntersection.x, sourceIntersection.y);
        for (int i = 0; i < bends.size(); i++) {
            path.lineTo(getBend(i).getX(), getBend(i).getY());
        }
        path.lineTo(targetIntersection.x, targetIntersection.y);
    }

    /** Returns the point where the path leaves the source node. */
    public Point2D getSourceIntersection() {
        update();
        return (Point2D) sourceIntersection.clone();
    }

    /** Returns the point where the path meets the target node. */
    public Point2D getTargetIntersection() {
        update();
        return (Point2D) targetIntersection.clone();
    }

    /** Returns whether (x, y) lies on the path, within 5 of it and not within 5 of its ends. */
    public boolean containsPoint(double x, double y) {
        return HIT_TESTER.containsPoint(this, bends, path, x, y);
    }

    /** Adds the bounds of the path and of the labels to the given bounds; negative sizes mark them empty. */
    public void includeBounds(Rectangle2D bounds) {
        update();
        Rectangle2D b = path.getBounds2D();
        Cell.add(bounds, b.getX(), b.getY(), b.getWidth(), b.getHeight());
        for (int i = 0; i < labels.size(); i++) {
            Box box = getLabel(i).getBounds().getBounds();
            Cell.add(bounds, box.x, box.y, box.width, box.height);
        }
    }
}
