package graph.style;

import app.geom.Box;
import app.geom.Point;
import app.geom.Range;
import app.geom.Rect;
import app.layout.LabelModel;
import app.layout.NodeLayout;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the models that place the labels of a table node's columns or rows. A parameter
 * names a column or row, whether the label lies inside the node, and a ratio from 0 to 1 along
 * the element; the label keeps the model's offset from the node's border.
 */
public abstract class TableLabelModel implements LabelModel {

    private final double offset;

    TableLabelModel(double offset) {
        this.offset = offset;
    }

    public double getOffset() {
        return offset;
    }

    /** Returns a parameter that names no element: the label goes to the node's top left corner. */
    public Object getDefaultParameter() {
        return new Placement(null, true, 0);
    }

    public Rect getPlacement(Range size, NodeLayout node, Object param) {
        Placement placement = toPlacement(param);
        TableElement element = node instanceof TableNode ? createLabel((TableNode) node, this, placement) : null;
        Point p = element == null ? new Point(node.getX(), node.getY())
                : computeLabelPoint(size, element, placement);
        return new Rect(p.x, p.y + size.height, size.width, size.height);
    }

    /**
     * Returns the parameter for the element whose frame holds the centre of the box, the
     * innermost one first; with none, for the element nearest to it.
     */
    public Object createModelParameter(Rect box, NodeLayout node) {
        Box bounds = box.getBounds();
        double cx = bounds.x + bounds.width / 2;
        double cy = bounds.y + bounds.height / 2;
        TableElement best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (Iterator it = elements(getTableElements(((TableNode) node).getTable())).iterator(); it.hasNext();) {
            TableElement element = (TableElement) it.next();
            Rectangle2D frame = element.getFrame();
            double distance = Math.hypot(Math.max(0, Math.abs(cx - frame.getCenterX()) - frame.getWidth() / 2),
                    Math.max(0, Math.abs(cy - frame.getCenterY()) - frame.getHeight() / 2));
            if (distance <= bestDistance) {
                best = element;
                bestDistance = distance;
            }
        }
        return best == null ? getDefaultParameter() : computePosition(bounds, best);
    }

    abstract Placement computePosition(Box label, TableElement element);

    abstract Point computeLabelPoint(Range size, TableElement element, Placement placement);

    /** Returns the top-level elements this model places labels at. */
    abstract Collection getTableElements(Table table);

    static Placement toPlacement(Object param) {
        return (Placement) param;
    }

    /** Returns whether the parameter places its label inside the node. */
    public static boolean isInside(Object param) {
        return toPlacement(param).inside;
    }

    /** Returns the element of the owner's table that the placement names, or null. */
    static TableElement createLabel(TableNode owner, TableLabelModel model, Placement placement) {
        for (Iterator it = elements(model.getTableElements(owner.getTable())).iterator(); it.hasNext();) {
            TableElement element = (TableElement) it.next();
            if (element.target == placement.target) {
                return element;
            }
        }
        return null;
    }

    /** Returns the given elements and all nested ones, each before the ones it holds. */
    private static Collection elements(Collection elements) {
        List all = new ArrayList();
        for (Iterator it = elements.iterator(); it.hasNext();) {
            TableElement element = (TableElement) it.next();
            all.add(element);
            all.addAll(elements(element.children));
        }
        return all;
    }
}
