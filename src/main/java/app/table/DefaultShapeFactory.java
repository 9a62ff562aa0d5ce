/*
 * Public factory that builds undo commands for shapes: a SingleShape for one connector, a
 * PairShape for two and a CellShape for a cell. getDefaults hands back the one EmptyCallback
 * created in the constructor on every call.
 */
package app.table;

public class DefaultShapeFactory extends ShapeFactoryBase {
  private final EmptyCallback defaults;

  public DefaultShapeFactory() {
    super(null);
    defaults = new EmptyCallback();
  }

  @Override
  public UndoCommand createSingle(Connector3 connector) {
    return new SingleShape(connector);
  }

  @Override
  public UndoCommand createPair(Connector3 sourceConnector, Connector3 targetConnector) {
    return new PairShape(sourceConnector, targetConnector);
  }

  @Override
  public UndoCommand createForCell(Cell vertex) {
    return new CellShape(vertex);
  }

  @Override
  public UndoCommand getDefaults() {
    return defaults;
  }
}
