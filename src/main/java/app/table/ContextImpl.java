package app.table;

import java.util.Iterator;
import java.util.Map;

import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.tree.Sequence;
import app.util.Context;

/**
 * Copies graphs with realizers: each copied node and edge gets a copy of the realizer of its
 * original. When both graphs have a hierarchy, a copied node goes into the copy of the group that
 * holds its original.
 */
class ContextImpl implements Context {

    public Graph createGraph() {
        return new Graph2DImpl();
    }

    public void prepareCopy(Graph source, Graph target) {
    }

    public GraphObject copyNode(Graph target, GraphObject node) {
        Cell realizer = ((Graph2DImpl) node.getGraph()).getNodeRealizer(node);
        return ((Graph2DImpl) target).createNodeWithRealizer(realizer.newCell());
    }

    public Branch copyEdge(Graph target, GraphObject source, GraphObject targetNode, Branch edge) {
        Connector3 realizer = ((Graph2DImpl) edge.getGraph()).getEdgeRealizer(edge);
        return ((Graph2DImpl) target).createEdgeWithRealizer(source, targetNode, realizer.createCopy());
    }

    public void copyGraphData(Graph source, Graph target, Map nodeMap, Map edgeMap) {
        Sequence from = Sequence.forGraph(source);
        Sequence to = Sequence.forGraph(target);
        for (Iterator it = nodeMap.keySet().iterator(); from != null && to != null && it.hasNext();) {
            GraphObject node = (GraphObject) it.next();
            GraphObject parent = (GraphObject) nodeMap.get(from.getParent(node));
            if (parent != null) {
                to.attach(new NodeList((GraphObject) nodeMap.get(node)), parent);
            }
        }
    }
}
