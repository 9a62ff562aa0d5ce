/*
 * Edits a graph node's value in place, using a Swing component laid over the node on the canvas. A
 * double click on a node, or a call to editNode, looks up the node's NodeCellEditor through the
 * DataProvider and asks it for a component. installEditor adds that component to the view's editor
 * pane. A MouseEventRedirector child forwards translated mouse events to it, and a
 * ComponentDrawable paints it. While editing, a press outside the node, or focus moving elsewhere
 * in the same window, stops the edit, or cancels it if the editor refuses to stop. commitEdit
 * writes the editor's value back through the ValueAccessor, cleanupEditor discards it, and both
 * remove the component.
 */
package app.table;

import java.applet.Applet;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;

import app.graph.DataProvider;
import app.graph.GraphObject;
import app.graph.ValueAccessor;
import app.util.ValueProviders;

public class GraphCellEditor extends ViewMode
{
	/**
	 * Maps each node to its editor object. A node whose entry is not a NodeCellEditor is not
	 * editable.
	 */
	private final DataProvider nodeMap;
	private final ValueAccessor cellValues;
	/**
	 * Non-null exactly while an edit is in progress; isEditing tests this field.
	 */
	private NodeCellEditor activeEditor;
	/**
	 * Holds the realizer of the node being edited. It is not cleared when the edit ends, so
	 * getEditingNode still returns the last edited node.
	 */
	private Cell editingContext;
	private JComponent editorComponent;
	private final CellEditorListener editorListener = new CellEditorHandler(this);
	private MouseEventRedirector mouseHandler;
	private ComponentDrawable editorOverlay;
	private PropertyChangeListener focusListener;
	private static final long KEY = BitVector.create(-7620318776447624680L, -3109490072311824343L, null).derive(83388394162985L);

	public GraphCellEditor(NodeCellEditor nodeCellEditor, ValueAccessor values)
	{
		this(ValueProviders.constant(nodeCellEditor), values);
	}

	public GraphCellEditor(DataProvider map, ValueAccessor values)
	{
		this.nodeMap = map;
		this.cellValues = values;
	}

	private void handleMouseEvent(MouseEvent mouseEvent)
	{
		// Outside an edit, only a double click that hits a node starts editing; all other events
		// are ignored.
		if (!this.isEditing()) {
			if (!this.isDoubleClick(mouseEvent)) {
				return;
			}
			HitResult hitInfo = this.getHitInfo(mouseEvent);
			if (hitInfo.getHitNode() == null) {
				return;
			}
			this.editNode(hitInfo.getHitNode(), mouseEvent);
			if (!Cell.alternateFlow) {
				return;
			}
		}
		// The current focus owner is checked first, so focus that has left the editor ends the
		// edit before the press test runs.
		this.handleFocusOwner(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
		// A press on empty space or another node commits the edit, and
		// cancels it if the editor refuses to stop.
		if (this.isEditing() && mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) {
			GraphObject node = this.getHitInfo(mouseEvent).getHitNode();
			if ((node == null || node != this.editingContext.getNode()) && !this.stopEditing()) {
				this.cancelEditing();
			}
		}
	}

	public boolean editNode(GraphObject node, EventObject event)
	{
		// A running edit must stop successfully before another node can be edited. If the editor
		// refuses to stop, the current edit stays and this returns false.
		if (this.isEditable(node) && (!this.isEditing() || this.stopEditing())) {
			Cell cell = this.getGraph().getNodeRealizer(node);
			NodeCellEditor cellEditor = this.getEditor(node);
			if (cellEditor != null
					&& (event == null || cellEditor.isCellEditable(event))) {
				this.startEditing(cell, cellEditor);
				// The click that started editing is also passed to the newly
				// installed component.
				if (event instanceof MouseEvent && 
						((MouseEvent) event).getID() == MouseEvent.MOUSE_CLICKED
						&& this.mouseHandler != null && this.isEditing()) {
					this.mouseHandler.mouseClicked((MouseEvent) event);
				}
				return true;
			}
			return false;
		}
		return false;
	}

	public boolean isEditable(GraphObject node)
	{
		return this.getEditor(node) != null;
	}

	public Object getValue(GraphObject node)
	{
		return this.cellValues.get(node);
	}

	public void setValue(GraphObject node, Object value)
	{
		this.cellValues.set(node, value);
	}

	protected boolean isDoubleClick(MouseEvent mouseEvent)
	{
		// Only a click count of exactly 2 qualifies; a triple click has count 3 and does not start
		// editing.
		return mouseEvent.getID() == MouseEvent.MOUSE_CLICKED && mouseEvent.getClickCount() == 2;
	}

	public NodeCellEditor getEditor(GraphObject node)
	{
		// A null provider makes every node uneditable.
		Object editor = this.nodeMap != null ? this.nodeMap.get(node) : null;
		return editor instanceof NodeCellEditor ? (NodeCellEditor) editor : null;
	}

	public boolean isEditing()
	{
		return this.activeEditor != null;
	}

	public void startEditing(Cell cell, NodeCellEditor cellEditor)
	{
		// If the editor refuses to stop, cancel is tried. The second isEditing test starts the new
		// edit only if one of these calls actually ended the old one.
		if (this.isEditing()) {
			if (!this.stopEditing()) {
				this.cancelEditing();
			}
		}
		if (!this.isEditing()) {
			this.activeEditor = cellEditor;
			this.editingContext = cell;
			// The listener is removed again by commitEdit and cleanupEditor.
			cellEditor.addCellEditorListener(this.editorListener);
			// The component is built from the node's current value, read through the
			// ValueAccessor, and from the cell's selection state.
			JComponent jComponent = cellEditor.getNodeCellEditorComponent(
					this.view, cell,
					this.getValue(cell.getNode()),
					cell.isSelected());
			this.installEditor(jComponent, cell);
		}
	}

	public NodeCellEditor getActiveEditor()
	{
		return this.activeEditor;
	}

	public GraphObject getEditingNode()
	{
		return this.editingContext != null ? this.editingContext.getNode() : null;
	}

	public void cancelEditing()
	{
		if (this.activeEditor != null) {
			this.activeEditor.cancelCellEditing();
		}
	}

	public boolean stopEditing()
	{
		// With no edit running, stopping counts as success, which lets editNode and startEditing
		// proceed.
		return this.activeEditor != null ? this.activeEditor.stopCellEditing() : true;
	}

	protected void cleanupEditor()
	{
		if (this.activeEditor != null) {
			this.activeEditor.removeCellEditorListener(this.editorListener);
			this.uninstallEditor();
			this.activeEditor = null;
			this.reactivateParent();
		}
	}

	protected void commitEdit()
	{
		if (this.activeEditor != null) {
			// Unlike cleanupEditor, this first stores the editor's value on the node; the rest of
			// the teardown is the same.
			this.setValue(this.editingContext.getNode(), this.activeEditor.getCellEditorValue());
			this.activeEditor.removeCellEditorListener(this.editorListener);
			this.uninstallEditor();
			this.activeEditor = null;
			this.reactivateParent();
		}
	}

	public void mouseMoved(MouseEvent mouseEvent)
	{
		if (this.mouseHandler != null) {
			this.mouseHandler.mouseMoved(mouseEvent);
		}
	}

	// Ends editing when the mouse is pressed outside the edited node.
	private void handlePressOutsideEditor(MouseEvent mouseEvent)
	{
		// Only presses end the edit. mouseReleased, mouseDragged and mouseClicked also call this
		// method, but their events pass through untouched.
		if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) {
			GraphObject node = this.getHitInfo(mouseEvent).getHitNode();
			if ((node == null || node != this.editingContext.getNode()) && !this.stopEditing()) {
				this.cancelEditing();
			}
		}
	}

	public void mouseReleased(MouseEvent mouseEvent)
	{
		// While an editor is installed, each event goes to the redirected component first, and
		// then the press test runs.
		if (this.mouseHandler != null) {
			this.mouseHandler.mouseReleased(mouseEvent);
			this.handlePressOutsideEditor(mouseEvent);
			if (!Cell.alternateFlow) {
				return;
			}
		}
		this.handleMouseEvent(mouseEvent);
	}

	public void mouseDragged(MouseEvent mouseEvent)
	{
		if (this.mouseHandler != null) {
			this.mouseHandler.mouseDragged(mouseEvent);
			this.handlePressOutsideEditor(mouseEvent);
			if (!Cell.alternateFlow) {
				return;
			}
		}
		this.handleMouseEvent(mouseEvent);
	}

	public void mousePressed(MouseEvent mouseEvent)
	{
		if (this.mouseHandler != null) {
			this.mouseHandler.mousePressed(mouseEvent);
			this.handlePressOutsideEditor(mouseEvent);
			if (!Cell.alternateFlow) {
				return;
			}
		}
		this.handleMouseEvent(mouseEvent);
	}

	public void mouseClicked(MouseEvent mouseEvent)
	{
		if (this.mouseHandler != null) {
			this.mouseHandler.mouseClicked(mouseEvent);
			this.handlePressOutsideEditor(mouseEvent);
			if (!Cell.alternateFlow) {
				return;
			}
		}
		this.handleMouseEvent(mouseEvent);
	}

	protected void installEditor(JComponent jComponent, Cell cell)
	{
		long key = KEY ^ 0x3f9100a3b390L;
		// Tab traversal from the editor returns to the canvas, unless the component already has a
		// next focusable component.
		if (jComponent.getNextFocusableComponent() == null) {
			jComponent.setNextFocusableComponent(this.view.getCanvasComponent());
		}
		this.view.getEditorPane().add(jComponent);
		this.editorComponent = jComponent;
		MouseEventRedirector mouseEventRedirector = new MouseEventRedirector();
		this.setChild(mouseEventRedirector, null, null, null);
		this.mouseHandler = mouseEventRedirector;
		// One translation to the cell's top-left corner does two jobs: it maps mouse coordinates
		// into the component and places its painting over the node.
		AffineTransform affineTransform = AffineTransform.getTranslateInstance(cell.getX(), cell.getY());
		mouseEventRedirector.redirectTo(jComponent, affineTransform);
		this.editorOverlay = new ComponentDrawable(
				this.view, jComponent, affineTransform);
		this.view.addDrawable(this.editorOverlay);
		// Bounds start at the origin because the transform supplies the canvas position. The size
		// matches the cell, truncated to whole pixels.
		jComponent.setBounds(0, 0, (int) cell.getWidth(), (int) cell.getHeight());
		jComponent.validate();
		jComponent.requestFocusInWindow();
		jComponent.repaint();
		// The focus listener is added here and removed and nulled in uninstallEditor, so repeated
		// installs never stack listeners.
		if (this.focusListener == null) {
			KeyboardFocusManager keyboardFocusManager = 
				KeyboardFocusManager.getCurrentKeyboardFocusManager();
			this.focusListener = new FocusOwnerListener(
					this,
					keyboardFocusManager);
			keyboardFocusManager.addPropertyChangeListener("permanentFocusOwner", this.focusListener);
		}
	}

	protected void uninstallEditor()
	{
		long key = KEY ^ 0x46c553b4e111L;
		if (this.focusListener != null) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", this.focusListener);
			this.focusListener = null;
		}
		if (this.editorComponent != null) {
			this.mouseHandler.reactivateParent();
			this.view.getEditorPane().remove(this.editorComponent);
			this.view.removeDrawable(this.editorOverlay);
			// Repainting the canvas clears the area the overlay had painted.
			this.view.getCanvasComponent().repaint();
			this.mouseHandler = null;
		}
		this.editorComponent = null;
	}

	// Ends editing when focus moves elsewhere within the view's window.
	private void handleFocusOwner(Component component)
	{
		boolean bl = Cell.alternateFlow;
		if (!this.isEditing()) {
			return;
		}
		Component ancestor = component;
		// Walks up from the focus owner; a null owner does nothing. Focus inside the editor pane
		// keeps the edit. On reaching a top-level Window or a parentless Applet, the edit is left
		// alone if that ancestor is not this view's root. If it is the root, stopEditing is
		// called, and cancelEditing follows if the stop is refused.
		while (ancestor != null) {
			if (ancestor == this.view.getEditorPane()) {
				return;
			}
			if (ancestor instanceof Window 
					|| ancestor instanceof Applet
					&& ancestor.getParent() == null) {
				if (ancestor != SwingUtilities.getRoot(this.view) || this.stopEditing()) {
					return;
				}
				this.cancelEditing();
				if (!bl) {
					return;
				}
			}
			ancestor = ancestor.getParent();
			if (bl) break;
		}
	}

	/**
	 * Gives other classes in the package a way to run the private focus check.
	 */
	static void notifyFocusOwner(GraphCellEditor graphCellEditor, Component component)
	{
		graphCellEditor.handleFocusOwner(component);
	}

}
