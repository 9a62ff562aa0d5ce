package app.ui;

import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * Editor that shows an option item's allowed values in a JComboBox. The current value is the entry
 * of items at selectedIndex. The null state is tracked separately, so the combo box can show no
 * selection while selectedIndex still points at the last value.
 */
class ComboBoxEditor extends BaseEditor implements ItemSource {

	public static final String ENUM_PROPERTY = "enum";
	public static final String RENDERER_PROPERTY = "renderer"; //$NON-NLS-1$

	/** The set of items displayed in drop-down of the combo box. */
	private ItemList items;
	/** The combo box component. */
	private JComboBox comboBox;
	/** Handles item listener callbacks from JComboBox. */
	private ItemStateHandler itemListener;
	/** Is the combo box currently represented in the drop-down with null value? */
	private boolean nullSelected;
	/**
	 * Index into items of the current value; -1 until setValue or setItems selects a row.
	 */
	private int selectedIndex;

	/** 
	 * Constructs editor from OptionItem with default set of allowed values.
	 * @param item the option item
	 * @param context the editor context
	 */
	public ComboBoxEditor(OptionItem item, EditorController context) {
		super(item);
		if (item instanceof ItemSource) {
			Object[] values = ((ItemSource) item).getItems();
			initialize(item, context, values);
		} else
			initialize(item, context, null);
	}

	/**
	 * Constructs editor from an OptionItem with items explicitly defined.
	 * @param item the option item
	 * @param context the editor context
	 * @param items the allowed values to be displayed in the combo box
	 */
	public ComboBoxEditor(OptionItem item, EditorController context, Object[] items) {
		super(item);
		initialize(item, context, items);
	}

	private void initialize(OptionItem item, EditorController context, Object[] values) {
		this.items = new ItemList(values);
		this.selectedIndex = -1;
		ItemCellRenderer renderer = new ItemCellRenderer();
		comboBox = values != null ? new JComboBox(values) : new JComboBox();
		comboBox.setRenderer(renderer);
		ComponentFactory.applyDefaults(comboBox);
		Object localRenderer = item.getProperty(EnumItem.RENDERER_KEY);
		if (localRenderer instanceof ListCellRenderer)
			renderer.setRenderer((ListCellRenderer) localRenderer);
		else
			renderer.setRenderer(new OptionCellRenderer(item, context));
		new ComboItemSync(this);
		new ComboValueSync(this);
		new ComboStateSync(this);
		itemListener = new ItemStateHandler(this);
		// Reset first so that setNullSelected fires a change only when the item starts out
		// null-selected.
		nullSelected = false;
		setNullSelected(item.isNullSelected());
		setComponentEnabled(item.isComponentEnabled());
		// A null-selected item leaves no row selected.
		if (!isNullSelected())
			setValue(item.getValue());
		// Listeners are added after the initial value is applied, so the initial selection does
		// not reach them.
		comboBox.addItemListener(itemListener);
		Object userListener = item.getProperty(EnumItem.LISTENER_KEY);
		if (userListener instanceof ItemListener)
			comboBox.addItemListener((ItemListener) userListener);
	}

	public Object getValue() {
		return items.get(selectedIndex);
	}

	public void setValue(Object value) {
		Object oldValue = getValue();
		if (Values.changed(oldValue, value)) {
			try {
				fireVetoableChange(VALUE_PROPERTY, oldValue, value);
			} catch (PropertyVetoException e) {
				// Reselect the previous row so the combo box drops any selection the user made
				// that was vetoed.
				selectIndex(selectedIndex);
				return;
			}
			// Determine if requested value is in model
			int row = items.indexOf(value);
			// If the value is not in the model, switch the selection to null value
			if (row < 0) {
				// A value that is not in the list puts the editor in the null state. selectedIndex
				// and the value stay as they were, and no value change is fired.
				setNullSelected(true);
				return;
			} else
				setNullSelected(false);

			selectIndex(row);
			fireValueChanged(oldValue, value);
		}
		// Even when the value equals the current one, a null-selected editor leaves the null state
		// if the value is in the list.
		if (isNullSelected()) {
			int index = items.indexOf(value);
			if (index > -1) {
				setNullSelected(false);
				selectIndex(index);
			}
		}
	}

	public Object[] getItems() {
		return items.toArray();
	}

	/**
	 * Replaces the list and keeps the previous value if it is still present. If it is not, the
	 * editor shows the null state with no value.
	 */
	public void setItems(Object[] values) {
		Object oldValue = getValue();
		Object[] oldItems = items.toArray();
		if (!Values.changed(oldItems, values))
			return;
		this.items.set(values);
		itemListener.setSuppressed(false);
		comboBox.removeAllItems();
		if (values != null) {
			for (int i = 0; i < values.length; ++i)
				comboBox.addItem(values[i]);
		}
		itemListener.setSuppressed(true);
		firePropertyChange(ENUM_PROPERTY, oldItems, values);
		// A bound EnumItem is updated only when its list differs from the new one.
		if (isApplicable()) {
			if (item instanceof EnumItem) {
				Object[] itemItems = ((ItemSource) item).getItems();
				if (Values.changed(values, itemItems))
					((EnumItem) item).setItemsAndValue(values, oldValue);
			}
		}
		int row = items.indexOf(oldValue);
		if (row < 0) {
			selectedIndex = -1;
			setNullSelected(true);
			return;
		}
		setNullSelected(false);
		selectIndex(row);
	}

	public boolean isComponentEnabled() {
		return comboBox.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean old = comboBox.isEnabled();
		if (old == enabled)
			return;
		comboBox.setEnabled(enabled);
		fireEnabledChanged(old, enabled);
	}

	public boolean isNullSelected() {
		return nullSelected;
	}

	public void setNullSelected(boolean set) {
		if (nullSelected != set) {
			boolean old = nullSelected;
			nullSelected = set;
			itemListener.setSuppressed(false);
			// Only turning the null state on changes the combo box. Turning it off leaves the
			// selection to the caller's following selectIndex.
			if (set)
				comboBox.setSelectedItem(null);
			itemListener.setSuppressed(true);
			fireNullChanged(old, set);
		}
	}

	/** Same as {@link #setNullSelected(boolean)}. */
	void setNull(boolean set) {
		setNullSelected(set);
	}

	public JComponent getComponent() {
		return comboBox;
	}

	/**
	 * @return the renderer
	 */
	public ListCellRenderer getRenderer() {
		return comboBox.getRenderer();
	}

	public void setRenderer(ListCellRenderer renderer) {
		ListCellRenderer old = getRenderer();
		if (!Values.changed(old, renderer))
			return;
		comboBox.setRenderer(renderer);
		firePropertyChange(RENDERER_PROPERTY, old, renderer);
	}

	/**
	 * When the item's list differs from the editor's, the list is pushed to the EnumItem, along
	 * with the value unless null-selected, plus the null and enabled states. The base commit is
	 * then skipped.
	 */
	public void commitValue() {
		if (item instanceof EnumItem) {
			Object[] itemItems = ((ItemSource) item).getItems();
			if (Values.changed(getItems(), itemItems)) {
				if (!isNullSelected()) {
					((EnumItem) item).setItemsAndValue(getItems(), getValue());
					if (OptionItem.flag)
						((EnumItem) item).setItems(getItems());
				} else
					((EnumItem) item).setItems(getItems());
				item.setNullSelected(isNullSelected());
				item.setComponentEnabled(isComponentEnabled());
				return;
			}
			super.commitValue();
			return;
		}
		super.commitValue();
	}

	public void refreshItems() {
		if (item instanceof ItemSource) {
			Object[] newItems = ((ItemSource) item).getItems();
			if (Values.changed(getItems(), newItems)) {
				setItems(newItems);
			}
		}
		super.refreshItems();
	}

	public void reloadItems() {
		if (item instanceof EnumItem) {
			Object[] newItems = ((EnumItem) item).getStoredItems();
			if (Values.changed(getItems(), newItems)) {
				setItems(newItems);
			}
		}
		super.reloadItems();
	}
	
	/**
	 * Keeps selectedIndex and the combo box in step. Per JComboBox, -1 clears the selection.
	 */
	private void selectIndex(int i) {
		selectedIndex = i;
		comboBox.setSelectedIndex(i);
	}
	
	static JComboBox getComboBox(ComboBoxEditor editor) {
		return editor.comboBox;
	}

}
