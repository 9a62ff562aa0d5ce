/*
 * Copies the graph's selected nodes to the clipboard and stores a paste location, derived from the
 * selection's bounds, on the panel's paste action. The action is enabled only while the panel
 * reports a non-empty selection, which it tracks through a selection listener.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import app.layout.GraphBounds;
import app.graph.Selection;

final class CopyAction extends AbstractAction implements PropertyChangeListener
{
	private final GraphPanel panel;
	
	CopyAction( GraphPanel panel ) {
		super( "Copy" );
		this.panel = panel;

		setEnabled( !panel.isSelectionEmpty() );
		panel.addSelectionListener( this );
	}

	public void actionPerformed( ActionEvent e ) {
		Graph2DImpl graph = panel.getGraph();

		// The copy and the paste-location update run between beginUpdate and endUpdate, and the
		// views are refreshed only after endUpdate.
		graph.beginUpdate();
		Selection selection = graph.getSelectedNodes();
		panel.copyToClipboard( graph, selection );
		selection.reset();

		// Paste location is taken from the bounds of the copied selection
		Rectangle2D bounds = GraphBounds.getBounds( graph, selection );

		panel.getPasteAction().putValue( "PASTE_LOCATION", 
			panel.toPasteLocation( bounds.getX(), bounds.getY() )
			);

		graph.endUpdate();
		graph.updateViews();
	}

	public void propertyChange( PropertyChangeEvent e ) {
		if (e.getPropertyName().equals( "selectionEmpty" )) {
			setEnabled( e.getNewValue().equals( Boolean.FALSE ) );
		}
	}
}
