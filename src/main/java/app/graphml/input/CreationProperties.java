package app.graphml.input;

import java.util.HashMap;

/**
 * The properties of the graph element a GraphML reader is creating, such as the id of the node
 * being read under {@link #NODE_ID}.
 */
public class CreationProperties extends HashMap {

    public static final String NODE_ID = "nodeId";
}
