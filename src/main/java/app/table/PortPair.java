/*
 * Describes two MovingPorts as a segment that other connectors may snap to. The constructor
 * classifies the pair once as vertical, horizontal or unaligned from their locations and keys;
 * computeCrossing then uses that fixed classification. Moving both ports together with adjust
 * keeps it valid, because their relative position does not change.
 */
package app.table;

import app.geom.Point;

public final class PortPair {
   final boolean vertical;
   private final MovingPort first;
   private final MovingPort second;
   private final boolean aligned;

   public MovingPort getSecond() {
      return this.second;
   }

   public MovingPort getFirst() {
      return this.first;
   }

   void adjust(double dx, double dy) {
      this.first.move(dx, dy);
      this.second.move(dx, dy);
   }

   public PortPair(MovingPort first, MovingPort second) {
      boolean flowFlag = Cell.flowFlag;
      double dx = first.getLocation().x - second.getLocation().x;
      double dy = first.getLocation().y - second.getLocation().y;
      boolean isVertical;
      boolean isAligned;
      // Same x marks a vertical pair, e.g. (10,0) and (10,50); identical points still count as
      // vertical when their vertical keys differ.
      if(dx == 0.0D && (dy != 0.0D || first.getVerticalKey() != second.getVerticalKey())) {
         isVertical = true;
         isAligned = true;
         if(!flowFlag) {
            this.vertical = isVertical;
            this.aligned = isAligned;
            this.first = first;
            this.second = second;
            return;
         }
      }

      // Same y marks a horizontal pair, e.g. (0,5) and (20,5); any other pair, such as (0,0) and
      // (3,4), is unaligned and can never produce a snap.
      if(dy == 0.0D && (dx != 0.0D || first.getHorizontalKey() != second.getHorizontalKey())) {
         isVertical = false;
         isAligned = true;
         if(flowFlag) {
            isAligned = false;
            isVertical = true;
         }
      } else {
         isAligned = false;
         isVertical = true;
      }

      this.vertical = isVertical;
      this.aligned = isAligned;
      this.first = first;
      this.second = second;
   }

   SnapResult computeCrossing(Connector snappable, Point origin, double offsetX, double offsetY, double tolerance) {
      if(!this.aligned) {
         return SnapResult.NONE;
      } else if(this.vertical != (snappable.getType() == 1)) {
         return SnapResult.NONE;
      } else {
         Point location = snappable.getLocation();
         double delta;
         if(this.vertical) {
            // Example: port x of 100 at this offset, snappable at 103, tolerance 5 gives delta 3;
            // with the pair spanning y 20..60 and the snappable 50..80 the spans overlap, so the
            // snap line is placed at origin.x + offsetX + 3 with half the snappable's weight.
            delta = location.x - this.first.getX(offsetX);
            if(Math.abs(delta) < tolerance) {
               double min = Math.min(this.first.getY(offsetY), this.second.getY(offsetY));
               double max = Math.max(this.first.getY(offsetY), this.second.getY(offsetY));
               // Strict comparisons: spans that only touch at an end point do not count as
               // overlapping.
               if(min < snappable.getEnd() && max > snappable.getStart()) {
                  // Snappable ports get a result that also carries this pair.
                  if(snappable instanceof SnapPort) {
                     return new PortSnapResultH(this, 0.5D * snappable.getWeight(), null, true, origin.x + offsetX + delta, snappable.getReference(), snappable);
                  }

                  return SnapResult.create(0.5D * snappable.getWeight(), snappable, true, origin.x + offsetX + delta, snappable.getReference());
               }
            }
         } else {
            delta = location.y - this.first.getY(offsetY);
            if(Math.abs(delta) < tolerance) {
               double min = Math.min(this.first.getX(offsetX), this.second.getX(offsetX));
               double max = Math.max(this.first.getX(offsetX), this.second.getX(offsetX));
               if(min < snappable.getEnd() && max > snappable.getStart()) {
                  if(snappable instanceof SnapPort) {
                     return new PortSnapResultV(this, 0.5D * snappable.getWeight(), null, false, origin.y + offsetY + delta, snappable.getReference(), snappable);
                  }

                  return SnapResult.create(0.5D * snappable.getWeight(), snappable, false, origin.y + offsetY + delta, snappable.getReference());
               }
            }
         }

         return SnapResult.NONE;
      }
   }

   static MovingPort firstOf(PortPair pair) {
      return pair.first;
   }

   static MovingPort secondOf(PortPair pair) {
      return pair.second;
   }
}
