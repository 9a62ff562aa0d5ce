package graph.style;

import app.table.Cell;
import app.table.StrokeDefaults;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Never draws a border; line and fill come straight from the cell.
 */
class PlainStyle implements StyleProvider {

    private final boolean selected;

    PlainStyle(boolean selected) {
        this.selected = selected;
    }

    public Stroke getBorderStroke(Cell i) {
        return null;
    }

    public Color getBorderLineColor(Cell i) {
        return null;
    }

    public Color getBorderFillColor(Cell i) {
        return null;
    }

    /**
     * A selected stroke widens to the rounded-up width plus 2 and keeps the line type, so 1.2
     * becomes 4.
     */
    public Stroke getLineStroke(Cell i) {
        StrokeDefaults p = i.getLineStroke();
        if (selected) {
            return StrokeDefaults.getStroke((int) Math.ceil(p.getLineWidth()) + 2, p.getLineType());
        } else {
            return p;
        }
    }

    public Color getLineColor(Cell i) {
        return i.getLineColor();
    }

    public Color getFillColor(Cell i) {
        return i.getFillColor();
    }
}
