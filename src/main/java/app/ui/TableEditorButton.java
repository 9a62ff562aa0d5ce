package app.ui;

import javax.swing.BorderFactory;
import javax.swing.text.JTextComponent;

/**
 * An editor button for a table cell: the text component has no border of its own, and the button
 * leaves the focus in the cell.
 */
final class TableEditorButton extends EditorButton {

    TableEditorButton(JTextComponent text) {
        super(text);
        text.setBorder(BorderFactory.createEmptyBorder());
        getButton().setFocusable(false);
    }
}
