package app.graphml.output;

import app.graph.GraphObject;

/**
 * Gives the ids by which a GraphML document refers to the ports of a node.
 */
public interface IdProvider {

    String getId(Object port, GraphObject node, WriteContext context);
}
