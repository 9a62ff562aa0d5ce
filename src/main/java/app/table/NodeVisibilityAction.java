/*
 * Undo step for one node: undo removes the node from the graph and redo reinserts it, so it
 * reverses a change that made the node appear.
 */
package app.table;

class NodeVisibilityAction extends GraphAction {
   app.graph.GraphObject node;
   app.graph.Graph graph;

   NodeVisibilityAction(app.graph.Graph g, app.graph.GraphObject n) {
      this.node = n;
      this.graph = g;
   }

   public void undoAction() {
      this.graph.removeNode(this.node);
   }

   public void redoAction() {
      this.graph.reinsertNode(this.node);
   }
}
