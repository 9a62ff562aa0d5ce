/*
 * Detaches a HistoryManager from each visited graph by removing it as a graph listener. On a
 * Graph2DImpl, the context listener is cleared only when it is this same manager, so any other
 * context listener stays in place.
 */
package app.table;

import app.graph.Graph;

class ParentClearVisitor
implements GraphVisitor
{
	private final HistoryManager manager;

	ParentClearVisitor(HistoryManager historyChangeManager)
	{
		this.manager = historyChangeManager;
	}

	public void visit(Graph graph)
	{
		graph.removeGraphListener(this.manager);
		if (graph instanceof Graph2DImpl) {
			Graph2DImpl graph2D = (Graph2DImpl) graph;
			if (graph2D.getGraphContextListener() == this.manager) {
				graph2D.setGraphContextListener((NodeVisitor) null);
			}
		}
	}
}
