package app.table;

import app.graph.Branch;
import app.graph.GraphObject;
import app.util.Context;
import java.util.Set;

/**
 * Always a node-type model; every copy and map operation goes to the delegate.
 */
abstract class GraphMapper extends SelectionModel
{
	final GraphOperationDelegate delegate;
	/** The chosen nodes: the items of this node-type model. */
	final Set inputNodes = items;

	GraphMapper( 
		Graph2DImpl g, Context context, 
		Graph2DImpl graph ) 
	{
		super( NODE_TYPE );
		delegate = new GraphOperationDelegate( g, context, graph );
	}
	
	public Graph2DImpl getSourceGraph() {
		return delegate.sourceGraph;
	}

	public Graph2DImpl getTargetGraph() {
		return delegate.targetGraph;
	}

	public GraphObject copyNode( GraphObject n ) {
		return delegate.copyNode( n );
	}

	public GraphObject mapNode( GraphObject n ) {
		return delegate.mapNode( n );
	}

	public Branch mapEdge( Branch e ) {
		return delegate.mapEdge( e );
	}

	public Branch copyEdge( Branch e ) {
		return delegate.copyEdge( e );
	}

	void onAttach( Graph2DImpl graph ) {
		super.onAttach( graph );
		// Resets after the superclass attach, so state from a previous attachment is not carried
		// over.
		delegate.reset();
	}
}
