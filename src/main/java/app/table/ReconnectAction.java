/*
 * On execute, restores the edge from savedState and marks it unmodified.
 */
package app.table;

class ReconnectAction extends EdgeEditCommand {

  private final Connector3 edge;
  private final EditorBinder binder;

  ReconnectAction(EditorBinder binder, Connector3 edge) {
    super(binder, edge);
    this.binder = binder;
    this.edge = edge;
  }

  public void execute() {
    edge.restore(savedState);
    edge.setModified(false);
  }
}
