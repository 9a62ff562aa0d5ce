/*
 * Adapts GraphRenderer to the NodePainter interface, forwarding edge and node overlay painting to
 * it and offering the renderer's edges as the element factory.
 */
package app.table;

import java.awt.Graphics2D;

final class NodePainterDelegate
	implements NodePainter
{
	private final GraphRenderer renderer;

	NodePainterDelegate(GraphRenderer renderer)
	{
		this.renderer = renderer;
	}

	public ElementIteratorFactory getFactory()
	{
		return this.renderer.getEdges();
	}

	public void paintEdge(Graphics2D graphics, Connector3 edge) {
		this.renderer.paintEdgeOverlay(graphics, edge);
	}

	public void paintNode(Graphics2D graphics, Cell node) {
		this.renderer.paintNodeOverlay(graphics, node);
	}
}
