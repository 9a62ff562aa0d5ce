package graph.style;

import app.table.Cell;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Gives the strokes and colours a table node is painted with: the border around the table and
 * the lines and fill of its columns and rows. Any of them may be null for none.
 */
public interface StyleProvider {

    Stroke getBorderStroke(Cell node);

    Color getBorderLineColor(Cell node);

    Stroke getLineStroke(Cell node);

    Color getLineColor(Cell node);

    Color getFillColor(Cell node);
}
