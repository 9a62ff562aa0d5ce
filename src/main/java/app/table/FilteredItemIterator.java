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

   /**
    * Pulls source elements until an item is collected or the source runs out. With flowFlag clear,
    * edges and nodes go to the forward or reverse collectors according to forward, and other
    * elements are skipped.
    */
   void populate() {
      boolean flowFlag = Cell.flowFlag;

      while(this.items.isEmpty() && this.source.hasNext()) {
         Object element = this.source.next();
         if(element instanceof b.graph.Edge) {
            if(this.forward) {
               this.collectItem((b.graph.Edge)element);
               if(!flowFlag) {
                  continue;
               }
            }

            this.collectItemReverse((b.graph.Edge)element);
            if(!flowFlag) {
               continue;
            }
         }

         if(element instanceof b.graph.Node) {
            if(this.forward) {
               this.collectNode((b.graph.Node)element);
               if(!flowFlag) {
                  continue;
               }
            }

            this.collectNodeReverse((b.graph.Node)element);
            if(flowFlag) {
               break;
            }
         }
      }

   }
}
