/*
 * A style with no border: every border method returns null. The line uses the node's own colour
 * and stroke, and the fill uses the node's first fill colour.
 */
package graph.style;

import app.table.Cell;
import app.table.StrokeDefaults;

import java.awt.Color;
import java.awt.Stroke;

class PlainStyle implements StyleProvider {

    private final boolean selected;

    PlainStyle(boolean selected) {
        this.selected = selected;
    }

    public Stroke getBorderStroke(Cell node) {
        return null;
    }

    public Color getBorderLineColor(Cell node) {
        return null;
    }

    public Color getBorderFillColor(Cell node) {
        return null;
    }

    public Stroke getLineStroke(Cell node) {
        StrokeDefaults p = node.getLineStroke();
        if (selected) {
            // Selection widens the stroke to the rounded-up width plus 2, so a width of 1 becomes
            // 3, and keeps the line type.
            return StrokeDefaults.getStroke((int) Math.ceil(p.getLineWidth()) + 2, p.getLineType());
        } else {
            return p;
        }
    }

    public Color getLineColor(Cell node) {
        return node.getLineColor();
    }

    public Color getFillColor(Cell node) {
        return node.getFillColor();
    }
}
