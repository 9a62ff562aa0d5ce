package app.graphml.input;

import org.w3c.dom.Node;

/**
 * Finds elements in a DOM tree.
 */
public final class DomHelper {

    private DomHelper() {
    }

    /**
     * Returns the first child element of node with the given local name and namespace, or null.
     */
    public static Node findChild(Node node, String localName, String namespace) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(child.getLocalName())
                    && namespace.equals(child.getNamespaceURI())) {
                return child;
            }
        }
        return null;
    }
}
