package app.tree;

import app.table.Graph2DImpl;
import app.table.SelectionListener;
import app.graph.Graph;

/**
 * Applies the listener of a configuration to graphs.
 */
class AttributeApplier implements Applier {
	private final Configuration configuration;
	
	
	
	/**
	 * Instantiates a new attribute applier.
	 *
	 * @param configuration the configuration
	 */
	AttributeApplier (Configuration configuration){
		
		this.configuration = configuration;
	}
	
	
	
	/**
	 * Applies the configured listener to the specified graph; if the graph is a Graph2DImpl,
	 * the listener is also added as a selection listener.
	 *
	 * @param graph the graph to apply the listener to
	 */
	public void apply (Graph graph){
		
		// The same listener object serves as both graph listener and selection listener.
		graph.addGraphListener(Configuration.getListener(configuration));
		
		if (graph instanceof Graph2DImpl){
			((Graph2DImpl)graph).addSelectionListener((SelectionListener)Configuration.getListener(configuration));
		}
	}
	
}
