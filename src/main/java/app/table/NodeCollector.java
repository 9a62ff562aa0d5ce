package app.table;

import java.util.List;

import app.graph.GraphObject;
import app.tree.HierarchyVisitor;

/**
 * Collects the nodes a hierarchy walk hands it, in their order, for an
 * {@link ObjectSelectionAction} to work through.
 */
class NodeCollector implements HierarchyVisitor {
    private final List nodes;

    NodeCollector(List nodes) {
        this.nodes = nodes;
    }

    public void visit(GraphObject node) {
        nodes.add(node);
    }
}
