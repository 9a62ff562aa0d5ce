/*
 * Paints a Graph2DImpl that the constructor creates empty, using the LayerRenderer's paintBelow
 * pass, and reports that graph's bounds as its own.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class GraphPainter
implements Node2
{
	Graph2DImpl graph;
	LayerPainter renderer;
	private final PainterGroup outer;

	GraphPainter(PainterGroup graphPainters)
	{
		this.outer = graphPainters;
		this.graph = new Graph2DImpl();
		this.renderer = new LayerRenderer();
	}

	public void paint(Graphics2D graphics2D)
	{
		this.renderer.paintBelow(graphics2D, this.graph);
	}

	public Rectangle getBounds()
	{
		return this.graph.getGraphBounds();
	}
}
