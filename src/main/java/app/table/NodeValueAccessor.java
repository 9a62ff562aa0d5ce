/*
 * Exposes a node's realizer user data as the only value that can really be read or written. Int,
 * boolean and double reads always return 0, false and 0.0, and setters of those kinds do nothing.
 */
package app.table;

import app.graph.Graph;
import app.graph.GraphObject;
import app.graph.ValueAccessor;

class NodeValueAccessor implements ValueAccessor
{
	public int getInt( Object nodeRef ) {
		return 0;
	}

	public void setInt( Object nodeRef, int value ) {

	}

	public boolean getBool( Object nodeRef ) {
		return false;
	}

	public void setBool( Object nodeRef, boolean value ) {

	}

	public double getDouble( Object nodeRef ) {
		return 0.0;
	}

	public void setDouble( Object nodeRef, double value ) {

	}

	/**
	 * Returns null unless the reference is a node in a Graph2DImpl whose realizer is a
	 * PropertyNodeRealizer; for such a node, returns the realizer's user data.
	 */
	public Object get( Object nodeRef ) {
		if ( nodeRef instanceof GraphObject ) {
			Graph graph = (( GraphObject ) nodeRef).getGraph();
			if (graph instanceof Graph2DImpl) {
				Graph2DImpl graph2D = ( Graph2DImpl ) graph;
				Cell r = graph2D.getNodeRealizer( ( GraphObject ) nodeRef );
				if (r instanceof PropertyNodeRealizer) {
					PropertyNodeRealizer nr = ( PropertyNodeRealizer ) r;
					return nr.getUserData();
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same lookup as get; if any check fails, the value is dropped without error.
	 */
	public void set( Object nodeRef, Object value ) {
		if ( nodeRef instanceof GraphObject ) {
			Graph graph = (( GraphObject ) nodeRef).getGraph();
			if (graph instanceof Graph2DImpl) {
				Graph2DImpl graph2D = ( Graph2DImpl ) graph;
				Cell r = graph2D.getNodeRealizer( ( GraphObject ) nodeRef );
				if (r instanceof PropertyNodeRealizer) {
					PropertyNodeRealizer nr = ( PropertyNodeRealizer ) r;
					nr.setUserData( value );
				}
			}
		}
	}
}
