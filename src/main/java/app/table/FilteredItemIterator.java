/*
 * Fills the inherited item buffer lazily from a plain Iterator, turning each Branch or GraphObject
 * it yields into items with the forward or reverse collector chosen at construction.
 */
package app.table;

import java.util.Iterator;

final class FilteredItemIterator extends NodeIterator {
   private final Iterator source;
   private final boolean forward;

   FilteredItemIterator(Graph2DImpl graph, Iterator source, int mode, boolean forward) {
      super(graph, mode);
      this.source = source;
      this.forward = forward;
   }

   void populate() {
      boolean flowFlag = Cell.flowFlag;

      // Pulls only until the buffer holds something, so one element may be enough; an element that
      // adds no items, or is neither type, just moves on to the next.
      while(this.items.isEmpty() && this.source.hasNext()) {
         Object element = this.source.next();
         if(element instanceof app.graph.Branch) {
            if(this.forward) {
               this.collectItem((app.graph.Branch)element);
               if(!flowFlag) {
                  continue;
               }
            }

            this.collectItemReverse((app.graph.Branch)element);
            if(!flowFlag) {
               continue;
            }
         }

         if(element instanceof app.graph.GraphObject) {
            if(this.forward) {
               this.collectNode((app.graph.GraphObject)element);
               if(!flowFlag) {
                  continue;
               }
            }

            this.collectNodeReverse((app.graph.GraphObject)element);
            if(flowFlag) {
               break;
            }
         }
      }

   }
}
