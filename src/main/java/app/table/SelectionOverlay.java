package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import app.table.a1;
import app.table.aW;
import app.table.au;
import app.table.bd;
import app.table.dH;
import app.table.db;
import app.table.v;
import app.table.w;
import b.d.B;
import b.g.d;
import b.g.h;
import b.g.m;

/**
 * Overlay that outlines either the element being edited, while active, or every item of
 * dH.c(owner), with the highlighted item drawn thicker.
 */
class SelectionOverlay implements a1 {
   private final BasicStroke thinStroke;
   private final BasicStroke thickStroke;
   private boolean sourceVisible;
   private boolean targetVisible;
   private Rectangle cachedBounds;
   private b.f.w highlight;
   private boolean active;
   private Object target;
   private final dH owner;

   private SelectionOverlay(dH owner) {
      this.owner = owner;
      // Widths 3 and 1 with BasicStroke cap 2 (square) and join 0 (miter).
      this.thickStroke = new BasicStroke(3.0F, 2, 0);
      this.thinStroke = new BasicStroke(1.0F, 2, 0);
      this.sourceVisible = true;
      this.targetVisible = false;
      // The cached bounds are computed only here and are returned by getBounds while inactive.
      this.updateBounds();
   }

   public Rectangle getBounds() {
      Rectangle bounds = null;
      if (this.getActive()) {
         if (this.owner.M instanceof w) {
            bounds = this.toRectangle(this.getSourcePath(dH.a(this.owner)));
         } else if (this.owner.M instanceof v) {
            bounds = this.toRectangle(this.getTargetPath(dH.b(this.owner)));
         } else {
            // Neither w nor v: a rectangle with negative size, which covers no area.
            bounds = new Rectangle(0, 0, -1, -1);
         }
      } else {
         bounds = this.cachedBounds;
      }

      return bounds;
   }

   private Rectangle toRectangle(m path) {
      d box = path.a();
      // Origin is floored and size ceiled: x 2.4 with width 5.2 gives x 2 and width 6.
      return new Rectangle((int)Math.floor(box.c()), (int)Math.floor(box.d()), (int)Math.ceil(box.a_4()), (int)Math.ceil(box.b()));
   }

   public void paint(Graphics2D graphics) {
      if (this.getActive()) {
         this.paintSelection(graphics);
         if (!db.f) {
            return;
         }
      }

      this.paintItems(graphics);
   }

   private void paintItems(Graphics2D graphics) {
      boolean flag = db.f;
      Stroke oldStroke = graphics.getStroke();
      Color oldColor = graphics.getColor();
      graphics.setColor(dH.f_3());
      b.f.w current = this.highlight;
      if (dH.c(this.owner) != null) {
         B cursor = dH.c(this.owner).i();

         do {
            if (!cursor.g()) {
               break;
            }

            b.f.w item = (b.f.w)cursor.a_4();
            if (flag) {
               current = item;
               break;
            }

            // The highlighted item is skipped here and drawn last with the thick stroke, so it
            // lies on top.
            if (!item.equals(this.highlight)) {
               this.paintSegment(graphics, item, this.thinStroke);
            }

            cursor.h();
         } while (!flag);
      }

      // current starts as the highlight, so the thick pass runs whenever a highlight is set.
      if (current != null) {
         this.paintSegment(graphics, this.highlight, this.thickStroke);
      }

      graphics.setStroke(oldStroke);
      graphics.setColor(oldColor);
   }

   private void paintSegment(Graphics2D graphics, b.f.w item, Stroke stroke) {
      boolean flag = db.f;
      if (item == null) {
         return;
      }

      graphics.setStroke(stroke);
      Line2D.Double line = bd.a().b_3;
      h[] points;
      // With the matching visibility flag on, the outline comes from the item's box a() instead of
      // its shape e().
      if (this.owner.M instanceof w && this.getSourceVisible() || this.owner.M instanceof v && this.getTargetVisible()) {
         points = m.c(new m(item.a()));
         if (flag) {
            points = m.c(item.e());
         }
      } else {
         points = m.c(item.e());
      }

      // Connects each corner with its predecessor, closing the outline.
      int index = 0;
      while (index < points.length) {
         // Point 0 pairs with the last point, so n points give n segments and a closed outline.
         int previous = index == 0 ? points.length - 1 : index - 1;
         line.setLine(points[index].b(), points[index].a(), points[previous].b(), points[previous].a());
         graphics.draw(line);
         index++;
         if (flag) {
            break;
         }
      }

   }

   private void paintSelection(Graphics2D graphics) {
      if (this.owner.M instanceof v) {
         this.paintPath(graphics, this.getTargetPath(dH.b(this.owner)));
         if (!db.f) {
            return;
         }
      }

      if (this.owner.M instanceof w) {
         this.paintPath(graphics, this.getSourcePath(dH.a(this.owner)));
      }

   }

   private m getTargetPath(v element) {
      au connector = element.k();
      return dH.e(this.owner).a(element.c().k(), connector, connector.z(), connector.r(), this.target);
   }

   private m getSourcePath(w element) {
      return dH.d(this.owner).a(element.c().k(), element.a_7(), this.target);
   }

   private void paintPath(Graphics2D graphics, m path) {
      boolean flag = db.f;
      Color oldColor = graphics.getColor();
      Stroke oldStroke = graphics.getStroke();
      graphics.setColor(dH.f_3());
      // A new 3-wide stroke with the same cap and join as thickStroke.
      graphics.setStroke(new BasicStroke(3.0F, 2, 0));
      Line2D.Double line = bd.a().b_3;
      h[] points;
      if (this.owner.M instanceof w && this.getSourceVisible() || this.owner.M instanceof v && this.getTargetVisible()) {
         points = m.c(new m(path.a()));
         if (flag) {
            points = m.c(path);
         }
      } else {
         points = m.c(path);
      }

      int index = 0;
      while (index < points.length) {
         int previous = index == 0 ? points.length - 1 : index - 1;
         line.setLine(points[index].b(), points[index].a(), points[previous].b(), points[previous].a());
         graphics.draw(line);
         index++;
         if (flag) {
            break;
         }
      }

      graphics.setColor(oldColor);
      graphics.setStroke(oldStroke);
   }

   private void setTarget(Object target) {
      this.target = target;
   }

   private void setHighlight(b.f.w highlight) {
      this.highlight = highlight;
   }

   private void updateBounds() {
      boolean flag = db.f;
      // With no items the cached bounds become null, so getBounds returns null while inactive.
      if (dH.c(this.owner) == null || dH.c(this.owner).isEmpty()) {
         this.cachedBounds = null;
         if (!flag) {
            return;
         }
      }

      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      // Starting from the extreme values, the first box sets all four limits.
      double maxX = -1.7976931348623157E308D;
      double maxY = -1.7976931348623157E308D;
      B cursor = dH.c(this.owner).i();

      while (true) {
         if (cursor.g()) {
            d box = ((b.f.w)cursor.a_4()).a();
            minX = Math.min(minX, box.c());
            minY = Math.min(minY, box.d());
            maxX = Math.max(maxX, box.c() + box.a_4());
            maxY = Math.max(maxY, box.d() + box.b());
            cursor.h();
            if (flag) {
               break;
            }

            if (!flag) {
               continue;
            }
         }

         // Widened by the thick stroke width on every side: items spanning x 10 to 50 give x 7 and
         // width 46.
         double margin = (double)this.thickStroke.getLineWidth();
         this.cachedBounds = new Rectangle((int)Math.floor(minX - margin), (int)Math.floor(minY - margin), (int)Math.ceil(maxX - minX + 2.0D * margin), (int)Math.ceil(maxY - minY + 2.0D * margin));
         break;
      }

   }

   public boolean getActive() {
      return this.active;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public boolean getSourceVisible() {
      return this.sourceVisible;
   }

   public void setSourceVisible(boolean sourceVisible) {
      this.sourceVisible = sourceVisible;
   }

   public boolean getTargetVisible() {
      return this.targetVisible;
   }

   public void setTargetVisible(boolean targetVisible) {
      this.targetVisible = targetVisible;
   }

   /**
    * The aW argument is ignored; construction only uses the owner.
    */
   SelectionOverlay(dH owner, aW marker) {
      this(owner);
   }
}
