/*
 * Builds forward and backward item iterators over a graph from another iterator factory and orders
 * them by whether each item is tied to the current selection. An item matches when it is selected,
 * or has a selected label or port, or when it is an edge with a matching endpoint. With
 * followParents it also matches when an ancestor in the graph hierarchy matches. The source is
 * always queried with mode 3, split into non-matching and matching items, chained with the
 * direction flag, and filtered once more with the caller's mode.
 */
package app.table;

import app.tree.Sequence;
import app.util.FilterIterator;
import java.util.Iterator;

class SubtreeIterators implements ElementIteratorFactory {
   private ElementIteratorFactory source;
   private boolean followParents;

   public SubtreeIterators(ElementIteratorFactory source, boolean followParents) {
      this.source = source;
      this.followParents = followParents;
   }

   public Iterator iterateBackward(Graph2DImpl g, int mode) {
      return this.buildIterator(g, mode, true);
   }

   public Iterator iterateForward(Graph2DImpl g, int mode) {
      return this.buildIterator(g, mode, false);
   }

   private Iterator buildIterator(Graph2DImpl g, int mode, boolean backward) {
      // Each filter gets its own fresh source iterator, so the source is walked twice, once for
      // matching and once for non-matching items.
      FilterIterator matching = new FilterIterator(this.sourceIterator(g, backward), new MatchingItemFilter(this, g));
      FilterIterator nonMatching = new FilterIterator(this.sourceIterator(g, backward), new NonMatchingItemFilter(this, g));
      ChainedIterator chained = new ChainedIterator(nonMatching, matching, backward);
      return new FilteredItemIterator(g, chained, mode, backward);
   }

   private Iterator sourceIterator(Graph2DImpl g, boolean backward) {
      return backward ? this.source.iterateBackward(g, 3) : this.source.iterateForward(g, 3);
   }

   private boolean matchesItem(Object item, Graph2DImpl g) {
      // The && binds tighter than ||, so nodes go to reachesNode and edges to reachesEdge. Any
      // other item never matches.
      return item instanceof app.graph.GraphObject && this.reachesNode(g, (app.graph.GraphObject)item) || item instanceof app.graph.Branch && this.reachesEdge(g, (app.graph.Branch)item);
   }

   /**
    * A node matches if it is selected, or one of its labels or ports is. With
    * followParents, its parent from the undo engine is tested in turn until one matches or there
    * is no parent.
    */
   private boolean reachesNode(Graph2DImpl g, app.graph.GraphObject node) {
      // The parent test is recursive, so the call depth grows with the depth of the hierarchy. A
      // node without a parent, or a graph without a hierarchy, ends the search as false.
      if (!g.isNodeSelected(node) && !this.hasSelectedLabel(g, node) && !this.hasSelectedPort(g, node)) {
         if (this.followParents) {
            Sequence hierarchy = g.getHierarchy();
            if (hierarchy != null) {
               app.graph.GraphObject parent = hierarchy.getParent(node);
               return parent != null && this.reachesNode(g, parent);
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * An edge matches if it or one of its labels is selected, or if either endpoint matches.
    */
   private boolean reachesEdge(Graph2DImpl g, app.graph.Branch edge) {
      return g.isEdgeSelected(edge) || this.hasSelectedEdgeLabel(g, edge) || this.reachesNode(g, edge.getSource()) || this.reachesNode(g, edge.getTarget());
   }

   /**
    * True on the first selected port; a realizer without ports gives false.
    */
   private boolean hasSelectedPort(Graph2DImpl g, app.graph.GraphObject parent) {
      boolean altFlow = Cell.altFlow;
      Cell realizer = g.getNodeRealizer(parent);
      // Realizers that report no ports skip the iterator entirely.
      if (realizer.portCount() > 0) {
         Iterator childIt = realizer.ports();

         while(childIt.hasNext()) {
            boolean active = ((ShapeHitBox)childIt.next()).isSelectedShape();
            while (active) {
               if (!altFlow) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * True on the first selected label; no labels gives false.
    */
   private boolean hasSelectedLabel(Graph2DImpl g, app.graph.GraphObject node) {
      boolean altFlow = Cell.altFlow;
      Cell realizer = g.getNodeRealizer(node);

      // Labels are checked in index order, and the first selected one ends the loop.
      for(int i = 0; i < realizer.labelCount(); ++i) {
         if (realizer.getLabel(i).isSelected()) {
            return true;
         }

         if (altFlow) {
            return false;
         }
      }

      return false;
   }

   /**
    * Same scan as hasSelectedLabel, run over the edge realizer's labels. An edge without labels
    * gives false.
    */
   private boolean hasSelectedEdgeLabel(Graph2DImpl g, app.graph.Branch edge) {
      boolean altFlow = Cell.altFlow;
      Connector3 realizer = g.getEdgeRealizer(edge);

      for(int i = 0; i < realizer.labelCount(); ++i) {
         if (realizer.getLabel(i).isSelected()) {
            return true;
         }

         if (altFlow) {
            return false;
         }
      }

      return false;
   }

   /**
    * Static route to the private matchesItem for other classes in the package, with the instance
    * passed in explicitly.
    */
   static boolean matchesItemFor(SubtreeIterators _this, Object node, Graph2DImpl graph) {
      return _this.matchesItem(node, graph);
   }
}
