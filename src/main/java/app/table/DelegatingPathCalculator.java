/*
 * Decorates another PathCalculator: calculate forwards all arguments to the inner calculator, then
 * lets PathUtils.adjust rework the produced path for the connector, and returns the inner result
 * byte unchanged.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DelegatingPathCalculator implements PathCalculator {
   private PathCalculator inner;
   private static final long KEY = BitVector.create(7874341292377041228L, 3507913164149487072L, null).derive(116129104076659L);

   public DelegatingPathCalculator(PathCalculator inner) {
      this.inner = inner;
   }

   public PathCalculator getInner() {
      return this.inner;
   }

   public void setInner(PathCalculator inner) {
      this.inner = inner;
   }

   public byte calculate(Connector3 connector, EdgeLayout layout, GeneralPath path, Point2D source, Point2D target) {
      long key = KEY ^ 0x253bf1cf6dc5L;
      // Without an inner calculator no path can be produced, so the call fails instead of
      // returning a result.
      if(this.inner != null) {
         byte result = this.inner.calculate(connector, layout, path, source, target);
         PathUtils.adjust(connector, path);
         return result;
      } else {
         throw new IllegalStateException("Inner PathCalculator is null.");
      }
   }
}
