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
	 * @param on the graph to apply the listener to
	 */
	public void apply (Graph on){
		
		// The same listener object serves as both graph listener and selection listener.
		on.addGraphListener(Configuration.getListener(configuration));
		
		if (on instanceof Graph2DImpl){
			((Graph2DImpl)on).addSelectionListener((SelectionListener)Configuration.getListener(configuration));
		}
	}
	
}
