/*
 * Graph listener tied to one edge that calls its owner's onEdgeRemoved when an event of type 5
 * targets exactly that edge; events of any other type or target are ignored.
 */
package app.table;

import app.graph.GraphEvent;
import app.graph.GraphListener;

class EdgeRemovalListener implements GraphListener {
   private final app.graph.Branch edge;
   private final EdgeHandler owner;

   EdgeRemovalListener(EdgeHandler owner, app.graph.Branch edge) {
      this.owner = owner;
      this.edge = edge;
   }

   public void onGraphEvent(GraphEvent event) {
      // The type check runs first, so the target is compared only for type-5 events, and equals
      // decides which edge counts as this one.
      if (event.getType() == 5 && event.getTarget().equals(this.edge)) {
         this.owner.onEdgeRemoved();
      }

   }
}
