package app.graphml.output;

/**
 * Writes the items it knows as GraphML elements and marks their events handled; it leaves other
 * items alone.
 */
public interface ElementSerializer {

    void writeElement(WriteEvent event) throws GraphMLWriteException;
}
