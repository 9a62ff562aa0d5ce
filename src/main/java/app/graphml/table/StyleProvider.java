package app.graphml.table;

import org.w3c.dom.Node;

/**
 * Reads the child elements of one element of a table.
 */
interface StyleProvider {

    /** Reads the child; returns false to stop at it. */
    boolean handleChild(Node child);
}
