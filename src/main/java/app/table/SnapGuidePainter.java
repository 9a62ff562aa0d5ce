/*
 * Paints snap guides in the router's guide color, one for each node of the winning entry and one
 * for the context node, and reports the union of their guide bounds. paint and getBounds both look
 * up the graph through the router's view on each call. Both go through the same ConnectionRouter
 * helpers, and horizontalSnap picks the guide direction for every guide.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

class SnapGuidePainter implements Node2 {

  private final IndexKey winningEntry;
  private final boolean horizontalSnap;
  private final app.graph.GraphObject contextNode;
  private final ConnectionRouter router;

  SnapGuidePainter(ConnectionRouter router, IndexKey winningEntry, boolean horizontalSnap, app.graph.GraphObject contextNode) {
    this.router = router;
    this.winningEntry = winningEntry;
    this.horizontalSnap = horizontalSnap;
    this.contextNode = contextNode;
  }

  public void paint(Graphics2D gfx) {
    Graph2DImpl graph = router.getView().getGraph();
    gfx.setColor(router.getGuideColor());
    ArrayList<app.graph.GraphObject> nodes = winningEntry.nodes;
    for (app.graph.GraphObject node : nodes) {
      ConnectionRouter.drawLabelGuideFor(router, gfx, graph, node,
              horizontalSnap);
    }
    // The context node is drawn after the entry's nodes, so its guide is painted on top.
    ConnectionRouter.drawLabelGuideFor(router, gfx, graph, contextNode, horizontalSnap);
  }

  public Rectangle getBounds() {
    Graph2DImpl graph = router.getView().getGraph();

    // The negative width and height follow the Rectangle2D convention for an empty rectangle,
    // which seeds the union below.
    Rectangle2D result = new Rectangle2D.Double(0, 0, -1, -1);
    for (app.graph.GraphObject node : (ArrayList<app.graph.GraphObject>) winningEntry.nodes) {
      app.geom.GeomUtil.union(result,
              ConnectionRouter.getLabelGuideBoundsFor(router, graph, node,
              horizontalSnap),
              result);
    }
    app.geom.GeomUtil.union(result, ConnectionRouter.getLabelGuideBoundsFor(router, graph, contextNode,
            horizontalSnap), result);

    return result.getBounds();
  }
}
