package app.graph.serial;

import java.io.IOException;

/**
 * Writes one part of a graph (the graph, its nodes, edges, graphics or labels) as attributes and
 * sections of an {@link XmlWriter}.
 */
public interface GraphElement {

    void write(Object object, XmlWriter writer) throws IOException;
}
