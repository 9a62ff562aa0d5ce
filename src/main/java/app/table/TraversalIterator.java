/*
 * Base for iterators that walk a tree with an explicit stack of TraversalNode entries, marking
 * nodes in a visited bit set sized to the tree's node count.
 */
package app.table;

import java.util.ArrayList;
import java.util.BitSet;

import app.tree.Sequence;

abstract class TraversalIterator extends NodeIterator {
   final Sequence sequence;
   BitSet visited;
   ArrayList stack;

   TraversalIterator(Graph2DImpl graph, Sequence sequence, int mode) {
      super(graph, mode);
      this.sequence = sequence;
   }

   void initItems() {
      this.items = new ArrayList();
      this.stack = new ArrayList();
      this.visited = new BitSet(this.tree.nodeCount());
      // Runs last so the subclass's fillQueue can seed the stack and bit set created above;
      // populate relies on initItems having run.
      this.fillQueue();
   }

   abstract void fillQueue();

   void populate() {
      boolean flowFlag = Cell.flowFlag;

      while(this.items.isEmpty() && !this.stack.isEmpty()) {
         int last = this.stack.size() - 1;
         TraversalNode node = (TraversalNode)this.stack.get(last);
         // A node whose advance returns true is popped; otherwise it stays on top and is advanced
         // again until items appear.
         if(node.advance()) {
            this.stack.remove(last);
            if(flowFlag) {
               break;
            }
         }
      }

   }
}
