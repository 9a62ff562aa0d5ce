/*
 * Callback that receives a cell together with a rectangular region for it.
 */
package app.table;

import java.awt.geom.Rectangle2D;

public interface RegionListener {
   void onRegion(Cell cell, Rectangle2D region);
}
