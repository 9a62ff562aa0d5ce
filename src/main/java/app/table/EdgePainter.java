/*
 * Callback that paints a single edge from its layout and path, told whether the edge is selected.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface EdgePainter {
   void drawEdge(Connector3 edge, EdgeLayout layout, GeneralPath path, Graphics2D gfx, boolean selected);
}
