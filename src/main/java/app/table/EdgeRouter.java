/*
 * Connects an existing edge through a given node at a clicked location. findEdgeAt hit-tests the
 * view, ignoring points over the edge's end nodes or port hit boxes. reconnectEdge then runs the
 * split inside one beginUpdate/endUpdate pair: the original edge is redirected to the node and a
 * copy of its realizer carries a new edge onward. rerouteEdge picks the nearest segment, divides
 * bends and labels between the two parts and meets both inner ends at the node. When rerouting is
 * on, bends inside the node are then dropped for orthogonal or polyline connectors. paintEdge and
 * computeBounds draw and bound a detached copy of an edge.
 */
package app.table;

import app.tree.Sequence;
import app.geom.Geometry;
import app.geom.Point;
import app.geom.Rect;
import app.graph.Branch;
import app.graph.EdgeList;
import app.graph.GraphObject;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class EdgeRouter
{
    /**
     * Creates a handler bound to this router, with null as the second argument.
     */
    EdgeSplitHandler createHandler()
    {
        return new EdgeSplitHandler(this,null);
    }

    /**
     * Passes the found edge, which may be null, and the location to the handler. The handler must
     * be an EdgeSplitHandler or the cast throws ClassCastException.
     */
    void handleEdgeAt(GraphView2 view, double x, double y, Node2 handler)
    {
        Point location = new Point(x,y);
        Branch edge = findEdgeAt(view,location);
        ((EdgeSplitHandler)handler).routeAt(view.getGraph(),edge,location);
    }
    /**
     * Paints a duplicate of the realizer inside a separate graph that holds the source node and,
     * unless the edge is a self-loop, the target node.
     */
    protected void paintEdge(Graphics2D g, Connector3 realizer, Point location)
    {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject source = graph.createNodeWithRealizer(realizer.getSourceCell().newCell());
        GraphObject target = source;
        if (!realizer.getEdge().isSelfLoop())
            target = graph.createNodeWithRealizer(realizer.getTargetCell().newCell());

        Connector3 copy = realizer.createCopy();
        // These calls touch only the copy: it gets its ports' copies and is the one marked
        // selected, leaving the realizer in the real graph as it was.
        copy.setSourcePort(copy.getSourcePort().copy());
        copy.setTargetPort(copy.getTargetPort().copy());
        graph.createEdgeWithRealizer(source,target,copy);
        copy.setSelected(true);
        copy.paint(g);
    }
    protected Rectangle computeBounds(Connector3 realizer, Point location)
    {
        // The negative width and height make the rectangle empty in Rectangle2D terms before the
        // edge and both end cells add their bounds.
        Rectangle2D.Double scratchBounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
        realizer.includeBounds(scratchBounds);
        realizer.getSourceCell().includeBounds(scratchBounds);
        realizer.getTargetCell().includeBounds(scratchBounds);
        // Floors the minimum and ceils the maximum so the int rectangle covers fractional bounds.
        // For example, x 1.4 and width 2.2 give minX 1, maxX 4 and width 3.
        int minX = (int) Math.floor(scratchBounds.getX());
        int minY = (int) Math.floor(scratchBounds.getY());
        int maxX = (int) Math.ceil(scratchBounds.getX() + scratchBounds.getWidth());
        int maxY = (int) Math.ceil(scratchBounds.getY() + scratchBounds.getHeight());
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }
    public boolean getRerouting()
    {
        return rerouting;
    }
    public void setRerouting(boolean rerouting)
    {
        this.rerouting = rerouting;
    }
    public boolean getEnabled()
    {
        return enabled;
    }
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    /**
     * Returns null when nothing is hit, when the hit edge belongs to another graph, or when the
     * point lies on an end. An end counts as hit inside its port hit box if it has one, else
     * inside that node's realizer. The target end is checked first, and the source only if the
     * edge survives.
     */
    protected Branch findEdgeAt(GraphView2 view, Point location)
    {
        double x = location.getX();
        double y = location.getY();
        Branch edge = hitTestEdge(view,x,y);
        Graph2DImpl graph = view.getGraph();
        if ((edge != null) && (edge.getGraph() == graph))
        {
            Connector3 realizer = graph.getEdgeRealizer(edge);
            ShapeHitBox targetBox = ShapeHitBox.targetPortOf(realizer);
            if (targetBox != null)
            {
                if (targetBox.contains(x, y))
                {
                    edge = null;
                }
            }
            else if (graph.getNodeRealizer(edge.getTarget()).contains(x, y))
            {
                edge = null;
            }

            if (edge != null)
            {
                ShapeHitBox sourceBox = ShapeHitBox.sourcePortOf(realizer);
                if (sourceBox != null)
                {
                    if (sourceBox.contains(x, y))
                    {
                        edge = null;
                    }
                }
                else if (graph.getNodeRealizer(edge.getSource()).contains(x, y))
                {
                    edge = null;
                }

            }
        }
        else
        {
            edge = null;
        }

        return edge;
    }
    /**
     * Uses the first non-null part of the hit result in the order edge, bend, endpoint, label. A
     * direct edge hit is taken as is. A bend, endpoint or label hit counts only when its edge's
     * realizer is visible and contains the point; otherwise the result is null.
     */
    private Branch hitTestEdge(GraphView2 view, double x, double y)
    {
        Branch edge = null;
        HitResult hit = probeAt(view,x,y);
        if (hit.getEdge() != null)
        {
            edge = hit.getEdge();
        }
        else if (hit.getBendHit() != null)
        {
            Branch bendEdge = hit.getBendHit().getEdge();
            Connector3 bendRealizer = view.getGraph().getEdgeRealizer(bendEdge);
            if (bendRealizer.isVisible() &&
                    bendRealizer.containsPoint(x,y))
                edge = bendEdge;
        }
        else if (hit.getEndpoint() != null)
        {
            Branch endpointEdge = hit.getEndpoint().getEdge();
            Connector3 endpointRealizer = view.getGraph().getEdgeRealizer(endpointEdge);
            if (endpointRealizer.isVisible() &&
                    endpointRealizer.containsPoint(x,y))
                edge = endpointEdge;
        }
        else if (hit.getEdgeLabelHit() != null)
        {
            Connector3 realizer = hit.getEdgeLabelHit().getEdgeRealizer();
            if (realizer.isVisible() &&
                    realizer.containsPoint(x,y))
                edge = realizer.getEdge();
        }

        return edge;
    }

    private static HitResult probeAt(GraphView2 view, double x, double y)
    {
        return view.hitTest(x,y,-1,true);
    }
    /**
     * Gives the squared distance between two rectangles' locations, which is enough to compare
     * label positions without a square root.
     */
    private static double squaredDistance(Rect first, Rect second)
    {
        Point firstLocation = first.getLocation();
        Point secondLocation = second.getLocation();
        double dx = secondLocation.getX() - firstLocation.getX();
        double dy = secondLocation.getY() - firstLocation.getY();
        return dx * dx + dy * dy;
    }
    /**
     * Segment i ends at bend i, and the last segment, index bendCount, ends at the target port;
     * two bends give segments 0, 1 and 2. Distances stay squared because only their order matters,
     * and the strict comparison keeps the earlier segment on ties. The first segment starts at the
     * source port position.
     */
    protected int findNearestSegment(Connector3 realizer, Point location)
    {
        double nearestDistance = Double.POSITIVE_INFINITY;
        int nearest = -1;
        double x = location.getX();
        double y = location.getY();
        Port port = realizer.getSourcePort();
        Refreshable bends = realizer.bends();
        int index = 0;
        Cell cell = realizer.getSourceCell();
        double startX = port.getX(cell);
        double startY = port.getY(cell);
        while (bends.hasNext())
        {
            PathPoint bend = bends.current();
            double endX = bend.getX();
            double endY = bend.getY();
            double distance = Line2D.ptSegDistSq(startX,startY,endX,endY,x,y);
            if (nearestDistance > distance)
            {
                nearestDistance = distance;
                nearest = index;
            }

            startX = endX;
            startY = endY;
            bends.advance();
            index++;
        }
        port = realizer.getTargetPort();
        cell = realizer.getTargetCell();
        double targetX = port.getX(cell);
        double targetY = port.getY(cell);
        if (nearestDistance > Line2D.ptSegDistSq(startX,startY,targetX,targetY,x,y))
            nearest = index;
        return nearest;
    }
    /**
     * Only an orthogonal connector that is no self-loop has its point projected onto the chosen segment; any
     * other returns the location unchanged. A segment index equal to the bend count ends at the
     * edge end.
     */
    private static Point computeBendPoint(Graph2DImpl graph, Branch edge, Connector3 realizer, int segment, Point location)
    {
        double x = location.getX();
        double y = location.getY();
        if ((!edge.isSelfLoop()) && ((realizer instanceof OrthogonalConnector)))
        {
            Point previous = graph.getEdgeStart(edge);
            Refreshable bends = realizer.bends();
            int index = 0;
            Point next;
            // Walks the bends until index equals segment, leaving previous and next as that
            // segment's ends. If the bends run out first, next becomes the edge end.
            for (;;)
            {
                if (bends.hasNext())
                {
                    PathPoint bend = bends.current();
                    next = new Point(bend.getX(),bend.getY());
                    if (segment == index)
                        break;
                    previous = next;
                    bends.advance();
                    index++;
                    continue;
                }
                next = graph.getEdgeEnd(edge);
                break;
            }
            // Projects the location onto that segment, so the split point lies on the orthogonal
            // path.
            return Geometry.nearestOnSegment(x,y,previous.getX(),previous.getY(),next.getX(),next.getY());
        }

        return location;
    }
    protected void reconnectEdge(Graph2DImpl graph, Branch edge, Point location, GraphObject node)
    {
        // The whole split runs in one update, and finally closes it even when rerouteEdge throws.
        graph.beginUpdate();
        try
        {
            rerouteEdge(graph,edge,location,node);
        }
        finally
        {
            graph.endUpdate();
        }
    }

    private void rerouteEdge(Graph2DImpl graph, Branch edge, Point location, GraphObject node)
    {
        graph.fireEdgeSelectionChanged(new EdgeList(edge).edges());
        Connector3 realizer = graph.getEdgeRealizer(edge);
        // Label bounds are saved before the copy is made and before the ends change, so each
        // label's former place can later be compared with both parts.
        Rect[] rects = new Rect[realizer.labelCount()];
        for (int index = 0; index < rects.length; index++)
        {
            rects[index] = realizer.getLabel(index).getBounds();
        }

        Connector3 copy = realizer.createCopy();
        // The nearest segment, and below it the bend point, are computed before reconnectEnds,
        // while the edge still has its original ends.
        int segment = findNearestSegment(realizer,location);
        Point splitPoint;
        if (segment > -1)
        {
            splitPoint = computeBendPoint(graph,edge,realizer,segment,location);
            reconnectEnds(graph,edge,node,copy);
            // In the plain case, the original edge ends at the node after reconnectEnds. first is
            // then the part running into the node and second the part leaving it, and the bends
            // are split between them at the chosen segment.
            boolean nodeIsSource = (edge.getTarget() == node);
            Connector3 first = nodeIsSource ? realizer : copy;
            Connector3 second = nodeIsSource ? copy : realizer;
            // Segment 0 lies before every bend, so the incoming part keeps none. A segment past
            // the last bend leaves the outgoing part with none.
            if (segment < 1)
            {
                first.clearBends();
            }
            else if (segment > realizer.bendCount() - 1)
            {
                second.clearBends();
            }
            else
            {
                // Example with four bends and segment 2: first drops bends 3 and 2 and keeps 0 and
                // 1, while second drops 1 and 0 and keeps 2 and 3. Counting down keeps the
                // remaining indexes valid.
                int i = first.bendCount();
                while (i > segment)
                {
                    first.removeBend(first.getBend(--i));
                }
                i = segment;
                while (i > 0)
                {
                    second.removeBend(second.getBend(--i));
                }
            }
        }
        else
        {
            splitPoint = location;
            reconnectEnds(graph,edge,node,copy);
        }

        // Repeats the same part choice so it also holds when no segment was found.
        boolean reAssignSource = (edge.getTarget() == node);
        Connector3 rSource = reAssignSource ? realizer : copy;
        Connector3 rTarget = reAssignSource ? copy : realizer;
        Cell nodeRealizer = graph.getNodeRealizer(node);
        // Both inner ends meet at p: the split point if it lies inside the node, else the node's
        // center.
        Point p = nodeRealizer.contains(splitPoint.getX(),splitPoint.getY()) ? splitPoint : new Point(nodeRealizer.getCenterX(),nodeRealizer.getCenterY());
        graph.setEdgeStart(rTarget.getEdge(),p);
        graph.setEdgeEnd(rSource.getEdge(),p);
        // Passes null as the hit box for each end that now sits at the node.
        ShapeHitBox.setSourcePort(null,rTarget);
        ShapeHitBox.setTargetPort(null,rSource);
        // each bend stays on the part it ends up closer to and is dropped from the other part
        for (int i = rects.length; i-- > 0; )
        {
            EdgeLabelView originalBend = realizer.getLabel(i);
            EdgeLabelView copyBend = copy.getLabel(i);
            // Each label index is compared between the saved bounds and its bounds on both parts.
            // The farther part loses the label, and the nearer one gets the model parameter that
            // best matches the saved bounds. Walking indexes downward keeps lower ones valid after
            // removeLabel.
            if (squaredDistance(rects[i],originalBend.getBounds()) >
                    squaredDistance(rects[i],copyBend.getBounds()))
            {
                copyBend.setModelParameter(copyBend.getBestModelParameter(rects[i]));
                realizer.removeLabel(i);
            }
            else
            {
                originalBend.setModelParameter(originalBend.getBestModelParameter(rects[i]));
                copy.removeLabel(i);
            }
        }

        // Both parts are refreshed at the node; this does nothing unless rerouting is on.
        refreshEdgeSource(graph,edge,node);
        refreshEdgeTarget(graph,copy.getEdge(),node);
    }
    /**
     * When the undo engine tracks the edge, its recorded original endpoints are rewritten to match
     * the split as the edge is reconnected to the node. In the third case the target-port
     * attribute moves from the old edge to the new one. Otherwise the edge is reconnected directly.
     */
    private static void reconnectEnds(Graph2DImpl graph, Branch edge, GraphObject node, Connector3 realizer)
    {
        Sequence hierarchy = graph.getHierarchy();
        if ((hierarchy != null) && hierarchy.isInterEdge(edge))
        {
            // The edge still ends at its original target, so it is redirected to the node, and a
            // new edge with the given realizer runs from the node to that former target.
            if (edge.getTarget() == hierarchy.getOriginalTarget(edge))
            {
                GraphObject oldSource = edge.getTarget();
                hierarchy.setRealEnds(edge,hierarchy.getOriginalSource(edge),node);
                graph.connectEdgeTo(edge,edge.getSource(),node);
                graph.createEdgeWithRealizer(node,oldSource,realizer);
            }
            else if (edge.getSource() == hierarchy.getOriginalSource(edge))
            {
                GraphObject oldTarget = edge.getSource();
                hierarchy.setRealEnds(edge,node,hierarchy.getOriginalTarget(edge));
                graph.connectEdgeTo(edge,node,edge.getTarget());
                graph.createEdgeWithRealizer(oldTarget,node,realizer);
            }
            else {
                // Neither end is original, so the port attribute is read before reconnecting. Both
                // edges get real ends recorded, with the new one ending at the original target.
                Object targetPort = hierarchy.attributesOf(edge).get(EdgeRouter.targetPortKey);
                GraphObject originalSource = hierarchy.getOriginalTarget(edge);
                GraphObject oldSource = edge.getTarget();
                hierarchy.setRealEnds(edge,hierarchy.getOriginalSource(edge),node);
                graph.connectEdgeTo(edge,edge.getSource(),node);
                Branch newEdge = graph.createEdgeWithRealizer(node,oldSource,realizer);
                hierarchy.setRealEnds(newEdge,node,originalSource);

                if (targetPort != null) {
                    hierarchy.attributesOf(edge).remove(EdgeRouter.targetPortKey);
                    hierarchy.attributesOf(newEdge).put(EdgeRouter.targetPortKey,targetPort);
                }
            }
        }
        else
        {
            // Without hierarchy tracking, the edge is redirected to end at the node and a new edge
            // runs from the node to its former target.
            GraphObject oldSource = edge.getTarget();
            graph.connectEdgeTo(edge,edge.getSource(),node);
            graph.createEdgeWithRealizer(node,oldSource,realizer);
        }
    }
    protected void refreshEdgeSource(Graph2DImpl graph, Branch edge, GraphObject node)
    {
        refreshEdge(graph,edge,node);
    }
    protected void refreshEdgeTarget(Graph2DImpl graph, Branch edge, GraphObject node)
    {
        refreshEdge(graph,edge,node);
    }
    private void refreshEdge(Graph2DImpl graph, Branch edge, GraphObject node)
    {
        // Does nothing unless rerouting is set, and it starts false because the field has no
        // initializer. Only connectors accepted by isEdgeRoutable are straightened.
        if (getRerouting())
        {
            if (isEdgeRoutable(graph, edge, node))
                straightenEdge(graph, edge, node);
        }
    }
    /**
     * Skipped for an end that has a hit box. Otherwise it consumes bends from that end while they
     * lie inside the node. It stops at the first bend outside the node, when the realizer has no
     * bend left, or when removeBend returns null.
     */
    protected void straightenEdge(Graph2DImpl graph, Branch edge, GraphObject node)
    {
        Connector3 realizer = graph.getEdgeRealizer(edge);
        Cell nodeRealizer = graph.getNodeRealizer(node);
        // The node's side decides the walk: a source end walks bends forward from the first, and a
        // target end walks backward from the last.
        if (edge.getSource() == node)
        {
            if (ShapeHitBox.sourcePortOf(realizer) != null)
                return;

            Refreshable bends = realizer.bends();
            while (bends.hasNext() && realizer.bendCount() > 0)
            {
                PathPoint bend = bends.current();
                if (!nodeRealizer.contains(bend.getX(),bend.getY()))
                    return;
                // The end moves onto the bend before the bend is removed, so the path still passes
                // through that point.
                graph.setEdgeStart(edge,new Point(bend.getX(),bend.getY()));
                if (realizer.removeBend(bend) == null)
                    return;
                bends.advance();
            }
            return;
        }

        if (ShapeHitBox.targetPortOf(realizer) != null)
            return;

        Refreshable bends = realizer.bends();
        bends.resetToEnd();
        while (bends.hasNext() && realizer.bendCount() > 0)
        {
            PathPoint bend = bends.current();
            if (!nodeRealizer.contains(bend.getX(),bend.getY()))
                return;
            graph.setEdgeEnd(edge, new Point(bend.getX(),bend.getY()));
            if (realizer.removeBend(bend) == null)
                return;
            bends.moveBack();
        }

    }
    /**
     * Orthogonal connectors qualify. A Connector2 qualifies only when its factory maps its name to
     * a polyline handler or a delegating path calculator. Every other realizer is refused.
     */
    protected boolean isEdgeRoutable(final Graph2DImpl graph, final Branch edge, final GraphObject node)
    {
        Connector3 realizer = graph.getEdgeRealizer(edge);
        if ((realizer instanceof OrthogonalConnector))
            return true;

        if ((realizer instanceof Connector2))
        {
            Connector2 connector = (Connector2) realizer;
            Object calculator = Connector2.getFactory().lookup(connector.getName(),PathCalculator.class);
            return ((calculator instanceof ConfigurationFactory.PolylineHandler)) || ((calculator instanceof DelegatingPathCalculator));
        }

        return false;
    }
    /**
     * Starts true.
     */
    private boolean enabled = true;
    private boolean rerouting;
    /**
     * Key under which the hierarchy stores an inter-edge's target port in its attribute map.
     */
    private static final String targetPortKey = "HierarchyManager.InterEdgeData.TARGET_PORT";
    private static final long seedKey = BitVector.createRegistered(-3605599026898092598L, -6076866336454336108L, null).mixIn(172619290142046L);

}
