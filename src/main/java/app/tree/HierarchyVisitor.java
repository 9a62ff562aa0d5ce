package app.tree;

import app.graph.GraphObject;

/**
 * Receives the nodes of a hierarchy one by one, as {@link Sequence#traverse} walks them.
 */
public interface HierarchyVisitor {

    void visit(GraphObject node);
}
