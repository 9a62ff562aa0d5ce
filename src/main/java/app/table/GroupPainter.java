/*
 * Paints one group of points as a single drawable: each Point in the set goes to the shared
 * PointRenderer together with the owning node and edge, and the renderer's overlay is drawn on top
 * when it is enabled and present.
 */
package app.table;

import app.geom.Point;
import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.ItemCursor;
import app.graph.ItemSet;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class GroupPainter implements Node2 {
   ItemSet points;
   Rectangle2D bounds;
   Branch edge;
   GraphObject node;
   private final PointRenderer renderer;

   GroupPainter(PointRenderer renderer, ItemSet points, Rectangle2D bounds, GraphObject node, Branch edge) {
      this.renderer = renderer;
      this.points = points;
      this.bounds = bounds;
      this.node = node;
      this.edge = edge;
   }

   public void paint(Graphics2D g) {
      boolean flowFlag = Cell.flowFlag;
      ItemCursor cursor = this.points.cursor();

      while(cursor.ok()) {
         Point point = (Point)cursor.current();
         this.renderer.paintPoint(g, point, this.node, this.edge);
         cursor.next();
         if(flowFlag) {
            return;
         }

         if(flowFlag) {
            break;
         }
      }

      // The overlay comes after the points so it is drawn over them.
      if(PointRenderer.isOverlayEnabled(this.renderer) && this.renderer.overlay != null) {
         this.renderer.paintOverlay(g, this.renderer.overlay);
      }

   }

   public Rectangle getBounds() {
      // The reported area grows to cover the overlay only in the same case that paint draws it;
      // the double bounds are rounded out to an enclosing integer Rectangle.
      return PointRenderer.isOverlayEnabled(this.renderer) && this.renderer.overlay != null?this.bounds.getBounds().createUnion(PointRenderer.getOverlayBounds(this.renderer)).getBounds():this.bounds.getBounds();
   }
}
