/*
 * A data provider that answers only for edges. get sets the shared EdgePortFinder's candidate edge
 * to the requested edge and returns that finder; for any other key it returns null. Because the
 * same finder comes back every time, a later get changes what an earlier result refers to.
 */
package app.table;

import app.graph.Branch;
import app.graph.DataProvider;
import app.util.MapAdapter;

public class NodeMapAdapter extends MapAdapter
implements DataProvider
{
	private EdgePortFinder graphMap;

	public NodeMapAdapter(Graph2DImpl graph, boolean reversed)
	{
		// This form fixes searchFromOutgoing to true.
		this(graph, true, reversed);
	}

	public NodeMapAdapter(Graph2DImpl graph, boolean searchFromOutgoing, boolean searchFromIncoming)
	{
		if (graph == null) {
			throw new NullPointerException();
		}
		this.graphMap = new EdgePortFinder(
				graph, searchFromOutgoing, searchFromIncoming);
	}

	public Object get(Object object)
	{
		try {
			if (!(object instanceof Branch)) {
				return null;
			}
		}
		catch (NullPointerException nullPointerException) {
			throw nullPointerException;
		}
		Branch edge = (Branch) object;
		this.graphMap.candidateEdge = edge;
		return this.graphMap;
	}
}
