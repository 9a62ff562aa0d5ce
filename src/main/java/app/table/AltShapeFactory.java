/*
 * Supplies undo commands for shapes: a clipped single shape for one connector, a pair shape for
 * two connectors and a clipped cell shape for a cell. getDefaults returns the one EmptyCallback
 * made in the constructor.
 */
package app.table;

class AltShapeFactory extends ShapeFactoryBase {
  private final EmptyCallback defaults;

  AltShapeFactory() {
    super(null);
    defaults = new EmptyCallback();
  }

  @Override
  UndoCommand createSingle(Connector3 connector) {
    return new ClippedSingleShape(connector, false);
  }

  @Override
  UndoCommand createPair(Connector3 sourceConnector, Connector3 targetConnector) {
    return new PairShape(sourceConnector, targetConnector);
  }

  @Override
  UndoCommand createForCell(Cell vertex) {
    return new ClippedCellShape(vertex, false);
  }

  @Override
  UndoCommand getDefaults() {
    return defaults;
  }
}
