/*
 * Undo step that passes undo and redo straight to the graph's own undoChange and redoChange.
 */
package app.table;

class GraphUndoAction extends GraphAction {
   private Graph2DImpl graph;

   GraphUndoAction(Graph2DImpl graph) {
      this.graph = graph;
   }

   public void undoAction() {
      this.graph.undoChange();
   }

   public void redoAction() {
      this.graph.redoChange();
   }
}
