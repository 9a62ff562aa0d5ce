package app.table;

/**
 * Creates an edge end for a given edge realizer.
 */
public interface PortCreator {
    EdgeEnd createPort(Connector3 realizer);
}
