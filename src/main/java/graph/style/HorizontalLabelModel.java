/*
 * Places labels along the horizontal extent of a table row's frame. computePosition turns a label
 * box into a Placement holding the row's target, an inside flag and a ratio. computeLabelPoint
 * turns that Placement back into a top-left point. The static helpers create, collect and
 * reposition labels through the same Placement parameter. Both directions use one usable span: the
 * frame width minus the label width minus twice the offset.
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

public final class HorizontalLabelModel extends TableLabelModel {

    public HorizontalLabelModel() {
        // The default offset between the label and the frame edges is 3.
        this(3);
    }

    public HorizontalLabelModel(double offset) {
        super(offset);
    }

    public Object getDefaultParameter() {
        return super.getDefaultParameter();
    }

    Placement computePosition(Box label, TableElement element) {

        double offset = getOffset();

        // special treatment for points outside the node
        double centerX = label.x + label.width * 0.5d;
        Rectangle2D bounds = element.getFrame();
        // A label whose centre lies left of the frame is placed outside with ratio 0. One whose
        // centre lies right of the frame is placed outside with ratio 1.
        if (centerX < bounds.getX()) {
            return new Placement(element.target, false, 0);
        }
        if (centerX > bounds.getMaxX()) {
            return new Placement(element.target, false, 1);
        }

        // rescale into node range
        double pos = label.x;
        // Example: frame x 100, width 200, label width 50 and offset 3 give a = 144, b = 103 and c
        // = 247. A label at x 175 then gets ratio (175 - 103) / 144 = 0.5.
        double a = bounds.getWidth() - label.width - 2 * offset;
        double b = bounds.getX() + offset;
        double c = b + a;

        // A label centred on the frame but starting before b or after c is pinned inside at ratio
        // 0 or 1.
        if (pos < b)
            return new Placement(element.target, true, 0);
        if (pos > c)
            return new Placement(element.target, true, 1);

        double ratio = (pos - b) / a;

        return new Placement(element.target, true, ratio);
    }

    Point computeLabelPoint(Range r, TableElement element, Placement pos) {
        boolean z = TableNode.singlePass;
        double offset = getOffset();
        Rectangle2D bounds = element.getFrame();

        // The label is centred vertically on the frame in every case.
        double y = bounds.getCenterY() - r.height * 0.5d;
        double x;
        if (pos.inside) {
            // rescale x to node
            double a = bounds.getWidth() - r.width - 2 * offset;
            // With the numbers above, ratio 0.5 maps back to x = 100 + 3 + 144 * 0.5 = 175.
            x = bounds.getX() + offset + a * pos.ratio;
            if (!z) {
                return new Point(x, y);
            }
        }
        if (pos.ratio < 0.5) {
            // left from node
            x = bounds.getX() - r.width - offset;
            if (!z) {
                return new Point(x, y);
            }
        }
        // right from node
        x = bounds.getMaxX() + offset;

        return new Point(x, y);
    }

    Collection getTableElements(Table table) {
        return table.getRows();
    }

    public static Row createHorizontalLabel(HitElement info) {
        // Returns null for labels that belong to any other model.
        if (info.getModel() instanceof HorizontalLabelModel) {
            TableNode owner = (TableNode) info.getNodeRealizer();
            HorizontalLabelModel model = (HorizontalLabelModel) info.getModel();
            Placement placement = toPlacement(info.getModelParameter());
            return (Row) createLabel(owner, model, placement);
        } else {
            return null;
        }
    }

    public static Row createHorizontalLabelFor(
            TableNode owner,
            Object target) {
        // Uses a fresh model with the default offset of 3.
        HorizontalLabelModel model = new HorizontalLabelModel();
        Placement placement = toPlacement(target);
        return (Row) createLabel(owner, model, placement);
    }

    public static Collection collectHorizontalLabels(Row label) {
        boolean z = TableNode.singlePass;
        TableNode owner = TableNode.ownerOf(label);
        List result = new ArrayList(owner.labelCount());
        Object target = ((RowImpl) label).target;
        int i = 0;
        int count = owner.labelCount();
        while (i < count) {
            HitElement info = owner.getLabel(i);
            if (info.getModel() instanceof HorizontalLabelModel) {
                Placement pos = toPlacement(info.getModelParameter());
                // Targets are compared by identity, so only labels placed against this same row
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

    public static double getHorizontalRatio(Object layout) {
        return toPlacement(layout).ratio;
    }

    public static Object newHorizontalPosition(
            Row label,
            boolean inside,
            double ratio) {
        TableElement layout = (TableElement) label;
        // Placement clamps the ratio to the range 0 to 1.
        return new Placement(layout.target, inside, ratio);
    }
}
