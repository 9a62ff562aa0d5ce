/*
 * Undo step that records the endpoints an edge had when the step was built and later reconnects
 * the edge to them. Undo and redo share one swap, so the two keep alternating between the old and
 * the current connection.
 */
package app.table;

class EdgeTracker extends GraphAction {
   app.graph.Branch edge;
   app.graph.GraphObject oldSource;
   app.graph.GraphObject oldTarget;
   app.graph.Graph graph;

   EdgeTracker(app.graph.Graph g, app.graph.Branch e) {
      this.graph = g;
      this.edge = e;
      this.oldSource = e.getSource();
      this.oldTarget = e.getTarget();
   }

   /**
    * Reads the current endpoints before reconnecting and then stores them. For example, if the
    * edge ran A to B and now runs C to D, undo links it back to A to B and keeps C and D, so the
    * next call restores C to D.
    */
   public void undoAction() {
      app.graph.GraphObject source = this.edge.getSource();
      app.graph.GraphObject target = this.edge.getTarget();
      this.graph.connectEdgeTo(this.edge, this.oldSource, this.oldTarget);
      this.oldSource = source;
      this.oldTarget = target;
   }

   public void redoAction() {
      this.undoAction();
   }
}
