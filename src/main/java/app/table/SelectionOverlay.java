/*
 * Draws label outlines for a LabelDragMode and reports the area they cover. While active,
 * getBounds and paint both use the placement that the owner's label model computes for the current
 * label and the target parameter. While inactive they use the candidates: paint outlines each one,
 * and getBounds returns their union, which the constructor computes once. The two visibility flags
 * choose, per label kind, between a candidate's turned box and its axis-aligned bounds. Every
 * paint method restores the Graphics2D stroke and color it changed.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import app.geom.Box;
import app.geom.Point;
import app.geom.Rect;
import app.graph.ItemCursor;
import app.layout.PlacementCandidate;

/**
 * Overlay that outlines either the element being edited, while active, or every item of
 * LabelDragMode.candidatesOf(owner), with the highlighted item drawn thicker.
 */
class SelectionOverlay implements Node2 {
   /**
    * One unit wide, used for every candidate except the highlighted one.
    */
   private final BasicStroke thinStroke;
   /**
    * Three units wide, used for the highlighted candidate; its width is also the margin added in
    * updateBounds.
    */
   private final BasicStroke thickStroke;
   /**
    * For HitElement labels, true makes outlines follow the axis-aligned bounds of the box; starts
    * true.
    */
   private boolean sourceVisible;
   /**
    * The same choice for EdgeLabelView labels; starts false, so their turned boxes are outlined as
    * they are.
    */
   private boolean targetVisible;
   /**
    * Union of all candidate boxes plus the thick-stroke margin, or null when there are no
    * candidates; it is set only by updateBounds, which only the constructor calls.
    */
   private Rectangle cachedBounds;
   /**
    * Candidate drawn with the thick stroke and skipped in the thin pass; null means none.
    */
   private PlacementCandidate highlight;
   private boolean active;
   /**
    * Placement parameter handed to the node or edge label model when the active path is computed.
    */
   private Object target;
   private final LabelDragMode owner;

   private SelectionOverlay(LabelDragMode owner) {
      this.owner = owner;
      this.thickStroke = new BasicStroke(3.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
      this.thinStroke = new BasicStroke(1.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
      this.sourceVisible = true;
      this.targetVisible = false;
      // cachedBounds is computed only here, so getBounds returns this value for as long as the
      // overlay is inactive.
      this.updateBounds();
   }

   public Rectangle getBounds() {
      Rectangle bounds = null;
      // While active, the bounds follow the label's current placement; otherwise the cached
      // candidate bounds, which may be null, are returned.
      if (this.getActive()) {
         if (this.owner.label instanceof HitElement) {
            bounds = this.toRectangle(this.getSourcePath((HitElement) this.owner.label));
         } else if (this.owner.label instanceof EdgeLabelView) {
            bounds = this.toRectangle(this.getTargetPath((EdgeLabelView) this.owner.label));
         } else {
            // Neither a node nor an edge label: a rectangle with negative size, which covers no area.
            bounds = new Rectangle(0, 0, -1, -1);
         }
      } else {
         bounds = this.cachedBounds;
      }

      return bounds;
   }

   private Rectangle toRectangle(Rect path) {
      Box box = path.getBounds();
      // Origin is floored and size ceiled, then widened by the 3 wide stroke the path is drawn
      // with: x 2.4 with width 5.2 gives x 0 and width 10.
      return new Rectangle((int)Math.floor(box.x) - 2, (int)Math.floor(box.y) - 2, (int)Math.ceil(box.width) + 4, (int)Math.ceil(box.height) + 4);
   }

   public void paint(Graphics2D graphics) {
      // With Cell.flowFlag false, an active overlay draws only the edited label's path and no
      // candidates.
      if (this.getActive()) {
         this.paintSelection(graphics);
         if (!Cell.flowFlag) {
            return;
         }
      }

      this.paintItems(graphics);
   }

   private void paintItems(Graphics2D graphics) {
      boolean flag = Cell.flowFlag;
      Stroke oldStroke = graphics.getStroke();
      Color oldColor = graphics.getColor();
      graphics.setColor(LabelDragMode.COLOR);
      // current only records whether there is a highlight; the thick pass below always draws
      // this.highlight.
      PlacementCandidate current = this.highlight;
      if (LabelDragMode.candidatesOf(this.owner) != null) {
         ItemCursor cursor = LabelDragMode.candidatesOf(this.owner).cursor();

         do {
            if (!cursor.hasNext()) {
               break;
            }

            PlacementCandidate item = (PlacementCandidate)cursor.current();
            if (flag) {
               current = item;
               break;
            }

            // The highlighted candidate is left out of the thin pass so that it is drawn once,
            // with the thick stroke.
            if (!item.equals(this.highlight)) {
               this.paintSegment(graphics, item, this.thinStroke);
            }

            cursor.advance();
         } while (!flag);
      }

      if (current != null) {
         // Drawn after the loop, so the thick outline lies on top of the thin ones.
         this.paintSegment(graphics, this.highlight, this.thickStroke);
      }

      // The stroke and color are restored, so the caller's graphics state is unchanged after
      // painting.
      graphics.setStroke(oldStroke);
      graphics.setColor(oldColor);
   }

   private void paintSegment(Graphics2D graphics, PlacementCandidate item, Stroke stroke) {
      boolean flag = Cell.flowFlag;
      // A null item draws nothing and leaves the stroke unchanged.
      if (item == null) {
         return;
      }

      graphics.setStroke(stroke);
      Line2D.Double line = new Line2D.Double();
      Point[] points;
      // With the matching visibility flag on, the outline comes from the bounds of the item's box
      // instead of the turned box itself.
      if (this.owner.label instanceof HitElement && this.getSourceVisible() || this.owner.label instanceof EdgeLabelView && this.getTargetVisible()) {
         points = Rect.toPolygon(new Rect(item.getBox().getBounds()));
         if (flag) {
            points = Rect.toPolygon(item.getBox());
         }
      } else {
         points = Rect.toPolygon(item.getBox());
      }

      // Connects each corner with its predecessor, closing the outline.
      int index = 0;
      while (index < points.length) {
         // For a four-corner polygon the segments drawn are 0-3, 1-0, 2-1 and 3-2.
         int previous = index == 0 ? points.length - 1 : index - 1;
         line.setLine(points[index].x, points[index].y, points[previous].x, points[previous].y);
         graphics.draw(line);
         index++;
         if (flag) {
            break;
         }
      }

   }

   private void paintSelection(Graphics2D graphics) {
      // With Cell.flowFlag false, an EdgeLabelView is painted here and the HitElement check is not
      // reached.
      if (this.owner.label instanceof EdgeLabelView) {
         this.paintPath(graphics, this.getTargetPath((EdgeLabelView) this.owner.label));
         if (!Cell.flowFlag) {
            return;
         }
      }

      if (this.owner.label instanceof HitElement) {
         this.paintPath(graphics, this.getSourcePath((HitElement) this.owner.label));
      }

   }

   private Rect getTargetPath(EdgeLabelView element) {
      Connector3 connector = element.getEdgeRealizer();
      // The edge label model places the label from its size, the edge realizer, the edge's source
      // and target cells, and target.
      return element.getLabelModel().computePosition(element.getSize(), connector, connector.getSourceCell(), connector.getTargetCell(), this.target);
   }

   private Rect getSourcePath(HitElement element) {
      // The node label model places the label from its size, the node realizer and target.
      return element.getModel().getPlacement(element.getSize(), element.getNodeRealizer(), this.target);
   }

   private void paintPath(Graphics2D graphics, Rect path) {
      boolean flag = Cell.flowFlag;
      Color oldColor = graphics.getColor();
      Stroke oldStroke = graphics.getStroke();
      graphics.setColor(LabelDragMode.COLOR);
      // A new stroke three units wide is used, the same as thickStroke, so the active outline
      // matches the highlighted candidate.
      graphics.setStroke(new BasicStroke(3.0F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
      Line2D.Double line = new Line2D.Double();
      Point[] points;
      if (this.owner.label instanceof HitElement && this.getSourceVisible() || this.owner.label instanceof EdgeLabelView && this.getTargetVisible()) {
         points = Rect.toPolygon(new Rect(path.getBounds()));
         if (flag) {
            points = Rect.toPolygon(path);
         }
      } else {
         points = Rect.toPolygon(path);
      }

      int index = 0;
      while (index < points.length) {
         int previous = index == 0 ? points.length - 1 : index - 1;
         line.setLine(points[index].x, points[index].y, points[previous].x, points[previous].y);
         graphics.draw(line);
         index++;
         if (flag) {
            break;
         }
      }

      graphics.setColor(oldColor);
      graphics.setStroke(oldStroke);
   }

   void setTarget(Object target) {
      this.target = target;
   }

   void setHighlight(PlacementCandidate highlight) {
      this.highlight = highlight;
   }

   private void updateBounds() {
      boolean flag = Cell.flowFlag;
      // Without candidates, cachedBounds is null, and getBounds returns null while the overlay is
      // inactive.
      if (LabelDragMode.candidatesOf(this.owner) == null || LabelDragMode.candidatesOf(this.owner).isEmpty()) {
         this.cachedBounds = null;
         if (!flag) {
            return;
         }
      }

      // The limits start at the opposite extremes, so the first box sets all four.
      double minX = Double.MAX_VALUE;
      double minY = Double.MAX_VALUE;
      double maxX = -1.7976931348623157E308D;
      double maxY = -1.7976931348623157E308D;
      ItemCursor cursor = LabelDragMode.candidatesOf(this.owner).cursor();

      while (true) {
         if (cursor.hasNext()) {
            Box box = ((PlacementCandidate)cursor.current()).getBox().getBounds();
            minX = Math.min(minX, box.x);
            minY = Math.min(minY, box.y);
            maxX = Math.max(maxX, box.x + box.width);
            maxY = Math.max(maxY, box.y + box.height);
            cursor.advance();
            if (flag) {
               break;
            }

            if (!flag) {
               continue;
            }
         }

         // Example with margin 3: boxes spanning x 10 to 50 give x floor(7) = 7 and width ceil(40
         // + 6) = 46.
         double margin = (double)this.thickStroke.getLineWidth();
         this.cachedBounds = new Rectangle((int)Math.floor(minX - margin), (int)Math.floor(minY - margin), (int)Math.ceil(maxX - minX + 2.0D * margin), (int)Math.ceil(maxY - minY + 2.0D * margin));
         break;
      }

   }

   public boolean getActive() {
      return this.active;
   }

   /**
    * Switches getBounds and paint between the label's live path and the candidate outlines.
    */
   public void setActive(boolean active) {
      this.active = active;
   }

   public boolean getSourceVisible() {
      return this.sourceVisible;
   }

   /**
    * Affects only HitElement labels; setTargetVisible affects only EdgeLabelView labels.
    */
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
    * The marker argument is ignored; construction only uses the owner.
    */
   SelectionOverlay(LabelDragMode owner, Sentinel marker) {
      this(owner);
   }
}
