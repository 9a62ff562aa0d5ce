/*
 * Paints a node as a rounded rectangle with a glow and a translucent highlight, or as a plain
 * rectangle when simple painting is requested. The detailed path draws four layers in order: the
 * glow from the shared ShadowRenderer, the rectangle fill, its outline, and a curved highlight
 * near the top-left corner. shadowOffset acts as the radius for all four layers: it sets the glow
 * size, the corner arcs of the rectangle and the highlight's corner sizes. Hit testing uses the
 * same rounded rectangle that is filled. Each layer restores the graphics color, stroke or paint
 * it changes.
 */
package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShadowNodePainter2 extends StylePainter implements ShadowPainter2 {
   public static final String SHADOW_PAINTING = "y.view.ShadowNodePainter.SHADOW_PAINTING";
   /**
    * Returned by getShadowRadius, so it sets the glow size, the arc of the rounded rectangle and
    * the highlight corners; the default is 3.
    */
   private double shadowOffset = 3.0D;
   private boolean shadowEnabled = true;
   /**
    * Color given to the shared ShadowRenderer before each glow; it starts as
    * ShadowRenderer.DEFAULT_COLOR.
    */
   private Color shadowColor;

   public ShadowNodePainter2() {
      this.shadowColor = ShadowRenderer.DEFAULT_COLOR;
   }

   /**
    * simple selects the plain rectangle. With Cell.flowFlag false the detailed parts are then skipped.
    */
   protected void paintContent(Cell node, Graphics2D graphics, boolean simple) {
      if (simple) {
         this.paintShadowRect(node, graphics);
         if (!Cell.flowFlag) {
            return;
         }
      }

      this.paintShadowParts(node, graphics);
   }

   private void paintShadowRect(Cell node, Graphics2D graphics) {
      Rectangle2D.Double bounds = node.getBounds();
      // The fill and the outline are decided separately: each is drawn only when its try method
      // reports that it set a paint.
      if (this.trySetFallbackPaint(node, graphics)) {
         // The int casts truncate: x 2.7 and width 10.9 fill from 2 with width 10.
         graphics.fillRect((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight());
      }

      if (this.trySetPaint(node, graphics)) {
         graphics.drawRect((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight());
      }

   }

   private void paintShadowParts(Cell node, Graphics2D graphics) {
      // The order sets the stacking: the glow lies under the fill, the outline over the fill, and
      // the highlight on top.
      this.paintGlow(node, graphics);
      this.fillShadow(node, graphics);
      this.strokeShadow(node, graphics);
      this.paintRoundShadow(node, graphics);
   }

   protected void paintGlow(Cell node, Graphics2D graphics) {
      boolean visible = this.isShadowVisible(node);
      // ShadowRenderer.isShadowPaintingEnabled decides, given the shadow visibility flag, whether the glow is drawn at all.
      if (ShadowRenderer.isShadowPaintingEnabled(node, graphics, visible)) {
         // The ShadowRenderer instance comes from shared state, so its color and radius are set again on every
         // call.
         ShadowRenderer shadow = GraphManager.getInstance().shadowRenderer;
         shadow.setColor(this.getShadowPaintColor(node));
         shadow.setSize(this.getShadowRadius(node));
         shadow.paint(graphics, node.getX(), node.getY(), node.getWidth(), node.getHeight());
      }

   }

   protected void fillShadow(Cell node, Graphics2D graphics) {
      Color oldColor = graphics.getColor();
      // The fill color depends on whether the node is highlighted in this graphics; a null color
      // skips the fill, and the old color is restored either way.
      Color fillColor = this.getShadowColor(node, isHighlighted(node, graphics));
      if (fillColor != null) {
         graphics.setColor(fillColor);
         graphics.fill(this.getShadowShape(node));
      }

      graphics.setColor(oldColor);
   }

   protected void strokeShadow(Cell node, Graphics2D graphics) {
      Stroke oldStroke = graphics.getStroke();
      Color oldColor = graphics.getColor();
      boolean selected = isHighlighted(node, graphics);
      // The outline takes its color from getFillColor; the color and the stroke must both be
      // non-null for anything to be drawn.
      Color lineColor = this.getFillColor(node, selected);
      if (lineColor != null) {
         Stroke lineStroke = this.getStroke(node, selected);
         if (lineStroke != null) {
            graphics.setColor(lineColor);
            graphics.setStroke(lineStroke);
            graphics.draw(this.getShadowShape(node));
         }
      }

      graphics.setStroke(oldStroke);
      graphics.setColor(oldColor);
   }

   protected void paintRoundShadow(Cell node, Graphics2D graphics) {
      Paint oldPaint = graphics.getPaint();
      // hasShadowPaint sets the graphics paint as a side effect, so the paint saved above is
      // restored afterwards.
      if (this.hasShadowPaint(node, graphics)) {
         float[] sizes = this.computeCornerSizes(node);
         float x = (float)node.getX();
         float y = (float)node.getY();
         float width = sizes[0];
         float height = sizes[1];
         float corner = sizes[2];
         float inset = sizes[3];
         GeneralPath path = new GeneralPath();
         // The path starts just left of the top-left corner and runs along the top edge. It then
         // bends through the box centre shifted by inset and comes back up the left side,
         // enclosing the upper-left part of the node.
         path.moveTo(x + corner - inset, y + corner);
         path.quadTo(x + corner - inset, y + corner - inset, x + corner, y + corner - inset);
         path.lineTo(x + width - corner, y + corner - inset);
         path.quadTo(x + width - corner + inset, y + corner - inset, x + width - corner + inset, y + corner);
         path.quadTo(x + width - corner + inset, y + corner + inset, x + width * 0.5F + inset, y + height * 0.5F + inset);
         path.quadTo(x + corner + inset, y + height - corner + inset, x + corner, y + height - corner + inset);
         path.quadTo(x + corner - inset, y + height - corner + inset, x + corner - inset, y + height - corner);
         path.closePath();
         graphics.fill(path);
      }

      graphics.setPaint(oldPaint);
   }

   protected boolean hasShadowPaint(Cell node, Graphics2D graphics) {
      // Nothing is painted when node.isTransparent() holds or no paint can be created.
      if (!node.isTransparent()) {
         Paint paint = this.createShadowPaint(node, graphics);
         if (paint != null) {
            graphics.setPaint(paint);
            return true;
         }
      }

      return false;
   }

   protected Paint createShadowPaint(Cell node, Graphics2D graphics) {
      boolean flag = Cell.flowFlag;
      float[] sizes = this.computeCornerSizes(node);
      float inset = sizes[3];
      float innerWidth = sizes[0] - inset - inset;
      float innerHeight = sizes[1] - inset - inset;
      float diagonal = innerWidth * innerWidth + innerHeight * innerHeight;
      // The colors come from getOutlineColor and fade from alpha 220 to 32; white is used when
      // that color is null.
      Color baseColor = this.getOutlineColor(node, isHighlighted(node, graphics));
      Color startColor;
      Color endColor;
      colors: {
         if (baseColor != null) {
            startColor = new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 220);
            endColor = new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 32);
            if (!flag) {
               break colors;
            }
         }

         startColor = new Color(255, 255, 255, 220);
         endColor = new Color(255, 255, 255, 32);
      }

      Paint paint;
      if (isGradientPaintingEnabled(graphics)) {
         float x = (float)node.getX();
         float y = (float)node.getY();
         // Example continued: the inner width is 65 - 4.5 = 60.5, the inner height 27.5 and
         // diagonal 4416.5. The end point is then x + 756.25 / 4416.5 * 65 ≈ x + 11.1 and y +
         // 3660.25 / 4416.5 * 32 ≈ y + 26.5.
         paint = new GradientPaint(x, y, startColor, x + innerHeight * innerHeight / diagonal * sizes[0], y + innerWidth * innerWidth / diagonal * sizes[1], endColor);
         if (!flag) {
            return paint;
         }
      }

      // Without gradient painting, a flat color with the fading end alpha is used instead of a gradient.
      paint = endColor;
      return paint;
   }

   // Returns width, height, corner radius and inset of the highlight shape.
   private float[] computeCornerSizes(Cell node) {
      // Example: a node 100 by 40 with radius 3 gives width min(100, max(65, 6)) = 65, height
      // min(40, max(32, 6)) = 32, corner 3 and inset min(2.25, 12.8) = 2.25. A node 4 by 4 gives
      // width 4, height 4, corner 2 and inset 1.5.
      double radius = this.getShadowRadius(node);
      double nodeWidth = node.getWidth();
      double nodeHeight = node.getHeight();
      float width = (float)Math.min(nodeWidth, Math.max(0.65D * nodeWidth, radius * 2.0D));
      float height = (float)Math.min(nodeHeight, Math.max(0.8D * nodeHeight, radius * 2.0D));
      float corner = (float)Math.min(radius, Math.min((double)width * 0.5D, (double)height * 0.5D));
      float inset = (float)Math.min((double)corner * 0.75D, Math.min((double)width * 0.4D, (double)height * 0.4D));
      return new float[]{width, height, corner, inset};
   }

   protected boolean isShadowVisible(Cell node) {
      // These per-node hooks are protected, so subclasses can vary the values per node; here each
      // returns the single configured value.
      return this.getShadowEnabled();
   }

   public boolean getShadowEnabled() {
      return this.shadowEnabled;
   }

   public void setShadowEnabled(boolean shadowEnabled) {
      this.shadowEnabled = shadowEnabled;
   }

   protected double getShadowRadius(Cell node) {
      return this.getShadowOffset();
   }

   public double getShadowOffset() {
      return this.shadowOffset;
   }

   public void setShadowOffset(double shadowOffset) {
      this.shadowOffset = shadowOffset;
   }

   protected Color getShadowPaintColor(Cell node) {
      return this.getShadowColor();
   }

   public Color getShadowColor() {
      return this.shadowColor;
   }

   public void setShadowColor(Color shadowColor) {
      this.shadowColor = shadowColor;
   }

   public boolean containsPoint(Cell node, double x, double y) {
      // Points that fall inside the node's bounding box but outside a rounded corner are not
      // contained.
      return this.getShadowShape(node).contains(x, y);
   }

   private RoundRectangle2D.Double getShadowShape(Cell node) {
      double radius = this.getShadowRadius(node);
      // radius is used as both the arc width and the arc height of the corners.
      return new RoundRectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight(), radius, radius);
   }
}
