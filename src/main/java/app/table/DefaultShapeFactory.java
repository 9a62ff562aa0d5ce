package app.table;

/**
 * Returns the unclipped shape models. One EmptyCallback instance serves as the defaults for every
 * call.
 */
class DefaultShapeFactory extends ShapeFactoryBase {
  private final EmptyCallback defaults;

  DefaultShapeFactory() {
    super(null);
    defaults = new EmptyCallback();
  }

  @Override
  UndoCommand createSingle(Connector3 connector) {
    return new SingleShape(connector);
  }

  @Override
  UndoCommand createPair(Connector3 sourceConnector, Connector3 targetConnector) {
    return new PairShape(sourceConnector, targetConnector);
  }

  @Override
  UndoCommand createForCell(Cell vertex) {
    return new CellShape(vertex);
  }

  @Override
  UndoCommand getDefaults() {
    return defaults;
  }
}
