/*
 * Forwards Swing cell-editor events to a GraphCellEditor: a stopped edit is committed, while a
 * cancelled edit only cleans up the editor.
 */
package app.table;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

final class CellEditorHandler implements CellEditorListener
{
	private final GraphCellEditor editor;

	CellEditorHandler( GraphCellEditor editor ) {
		this.editor = editor;
	}

	public void editingStopped( ChangeEvent e ) {
		editor.commitEdit();
	}

	public void editingCanceled( ChangeEvent e ) {
		editor.cleanupEditor();
	}
}
