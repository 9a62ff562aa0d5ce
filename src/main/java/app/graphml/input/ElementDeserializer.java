package app.graphml.input;

/**
 * Reads the elements it knows into objects and sets them as the event's result; it leaves other
 * elements alone.
 */
public interface ElementDeserializer {

    void readElement(ReadEvent event) throws GraphMLParseException;
}
