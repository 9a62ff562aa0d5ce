package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.graph.Graph;

/**
 * Removes the editor's item from the previous graph and registers
 * it with the current graph if none is registered there.
 */
class ModelChangeListener implements PropertyChangeListener
{
	private final GraphEditor editor;

	ModelChangeListener( GraphEditor editor ) {
		this.editor = editor;
	}

	public void propertyChange( PropertyChangeEvent e ) {
		Graph old = (Graph) e.getOldValue();
		// The key is removed only if it holds this editor's item, so another editor's item is
		// kept.
		if (old != null && old.getDataProvider( GraphEditor.ITEM_KEY ) ==
			GraphEditor.getItem( editor )) 
		{
			old.removeDataProvider( GraphEditor.ITEM_KEY );
		}
		// An existing item in the new graph is never overwritten.
		if (GraphEditor.lookupItem( editor.view.getGraph() ) == null) {
			editor.view.getGraph().addDataProvider( GraphEditor.ITEM_KEY, GraphEditor.getItem( editor ) );
		}
	}
}
