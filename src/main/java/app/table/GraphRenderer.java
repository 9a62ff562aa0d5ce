/*
 * Paints a graph's edges and nodes through a NodePainter, skipping items whose bounds miss the
 * clip, or the graph bounds when no clip is set. paintAll uses a DefaultNodePainter and
 * paintSelection a NodePainterDelegate, both built on this renderer. The painter supplies the
 * iterator factory that yields the items. When a selection object is set, each item is painted
 * while holding its monitor; otherwise no lock is taken. Two ElementIteratorFactory fields are
 * exposed as detail and overview factories, and their setters reject null.
 */
package app.table;

import app.graph.Branch;
import app.graph.GraphObject;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class GraphRenderer implements SearchMode
{
    public void paintAll(Graphics2D g, Graph2DImpl graph)
    {
        paintItems(g,graph, new DefaultNodePainter(this));
    }

    public void paintSelection(Graphics2D g, Graph2DImpl graph)
    {
        paintItems(g,graph, new NodePainterDelegate(this));
    }

    /**
     * Without a selection, items are painted as the iterator yields them. With one, each paint
     * runs in a block synchronized on that object, so threads sharing it paint one item at a time.
     */
    private void paintItems(Graphics2D g, Graph2DImpl graph, NodePainter painter)
    {
        // With no clip on the graphics, the graph bounds stand in so every item is tested against
        // a real rectangle.
        Rectangle clip = g.getClipBounds();
        if (clip == null)
            clip = graph.getGraphBounds();

        ElementIteratorFactory factory = painter.getFactory();
        if (!hasSelection())
        {
            // Items that are neither a Branch nor a GraphObject are skipped.
            Iterator iterator = factory.iterateBackward(graph,3);
            while (iterator.hasNext())
            {
                Object o = iterator.next();
                if ((o instanceof Branch))
                {
                    Connector3 edgeRealizer = graph.getEdgeRealizer((Branch) o);
                    if (intersectsEdge(edgeRealizer, clip))
                        painter.paintEdge(g, edgeRealizer);
                }
                else if ((o instanceof GraphObject))
                {
                    Cell nodeRealizer = graph.getNodeRealizer((GraphObject) o);
                    if (intersectsNode(nodeRealizer,clip))
                        painter.paintNode(g,nodeRealizer);
                }
            }
            return;
        }
        Iterator iterator = factory.iterateBackward(graph,3);
        Object o;
        while (iterator.hasNext())
        {
            o = iterator.next();
            if ((o instanceof Branch))
            {
                Branch edge = (Branch) o;
                Connector3 edgeRealizer = graph.getEdgeRealizer(edge);
                // selectionOrEdge returns the selection here, since hasSelection held.
                synchronized (selectionOrEdge(edge))
                {
                    if (intersectsEdge(edgeRealizer,clip))
                        painter.paintEdge(g,edgeRealizer);
                }
            }
            else if ((o instanceof GraphObject))
            {
                GraphObject node = (GraphObject) o;
                Cell nodeRealizer = graph.getNodeRealizer(node);
                synchronized (selectionOrNode(node))
                {
                    if (intersectsNode(nodeRealizer,clip))
                        painter.paintNode(g,nodeRealizer);
                }
            }
        }
    }
    protected void paintEdgeView(Graphics2D g, Connector3 edgeRealizer)
    {
        edgeRealizer.paint(g);
    }

    protected void paintNodeView(Graphics2D g, Cell nodeRealizer)
    {
        nodeRealizer.paint(g);
    }

    protected void paintEdgeOverlay(Graphics2D g, Connector3 edgeRealizer)
    {
        edgeRealizer.paintOverlay(g);
    }

    protected void paintNodeOverlay(Graphics2D g, Cell nodeRealizer)
    {
        nodeRealizer.paintDecor(g);
    }
    protected boolean intersectsNode(Cell nodeRealizer, Rectangle2D clip)
    {
        // Uses GraphManager's shared tempBounds. Resetting width and height to -1 empties it, so
        // an earlier node's bounds do not carry into this test.
        Rectangle2D.Double scratchBounds = GraphManager.getInstance().tempBounds;
        scratchBounds.height = -1.0D;
        scratchBounds.width = -1.0D;
        nodeRealizer.includeBounds(scratchBounds);
        return scratchBounds.intersects(clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight());
    }
    protected boolean intersectsEdge(Connector3 edgeRealizer, Rectangle2D clip)
    {
        return edgeRealizer.intersects(clip);
    }
    public GraphRenderer()
    {
        // Both factories start as separate DefaultElementIterator instances.
        this(new DefaultElementIterator(), new DefaultElementIterator());
    }
    /**
     * Unlike the setters, this constructor does not check for null.
     */
    public GraphRenderer(ElementIteratorFactory nodes, ElementIteratorFactory edges)
    {
        this.nodes = nodes;
        this.edges = edges;
    }
    public ElementIteratorFactory getNodes()
    {
        return nodes;
    }
    public void setNodes(ElementIteratorFactory nodes)
    {
        if (nodes == null)
            throw new IllegalArgumentException("null");
        this.nodes = nodes;
    }
    public ElementIteratorFactory getEdges()
    {
        return edges;
    }
    /**
     * The detail factory is the nodes factory, and the overview factory below is the edges one.
     */
    public ElementIteratorFactory getDetailFactory()
    {
        return getNodes();
    }
    public ElementIteratorFactory getOverviewFactory()
    {
        return getEdges();
    }
    public void setEdges(ElementIteratorFactory edges)
    {
        if (edges == null)
            throw new IllegalArgumentException("null");
        this.edges = edges;
    }
    public Object getSelection()
    {
        return selection;
    }
    public void setSelection(Object selection)
    {
        this.selection = selection;
    }
    protected boolean hasSelection()
    {
        return getSelection() != null;
    }
    /**
     * Gives the monitor to lock while painting an edge: the selection when set, else the edge
     * itself.
     */
    protected Object selectionOrEdge(Branch edge)
    {
        Object o = getSelection();
        if (o == null)
            o = edge;
        return o;
    }
    protected Object selectionOrNode(GraphObject node)
    {
        Object o = getSelection();
        if (o == null)
            o = node;
        return o;
    }
    private Object selection;
    private ElementIteratorFactory nodes;
    private ElementIteratorFactory edges;
    private static final long seedKey = BitVector.createRegistered(-5000395303169744255L, -8067418770827667604L, null).mixIn(80356347667351L);
}
