package app.table;

import java.util.Iterator;

import app.graph.GraphObject;
import app.util.FilterIterator;

/**
 * The <code>GraphHitTester</code> determines the graph elements
 * of a view that are at a specific location.
 */
public class GraphHitTester implements RouteFactory
{
    private GraphView2 graph;

    /**
     * Instantiates a new GraphHitTester.
     *
     * @param graph the view whose graph is hit tested.
     */
    public GraphHitTester(final GraphView2 graph)
    {
        this.graph = graph;
    }

    /**
     * Determines the hit information at the specified world coordinates.
     * If the corresponding flags are set, a hit on a node's realizer is
     * resolved to a hit on a hit box of the node or on the node itself.
     *
     * @param worldX The world x-coordinate
     * @param worldY The world y-coordinate
     * @param accept an ORed combination of detect flags.
     * This will be installed into the returned <code>HitResult</code>.
     * @param ignoreSelection Whether to ignore selection.
     *
     * @return "hit" information about the location tested
     */
    public HitResult hitTest(final double worldX,
                             final double worldY,
                             final int accept,
                             final boolean ignoreSelection)
    {
        //  the object at worldX,worldY is searched by searchHits()
        HitResult hitInfo = searchHits(getGraph(),getGraphRoot(),
                worldX,worldY,accept,ignoreSelection);

        //  resolve the hit to a hit box or to the node of the hit realizer
        if (ignoreSelection && (accept & 0x10) != 0)
        {
            // Only hits on unselected labels are resolved further. Everything else keeps the
            // original result.
            if (hitInfo.getHitElement() != null &&
                    !(hitInfo.getHitElement().isSelected()))
            {
                // With both bit 1 and bit 0x40 set, the else branch tries the hit box before the
                // node. With only one of them set, only that kind is tried.
                if (!(((accept & 1) != 0) &&
                        ((accept & 0x40) != 0)))
                {
                    if ((accept & 1) != 0)
                    {
                        final HitElement hitElement = hitInfo.getHitElement();
                        final Cell cell = hitElement.getNodeRealizer();

                        // Every check in this chain must pass. Any miss falls through to returning
                        // the unresolved hitInfo.
                        if (cell != null)
                        {
                            if (cell.getNode() != null)
                            {
                                if (cell.contains(worldX,worldY))
                                {
                                    // The resolved result is a new HitResult that holds only the
                                    // node.
                                    return createHit(cell.getNode());
                                }
                            }
                        }
                    }
                    else if ((accept & 0x40) != 0)
                    {
                        final HitElement hitElement = hitInfo.getHitElement();
                        final Cell cell = hitElement.getNodeRealizer();

                        if (cell != null)
                        {
                            // Hit boxes are looked up only for elements produced by
                            // PortLabelLayoutModel.
                            if (hitElement.getModel() instanceof PortLabelLayoutModel)
                            {
                                final ShapeHitBox hitBox = PortLabelLayoutModel.findPort(cell, PortLabelLayoutModel.toParameter(hitElement.getModelParameter()));

                                if (hitBox != null)
                                {
                                    if (hitBox.isSelectedShape())
                                    {
                                        if (hitBox.contains(worldX, worldY))
                                        {
                                            return createHit(hitBox);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } 
                else
                {
                    // Both flags are set here. An active hit box containing the point wins,
                    // otherwise the node is tried.
                    final HitElement hitElement = hitInfo.getHitElement();

                    final Cell cell = hitElement.getNodeRealizer();
                    if (cell != null)
                    {
                        if (hitElement.getModel() instanceof PortLabelLayoutModel)
                        {
                            final ShapeHitBox hitBox = PortLabelLayoutModel.findPort(cell, PortLabelLayoutModel.toParameter(hitElement.getModelParameter()));

                            if (hitBox != null)
                            {
                                if (hitBox.isSelectedShape())
                                {
                                    if (hitBox.contains(worldX, worldY))
                                    {
                                        return createHit(hitBox);
                                    }
                                }
                            }

                            // This is reached only when there is no hit box, the hit box is
                            // inactive, or it misses the point.
                            if (cell.getNode() != null)
                            {
                                if (cell.contains(worldX,worldY))
                                {
                                    return createHit(cell.getNode());
                                }
                            }
                        }
                        else if (cell.getNode() != null)
                        {
                            if (cell.contains(worldX,worldY))
                            {
                                return createHit(cell.getNode());
                            }
                        }
                    }
                }
            }
        }

        // This returns the unresolved result, including a result with no hit at all.
        return hitInfo;
    }

    /**
     * Searches the hits at the specified world coordinates.
     * @param world the view to search
     * @param objects the graph to search
     * @param worldX the x-coord of the world point
     * @param worldY the Y-coord of the world point
     * @param accept an ORed combination of detect flags
     * @param ignoreSelection ignore selection states
     * @return the hit information
     */
    protected HitResult searchHits(final GraphView2 world,
                                          final Graph2DImpl objects,
                                          final double worldX,
                                          final double worldY,
                                          final int accept,
                                          final boolean ignoreSelection)
    {
        // Candidates are filtered unless the view allows hit-testing invisible elements.
        Iterator hotspots = iterateHits(world,objects,accept);

        return new HitResult(objects,hotspots,worldX,worldY,ignoreSelection);
    }

    /**
     * Returns the view this hit tester works on.
     *
     * @return the view this hit tester works on.
     */
    protected GraphView2 getGraph()
    {
        return graph;
    }

    /**
     * Returns the graph of the view.
     */
    protected Graph2DImpl getGraphRoot()
    {
        return getGraph().getGraph();
    }

    /**
     * Creates an iterator over the elements of the graph that are candidates
     * for a hit. Unless the view's client property
     * "Graph2DView.hitTestInvisibleElements" is <code>Boolean.TRUE</code>,
     * the elements are filtered.
     * @param world the view whose mode and zoom determine the iterator factory
     * @param objects the graph to search
     * @param accept an ORed combination of detect flags
     * @return an Iterator to move over the elements found
     */
    private static Iterator iterateHits(final GraphView2 world,
                                        final Graph2DImpl objects,
                                        final int accept)
    {
        final ElementIteratorFactory factory;

        boolean hitTestInvisble;

        if (world.getRenderer() instanceof SearchMode)
        {
            SearchMode searchMode = (SearchMode) world.getRenderer();
            // A zoom exactly at the detail threshold uses the detail factory.
            if (world.getZoom() >= world.getDetailThreshold())
            {
                factory = searchMode.getDetailFactory();
            }
            else
            {
                factory = searchMode.getOverviewFactory();
            }
        }
        else
        {
            factory = new DefaultElementIterator();
        }

        // Only Boolean.TRUE skips the HitFilter. Any other value, including null, keeps it.
        hitTestInvisble = Boolean.TRUE.equals(world.getClientProperty("Graph2DView.hitTestInvisibleElements"));
        return hitTestInvisble ?
                factory.iterateForward(objects, accept) :
                new FilterIterator
                        ( factory.iterateForward(objects, accept),
                                new HitFilter(objects, 1, 1, 1, 1));
    }

    /**
     * A fresh result carries only the graph object and no accept flags.
     */
    private static HitResult createHit(final GraphObject o)
    {
        HitResult hitInfo = new HitResult();
        hitInfo.setGraphObject(o);
        return hitInfo;
    }

    private static HitResult createHit(final ShapeHitBox hitBox)
    {
        HitResult hitInfo = new HitResult();
        hitInfo.setHitBox(hitBox);
        return hitInfo;
    }

}
