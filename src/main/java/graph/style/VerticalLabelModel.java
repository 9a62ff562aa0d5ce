/*
 * Places labels along the vertical extent of a table column's frame, mirroring the horizontal
 * model on the y axis. computePosition maps a label box to a Placement with the column's target,
 * an inside flag and a ratio. computeLabelPoint maps that Placement back to a top-left point. The
 * static helpers create, collect and reposition labels through the same Placement parameter.
 */
package graph.style;

import app.geom.Point;
import app.geom.Range;
import app.geom.Box;
import app.table.HitElement;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class VerticalLabelModel extends TableLabelModel {

    public VerticalLabelModel() {
        // The default offset between the label and the frame edges is 3.
        this(3);
    }

    public VerticalLabelModel(double offset) {
        super(offset);
    }

    public Object getDefaultParameter() {
        return super.getDefaultParameter();
    }

    Placement computePosition(Box label, TableElement element) {

        double offset = getOffset();

        // special treatment for points outside the node
        double centerY = label.y + label.height * 0.5d;
        Rectangle2D bounds = element.getFrame();
        // A label whose centre lies above the frame gets an outside placement with ratio 0. One
        // whose centre lies below the frame gets ratio 1.
        if (centerY < bounds.getY()) {
            return new Placement(element.target, false, 0);
        }
        if (centerY > bounds.getMaxY()) {
            return new Placement(element.target, false, 1);
        }

        // rescale into node range
        double pos = label.y;
        // Example: frame y 0, height 100, label height 20 and offset 3 give a = 74, b = 3 and c =
        // 77. A label at y 40 then gets ratio (40 - 3) / 74 = 0.5.
        double a = bounds.getHeight() - label.height - 2 * offset;
        double b = bounds.getY() + offset;
        double c = b + a;

        // A label centred on the frame but starting outside the usable span is pinned inside at
        // ratio 0 or 1.
        if (pos < b)
            return new Placement(element.target, true, 0);
        if (pos > c)
            return new Placement(element.target, true, 1);

        double ratio = (pos - b) / a;

        return new Placement(element.target, true, ratio);
    }

    Point computeLabelPoint(Range r, TableElement element, Placement pos) {
        double offset = getOffset();
        Rectangle2D bounds = element.getFrame();

        // The label is centred horizontally on the frame in every case.
        double x = bounds.getCenterX() - r.width * 0.5d;
        double y;
        if (pos.inside) {
            // rescale y to node
            double a = bounds.getHeight() - r.height - 2 * offset;
            // With the example numbers, ratio 0.5 gives y = 0 + 3 + 74 * 0.5 = 40.
            y = bounds.getY() + offset + a * pos.ratio;
        } else {
            // An outside label with a ratio below 0.5 sits above the frame, its bottom edge one
            // offset before the frame's top. Otherwise it sits one offset below the frame's bottom
            // edge.
            if (pos.ratio < 0.5) {
                // above node
                y = bounds.getY() - r.height - offset;
            } else {
                // below node
                y = bounds.getMaxY() + offset;
            }
        }
        return new Point(x, y);
    }

    Collection getTableElements(Table table) {
        return table.getColumns();
    }

    public static Column createVerticalLabel(HitElement info) {
        // Returns null for labels that belong to any other model.
        if (info.getModel() instanceof VerticalLabelModel) {
            TableNode owner = (TableNode) info.getNodeRealizer();
            VerticalLabelModel model = (VerticalLabelModel) info.getModel();
            Placement placement = toPlacement(info.getModelParameter());
            return (Column) createLabel(owner, model, placement);
        } else {
            return null;
        }
    }

    public static Column createVerticalLabelFor(
            TableNode owner,
            Object target) {
        // Uses a fresh model with the default offset of 3.
        VerticalLabelModel model = new VerticalLabelModel();
        Placement placement = toPlacement(target);
        return (Column) createLabel(owner, model, placement);
    }

    public static Collection collectVerticalLabels(Column label) {
        boolean z = TableNode.singlePass;
        TableNode owner = TableNode.ownerOf(label);
        List result = new ArrayList(owner.labelCount());
        Object target = ((ColumnImpl) label).target;
        int i = 0;
        int count = owner.labelCount();
        while (i < count) {
            HitElement info = owner.getLabel(i);
            if (info.getModel() instanceof VerticalLabelModel) {
                Placement pos = toPlacement(info.getModelParameter());
                // Targets are compared by identity, so only labels placed against this same column
                // target are collected.
                if (target == pos.target) {
                    result.add(info);
                }
            }
            i++;
            if (z) {
                break;
            }
        }
        return result;
    }

    public static double getVerticalRatio(Object layout) {
        return toPlacement(layout).ratio;
    }

    public static Object newVerticalPosition(
            Column label,
            boolean inside,
            double ratio) {
        TableElement layout = (TableElement) label;
        // Placement clamps the ratio to the range 0 to 1.
        return new Placement(layout.target, inside, ratio);
    }
}
