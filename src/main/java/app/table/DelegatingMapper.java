/*
 * Forwards node, edge and graph creation to a wrapped Context, and around each copy carries folder
 * hierarchy over from the source graph to the target graph. prepareCopy sets up the shared
 * hierarchies and node map at the outermost level. copyGraphData lets the delegate copy its data,
 * then transferPorts does three things in turn: it records the node mapping, copies each source
 * folder node's inner graph into its mapped node through the GraphDuplicator, and sets the real
 * ends of copied inter-edges. The depth counter keeps those nested copies from resetting the state
 * the outer copy still needs.
 */
package app.table;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.Selection;
import app.tree.Sequence;
import app.util.Context;
import app.util.GraphDuplicator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegatingMapper
implements Context {
    /**
     * Hierarchies of the outermost source and target graphs. They are found in prepareCopy at
     * depth 0, where the target one may also be created, and copyGraphData clears them at depth 0.
     */
    private Sequence targetHierarchy;
    private Sequence sourceHierarchy;
    /**
     * Maps each source node to its copy, merged from every copy level, so that inter-edge ends
     * inside folders can still be resolved after the nested copies finish.
     */
    private Map nodeMap;
    /**
     * Counts nested copies started from transferNodePorts. prepareCopy sets up the shared state and
     * copyGraphData clears it only at depth 0, so nested copies share the outer nodeMap and
     * sequences.
     */
    private int depth;
    /**
     * Duplicator used for nested folder copies; layoutWith replaces it with a fresh one.
     */
    private GraphDuplicator layouter;
    private final Context delegate;

    public DelegatingMapper(Context delegate) {
        this.delegate = delegate;
        this.layouter = new GraphDuplicator(this);
    }

    public Branch copyEdge(Graph graph1, GraphObject source, GraphObject target, Branch edge) {
        return this.delegate.copyEdge(graph1, source, target, edge);
    }

    public GraphObject copyNode(Graph graph1, GraphObject node) {
        return this.delegate.copyNode(graph1, node);
    }

    /**
     * Copies chart into newChart with a new duplicator built on this mapper and keeps that
     * duplicator as the layouter, so nested folder copies made during this copy use the same one.
     */
    public void layoutWith(Graph2DImpl chart, Graph2DImpl newChart) {
        GraphDuplicator localLayouter = new GraphDuplicator(this);
        this.setLayouter(localLayouter);
        localLayouter.copy(chart, newChart);
    }

    public Graph createGraph() {
        return this.delegate.createGraph();
    }

    public GraphDuplicator getLayouter() {
        return this.layouter;
    }

    public void setLayouter(GraphDuplicator layouter) {
        this.layouter = layouter;
    }

    /**
     * Expects prepareCopy to have run first, because transferPorts writes into the node map that
     * prepareCopy creates.
     */
    public void copyGraphData(Graph source, Graph target, Map nodeMapping, Map edgeMapping) {
        // The delegate copies its data before transferPorts runs, so both mappings for this level
        // are complete when ports are transferred.
        this.delegate.copyGraphData(source, target, nodeMapping, edgeMapping);
        this.transferPorts(source, nodeMapping, edgeMapping);
        if (this.depth == 0) {
            this.sourceHierarchy = null;
            this.targetHierarchy = null;
            this.nodeMap = null;
        }
    }

    public void prepareCopy(Graph source, Graph target) {
        this.delegate.prepareCopy(source, target);
        if (this.depth == 0) {
            this.nodeMap = new HashMap();
            this.sourceHierarchy = this.findHierarchy(source);
            this.targetHierarchy = this.findHierarchy(target);
            // When the source has a hierarchy and the target has none, a new Sequence is installed
            // on the target so folders can be marked on it. A target that is not a Graph2DImpl
            // gets no hierarchy, and the folder pass in transferPorts is then skipped.
            if (this.sourceHierarchy != null && this.targetHierarchy == null && target instanceof Graph2DImpl) {
                ((Graph2DImpl)target).setHierarchy(this.targetHierarchy = new Sequence(target));
            }
        }
    }

    /**
     * The nodeMap parameter holds only this level's mapping and shadows the field; this.nodeMap is
     * the shared map merged across levels.
     */
    private void transferPorts(Graph source, Map nodeMap, Map edgeMap) {
        boolean $debugging = Cell.debugMode;
        Selection nc = source.nodes();
        while (nc.ok()) {
            GraphObject v = nc.node();
            Object mapped = nodeMap.get(v);
            if ($debugging) return;
            if (mapped != null) {
                this.nodeMap.put(v, mapped);
            }
            nc.next();
            if ($debugging) break;
        }
        // The folder pass needs both hierarchies and a duplicator; without any one of them, only
        // the node mapping is recorded.
        if (this.sourceHierarchy != null && this.targetHierarchy != null && this.getLayouter() != null) {
            int totalCount = 0;
            List nodes = new ArrayList();
            Selection cursor = source.nodes();
            while (cursor.ok()) {
                GraphObject v = cursor.node();
                GraphObject value = (GraphObject)nodeMap.get(v);
                if ($debugging) return;
                // A folder whose copy is already a folder in the target is skipped; otherwise the
                // copy is marked as a folder before its contents are copied into it.
                if (value != null && this.sourceHierarchy.isFolderNode(v) && !this.targetHierarchy.isFolderNode(value)) {
                    nodes.add(v);
                    totalCount += v.degree();
                    this.targetHierarchy.markFolder(value);
                    // Depth rises around the nested copy so that its prepareCopy and copyGraphData
                    // calls leave the shared state alone; the finally block lowers it again even
                    // if the copy throws.
                    ++this.depth;
                    try {
                        this.transferNodePorts(v, this.sourceHierarchy, value, this.targetHierarchy);
                    }
                    finally {
                        --this.depth;
                    }
                }
                cursor.next();
                if ($debugging) break;
            }
            // The edge pass runs only after all nested copies, when the merged map also holds the
            // inner nodes. A degree sum of 0 means the collected folders have no edges to inspect;
            // for example, folders of degree 3 and 0 give 3, so the pass runs.
            if (totalCount > 0) {
                int count = 0;
                nodeLoop:
                while (count < nodes.size()) {
                    Object item = nodes.get(count);
                    while (true) {
                        EdgeCursor edges = ((GraphObject)item).edges();
                        while (true) {
                            if (edges.ok()) {
                                Branch edge = edges.edge();
                                Branch mappedEdge = (Branch)edgeMap.get(edge);
                                item = mappedEdge;
                                if ($debugging) break;
                                // For a mapped inter-edge, the original end nodes from the source
                                // hierarchy are looked up in the merged map. Only when both have
                                // copies does the copied edge receive them as its real ends.
                                if (item != null && this.sourceHierarchy.isInterEdge(edge)) {
                                    GraphObject realSource = this.sourceHierarchy.getOriginalSource(edge);
                                    GraphObject realTarget = this.sourceHierarchy.getOriginalTarget(edge);
                                    GraphObject mappedSource = (GraphObject)this.nodeMap.get(realSource);
                                    GraphObject mappedTarget = (GraphObject)this.nodeMap.get(realTarget);
                                    if (mappedSource != null && mappedTarget != null) {
                                        this.transferEdgePort(edge, this.targetHierarchy, mappedEdge, mappedSource, mappedTarget);
                                    }
                                }
                                edges.next();
                                if (!$debugging) continue;
                            }
                            ++count;
                            if ($debugging) return;
                            continue nodeLoop;
                        }
                    }
                }
            }
        }
    }

    /**
     * Overridable step that records the real ends of a copied inter-edge on the target hierarchy.
     */
    protected void transferEdgePort(Branch edge, Sequence sequence, Branch mappedEdge, GraphObject mappedSource, GraphObject mappedTarget) {
        sequence.setRealEnds(mappedEdge, mappedSource, mappedTarget);
    }

    /**
     * A Graph2DImpl supplies its own hierarchy, any other graph is asked through
     * Sequence.forGraph, and the result is null when neither yields one.
     */
    private Sequence findHierarchy(Graph graph) {
        Sequence hierarchy = null;
        if (graph instanceof Graph2DImpl) {
            hierarchy = ((Graph2DImpl)graph).getHierarchy();
        } else if (Sequence.forGraph(graph) != null) {
            hierarchy = Sequence.forGraph(graph);
        }
        return hierarchy;
    }

    /**
     * Copies the folder's inner graph into the inner graph of the folder's copy.
     */
    protected void transferNodePorts(GraphObject sourceNode, Sequence sourceHierarchy, GraphObject mappedSource, Sequence targetHierarchy) {
        Graph targetSubgraph = targetHierarchy.innerGraph(mappedSource);
        GraphDuplicator lIn = this.getLayouterFor(sourceNode, sourceHierarchy, mappedSource, targetHierarchy);
        // When the duplicator's context is not this mapper, it is swapped for a ReentrantWrapper
        // built from this mapper and that context for the duration of the copy. The finally block
        // restores the wrapper's wrapped context even if the copy fails.
        if (lIn.getContext() != this) {
            ReentrantWrapper entrantWrapper = new ReentrantWrapper(this, lIn.getContext());
            lIn.setContext(entrantWrapper);
            try {
                lIn.copy(sourceHierarchy.innerGraph(sourceNode), targetSubgraph);
            }
            finally {
                lIn.setContext(entrantWrapper.wrapped);
            }
        } else {
            lIn.copy(sourceHierarchy.innerGraph(sourceNode), targetSubgraph);
        }
    }

    /**
     * Hook that chooses the duplicator for one folder; this version always returns the current
     * layouter.
     */
    protected GraphDuplicator getLayouterFor(GraphObject sourceNode, Sequence sourceHierarchy, GraphObject mappedSource, Sequence targetHierarchy) {
        return this.getLayouter();
    }

    /**
     * Static entry point that lets package code run the private port transfer on an explicit
     * mapping.
     */
    static void transferAll(DelegatingMapper in, Graph source, Map nodeMap,
            Map edgeMap) {
        in.transferPorts(source, nodeMap, edgeMap);
    }
}
