package app.table;

class GraphUndoAction extends GraphAction {
   private app.graph.Graph graph;

   GraphUndoAction(app.graph.Graph graph) {
      this.graph = graph;
   }

   /**
    * Delegates to the graph's own undo and redo steps.
    */
   public void undoAction() {
      this.graph.undoChange();
   }

   public void redoAction() {
      this.graph.redoChange();
   }
}
