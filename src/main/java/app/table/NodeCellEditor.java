/*
 * Swing cell editor that supplies the editing component for a node realizer shown in a GraphView2.
 */
package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

public interface NodeCellEditor
extends CellEditor {
    public JComponent getNodeCellEditorComponent(GraphView2 view, Cell realizer, Object value, boolean selected);
}
