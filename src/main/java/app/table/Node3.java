package app.table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import app.geom.Box;
import app.geom.Point;
import app.geom.Range;
import app.geom.Rect;

/**
 * The base of node and edge labels: a text, its size, the parameter that tells the label's model
 * where the label goes, the selection state and the configuration of its tools.
 */
public abstract class Node3 extends SelectableItem {

    private static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private String text = "";
    private Object modelParameter;
    private Insets insets;
    /** The size of the content; a negative width means the size of the text. */
    private double contentWidth = -1;
    private double contentHeight;
    /** The configuration of the label's tools, or null while it has none. */
    ComponentLookup configuration;
    /** Whether the label is painted, and the colours a configuration's painter fills and outlines it in. */
    boolean visible = true;
    Color fillColor;
    Color lineColor;

    Node3() {
    }

    Node3(Node3 other) {
        text = other.text;
        selected = other.selected;
        modelParameter = other.modelParameter;
        insets = other.insets;
        contentWidth = other.contentWidth;
        contentHeight = other.contentHeight;
        configuration = other.configuration;
        visible = other.visible;
        fillColor = other.fillColor;
        lineColor = other.lineColor;
    }

    public String getText() {
        return text;
    }

    /** Sets the text and tells the graph's listeners of the change ("text"). */
    public void setText(String text) {
        String old = this.text;
        this.text = text;
        Graph2DImpl graph = getGraph2D();
        if (graph != null) {
            graph.fireGraphEvent(this, "text", old, text);
        }
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    public void setModelParameter(Object modelParameter) {
        this.modelParameter = modelParameter;
    }

    /** Moves the label to one of the nine positions of the default label models; 4 is the centre. */
    public void setPosition(byte position) {
        setModelParameter(Byte.valueOf(position));
    }

    /** Sets the space between the content and the border of the label. */
    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    /** Gives the content a fixed size in place of the size of the text. */
    public void setContentSize(double width, double height) {
        contentWidth = width;
        contentHeight = height;
    }

    /** Returns the size of the label: its content and its insets. */
    Range getSize() {
        double width = contentWidth;
        double height = contentHeight;
        if (width < 0) {
            TextMetrics metrics = text.length() == 0 ? null : new TextMetrics(text, FONT, CONTEXT);
            width = metrics == null ? 0 : metrics.width;
            height = metrics == null ? 0 : metrics.ascent + metrics.descent;
        }
        if (insets != null) {
            width += insets.left + insets.right;
            height += insets.top + insets.bottom;
        }
        return new Range(width, height);
    }

    /**
     * Paints the label: through the painter of its configuration when it has one, turned as its
     * box is; else its text in its box, in black, a selected label framed.
     */
    void paint(Graphics2D g) {
        Painter3 painter = configuration == null ? null : configuration.primary;
        if (painter != null) {
            ((PainterBase) (painter instanceof PainterBase ? painter : PainterBase.wrap(painter))).paintRotated(this, g);
            return;
        }
        Box box = getBounds().getBounds();
        g.setFont(FONT);
        g.setColor(Color.black);
        g.drawString(text, (float) (box.x + (insets == null ? 0 : insets.left)),
                (float) (box.y + (insets == null ? 0 : insets.top)) + g.getFontMetrics().getAscent());
        if (selected) {
            g.draw(new Rectangle2D.Double(box.x, box.y, box.width, box.height));
        }
    }

    /** Paints the label upright in the given box through its configuration's painter: its shape, then its content. */
    void paint(Graphics2D g, double x, double y, double width, double height) {
        configuration.primary.paintShape(this, g, x, y, width, height);
        configuration.primary.paintContent(this, g, x, y, width, height);
    }

    /** Returns whether painters show the label as selected on the given graphics: it is selected. */
    static boolean isSelected(Node3 label, Graphics2D g) {
        return label.isSelected();
    }

    /** Returns the box the label's model places it in. */
    public abstract Rect getBounds();

    /** Returns whether (x, y) lies on the label; a label without area covers nothing. */
    public boolean contains(double x, double y) {
        Rect bounds = getBounds();
        return bounds.getWidth() > 0 && bounds.getHeight() > 0 && Rect.containsPoint(bounds, new Point(x, y), 0);
    }

    /** Returns the configuration a label gets back when it is given no name; here none. */
    ComponentLookup getDefaultConfiguration() {
        return null;
    }

    /** Tells the view-change listener of the configuration, if it has one, of the change. */
    void configurationChanged() {
        if (configuration != null && configuration.cache != null) {
            configuration.cache.onChange(this);
        }
    }

    /** Asks the views of the label's graph to repaint. */
    void refresh() {
        Graph2DImpl graph = getGraph2D();
        if (graph != null) {
            graph.updateViews();
        }
    }
}
