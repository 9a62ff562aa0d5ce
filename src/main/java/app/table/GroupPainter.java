package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class GroupPainter implements Node2 {
   b.graph.ItemList points;
   Rectangle2D bounds;
   b.graph.Edge edge;
   b.graph.Node node;
   private final GraphRenderer renderer;

   GroupPainter(GraphRenderer renderer, b.graph.ItemList points, Rectangle2D bounds, b.graph.Node node, b.graph.Edge edge) {
      this.renderer = renderer;
      this.points = points;
      this.bounds = bounds;
      this.node = node;
      this.edge = edge;
   }

   /**
    * The overlay is painted after all points so it lies above them. It is painted only when it is
    * enabled and set.
    */
   public void paint(Graphics2D g) {
      boolean flowFlag = Cell.flowFlag;
      b.graph.ItemCursor cursor = this.points.cursor();

      while(cursor.ok()) {
         b.geom.Point point = (b.geom.Point)cursor.current();
         this.renderer.paintPoint(g, point, this.node, this.edge);
         cursor.next();
         if(flowFlag) {
            return;
         }

         if(flowFlag) {
            break;
         }
      }

      if(GraphRenderer.isOverlayEnabled(this.renderer) && this.renderer.overlay != null) {
         this.renderer.paintOverlay(g, this.renderer.overlay);
      }

   }

   /**
    * The overlay bounds are added under the same condition paint() uses, so the returned area
    * covers everything drawn.
    */
   public Rectangle getBounds() {
      return GraphRenderer.isOverlayEnabled(this.renderer) && this.renderer.overlay != null?this.bounds.getBounds().createUnion(GraphRenderer.getOverlayBounds(this.renderer)).getBounds():this.bounds.getBounds();
   }
}
