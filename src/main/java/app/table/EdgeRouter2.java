/*
 * Morphs a graph view from its current drawing to a precomputed layout, one frame at a time. The
 * per-node arrays, per-edge arrays and handle map that begin() fills are read by step() by
 * position in the graph's node and edge cursor order. For this reason begin() must run before any
 * step(), and the graph must keep the same nodes and edges in the same order until the last frame.
 * Frames below time 1 blend positions, sizes, port offsets, bends, morphing labels and port handle
 * shapes. A frame at 1 or more writes the layout's label models, applies the whole layout and puts
 * the saved handle shapes back. The view follows in one of three ways chosen in begin(): a pan
 * toward a root node, a nested zoom animation, or an immediate zoom.
 */
package app.table;

import app.anim.Animation;
import app.geom.Geometry;
import app.geom.Point;
import app.geom.Range;
import app.geom.Rect;
import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.Selection;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.LayoutApplier;
import app.layout.LayoutGraph;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import app.layout.SimpleNodeLayout;
import app.util.Log;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ScrollPaneConstants;

/**
 * Animation that morphs the graph from its current drawing into the result held by the layout
 * graph. begin() records the start state and per-bend offsets. step(time) blends toward the
 * layout while time is below 1 and applies the layout for good at 1 or more. finish() restores the
 * scroll bar policies saved in begin().
 */
public final class EdgeRouter2 implements Animation {

    /**
     * Graph read from the view once, in the constructor; its node and edge cursors fix the order
     * that every per-node and per-edge array in this class follows.
     */
    final Graph2DImpl graph;

    /**
     * The constructor's layout, wrapped in a GraphLayoutAdapter over graph; every target position,
     * label layout and bounding box is read through this wrapper rather than the raw argument.
     */
    final LayoutGraph layoutProvider;

    /**
     * View center captured at the start of begin(); step() pans from it toward focus when a root
     * node is set.
     */
    Point2D origin;

    /**
     * Per node, the x and y the node had when begin() ran, indexed by cursor position; step()
     * blends from these toward the layout's x and y.
     */
    double[] startX;
    double[] startY;
    /**
     * Per node, the width and height the node had when begin() ran, not layout values; step()
     * blends these toward the layout size, but only for nodes flagged in moved.
     */
    double[] targetX;
    double[] targetY;
    /**
     * True where the layout width or height differs from the node's current size; only those nodes
     * get setSize calls in step(), while every node gets setLocation.
     */
    boolean[] moved;

    // per edge: offsets that move each bend to its position in the layout
    double[][] offsetX;
    /**
     * Each inner array is sized to the larger of the edge's bend count and its layout point count.
     * It stays null for an edge that has no layout, and step() skips such an edge before it reads
     * the array.
     */
    double[][] offsetY;
    /**
     * Per edge, the realizer's source and target points taken in begin(); step() blends the port
     * offsets from these toward the layout's source and target points.
     */
    Point[] sourcePoints;
    Point[] targetPoints;

    /**
     * Point the view heads for: the root node's layout center, or under autoFit the center of the
     * layout bounding box; begin() leaves it unset in the other cases.
     */
    Point2D focus;
    /**
     * Time given to the previous step(), reset to 0 by begin(); bends move by the difference to
     * it, so their moves add up to time multiplied by the offset.
     */
    double progress;

    /**
     * When set, begin() points focus at this node's layout center and step() pans there; it takes
     * precedence over both autoFit and restoreView.
     */
    GraphObject rootNode;
    /**
     * View being animated; it supplies the graph, center, zoom and scroll bar policies, and it
     * receives the pan, zoom and refresh calls.
     */
    GraphView2 context;
    /**
     * Used only when no root node is set: begin() builds a nested zoom animation that fits the
     * layout bounds, and step() forwards time to it.
     */
    boolean autoFit;
    /**
     * Used only when neither a root node nor autoFit is set: begin() hides the scroll bars,
     * updates the view and returns without zooming.
     */
    boolean restoreView;
    /**
     * Per edge, while begin() runs: for each slot of the longer point list, the matched index in
     * the shorter one, or -1 if unmatched.
     */
    int[][] indexMap;
    /**
     * Maps each port handle to the shape it had before begin() swapped in a morphing shape.
     * Insertion order is kept, and a handle shared by several edges is stored and morphed once.
     */
    Map styles;
    /**
     * Length handed to the nested zoom animation; the constructor sets it to 300.
     */
    long duration;
    /**
     * Governs edge labels. When true, begin() and step() morph them, and the final frame writes
     * their layout models. When false, begin() sets the layout parameter directly and no later
     * label step runs.
     */
    boolean smooth;
    /**
     * Governs node labels the same way that smooth governs edge labels: when true they morph, and
     * when false begin() sets their layout parameter at once.
     */
    boolean enabled;
    /**
     * Not read by begin(), step() or finish(); it is only exposed through getReady and setReady.
     */
    private boolean ready;
    /**
     * Receives the project() calls that begin() makes when it fits the view to the layout bounds.
     */
    private final StyleProvider projector;
    /**
     * Zoom animation created by begin() under autoFit; step() forwards time to it and finish()
     * ends it.
     */
    private Animation nested;
    /**
     * Scroll bar policies of the view at begin() time, put back by finish().
     */
    int verticalScrollBarPolicy;
    int horizontalScrollBarPolicy;
    private static final long seed;

    /**
     * Binds to the view's current graph; the graph field is final, so a graph swapped into the
     * view later is not seen. Defaults are duration 300 with ready, smooth and enabled true, while
     * autoFit, restoreView and the root node are left unset.
     */
    public EdgeRouter2(GraphView2 context, LayoutGraph layoutProvider, StyleProvider styleProvider) {
        projector = styleProvider;
        graph = context.getGraph();
        this.context = context;
        this.layoutProvider = new GraphLayoutAdapter(graph, layoutProvider);
        duration = 300L;
        ready = true;
        smooth = true;
        enabled = true;
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Set this before begin(): focus is computed there, and every step() reads focus whenever
     * rootNode is non-null.
     */
    public void setRootNode(GraphObject rootNode) {
        this.rootNode = rootNode;
    }

    public boolean getAutoFit() {
        return autoFit;
    }

    /**
     * Read by begin(), which sets up the nested zoom, and by step(), which forwards time to that
     * zoom.
     */
    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    boolean getSmooth() {
        return smooth;
    }

    /**
     * Must be set before begin() to take effect on edge labels, because begin() decides then
     * whether each label morphs or jumps.
     */
    void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    boolean getEnabled() {
        return enabled;
    }

    /**
     * Must be set before begin() to take effect on node labels, because begin() decides then
     * whether each label morphs or jumps.
     */
    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Runs in three phases: all nodes through the node cursor, then all edges through the edge
     * cursor, then the choice of view target. Each node or edge is known only by its position in
     * cursor order, which is the index used in every array.
     */
    public void begin() {
        long key = seed ^ 0x4901700d8e8aL;
        boolean flag = Cell.flowFlag;
        // Saved as the starting point of the pan that step() performs toward a root node.
        this.origin = context.getCenter();
        progress = 0.0;
        // Saved before any branch below sets both scroll bars to NEVER, so that finish() can put
        // back the policies the view had before.
        verticalScrollBarPolicy = context.getVerticalScrollBarPolicy();
        horizontalScrollBarPolicy = context.getHorizontalScrollBarPolicy();
        int nodeCount = this.graph.nodeCount();
        startX = new double[nodeCount];
        startY = new double[nodeCount];
        targetX = new double[nodeCount];
        targetY = new double[nodeCount];
        this.moved = new boolean[nodeCount];
        // Reused for every node. It holds the node's current bounds so a label's present model can
        // recompute where that label ought to sit right now.
        SimpleNodeLayout labelOwnerLayout = new SimpleNodeLayout();
        // One morphing model shared by all node and edge labels; the per-label state lives in each
        // MorphLabelParameter.
        MorphLabelModel morphModel = new MorphLabelModel();
        // When node label morphing is off, a label whose parameter differs from the layout gets
        // the layout parameter at once instead of a morph.
        boolean directNodeLabels = !getEnabled();
        int nodeIndex = 0;
        Selection nodeCursor = this.graph.nodes();
        while (true) {
            boolean cond = nodeCursor.ok();
            nodeLoop:
            while (true) {
                EdgeRouter2 self;
                if (cond) {
                    GraphObject node = nodeCursor.node();
                    NodeLayout rect = layoutProvider.getNodeLayout(nodeCursor.node());
                    startX[nodeIndex] = this.graph.getNodeX(node);
                    startY[nodeIndex] = this.graph.getNodeY(node);
                    targetX[nodeIndex] = this.graph.getNodeWidth(node);
                    targetY[nodeIndex] = this.graph.getNodeHeight(node);
                    self = this;
                    if (!flag) {
                        // Example: a node now 30 by 20 with a layout size of 30 by 40 gives true,
                        // so step() resizes it; a node with the same size only moves.
                        self.moved[nodeIndex] = rect.getWidth() != targetX[nodeIndex] || rect.getHeight() != targetY[nodeIndex];
                        NodeLabelLayout[] labelLayouts = layoutProvider.getNodeLabelLayouts(node);
                        // A node with no label layouts keeps its labels untouched, both here and
                        // in the final frame.
                        if (labelLayouts != null) {
                            Cell cell = this.graph.getNodeRealizer(node);
                            labelOwnerLayout.setSize(cell.getWidth(), cell.getHeight());
                            labelOwnerLayout.setLocation(cell.getX(), cell.getY());
                            int labelIndex = 0;
                            // Only the shorter of the two lists is paired. Example: 3 labels and 2
                            // label layouts touch labels 0 and 1 and leave label 2 as it is.
                            int labelLimit = Math.min(cell.labelCount(), labelLayouts.length);
                            do {
                                if (labelIndex >= labelLimit) {
                                    break;
                                }
                                HitElement label = cell.getLabel(labelIndex);
                                // Labels whose parameter already equals the layout's are skipped;
                                // equalsNullSafe treats two nulls as equal.
                                cond = equalsNullSafe(label.getModelParameter(), labelLayouts[labelIndex].getModelParameter());
                                if (flag) {
                                    continue nodeLoop;
                                }
                                labelBlock:
                                {
                                    if (!cond) {
                                        if (directNodeLabels) {
                                            label.setModelParameter(labelLayouts[labelIndex].getModelParameter());
                                            if (!flag) {
                                                break labelBlock;
                                            }
                                        }
                                        Rect box = label.getBounds();
                                        Range size = new Range(box.getWidth(), box.getHeight());
                                        // A morph starts only when the label's bounds match what
                                        // its own model computes for the node's current bounds. A
                                        // label that sits anywhere else just takes the layout
                                        // parameter and jumps there.
                                        if (label.getLabelModel().getPlacement(size, labelOwnerLayout, label.getModelParameter()).equals(box)) {
                                            // The target box is computed with the layout's label
                                            // model and the node's layout rectangle, so it is the
                                            // box the label will have after the layout is applied.
                                            Rect targetBox = labelLayouts[labelIndex].getLabelModel().getPlacement(size, rect, labelLayouts[labelIndex].getModelParameter());
                                            // The model and parameter are replaced by the morphing
                                            // pair that holds both boxes. step() interpolates that
                                            // parameter, and the final frame sets the layout's
                                            // model back.
                                            label.setModel(morphModel, new MorphLabelParameter(box, targetBox));
                                            if (flag) {
                                                label.setModelParameter(labelLayouts[labelIndex].getModelParameter());
                                            }
                                        } else {
                                            label.setModelParameter(labelLayouts[labelIndex].getModelParameter());
                                        }
                                    }
                                }
                                labelIndex++;
                            } while (!flag);
                        }
                        // The node cursor and nodeIndex advance together, which keeps the arrays
                        // aligned with cursor order.
                        nodeCursor.next();
                        nodeIndex++;
                        if (!flag) {
                            break;
                        }
                        self = this;
                    }
                } else {
                    self = this;
                }
                // Reached once the node cursor is exhausted; the edge phase below then runs over
                // all edges and ends with a return.
                int edgeCount = self.graph.edgeCount();
                this.offsetX = new double[edgeCount][];
                this.offsetY = new double[edgeCount][];
                indexMap = new int[edgeCount][];
                sourcePoints = new Point[edgeCount];
                this.targetPoints = new Point[edgeCount];
                // Builds the morphing shapes that run each port handle from its present point to
                // the layout's point.
                PortShapeMorpher morpher = new PortShapeMorpher();
                this.styles = new LinkedHashMap<>();
                // Because null is a key, containsKey(null) is true, so a null port handle below is
                // skipped instead of being dereferenced. The entry is removed after the edge loop.
                this.styles.put(null, null);
                // When edge label morphing is off, a differing edge label gets the layout
                // parameter at once.
                boolean directEdgeLabels = !getSmooth();
                int edgeIndex = 0;
                Rectangle2D.Double bounds = new Rectangle2D.Double();
                EdgeCursor edgeCursor = this.graph.edges();
                while (true) {
                    boolean edgeCond = edgeCursor.ok();
                    edgeLoop:
                    while (true) {
                        if (edgeCond) {
                            Branch edge = edgeCursor.edge();
                            Connector3 realizer = this.graph.getEdgeRealizer(edge);
                            realizer.includeBounds(bounds);
                            EdgeLayout edgeLayout = layoutProvider.getEdgeLayout(edge);
                            if (!flag) {
                                edgeDone:
                                {
                                    edgeBody:
                                    {
                                        // An edge without a layout is logged and skipped entirely,
                                        // with no port snapshot, offsets or label changes, and its
                                        // array entries stay null.
                                        if (edgeLayout == null) {
                                            Log.warn(new StringBuffer().append("EdgeLayout is null! ").append(edge)
                                                    .toString());
                                            if (!flag) {
                                                break edgeBody;
                                            }
                                        }
                                        int bendCount = realizer.bendCount();
                                        int layoutPointCount = edgeLayout.pointCount();
                                        // Port points are snapshotted before any bend is added,
                                        // because step() blends from these values.
                                        sourcePoints[edgeIndex] = realizer.getSourcePoint();
                                        this.targetPoints[edgeIndex] = realizer.getTargetPoint();
                                        ShapeHitBox sourceHandle = ShapeHitBox.sourcePortOf(realizer);
                                        // A handle seen on an earlier edge keeps its first saved
                                        // shape and its first morph, so the saved shape is always
                                        // the one from before the animation.
                                        if (!this.styles.containsKey(sourceHandle)) {
                                            this.styles.put(sourceHandle, sourceHandle.getShape());
                                            // The morph runs from this edge's current source point
                                            // to the layout's source point.
                                            sourceHandle.setShape(morpher.morph(sourcePoints[edgeIndex], edgeLayout.getSourcePoint()));
                                        }
                                        ShapeHitBox targetHandle = ShapeHitBox.targetPortOf(realizer);
                                        if (!this.styles.containsKey(targetHandle)) {
                                            this.styles.put(targetHandle, targetHandle.getShape());
                                            targetHandle.setShape(morpher.morph(this.targetPoints[edgeIndex], edgeLayout.getTargetPoint()));
                                        }
                                        // Three cases by count: more layout points than bends,
                                        // more bends than layout points, or equal counts. Each
                                        // case ends with an offset for every bend that step() will
                                        // translate.
                                        int cmpA = layoutPointCount;
                                        int cmpB = bendCount;
                                        bendLoop:
                                        while (true) {
                                            // More layout points than bends: every realizer point
                                            // is matched to a layout point, and new bends are
                                            // added for the unmatched layout points between
                                            // matches.
                                            if (cmpA > cmpB) {
                                                // the layout has more points: add bends to the realizer
                                                this.offsetX[edgeIndex] = new double[layoutPointCount];
                                                this.offsetY[edgeIndex] = new double[layoutPointCount];
                                                indexMap[edgeIndex] = new int[layoutPointCount];
                                                // A slot value of -1 marks a layout point that no
                                                // realizer point has claimed yet.
                                                Arrays.fill(indexMap[edgeIndex], -1);
                                                int nearest = 0;
                                                int pointIndex = 0;
                                                int pointCount = realizer.pointCount();
                                                while (true) {
                                                    if (pointIndex < pointCount) {
                                                        // The search starts after the previous match and
                                                        // leaves room for the remaining realizer points.
                                                        // Example: 2 bends and 5 layout points. Point 0
                                                        // searches slots 0 to 3; if it takes slot 1, point 1
                                                        // then searches slots 2 to 4.
                                                        nearest = nearestPointIndex(realizer.getPoint(pointIndex), edgeLayout, nearest, pointCount - pointIndex - 1);
                                                        indexMap[edgeIndex][nearest] = pointIndex;
                                                        pointIndex++;
                                                        // Incrementing nearest makes the matches strictly
                                                        // increasing, so two realizer points never share a
                                                        // slot and the path order is preserved.
                                                        nearest++;
                                                        if (!flag) {
                                                            if (!flag) {
                                                                continue;
                                                            }
                                                            pointIndex = -1;
                                                        }
                                                    } else {
                                                        pointIndex = -1;
                                                    }
                                                    // pointIndex now means the previous matched slot,
                                                    // with -1 standing for the source end. Each matched
                                                    // slot closes a run of unmatched layout points to
                                                    // fill.
                                                    int slot = 0;
                                                    while (slot < indexMap[edgeIndex].length) {
                                                        cmpA = indexMap[edgeIndex][slot];
                                                        cmpB = -1;
                                                        if (flag) {
                                                            continue bendLoop;
                                                        }
                                                        if (cmpA > cmpB) {
                                                            // Adds bends for the layout points strictly between
                                                            // the previous match and this slot, and may shift
                                                            // later indexMap values.
                                                            placeBendsFwd(realizer, edgeLayout, edgeIndex, pointIndex, slot);
                                                            pointIndex = slot;
                                                        }
                                                        slot++;
                                                        if (flag) {
                                                            break;
                                                        }
                                                    }
                                                    // Closes the last run, from the final match to the
                                                    // target end. With no bends at the start, this
                                                    // single call appends every layout point.
                                                    placeBendsFwd(realizer, edgeLayout, edgeIndex, pointIndex, layoutPointCount);
                                                    // After insertion, bend i pairs with layout point i,
                                                    // so each offset is the layout point minus the
                                                    // bend's current position.
                                                    int bendIndex = 0;
                                                    Refreshable bends = realizer.bends();
                                                    while (true) {
                                                        if (bends.ok()) {
                                                            Point layoutPoint = edgeLayout.getPoint(bendIndex);
                                                            this.offsetX[edgeIndex][bendIndex] = layoutPoint.x - bends.current().getX();
                                                            this.offsetY[edgeIndex][bendIndex] = layoutPoint.y - bends.current().getY();
                                                            bends.next();
                                                            bendIndex++;
                                                            if (flag) {
                                                                break;
                                                            }
                                                            if (!flag) {
                                                                continue;
                                                            }
                                                        }
                                                        // The mapping is only needed while bends are
                                                        // inserted and is released once the offsets exist.
                                                        indexMap[edgeIndex] = null;
                                                        break;
                                                    }
                                                    if (flag) {
                                                        break;
                                                    }
                                                    break bendLoop;
                                                }
                                            }
                                            // More bends than layout points: each layout point is
                                            // matched to a bend, and the surplus bends get offsets
                                            // that slide them onto the layout path.
                                            if (layoutPointCount < bendCount) {
                                                // the realizer has more bends: move the surplus ones onto the layout path
                                                this.offsetX[edgeIndex] = new double[bendCount];
                                                this.offsetY[edgeIndex] = new double[bendCount];
                                                indexMap[edgeIndex] = new int[bendCount];
                                                Arrays.fill(indexMap[edgeIndex], -1);
                                                int nearest = 0;
                                                int pointIndex = 0;
                                                while (true) {
                                                    if (pointIndex < layoutPointCount) {
                                                        Point layoutPoint = edgeLayout.getPoint(pointIndex);
                                                        // This is the reverse of the first case. Each layout
                                                        // point searches the realizer's points from the
                                                        // previous match on, leaving room for the layout
                                                        // points still to come.
                                                        nearest = nearestPointIndex(layoutPoint, realizer, nearest, layoutPointCount - pointIndex - 1);
                                                        indexMap[edgeIndex][nearest] = pointIndex;
                                                        PathPoint bend = realizer.getBend(nearest);
                                                        // A matched bend's offset takes it straight to its
                                                        // layout point; unmatched bends keep 0 here until
                                                        // placeBendsRev fills them in.
                                                        this.offsetX[edgeIndex][nearest] = layoutPoint.getX() - bend.getX();
                                                        this.offsetY[edgeIndex][nearest] = layoutPoint.getY() - bend.getY();
                                                        pointIndex++;
                                                        nearest++;
                                                        if (!flag) {
                                                            if (!flag) {
                                                                continue;
                                                            }
                                                            pointIndex = -1;
                                                        }
                                                    } else {
                                                        pointIndex = -1;
                                                    }
                                                    int slot = 0;
                                                    while (slot < indexMap[edgeIndex].length) {
                                                        cmpA = indexMap[edgeIndex][slot];
                                                        cmpB = -1;
                                                        if (flag) {
                                                            continue bendLoop;
                                                        }
                                                        if (cmpA > cmpB) {
                                                            // Gives the unmatched bends between two matched
                                                            // slots offsets that move them onto the segment
                                                            // between those slots' layout points.
                                                            placeBendsRev(edgeLayout, realizer, edgeIndex, pointIndex, slot);
                                                            pointIndex = slot;
                                                        }
                                                        slot++;
                                                        if (flag) {
                                                            break;
                                                        }
                                                    }
                                                    // Closes the last run, from the final match to the
                                                    // target end, using the realizer's point count as
                                                    // the end marker.
                                                    placeBendsRev(edgeLayout, realizer, edgeIndex, pointIndex, realizer.pointCount());
                                                    if (flag) {
                                                        break;
                                                    }
                                                    break bendLoop;
                                                }
                                            }
                                            // Equal counts need no matching: bend i simply pairs
                                            // with layout point i.
                                            this.offsetX[edgeIndex] = new double[bendCount];
                                            this.offsetY[edgeIndex] = new double[bendCount];
                                            int bendIndex = 0;
                                            Refreshable bends = realizer.bends();
                                            while (bends.ok()) {
                                                Point layoutPoint = edgeLayout.getPoint(bendIndex);
                                                this.offsetX[edgeIndex][bendIndex] = layoutPoint.getX() - bends.current().getX();
                                                this.offsetY[edgeIndex][bendIndex] = layoutPoint.getY() - bends.current().getY();
                                                bends.next();
                                                bendIndex++;
                                                if (flag) {
                                                    break edgeDone;
                                                }
                                                if (flag) {
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                        // Edge labels are morphed without the placement check that
                                        // node labels get; any label whose parameter differs from
                                        // the layout is either morphed or set directly.
                                        EdgeLabelLayout[] edgeLabelLayouts = layoutProvider.getEdgeLabelLayouts(edge);
                                        if (edgeLabelLayouts != null) {
                                            int labelIndex = 0;
                                            // As with nodes, only the shorter of the label list
                                            // and the label layout list is paired.
                                            int labelLimit = Math.min(realizer.labelCount(), edgeLabelLayouts.length);
                                            do {
                                                if (labelIndex >= labelLimit) {
                                                    break;
                                                }
                                                EdgeLabelView label = realizer.getLabel(labelIndex);
                                                edgeCond = equalsNullSafe(label.getModelParameter(), edgeLabelLayouts[labelIndex].getModelParameter());
                                                if (flag) {
                                                    continue edgeLoop;
                                                }
                                                edgeLabelBlock:
                                                {
                                                    if (!edgeCond) {
                                                        if (directEdgeLabels) {
                                                            label.setModelParameter(edgeLabelLayouts[labelIndex].getModelParameter());
                                                            if (!flag) {
                                                                break edgeLabelBlock;
                                                            }
                                                        }
                                                        Rect box = label.getBounds();
                                                        // The target box is computed from the edge's layout
                                                        // and the layouts of both end nodes, so the label
                                                        // lands relative to the new path, not the old one.
                                                        Rect targetBox = edgeLabelLayouts[labelIndex].getLabelModel()
                                                                .computePosition(new Range(box.getWidth(), box.getHeight()), edgeLayout,
                                                                        layoutProvider.getNodeLayout(edge.source()),
                                                                        layoutProvider.getNodeLayout(edge.target()),
                                                                        edgeLabelLayouts[labelIndex].getModelParameter());
                                                        label.setModel(morphModel, new MorphLabelParameter(box, targetBox));
                                                    }
                                                }
                                                labelIndex++;
                                            } while (!flag);
                                        }
                                    }
                                    // The edge cursor and edgeIndex advance together, which keeps
                                    // the edge arrays aligned with cursor order.
                                    edgeCursor.next();
                                    edgeIndex++;
                                }
                                if (!flag) {
                                    break;
                                }
                                this.styles.remove(null);
                            }
                        } else {
                            // Drops the placeholder so that step() and the final frame iterate
                            // only real handles, which they cast to ShapeHitBox.
                            this.styles.remove(null);
                        }
                        // View target: a root node pans, autoFit zooms through a nested animation,
                        // restoreView only hides the scroll bars, and otherwise the view zooms to
                        // the layout bounds immediately.
                        if (rootNode != null) {
                            NodeLayout rootLayout = layoutProvider.getNodeLayout(rootNode);
                            focus = new Point2D.Double(rootLayout.getX() + rootLayout.getWidth() * 0.5,
                                    rootLayout.getY() + rootLayout.getHeight() * 0.5);
                        } else if (autoFit) {
                            // Scroll bars are turned off and the view updated before the fitting
                            // zoom is measured.
                            context.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                            context.updateView();
                            Rectangle rectangle = layoutProvider.getBoundingBox();
                            // Hands the graph, the layout and the bounding box to the style
                            // provider before focus and zoom are derived from that box.
                            project(this.graph, layoutProvider, rectangle);
                            focus = new Point2D.Double(rectangle.getX() + rectangle.getWidth() * 0.5,
                                    rectangle.getY() + rectangle.getHeight() * 0.5);
                            Rectangle visibleRect = context.getVisibleRect();
                            // The fitting zoom is found by actually zooming to the box and reading
                            // the result, then zooming back to the saved visible rectangle and
                            // zoom, so the view does not jump before the animation starts.
                            double zoom = context.getZoom();
                            context.zoomToRect(rectangle);
                            double targetZoom = context.getZoom();
                            context.zoomToRect(visibleRect);
                            context.setZoom(zoom);
                            // The nested zoom heads for the fitting zoom centered on focus and
                            // uses this animation's duration; step() drives it, and finish() ends
                            // it.
                            this.nested = new ViewAnimationFactory(context).createZoomAnimation(targetZoom, new Point(focus.getX(), focus.getY()), duration);
                            this.nested.begin();
                        } else {
                            // restoreView leaves zoom and center alone; it only hides the scroll
                            // bars and ends begin() here.
                            if (restoreView) {
                                context.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                                context.updateView();
                                if (!flag) {
                                    return;
                                }
                            }
                            // Without a root node, autoFit or restoreView, the view zooms to the
                            // layout bounds right away; a null bounding box leaves the view
                            // untouched.
                            Rectangle rectangle = layoutProvider.getBoundingBox();
                            if (rectangle != null) {
                                project(this.graph, layoutProvider, rectangle);
                                context.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                                context.updateView();
                                context.zoomToRect(rectangle);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Two nulls are equal, null never equals a non-null value, and otherwise the first argument's
     * equals decides.
     */
    private static boolean equalsNullSafe(Object o1, Object o2) {
        return o1 == null ? o1 == o2 : o1.equals(o2);
    }

    // Adds bends to the realizer for the layout points between two matched points.
    private void placeBendsFwd(Connector3 realizer, EdgeLayout edgeLayout, int edgeIndex, int startSlot, int endSlot) {
        boolean flag = Cell.flowFlag;
        // startSlot and endSlot are slots in indexMap[edgeIndex]. A startSlot of -1 means the source
        // end, and an endSlot equal to the layout point count means the target end. Adjacent slots
        // leave nothing to add. Example: startSlot 1 and endSlot 4 add bends for layout points 2 and 3.
        if (startSlot >= endSlot - 1) {
            return;
        }
        // The run starts at the realizer point matched to startSlot. For slot -1 it starts at the
        // source node's center plus the current source point.
        Point start;
        if (startSlot == -1) {
            Cell cell = realizer.getSourceCell();
            Point sourceOffset = realizer.getSourcePoint();
            start = new Point(sourceOffset.getX() + cell.getCenterX(), sourceOffset.getY() + cell.getCenterY());
            if (flag) {
                start = realizer.getPoint(indexMap[edgeIndex][startSlot]);
            }
        } else {
            start = realizer.getPoint(indexMap[edgeIndex][startSlot]);
        }
        Point end;
        // The run ends at the realizer point matched to endSlot. When endSlot equals the layout
        // point count, it ends at the target node's center plus the current target point.
        if (edgeLayout.pointCount() == endSlot) {
            Cell targetCell = realizer.getTargetCell();
            Point targetOffset = realizer.getTargetPoint();
            end = new Point(targetOffset.getX() + targetCell.getCenterX(), targetOffset.getY() + targetCell.getCenterY());
            if (flag) {
                end = realizer.getPoint(indexMap[edgeIndex][endSlot]);
            }
        } else {
            end = realizer.getPoint(indexMap[edgeIndex][endSlot]);
        }
        // With no bends yet, or with a run that ends at the target, the new bends belong at the
        // end of the bend list, so they are appended in layout order.
        if (realizer.bendCount() == 0 || edgeLayout.pointCount() == endSlot) {
            int index = startSlot + 1;
            do {
                if (index >= endSlot) {
                    return;
                }
                // The new bend's position comes from Geometry.projectOnLine, given the layout
                // point first and then the run's start and end.
                Point projected = bendPoint(edgeLayout.getPoint(index), start, end);
                // A null result from appendBend stops the run; later layout points in it get no
                // bend.
                if (realizer.appendBend(projected.getX(), projected.getY()) == null) {
                    return;
                }
                index++;
            } while (!flag);
        }
        // Otherwise each new bend is inserted relative to the bend matched at endSlot. A null
        // result ends the loop.
        PathPoint anchor = realizer.getBend(indexMap[edgeIndex][endSlot]);
        // Every insertion uses the same anchor, so the new bends keep layout order relative to it.
        // insertedCount records how far the later mappings must move.
        int insertedCount = 0;
        int index = startSlot + 1;
        while (true) {
            if (index < endSlot) {
                Point projected = bendPoint(edgeLayout.getPoint(index), start, end);
                PathPoint inserted = realizer.addBendAt(projected.getX(), projected.getY(), anchor, 1);
                if (flag) {
                    break;
                }
                if (inserted != null) {
                    index++;
                    insertedCount++;
                    if (!flag) {
                        continue;
                    }
                }
            }
            if (insertedCount > 0) {
                // shift the mapping of all bends behind the inserted ones
                int threshold = indexMap[edgeIndex][endSlot];
                int slot = 0;
                do {
                    if (slot >= indexMap[edgeIndex].length) {
                        break;
                    }
                    if (indexMap[edgeIndex][slot] >= threshold) {
                        indexMap[edgeIndex][slot] += insertedCount;
                    }
                    slot++;
                } while (!flag);
            }
            break;
        }
    }

    // Moves the unmatched bends between two matched points onto the segment between their layout positions.
    private void placeBendsRev(EdgeLayout edgeLayout, Connector3 realizer, int edgeIndex, int startSlot, int endSlot) {
        boolean fa = Cell.flowFlag;
        // Adjacent slots have no bends between them. Example: startSlot 0 and endSlot 1 return at
        // once.
        if (startSlot >= endSlot - 1) {
            return;
        }
        Point start;
        // Unlike placeBendsFwd, the end points come from the layout side: the node's layout center
        // plus the layout's port point, or the layout point matched to the slot.
        if (-1 == startSlot) {
            NodeLayout sourceLayout = layoutProvider.getNodeLayout(realizer.getEdge().source());
            Point sourceOffset = edgeLayout.getSourcePoint();
            start = new Point(sourceOffset.getX() + sourceLayout.getX() + sourceLayout.getWidth() * 0.5,
                    sourceOffset.getY() + sourceLayout.getY() + sourceLayout.getHeight() * 0.5);
            if (fa) {
                start = edgeLayout.getPoint(indexMap[edgeIndex][startSlot]);
            }
        } else {
            start = edgeLayout.getPoint(indexMap[edgeIndex][startSlot]);
        }
        Point end;
        if (realizer.pointCount() == endSlot) {
            NodeLayout targetLayout = layoutProvider.getNodeLayout(realizer.getEdge().target());
            Point targetOffset = edgeLayout.getTargetPoint();
            end = new Point(targetOffset.getX() + targetLayout.getX() + targetLayout.getWidth() * 0.5,
                    targetOffset.getY() + targetLayout.getY() + targetLayout.getHeight() * 0.5);
            if (fa) {
                end = edgeLayout.getPoint(indexMap[edgeIndex][endSlot]);
            }
        } else {
            end = edgeLayout.getPoint(indexMap[edgeIndex][endSlot]);
        }
        // Every bend strictly between the two slots gets an offset that moves it onto the
        // start–end segment, replacing the 0 it held after matching.
        int index = startSlot + 1;
        while (index < endSlot) {
            PathPoint bend = realizer.getBend(index);
            // The bend's own position comes first and the segment ends after, in the same argument
            // order that bendPoint uses.
            Point projected = bendPointAt(bend.getX(), bend.getY(), start, end);
            offsetX[edgeIndex][index] = projected.getX() - bend.getX();
            offsetY[edgeIndex][index] = projected.getY() - bend.getY();
            index++;
            if (fa) {
                break;
            }
        }
    }

    // Index of the edge layout point nearest to sourcePoint, leaving endIndex points after it.
    private int nearestPointIndex(Point sourcePoint, EdgeLayout edgeLayout, int startIndex, int endIndex) {
        boolean fa = Cell.flowFlag;
        double bestDistance = Double.MAX_VALUE;
        int returnIndex = startIndex;
        int index = startIndex;
        int pointCount = edgeLayout.pointCount();
        int calcIndex;
        // Candidates run from startIndex while endIndex points still remain after them. Example: 5
        // points, startIndex 1 and endIndex 2 test indices 1 and 2 only. With no candidates the
        // result is startIndex.
        while (index + endIndex < pointCount) {
            calcIndex = index;
            if (fa) {
                return calcIndex;
            }
            if (calcIndex >= pointCount) {
                break;
            }
            Point p = edgeLayout.getPoint(index);
            double dx = sourcePoint.getX() - p.getX();
            double dy = sourcePoint.getY() - p.getY();
            double distance = dx * dx + dy * dy;
            // The comparison is strict, so among equally distant points the earliest one wins.
            if (bestDistance > distance) {
                bestDistance = distance;
                returnIndex = index;
            }
            index++;
            if (fa) {
                break;
            }
        }
        calcIndex = returnIndex;
        return calcIndex;
    }

    Rectangle2D project(Graph source, LayoutGraph layout, Rectangle2D rect) {
        // Delegates to the style provider given to the constructor.
        return projector.project(source, layout, rect);
    }

    /**
     * time runs from 0 to 1. Every frame below 1 blends, and a frame at 1 or above applies the layout
     * and finishes.
     */
    public void step(double time) {
        boolean flag = Cell.flowFlag;
        // delta is the time advanced since the previous frame. Example: an offset of 40 with
        // frames at 0.25 and then 0.5 moves a bend by 10 and then by 10, a total of 20, which is
        // 0.5 times 40.
        double delta = time - progress;
        // inverse weighs the start values and time weighs the layout values; each blend is start
        // times inverse plus layout times time.
        double inverse = 1.0 - time;
        progress = time;
        done:
        {
            finish:
            {
                // Frames below 1 only blend. Nothing is applied for good until a frame reaches 1
                // or more.
                if (time < 1.0) {
                    boolean directNodeLabels = !getEnabled();
                    int nodeIndex = 0;
                    Selection nodeCursor = this.graph.nodes();
                    nodePass:
                    while (true) {
                        boolean cond = nodeCursor.ok();
                        nodeLoop:
                        while (true) {
                            boolean test;
                            if (cond) {
                                GraphObject node = nodeCursor.node();
                                NodeLayout rect = layoutProvider.getNodeLayout(node);
                                Cell cell = this.graph.getNodeRealizer(node);
                                // The node's position in cursor order must match the one it had in
                                // begin(); a node added in between would index past the arrays.
                                test = moved[nodeIndex];
                                if (!flag) {
                                    if (test) {
                                        // Linear blend of old and layout values. Example: old x
                                        // 100, layout x 300 and time 0.25 give 150.
                                        cell.setSize(inverse * targetX[nodeIndex] + time * rect.getWidth(), inverse * targetY[nodeIndex] + time * rect.getHeight());
                                    }
                                    // Location is blended on every frame, even for nodes whose
                                    // size does not change.
                                    cell.setLocation(inverse * startX[nodeIndex] + time * rect.getX(), inverse * startY[nodeIndex] + time * rect.getY());
                                    // Only labels that begin() turned into morphing labels change
                                    // here; the others stay where they are.
                                    if (!directNodeLabels) {
                                        int labelIndex = 0;
                                        int labelCount = cell.labelCount();
                                        do {
                                            if (labelIndex >= labelCount) {
                                                break;
                                            }
                                            HitElement label = cell.getLabel(labelIndex);
                                            Object parameter = label.getModelParameter();
                                            // Only labels that begin() gave a MorphLabelParameter
                                            // are animated.
                                            cond = parameter instanceof MorphLabelParameter;
                                            if (flag) {
                                                continue nodeLoop;
                                            }
                                            if (cond) {
                                                ((MorphLabelParameter) parameter).interpolate(inverse, time);
                                            }
                                            labelIndex++;
                                        } while (!flag);
                                    }
                                    nodeCursor.next();
                                    nodeIndex++;
                                    if (!flag) {
                                        break;
                                    }
                                    test = getSmooth();
                                }
                            } else {
                                test = getSmooth();
                            }
                            // Edge labels are animated only when smooth is on.
                            boolean directEdgeLabels = !test;
                            int edgeIndex = 0;
                            EdgeCursor edgeCursor = this.graph.edges();
                            edgePass:
                            while (true) {
                                boolean edgeCond = edgeCursor.ok();
                                edgeLoop:
                                while (edgeCond) {
                                    Branch edge = edgeCursor.edge();
                                    EdgeLayout edgeLayout = layoutProvider.getEdgeLayout(edge);
                                    // An edge without a layout was skipped by begin() and keeps its path.
                                    if (edgeLayout == null) {
                                        edgeCursor.next();
                                        edgeIndex++;
                                        continue edgePass;
                                    }
                                    Connector3 realizer = this.graph.getEdgeRealizer(edge);
                                    Point layoutSource = edgeLayout.getSourcePoint();
                                    Point startSource = this.sourcePoints[edgeIndex];
                                    // Example: a start offset x of 10, a layout offset x of 30 and
                                    // time 0.5 give a port offset x of 20.
                                    realizer.getSourcePort().setOffsets(inverse * startSource.getX() + time * layoutSource.getX(), inverse * startSource.getY() + time * layoutSource.getY());
                                    Point layoutTarget = edgeLayout.getTargetPoint();
                                    Point startTarget = this.targetPoints[edgeIndex];
                                    realizer.getTargetPort().setOffsets(inverse * startTarget.getX() + time * layoutTarget.getX(), inverse * startTarget.getY() + time * layoutTarget.getY());
                                    int index = 0;
                                    if (flag) {
                                        break finish;
                                    }
                                    Refreshable bends = realizer.bends();
                                    while (true) {
                                        bendBlock:
                                        {
                                            if (bends.ok()) {
                                                // Bends move incrementally rather than being set to
                                                // a blended position, which relies on progress being
                                                // reset to 0 in begin() and on nothing else moving
                                                // the bends between frames.
                                                bends.current().translate(delta * this.offsetX[edgeIndex][index], delta * offsetY[edgeIndex][index]);
                                                bends.next();
                                                index++;
                                                if (flag) {
                                                    break bendBlock;
                                                }
                                                if (!flag) {
                                                    continue;
                                                }
                                            }
                                            // With edge label morphing off, the edge ends after
                                            // its bends.
                                            if (directEdgeLabels) {
                                                break;
                                            }
                                            // index is reused as the label counter once all bends
                                            // are done.
                                            index = 0;
                                        }
                                        int labelCount = realizer.labelCount();
                                        while (index < labelCount) {
                                            EdgeLabelView label = realizer.getLabel(index);
                                            Object parameter = label.getModelParameter();
                                            edgeCond = parameter instanceof MorphLabelParameter;
                                            if (flag) {
                                                continue edgeLoop;
                                            }
                                            if (edgeCond) {
                                                ((MorphLabelParameter) parameter).interpolate(inverse, time);
                                            }
                                            index++;
                                            if (flag) {
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    edgeCursor.next();
                                    edgeIndex++;
                                    if (flag) {
                                        break;
                                    }
                                    continue edgePass;
                                }
                                // Every key was given a morphing shape in begin(), so each is
                                // advanced with the same weights.
                                if (!this.styles.isEmpty()) {
                                    // Each handle is advanced after all nodes and edges for the
                                    // frame; reaching the end of the map leads to the view pan
                                    // below.
                                    Iterator iterator = this.styles.keySet().iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break finish;
                                        }
                                        ((MorphShape) ((ShapeHitBox) iterator.next()).getShape()).interpolate(inverse, time);
                                        if (flag) {
                                            break done;
                                        }
                                    } while (!flag);
                                    break nodePass;
                                }
                                break finish;
                            }
                        }
                    }
                }
                // final frame: apply the target labels and the layout itself
                applyLayout:
                {
                    // Node labels receive the layout's model and parameter, which replaces any
                    // morphing model that begin() installed.
                    if (getEnabled()) {
                        Selection nodeCursor = this.graph.nodes();
                        nodeLabels:
                        do {
                            if (!nodeCursor.ok()) {
                                break;
                            }
                            GraphObject node = nodeCursor.node();
                            NodeLabelLayout[] labelLayouts = layoutProvider.getNodeLabelLayouts(node);
                            if (flag) {
                                break applyLayout;
                            }
                            if (labelLayouts != null) {
                                Cell cell = this.graph.getNodeRealizer(node);
                                int labelIndex = 0;
                                int labelLimit = Math.min(cell.labelCount(), labelLayouts.length);
                                do {
                                    if (labelIndex >= labelLimit) {
                                        break;
                                    }
                                    // Only labels up to the shorter list length change, the same
                                    // pairing that begin() used.
                                    cell.getLabel(labelIndex).setModel(labelLayouts[labelIndex].getLabelModel(), labelLayouts[labelIndex].getModelParameter());
                                    labelIndex++;
                                    if (flag) {
                                        continue nodeLabels;
                                    }
                                } while (!flag);
                            }
                            nodeCursor.next();
                        } while (!flag);
                    }
                    // Edge labels are handled the same way as node labels, but only when smooth is
                    // on.
                    if (getSmooth()) {
                        EdgeCursor edgeCursor = this.graph.edges();
                        edgeLabels:
                        do {
                            if (!edgeCursor.ok()) {
                                break;
                            }
                            Branch edge = edgeCursor.edge();
                            EdgeLabelLayout[] labelLayouts = layoutProvider.getEdgeLabelLayouts(edge);
                            if (flag) {
                                break applyLayout;
                            }
                            if (labelLayouts != null) {
                                Connector3 realizer = this.graph.getEdgeRealizer(edge);
                                int labelIndex = 0;
                                int labelLimit = Math.min(realizer.labelCount(), labelLayouts.length);
                                do {
                                    if (labelIndex >= labelLimit) {
                                        break;
                                    }
                                    realizer.getLabel(labelIndex).setModel(labelLayouts[labelIndex].getLabelModel(), labelLayouts[labelIndex].getModelParameter());
                                    labelIndex++;
                                    if (flag) {
                                        continue edgeLabels;
                                    }
                                } while (!flag);
                            }
                            edgeCursor.next();
                        } while (!flag);
                    }
                    // The labels are written first, and then the layout is applied to the graph,
                    // which gives nodes and edges their final geometry.
                    LayoutApplier.apply(this.graph, layoutProvider);
                }
                // Handle shapes are restored only here, on a frame at 1 or more; finish() merely
                // drops the map.
                if (!this.styles.isEmpty()) {
                    Iterator iterator = this.styles.entrySet().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ShapeHitBox key = (ShapeHitBox) entry.getKey();
                        ((MorphShape) key.getShape()).interpolate(0.0, 1.0);
                        // A handle that had no shape gets null back. Otherwise a new shape comes
                        // from the saved shape's model for the handle's owner and location.
                        key.setShape(entry.getValue() == null ? null
                                : ((ShapeProvider) entry.getValue()).getModel().createParameter(key.getOwner(), key.getLocation()));
                        if (flag) {
                            break done;
                        }
                    } while (!flag);
                }
            }
            // Pan from the saved center to the root focus. Example: origin x 0, focus x 200 and time
            // 0.5 give 100. With a root node the method returns here, before the nested zoom.
            if (rootNode != null) {
                context.setCenter(inverse * this.origin.getX() + time * focus.getX(), inverse * this.origin.getY() + time * focus.getY());
                if (!flag) {
                    return;
                }
            }
        }
        // Reached only without a root node; with autoFit on, the nested zoom receives the same
        // time value.
        if (autoFit && this.nested != null) {
            this.nested.step(time);
        }
    }

    /**
     * Ends the animation on the view and puts back the scroll bar policies saved in begin().
     */
    public void finish() {
        // Drops the handle map. Any shape not yet restored by a final frame stays in its morphing
        // form.
        styles = null;
        if (nested != null) {
            nested.finish();
        }
        // The world rectangle is recomputed after the animation ends, so the view's bounds reflect
        // the applied layout.
        context.endAnimation();
        context.updateWorldRect();
        // Puts back the scroll bar policies saved in begin(), which undoes the NEVER settings made
        // by any begin() branch.
        context.setScrollBarPolicy(verticalScrollBarPolicy, horizontalScrollBarPolicy);
        context.refresh();
        context.updateView();
    }

    /**
     * Argument order: the layout point first, then the run's start and end, passed to
     * Geometry.projectOnLine as three coordinate pairs.
     */
    private static Point bendPoint(Point edgePointA, Point edgePointB, Point bendPoint) {
        return Geometry.projectOnLine(edgePointA.getX(), edgePointA.getY(), edgePointB.getX(), edgePointB.getY(), bendPoint.getX(), bendPoint.getY());
    }

    /**
     * Argument order: the bend's coordinates first, then the segment ends, the same order that
     * bendPoint uses.
     */
    private static Point bendPointAt(double sx, double sy, Point edgePointA, Point edgePointB) {
        return Geometry.projectOnLine(sx, sy, edgePointA.getX(), edgePointA.getY(), edgePointB.getX(), edgePointB.getY());
    }

    public boolean getRestoreView() {
        return restoreView;
    }

    /**
     * Must be set before begin(), which reads it only when neither a root node nor autoFit is set.
     */
    public void setRestoreView(boolean restoreView) {
        this.restoreView = restoreView;
    }

    static {
        seed = BitVector.createRegistered(-5354397080297771686L, 7398645269060148941L, null).mixIn(6830189415756L);
    }
}
