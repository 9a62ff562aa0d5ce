/*
 * Chooses between border and line drawing for each node. If the node is a TableNode whose table
 * has at least one positive inset, the stroke and line colour go to the border and the plain line
 * gets null; otherwise it is the reverse. Both fill methods return the node's second fill colour.
 */
package graph.style;

import app.geom.Margins;
import app.table.Cell;
import app.table.StrokeDefaults;

import java.awt.Color;
import java.awt.Stroke;

class InvertibleStyle implements StyleProvider {

    private final boolean selected;

    InvertibleStyle(boolean selected) {
        this.selected = selected;
    }

    public Stroke getBorderStroke(Cell node) {
        return hasInsets(node) ? createSelectionStroke(node) : null;
    }

    public Color getBorderLineColor(Cell node) {
        return hasInsets(node) ? node.getLineColor() : null;
    }

    public Color getBorderFillColor(Cell node) {
        return node.getFillColor2();
    }

    public Stroke getLineStroke(Cell node) {
        return hasInsets(node) ? null : createSelectionStroke(node);
    }

    public Color getLineColor(Cell node) {
        return hasInsets(node) ? null : node.getLineColor();
    }

    public Color getFillColor(Cell node) {
        return node.getFillColor2();
    }

    private Stroke createSelectionStroke(Cell node) {
        StrokeDefaults p = node.getLineStroke();
        if (selected) {
            // Selection widens the stroke but keeps its line type; a width of 1.5 becomes
            // ceil(1.5) + 2 = 4.
            return StrokeDefaults.getStroke((int) Math.ceil(p.getLineWidth()) + 2, p.getLineType());
        } else {
            return p;
        }
    }

    private boolean hasInsets(Cell node) {
        Margins insets = getInsets(node);
        // If all four insets are zero or negative, the table counts as having no insets.
        return insets != null && (insets.top > 0 || insets.left > 0 || insets.bottom > 0 || insets.right > 0);
    }

    private Margins getInsets(Cell node) {
        // Nodes that are not TableNodes have no insets, so they always take the line path.
        return node instanceof TableNode ? ((TableNode) node).getTable().getInsets() : null;
    }
}
