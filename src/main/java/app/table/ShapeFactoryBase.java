package app.table;

/**
 * Makes the commands that take back a change of the geometry of edges and nodes: each keeps the
 * geometry its realizer has when it is made, and undo and redo swap it with the current one.
 */
abstract class ShapeFactoryBase {

    ShapeFactoryBase(Object owner) {
    }

    /** Returns a command for the path of one edge. */
    abstract UndoCommand createSingle(Connector3 connector);

    /** Returns a command for the paths of two edges. */
    abstract UndoCommand createPair(Connector3 sourceConnector, Connector3 targetConnector);

    /** Returns a command for the box of a node. */
    abstract UndoCommand createForCell(Cell vertex);

    /** Returns the command for a change that keeps all geometry. */
    abstract UndoCommand getDefaults();
}
