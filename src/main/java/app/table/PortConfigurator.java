/*
 * Prepares a Graph2DImpl for a layout run from the ports on its node realizers, then undoes that
 * preparation afterwards. configure can turn port-attached edges into source and target port
 * constraints and can group edges that share a port; it always installs an IdentityMapper under
 * layoutKey. restore must run after the layout: it removes the mapper, reattaches ports to edge
 * ends, and reinstates the data providers that configure replaced. The replaced providers wait in
 * fields between the two calls, so a second configure before restore overwrites them.
 */
package app.table;

import app.geom.Point;
import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Selection;
import app.layout.Layouter;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.tree.Sequence;
import java.awt.Color;
import java.util.Iterator;

public class PortConfigurator {
    /**
     * Key of the IdentityMapper that installProvider registers and removeProvider takes away.
     */
    public static final Object layoutKey = "y.view.NodePortLayoutConfigurator#EDGE2D_DPKEY";
    /**
     * When set, configure converts port-attached edges into port constraints and restore undoes
     * this through restoreSourcePorts. When clear, restore reattaches ports through restoreEdges
     * instead.
     */
    private boolean dirty;
    /**
     * Controls whether configure groups edges that share a port and whether restore reinstates the
     * group providers.
     */
    private boolean enabled = true;
    /**
     * When false and the graph has a hierarchy, edges at group nodes receive only a side
     * constraint and keep their current port end.
     */
    private boolean selfLoops = true;
    /**
     * Providers that sat under the source and target constraint keys before assignEdgePorts
     * replaced them; restoreSourcePorts reinstates and clears them.
     */
    private DataProvider sourcePorts;
    private DataProvider targetPorts;
    /**
     * Providers that sat under the source and target group keys before collectEdgePorts replaced
     * them.
     */
    private DataProvider savedSourceData;
    private DataProvider savedTargetData;
    /**
     * Set by collectEdgePorts when some port has more than one incoming or outgoing edge. The
     * group maps are installed, and later restored, only in that case.
     */
    private boolean needsRouting;
    /**
     * Whether the last assignEdgePorts installed constraint maps; restoreSourcePorts does nothing
     * without it.
     */
    private boolean hasChanges;
    /**
     * Shared zero-size port template, built once when the class loads.
     */
    private static final Cell template = createTemplate();

    public boolean getDirty() {
        return this.dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getSelfLoops() {
        return this.selfLoops;
    }

    public void setSelfLoops(boolean selfLoops) {
        this.selfLoops = selfLoops;
    }

    /**
     * Order matters: constraints are assigned before edges are grouped, and the IdentityMapper is
     * installed last regardless of the flags.
     */
    public void configure(Graph2DImpl graph) {
        if (this.getDirty()) {
            this.assignEdgePorts(graph);
        }
        if (this.getEnabled()) {
            this.collectEdgePorts(graph);
        }
        this.installProvider(graph);
    }

    private void installProvider(Graph2DImpl graph) {
        IdentityMapper mapper = new IdentityMapper(this);
        // Removing first leaves exactly one provider under layoutKey, even when configure runs
        // again.
        graph.removeDataProvider(layoutKey);
        graph.addDataProvider(layoutKey, mapper);
    }

    // Groups the edges that share a port and registers the groups as source and target group data.
    protected void collectEdgePorts(Graph2DImpl graph) {
        boolean $debugging = Cell.debugMode;
        EdgeMap sourcePortData = graph.createEdgeMap();
        EdgeMap targetPortData = graph.createEdgeMap();
        this.needsRouting = false;
        Selection nc = graph.nodes();
        while (true) {
            // pending records whether a node remains. Once the cursor is exhausted, the install
            // step below runs once and the method returns.
            int pending = nc.ok() ? 1 : 0;
            nodeLoop:
            while (true) {
                int result;
                if (pending != 0) {
                    Cell r = graph.getNodeRealizer(nc.node());
                    result = r.portCount();
                    if (!$debugging) {
                        if (result > 0) {
                            Iterator ports = r.ports();
                            while (ports.hasNext()) {
                                ShapeHitBox e = (ShapeHitBox) ports.next();
                                EdgeCursor ec = e.inEdges();
                                pending = ec.size();
                                if ($debugging) {
                                    continue nodeLoop;
                                }
                                // A port with two or more incoming edges becomes the target group
                                // id of each of them, since a single edge needs no group. Example:
                                // three incoming edges and one outgoing edge put the three into
                                // the target map and leave the outgoing edge ungrouped.
                                if (pending > 1) {
                                    while (true) {
                                        if (ec.ok()) {
                                            targetPortData.set(ec.edge(), e);
                                            ec.next();
                                            if (!$debugging) continue;
                                            break;
                                        }
                                        this.needsRouting = true;
                                        break;
                                    }
                                }
                                EdgeCursor oc = e.outEdges();
                                // Outgoing edges follow the same rule, going into the source group
                                // map.
                                if (oc.size() > 1) {
                                    while (true) {
                                        if (oc.ok()) {
                                            sourcePortData.set(oc.edge(), e);
                                            oc.next();
                                            if (!$debugging) continue;
                                            break;
                                        }
                                        this.needsRouting = true;
                                        break;
                                    }
                                    if ($debugging) break;
                                }
                            }
                        }
                        nc.next();
                        if (!$debugging) break;
                        result = this.needsRouting ? 1 : 0;
                    }
                } else {
                    result = this.needsRouting ? 1 : 0;
                }
                // The group maps are installed only when some port needed them, and the current
                // group providers are saved first so restoreSavedPorts can put them back.
                // Otherwise both new maps are disposed and the existing providers stay as they
                // were.
                if (result != 0) {
                    Object key = PortConstraintKeys.SOURCE_GROUP_KEY;
                    this.savedSourceData = graph.getDataProvider(key);
                    if (this.savedSourceData != null) {
                        graph.removeDataProvider(key);
                    }
                    graph.addDataProvider(key, sourcePortData);
                    key = PortConstraintKeys.TARGET_GROUP_KEY;
                    this.savedTargetData = graph.getDataProvider(key);
                    if (this.savedTargetData != null) {
                        graph.removeDataProvider(key);
                    }
                    graph.addDataProvider(key, targetPortData);
                } else {
                    graph.disposeEdgeMap(sourcePortData);
                    graph.disposeEdgeMap(targetPortData);
                }
                return;
            }
        }
    }

    // Turns edges attached to node ports into port constraints.
    protected void assignEdgePorts(Graph2DImpl graph) {
        boolean $debugging = Cell.debugMode;
        EdgeMap sourcePortData = graph.createEdgeMap();
        EdgeMap targetPortData = graph.createEdgeMap();
        boolean dirty = false;
        Sequence sequence = graph.getHierarchy();
        boolean isOrdered = sequence != null;
        // True when selfLoops is false; together with a hierarchy, it selects the side-only path
        // for group nodes.
        boolean ownSelfLoopSupport = !this.getSelfLoops();
        EdgeCursor edgeCursor = graph.edges();
        Object key;
        while (true) {
            if (edgeCursor.ok()) {
                Branch edge = edgeCursor.edge();
                // Looks up the source-side port of this edge; null means there is no port and the
                // edge stays out of the source map.
                ShapeHitBox spl = ShapeHitBox.forEdge(graph, edge, true);
                key = spl;
                if ($debugging) break;
                if (spl != null) {
                    // With selfLoops false, a hierarchy and a group source node, only
                    // PortConstraint.of(side) is recorded and the edge realizer keeps its port.
                    // Every other port-attached edge has its source port reset to the port's end
                    // and gets a constraint created with true.
                    if (ownSelfLoopSupport && isOrdered && sequence.isGroup(edge.source())) {
                        sourcePortData.set(edge, PortConstraint.of(this.computeSide(spl)));
                        if ($debugging) {
                            graph.getEdgeRealizer(edge).setSourcePort(ShapeHitBox.createEnd(spl));
                            sourcePortData.set(edge, PortConstraint.create(this.computeSide(spl), true));
                        }
                    } else {
                        graph.getEdgeRealizer(edge).setSourcePort(ShapeHitBox.createEnd(spl));
                        sourcePortData.set(edge, PortConstraint.create(this.computeSide(spl), true));
                    }
                    dirty = true;
                }
                ShapeHitBox tpl = ShapeHitBox.forEdge(graph, edge, false);
                // The target end gets the same handling, using the target node and the target map.
                if (tpl != null) {
                    if (ownSelfLoopSupport && isOrdered && sequence.isGroup(edge.target())) {
                        targetPortData.set(edge, PortConstraint.of(this.computeSide(tpl)));
                        if ($debugging) {
                            graph.getEdgeRealizer(edge).setTargetPort(ShapeHitBox.createEnd(tpl));
                            targetPortData.set(edge, PortConstraint.create(this.computeSide(tpl), true));
                        }
                    } else {
                        graph.getEdgeRealizer(edge).setTargetPort(ShapeHitBox.createEnd(tpl));
                        targetPortData.set(edge, PortConstraint.create(this.computeSide(tpl), true));
                    }
                    dirty = true;
                }
                edgeCursor.next();
                if (!$debugging) continue;
            }
            // With no port-attached edge, the new maps are disposed and the existing constraint
            // providers stay untouched.
            this.hasChanges = dirty;
            if (!dirty) {
                graph.disposeEdgeMap(sourcePortData);
                graph.disposeEdgeMap(targetPortData);
                return;
            }
            key = PortConstraintKeys.SOURCE_CONSTRAINT_KEY;
            break;
        }
        // Saves the current source constraint provider before replacing it, so restoreSourcePorts
        // can put it back.
        this.sourcePorts = graph.getDataProvider(key);
        if (this.sourcePorts != null) {
            graph.removeDataProvider(key);
        }
        graph.addDataProvider(key, sourcePortData);
        key = PortConstraintKeys.TARGET_CONSTRAINT_KEY;
        this.targetPorts = graph.getDataProvider(key);
        if (this.targetPorts != null) {
            graph.removeDataProvider(key);
        }
        graph.addDataProvider(key, targetPortData);
    }

    // 0 for the central area of the node, otherwise the nearest side: 1 top, 2 bottom, 8 left, 4 right.
    protected byte computeSide(ShapeHitBox spl) {
        Point p = spl.getLocation();
        Cell nr = spl.getOwner();
        double x = nr.getCenterX();
        double y = nr.getCenterY();
        double w = nr.getWidth();
        double h = nr.getHeight();
        // The central area is the middle half of the node in each direction. Example: getX 0, getY
        // 30, width 100, height 40 and center (50,50) give a central area of x 25..75, y 40..60.
        double offset = w * 0.25;
        double offset2 = h * 0.25;
        if (x - offset <= p.getX() && p.getX() <= x + offset && y - offset2 <= p.getY() && p.getY() <= y + offset2) {
            return 0;
        }
        // Outside the central area, the side at the smallest distance wins; the strict > keeps the
        // earlier side on ties, in the order top, bottom, left, right. Example: port (90,50) is 20
        // from top and bottom, 90 from left and 10 from right, so the result is 4.
        byte side = 0;
        double min = Double.POSITIVE_INFINITY;
        double x0 = nr.getX();
        double y0 = nr.getY();
        if (min > (offset = Math.abs(y0 - p.getY()))) {
            min = offset;
            side = 1;
        }
        if (min > (offset = Math.abs(y0 + h - p.getY()))) {
            min = offset;
            side = 2;
        }
        if (min > (offset = Math.abs(x0 - p.getX()))) {
            min = offset;
            side = 8;
        }
        if (min > (offset = Math.abs(x0 + w - p.getX()))) {
            side = 4;
        }
        return side;
    }

    /**
     * Mirrors configure: the mapper is removed first. Then either restoreSourcePorts undoes the
     * constraints (when dirty) or restoreEdges reattaches the ports (otherwise), and finally the
     * group providers are restored when enabled.
     */
    public void restore(Graph2DImpl graph) {
        this.removeProvider(graph);
        if (this.getDirty()) {
            this.restoreSourcePorts(graph);
            if (Cell.debugMode) {
                this.restoreEdges(graph);
            }
        } else {
            this.restoreEdges(graph);
        }
        if (this.getEnabled()) {
            this.restoreSavedPorts(graph);
        }
    }

    private void removeProvider(Graph2DImpl graph) {
        graph.removeDataProvider(layoutKey);
    }

    /**
     * Acts only when collectEdgePorts installed group maps. Current providers are removed,
     * EdgeMaps among them disposed, and the saved ones reinstated. The saved references and the
     * flag are then cleared so a second call does nothing.
     */
    protected void restoreSavedPorts(Graph2DImpl graph) {
        if (this.needsRouting) {
            Object key = PortConstraintKeys.SOURCE_GROUP_KEY;
            DataProvider saved = graph.getDataProvider(key);
            if (saved != null) {
                graph.removeDataProvider(key);
                if (saved instanceof EdgeMap) {
                    graph.disposeEdgeMap((EdgeMap)saved);
                }
            }
            if (this.savedSourceData != null) {
                graph.addDataProvider(key, this.savedSourceData);
                this.savedSourceData = null;
            }
            key = PortConstraintKeys.TARGET_GROUP_KEY;
            saved = graph.getDataProvider(key);
            if (saved != null) {
                graph.removeDataProvider(key);
                if (saved instanceof EdgeMap) {
                    graph.disposeEdgeMap((EdgeMap)saved);
                }
            }
            if (this.savedTargetData != null) {
                graph.addDataProvider(key, this.savedTargetData);
                this.savedTargetData = null;
            }
            this.needsRouting = false;
        }
    }

    /**
     * Undoes assignEdgePorts. An edge end with a set constraint gets its realizer port reset to
     * the port's end; any other port-attached end has the port passed to ShapeHitBox.attach with
     * the realizer's current port. Then the installed constraint maps are removed, disposed if
     * they are EdgeMaps, and the saved providers are put back.
     */
    protected void restoreSourcePorts(Graph2DImpl graph) {
        boolean $debugging = Cell.debugMode;
        if (!this.hasChanges) {
            return;
        }
        // Reads the maps installed now, which are the ones assignEdgePorts added unless they were
        // replaced since.
        DataProvider sourcePorts = graph.getDataProvider(PortConstraintKeys.SOURCE_CONSTRAINT_KEY);
        DataProvider targetPorts = graph.getDataProvider(PortConstraintKeys.TARGET_CONSTRAINT_KEY);
        EdgeCursor ec = graph.edges();
        Object key;
        while (true) {
            if (ec.ok()) {
                Branch e = ec.edge();
                Connector3 el = graph.getEdgeRealizer(e);
                ShapeHitBox spl = ShapeHitBox.forEdge(graph, e, true);
                key = spl;
                if ($debugging) break;
                if (spl != null) {
                    if (PortConfigurator.hasPort(sourcePorts, e)) {
                        el.setSourcePort(ShapeHitBox.createEnd(spl));
                        if ($debugging) {
                            ShapeHitBox.attach(spl, el.getSourcePort());
                        }
                    } else {
                        ShapeHitBox.attach(spl, el.getSourcePort());
                    }
                }
                if ((spl = ShapeHitBox.forEdge(graph, e, false)) != null) {
                    if (PortConfigurator.hasPort(targetPorts, e)) {
                        el.setTargetPort(ShapeHitBox.createEnd(spl));
                        if ($debugging) {
                            ShapeHitBox.attach(spl, el.getTargetPort());
                        }
                    } else {
                        ShapeHitBox.attach(spl, el.getTargetPort());
                    }
                }
                ec.next();
                if (!$debugging) continue;
            }
            key = PortConstraintKeys.SOURCE_CONSTRAINT_KEY;
            break;
        }
        if (sourcePorts != null) {
            graph.removeDataProvider(key);
            if (sourcePorts instanceof EdgeMap) {
                graph.disposeEdgeMap((EdgeMap)sourcePorts);
            }
        }
        if (this.sourcePorts != null) {
            graph.addDataProvider(key, this.sourcePorts);
            this.sourcePorts = null;
        }
        key = PortConstraintKeys.TARGET_CONSTRAINT_KEY;
        if (targetPorts != null) {
            graph.removeDataProvider(key);
            if (targetPorts instanceof EdgeMap) {
                graph.disposeEdgeMap((EdgeMap)targetPorts);
            }
            if (this.targetPorts != null) {
                graph.addDataProvider(key, this.targetPorts);
                this.targetPorts = null;
            }
        }
        // Clearing the flag makes a repeated call return at once.
        this.hasChanges = false;
    }

    /**
     * Used when ports were not converted to constraints: visits every port of every node and lets
     * restoreEdge reattach it to one of its edges.
     */
    protected void restoreEdges(Graph2DImpl graph) {
        boolean $debugging = Cell.debugMode;
        Selection nc = graph.nodes();
        while (nc.ok()) {
            Cell nr = graph.getNodeRealizer(nc.node());
            nodeBlock: {
                if (nr.portCount() > 0) {
                    Iterator ports = nr.ports();
                    do {
                        if (!ports.hasNext()) {
                            break;
                        }
                        this.restoreEdge(graph, (ShapeHitBox)ports.next());
                        if ($debugging) {
                            break nodeBlock;
                        }
                    } while (!$debugging);
                }
                nc.next();
            }
            if ($debugging) break;
        }
    }

    // Uses the last edge of the port that is not a self-loop, else a self-loop edge.
    private void restoreEdge(Graph2DImpl graph, ShapeHitBox spl) {
        boolean $debugging = Cell.debugMode;
        EdgeCursor ec = spl.edges();
        if (ec.ok()) {
            Branch selfLoop = null;
            Branch edge = null;
            Branch current;
            while (true) {
                if (ec.ok()) {
                    Branch branch = ec.edge();
                    current = branch;
                    if ($debugging) break;
                    if (current.isSelfLoop()) {
                        selfLoop = branch;
                        if ($debugging) {
                            edge = branch;
                        }
                    } else {
                        edge = branch;
                    }
                    ec.next();
                    if (!$debugging) continue;
                }
                current = edge;
                break;
            }
            // Example: a port with edges a, self-loop b and c uses c; a port with only self-loops
            // uses the last self-loop.
            Connector3 el = current == null ? graph.getEdgeRealizer(selfLoop) : graph.getEdgeRealizer(edge);
            // When the port is at the chosen edge's source, it is attached to that source end and
            // the method returns, so a self-loop with the port at both ends reattaches only its
            // source end.
            if (ShapeHitBox.sourcePortOf(el) == spl) {
                ShapeHitBox.attach(spl, el.getSourcePort());
                if (!$debugging) return;
            }
            if (ShapeHitBox.targetPortOf(el) == spl) {
                ShapeHitBox.attach(spl, el.getTargetPort());
            }
        }
    }

    /**
     * Each call returns a new EdgePortLayouter tied to this configurator.
     */
    public Layouter createPortLayouter() {
        return new EdgePortLayouter(this);
    }

    /**
     * A missing provider, or no value for the edge, means not set; otherwise the stored
     * PortConstraint's isStrong decides. A value of another type throws ClassCastException.
     */
    private static boolean hasPort(DataProvider ds, Branch edge) {
        if (ds == null) {
            return false;
        }
        Object o = ds.get(edge);
        if (o == null) {
            return false;
        }
        return ((PortConstraint)o).isStrong();
    }

    /**
     * Empties the realizer: zero size, no fill color, line color or stroke, and every label
     * removed by taking index 0 until none remain. It then gets one plain ShapeHitBox port.
     */
    private static Cell createTemplate() {
        PropertyNodeRealizer nr = new PropertyNodeRealizer();
        nr.setSize(0.0, 0.0);
        nr.setFillColor((Color) null);
        nr.setLineColor((Color) null);
        nr.setLineStroke(null);
        while (nr.labelCount() > 0) {
            nr.removeLabel(nr.getLabel(0));
        }
        nr.addPort(new ShapeHitBox());
        return nr;
    }

    /**
     * Returns the same shared instance to every caller, so a change made to it is seen by all.
     */
    static Cell getTemplate() {
        return template;
    }

    static boolean isPortSet(DataProvider ds, Branch edge) {
        return PortConfigurator.hasPort(ds, edge);
    }

}
