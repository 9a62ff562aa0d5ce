/*
 * A node-type selection model that also maps and copies nodes and edges between a source graph and
 * a target graph. Every such call goes to one GraphOperationDelegate built from both graphs and a
 * context.
 */
package app.table;

import app.graph.Branch;
import app.graph.GraphObject;
import app.util.Context;
import java.util.Set;

abstract class GraphMapper extends SelectionModel
{
	/**
	 * The field initializer for inputNodes runs after the superclass constructor, so it aliases
	 * the same set as items.
	 */
	final GraphOperationDelegate delegate;
	/** The chosen nodes: the items of this node-type model. */
	final Set inputNodes = items;

	GraphMapper( 
		Graph2DImpl sourceGraph, Context context, 
		Graph2DImpl targetGraph ) 
	{
		super( NODE_TYPE );
		delegate = new GraphOperationDelegate( sourceGraph, context, targetGraph );
	}
	
	public Graph2DImpl getSourceGraph() {
		return delegate.sourceGraph;
	}

	public Graph2DImpl getTargetGraph() {
		return delegate.targetGraph;
	}

	public GraphObject copyNode( GraphObject node ) {
		return delegate.copyNode( node );
	}

	public GraphObject mapNode( GraphObject node ) {
		return delegate.mapNode( node );
	}

	public Branch mapEdge( Branch edge ) {
		return delegate.mapEdge( edge );
	}

	public Branch copyEdge( Branch edge ) {
		return delegate.copyEdge( edge );
	}

	/**
	 * Resets the delegate on each attach, after the superclass has handled the attach.
	 */
	void onAttach( Graph2DImpl graph ) {
		super.onAttach( graph );
		delegate.reset();
	}
}
