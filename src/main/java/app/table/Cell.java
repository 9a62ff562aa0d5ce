package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import app.geom.Box;
import app.graph.GraphObject;
import app.layout.NodeLayout;

/**
 * The realizer of a node: the box the node takes up, its labels and ports, its colour, its
 * selection state and a state byte. A graph gives each node its own realizer; subclasses say how
 * a realizer is copied.
 */
public abstract class Cell extends Realizer implements NodeLayout {

    // Flags that the code tests in its loops; they are never set, so every test is false.
    public static boolean checked;
    public static boolean guard;
    public static boolean flag;
    public static boolean flowFlag;
    public static boolean alternateFlow;
    public static boolean altFlow;
    public static boolean debugMode;
    public static boolean strictMode;
    public static boolean flowGuard;

    private GraphObject node;
    private double x;
    private double y;
    private double width = 30;
    private double height = 30;
    private Color fillColor = new Color(255, 204, 0);
    private Color fillColor2;
    private Color lineColor = Color.black;
    private boolean visible = true;
    private final ArrayList ports = new ArrayList();

    protected Cell() {
    }

    /** Creates a realizer with the geometry, colour, state, labels and ports of the given one. */
    protected Cell(Cell other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
        fillColor = other.fillColor;
        fillColor2 = other.fillColor2;
        lineColor = other.lineColor;
        visible = other.visible;
        assign(other);
        for (int i = 0; i < other.labelCount(); i++) {
            addLabel(new HitElement(other.getLabel(i)));
        }
        for (int i = 0; i < other.portCount(); i++) {
            addPort(new ShapeHitBox(other.getPort(i)));
        }
    }

    /** Returns a copy of this realizer, of the same kind, not yet owned by a node. */
    public abstract Cell newCell();

    /** Returns the node this realizer belongs to, or null. */
    public GraphObject getNode() {
        return node;
    }

    public void setOwner(GraphObject node) {
        this.node = node;
    }

    /** Returns the graph of this realizer's node, or null. */
    Graph2DImpl getGraph2D() {
        return node != null && node.getGraph() instanceof Graph2DImpl ? (Graph2DImpl) node.getGraph() : null;
    }

    Object element() {
        return node;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    /** Moves the top left corner of the box to (x, y). */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Moves the centre of the box to (x, y). */
    public void setCenter(double x, double y) {
        setLocation(x - width / 2, y - height / 2);
    }

    /** Moves the top left corner of the box to (x, y) and resizes it. */
    public void setBounds(double x, double y, double width, double height) {
        setLocation(x, y);
        setSize(width, height);
    }

    /** Resizes the box; its top left corner stays. */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /** Gives the realizer the box of the rectangle; an empty rectangle leaves the box as it is. */
    public void setBounds(Rectangle2D bounds) {
        if (!bounds.isEmpty()) {
            setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        }
    }

    /** Returns the box. */
    public Rectangle2D.Double getBounds() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    public void translate(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }

    /** Returns the alpha of the fill colour, from 0 (transparent) to 1 (opaque). */
    public double getOpacity() {
        return fillColor.getAlpha() / 255.0;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color color) {
        fillColor = color;
    }

    /** Returns the second colour of a gradient fill, or null for a plain fill. */
    public Color getFillColor2() {
        return fillColor2;
    }

    public void setFillColor2(Color color) {
        fillColor2 = color;
    }

    /** Returns the colour of the outline, or null for none. */
    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    /** Returns whether the node has no fill to paint: no fill colour, or a fully transparent one. */
    public boolean isTransparent() {
        return fillColor == null || fillColor.getAlpha() == 0;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Shows or hides the node; a hidden node is neither painted nor hit in a view. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Returns whether painters show the node as selected on the given graphics: it is selected. */
    static boolean isHighlighted(Cell cell, Graphics2D g) {
        return cell.isSelected();
    }

    /**
     * Returns whether a node painter paints the labels in the given pass: as for edges, in the
     * full pass unless the overlay hint of {@link RenderingHints2} says to skip them, and in the
     * pass with little detail (before) only when the hint asks for them with the line.
     */
    static boolean isLabelPaintingEnabled(Graphics2D g, boolean before) {
        return EdgePainter2.checkRenderingHint(g, before);
    }

    /**
     * Returns whether a node painter adds the realizer's plain box outline to its own shape: only
     * when the graphics asks for speed over quality, where a box is the quickest to see.
     */
    static boolean checkOutline(Graphics2D g, boolean before) {
        return RenderingHints2.isSimplified(g);
    }

    /**
     * Paints the node in full detail: its box, filled and outlined, then its labels. A selected
     * node is filled in a darker colour. A hidden node paints nothing.
     */
    public void paint(Graphics2D g) {
        if (visible) {
            paintFill(g);
            paintBorder(g);
            paintLabels(g);
        }
    }

    /** Paints the node with little detail: its box, filled and outlined, without labels. */
    public void paintDecor(Graphics2D g) {
        if (visible) {
            paintFill(g);
            paintBorder(g);
        }
    }

    /**
     * Fills the box in the fill colour, shading to the second fill colour when there is one; a
     * selected node is filled darker. A node without a fill colour is not filled.
     */
    protected void paintFill(Graphics2D g) {
        if (fillColor != null) {
            Color fill = isSelected() ? fillColor.darker() : fillColor;
            g.setPaint(fillColor2 == null ? fill
                    : new GradientPaint((float) x, (float) y, fill, (float) (x + width), (float) (y + height), fillColor2));
            g.fill(new Rectangle2D.Double(x, y, width, height));
        }
    }

    /** Draws the outline of the box in the line colour and stroke, if there is a line colour. */
    protected void paintBorder(Graphics2D g) {
        if (lineColor != null) {
            g.setColor(lineColor);
            g.setStroke(getLineStroke());
            g.draw(new Rectangle2D.Double(x, y, width, height));
        }
    }

    protected void paintLabels(Graphics2D g) {
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(g);
        }
    }

    public HitElement createLabel() {
        return new HitElement(this);
    }

    public HitElement getLabel(int index) {
        return (HitElement) labels.get(index);
    }

    public void addLabel(Node3 label) {
        ((HitElement) label).owner = this;
        labels.add(label);
    }

    public int portCount() {
        return ports.size();
    }

    public ShapeHitBox getPort(int index) {
        return (ShapeHitBox) ports.get(index);
    }

    /** Returns an iterator over the ports, as {@link ShapeHitBox} instances. */
    public Iterator ports() {
        return new ArrayList(ports).iterator();
    }

    public void addPort(ShapeHitBox port) {
        port.owner = this;
        ports.add(port);
    }

    public void removePort(int index) {
        ports.remove(index);
    }

    /**
     * Returns how a label parameter refers to the port: its position among the ports, which a
     * copy of this realizer keeps; null when the port is not one of them.
     */
    public Object getPortReference(ShapeHitBox port) {
        int index = ports.indexOf(port);
        return index < 0 ? null : Integer.valueOf(index);
    }

    /** Returns the frame of what the realizer holds, or null for a realizer that holds nothing. */
    public app.tree.FrameSource getFrame() {
        return null;
    }

    /** Returns the size limits of the realizer, or null when it has none. */
    public Constraints getConstraints() {
        return null;
    }

    /** Returns the layout that fits a group realizer to its contents, or null. */
    public app.tree.NodeLayout getLayout() {
        return null;
    }

    /** Returns whether (x, y) lies in the box. */
    public boolean contains(double px, double py) {
        return px >= x && py >= y && px <= x + width && py <= y + height;
    }

    /** Returns whether the box overlaps the box with top left (bx, by) and the given size. */
    public boolean intersects(double bx, double by, double bwidth, double bheight) {
        return bx <= x + width && by <= y + height && bx + bwidth >= x && by + bheight >= y;
    }

    /**
     * Sets result to the point where the segment from the inside point (x1, y1) to the outside
     * point (x2, y2) leaves the box, and returns true; returns false and leaves result alone when
     * (x2, y2) lies in the box.
     */
    public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D result) {
        if (contains(x2, y2)) {
            return false;
        }
        double dx = x2 - x1;
        double dy = y2 - y1;
        double t = 1;
        if (dx != 0) {
            t = Math.min(t, ((dx > 0 ? x + width : x) - x1) / dx);
        }
        if (dy != 0) {
            t = Math.min(t, ((dy > 0 ? y + height : y) - y1) / dy);
        }
        t = Math.max(t, 0);
        result.setLocation(x1 + t * dx, y1 + t * dy);
        return true;
    }

    /** Adds the box and the boxes of the labels to the given bounds; negative sizes mark them empty. */
    public void includeBounds(Rectangle2D bounds) {
        add(bounds, x, y, width, height);
        for (int i = 0; i < labels.size(); i++) {
            Box box = getLabel(i).getBounds().getBounds();
            add(bounds, box.x, box.y, box.width, box.height);
        }
    }

    /** Adds the box alone to the given bounds when the realizer's state is the given one. */
    public void addStateBoundsTo(Rectangle2D bounds, byte state) {
        if (this.state == state) {
            add(bounds, x, y, width, height);
        }
    }

    /** Adds a box to bounds; bounds with a negative width or height are empty and become the box. */
    static void add(Rectangle2D bounds, double x, double y, double width, double height) {
        if (bounds.getWidth() < 0 || bounds.getHeight() < 0) {
            bounds.setRect(x, y, width, height);
        } else {
            bounds.add(new Rectangle2D.Double(x, y, width, height));
        }
    }
}
