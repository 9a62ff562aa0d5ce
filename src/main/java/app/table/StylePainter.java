/*
 * Base painter for a Cell that runs a fixed sequence in two passes, paintBefore and paintAfter:
 * for a visible cell it saves the graphics color, stroke and paint, lets the subclass draw in
 * paintContent (the after pass first fills the shape), restores the saved state, then draws the
 * border and labels when the Cell checks allow them for that pass. The protected helpers give
 * subclasses their paints: a fill paint from the line color, a shadow paint from the cell's fill
 * color, and a gradient toward its second fill color when gradient painting is on, with shadow and
 * gradient colors darkened for a highlighted cell.
 */
package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

public abstract class StylePainter implements Painter2 {
   /**
    * Set by saveState and put back by restoreState; holds the state of one paintInternal call at a
    * time.
    */
   private Color savedColor;
   private Stroke savedStroke;
   private Paint savedPaint;
   private static final double DARKEN_FACTOR = 0.7D;

   public void paintAfter(Cell cell, Graphics2D g) {
      this.paintInternal(cell, g, false);
   }

   protected void saveState(Graphics2D g) {
      this.savedColor = g.getColor();
      this.savedStroke = g.getStroke();
      this.savedPaint = g.getPaint();
   }

   protected void fillShape(Cell cell, Graphics2D g) {
      // The shape is filled only for a highlighted cell.
      if(isHighlighted(cell, g)) {
         cell.paintFill(g);
      }

   }

   protected void paintLabels(Cell cell, Graphics2D g) {
      if(cell.labelCount() > 0) {
         cell.paintLabels(g);
      }

   }

   protected void paintBorder(Cell cell, Graphics2D g) {
      cell.paintBorder(g);
   }

   protected void restoreState(Graphics2D g) {
      g.setColor(this.savedColor);
      g.setStroke(this.savedStroke);
      g.setPaint(this.savedPaint);
   }

   protected boolean trySetPaint(Cell cell, Graphics2D g) {
      Paint paint = this.resolveFillPaint(cell, g);
      if(paint != null) {
         // The stroke is set only when a paint was found, so a false result leaves the Graphics2D
         // untouched.
         g.setStroke(this.getStroke(cell, isHighlighted(cell, g)));
         g.setPaint(paint);
         return true;
      } else {
         return false;
      }
   }

   protected boolean trySetFallbackPaint(Cell cell, Graphics2D g) {
      // Transparent cells never get a shadow paint; false tells the caller nothing was set and the
      // graphics paint is unchanged.
      if(!cell.isTransparent()) {
         Paint paint = this.resolveShadowPaint(cell, g);
         if(paint != null) {
            g.setPaint(paint);
            return true;
         }
      }

      return false;
   }

   protected Color getFillColor(Cell cell, boolean highlighted) {
      return cell.getLineColor();
   }

   protected Stroke getStroke(Cell cell, boolean highlighted) {
      return cell.getLineStroke();
   }

   protected Paint getBasePaint(Cell cell, boolean highlighted) {
      return this.getFillColor(cell, highlighted);
   }

   /**
    * Each channel is scaled by 0.7 and truncated, alpha kept: (200, 100, 51) becomes (140, 70,
    * 35).
    */
   protected Color darken(Color color) {
      return new Color(Math.max((int)(color.getRed() * DARKEN_FACTOR), 0), Math.max((int)(color.getGreen() * DARKEN_FACTOR), 0), Math.max((int)(color.getBlue() * DARKEN_FACTOR), 0), color.getAlpha());
   }

   protected Color getShadowColor(Cell cell, boolean highlighted) {
      Color color = cell.getFillColor();
      if(color != null) {
         return highlighted?this.darken(color):color;
      } else {
         return null;
      }
   }

   protected Paint getGradientPaint(Cell cell, boolean highlighted) {
      Color color = this.getShadowColor(cell, highlighted);
      if(color == null) {
         return null;
      } else {
         Color endColor = this.getOutlineColor(cell, highlighted);
         // Cyclic horizontal gradient from a third of the width to the right edge: x 10 and width
         // 90 give stops at 39.7 and 100, both at the cell's top y; with no second fill color the
         // plain shadow color is used.
         return endColor != null?new GradientPaint((float)(cell.getX() + cell.getWidth() * 0.33D), (float)cell.getY(), color, (float)(cell.getX() + cell.getWidth()), (float)cell.getY(), endColor, true):color;
      }
   }

   protected Color getOutlineColor(Cell cell, boolean highlighted) {
      Color color = cell.getFillColor2();
      if(color != null) {
         return highlighted?this.darken(color):color;
      } else {
         return null;
      }
   }

   protected abstract void paintContent(Cell cell, Graphics2D g, boolean before);

   public void paintBefore(Cell cell, Graphics2D g) {
      this.paintInternal(cell, g, true);
   }

   private void paintInternal(Cell cell, Graphics2D g, boolean before) {
      if(cell.isVisible()) {
         this.saveState(g);

         try {
            if(!before) {
               this.fillShape(cell, g);
            }

            this.paintContent(cell, g, before);
         } finally {
            this.restoreState(g);
         }

         if(checkOutline(g, before)) {
            this.paintBorder(cell, g);
         }

         if(isLabelPaintingEnabled(g, before)) {
            this.paintLabels(cell, g);
         }
      }

   }

   /**
    * With gradient painting on, the shadow may become a gradient; otherwise it is the plain shadow
    * color.
    */
   Paint resolveShadowPaint(Cell cell, Graphics2D g) {
      boolean highlighted = isHighlighted(cell, g);
      return isGradientPaintingEnabled(g)?this.getGradientPaint(cell, highlighted):this.getShadowColor(cell, highlighted);
   }

   /**
    * The fill goes through the overridable getBasePaint only when gradient painting is enabled.
    */
   Paint resolveFillPaint(Cell cell, Graphics2D g) {
      boolean highlighted = isHighlighted(cell, g);
      return isGradientPaintingEnabled(g)?this.getBasePaint(cell, highlighted):this.getFillColor(cell, highlighted);
   }

   static boolean isGradientPaintingEnabled(Graphics2D g) {
      return RenderingHints2.isGradientPaintingEnabled(g);
   }

   static boolean isHighlighted(Cell cell, Graphics2D g) {
      return Cell.isHighlighted(cell, g);
   }

   static boolean isLabelPaintingEnabled(Graphics2D g, boolean before) {
      return Cell.isLabelPaintingEnabled(g, before);
   }

   static boolean checkOutline(Graphics2D g, boolean before) {
      return Cell.checkOutline(g, before);
   }
}
