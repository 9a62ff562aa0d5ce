/*
 * Adapts the color editor to a table cell: popups open under the cell's rectangle in the owning
 * table, and a popup selection, cancel or dialog ends the cell edit through the owner.
 */
package app.ui;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Color editor used inside a table cell.
 */
class TableColorEditor extends ColorTextFieldEditor {
	private final ColorTableCell owner;

	TableColorEditor(ColorTableCell owner, ColorOptionItem item, EditorController context, Map map, IconTextField editorComponent) {
		super (item, context, map, editorComponent);
		this.owner = owner;
	}
	
	public void onSelected(JPopupMenu popup, Object value) {
		super.onSelected(popup, value);
		// Clears the editing flag that showPopup set before the edit is stopped.
		ColorTableCell.setEditing(owner, false);
		owner.stopCellEditing();
		owner.finish();
	}

	public void onCancelled() {
		owner.cancelCellEditing();
		owner.finish();
	}
	
	void configure(OptionItem item, Map state) {
		super.configure(item, state);
		// Replaces the button built by the superclass; the key listener it added stays on the text
		// component.
		editorButton = new TableEditorButton(textComponent);
	}
	
	void onButtonClick() {
		JTable table = (JTable) ColorTableCell.getTableRef(owner).get();
		chooseColor(table);
	}

	void chooseColor(JComponent source) {
		setPopupOwner(source);
		final String title = "";
		Color color = (Color) getValue();
		Color newColor = ColorDialogs.show(source, title, color, this.item);
		if (newColor != null)
			setValue(newColor);
		// Runs even when the dialog returns null, so a cancelled dialog still ends the edit.
		owner.stopCellEditing();
		owner.finish();
	}
	
	void showPopup(boolean leftAlign) {
		JTable table = (JTable) ColorTableCell.getTableRef(owner).get();
		showPopup(table,leftAlign);
	}

	void showPopup(JComponent c, boolean leftAlign) {
		setPopupOwner(c);
		ColorTableCell.setEditing(owner, true);
		JPopupMenu popup = createPopup(c).getMenu();
		JTable table = (JTable) c;
		int row = ColorTableCell.getRow(owner);
		int column = ColorTableCell.getColumn(owner);
		Rectangle rect = table.getCellRect(row, column, true);
		// A 120-pixel cell with a 90-pixel popup gives offset 30, lining up the right edges.
		int offset = leftAlign ? 0 : (rect.width - popup.getPreferredSize().width);
		popup.show(c, rect.x + offset, rect.y + rect.height);
	}

	private void setPopupOwner(JComponent c) {
		c.putClientProperty(ColorDialogs.CLIENT_PROPERTY_KEY, new ColorPopupState(item, c));
	}
	
}
