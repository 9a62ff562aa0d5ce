/*
 * Edits a choice among fixed values as a group of radio buttons, one per value, made by a
 * RadioButtonFactory and laid out in a one-column grid or a single GridBag row. A hidden null
 * button shares the ButtonGroup, so selecting it clears the visible buttons, and both the null
 * state and the enabled state are read from it. selectedIndex ties the visible selection to the
 * ItemList of values: setValue maps a value to its index after a veto check. Static accessors let
 * helper classes read the values and set the index.
 */
package app.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class RadioGroupEditor extends BaseEditor {

	public static final String ALIGNMENT_QUALIFIED_KEY;
	public static final String BUTTON_FACTORY_QUALIFIED_KEY;
	public static final String ALIGNMENT_KEY;
	public static final String FACTORY_KEY;
	public static final AlignmentValue HORIZONTAL_ALIGNMENT;
	public static final AlignmentValue VERTICAL_ALIGNMENT;

	private ItemList values;
	private JRadioButton[] buttons;
	private JRadioButton nullButton;
	private int selectedIndex;
	private AlignmentValue alignment;
	private RadioButtonFactory buttonFactory;
	private JPanel panel;

	static {
		ALIGNMENT_KEY = "alignment";
		FACTORY_KEY = "factory";
		ALIGNMENT_QUALIFIED_KEY = "JRadioButtonGroupEditor" + '.' + ALIGNMENT_KEY;
		BUTTON_FACTORY_QUALIFIED_KEY = "JRadioButtonGroupEditor.buttonFactory";
		// The two alignments are separate instances compared by identity, so only these constants
		// select a layout.
		HORIZONTAL_ALIGNMENT = new AlignmentValue(null);
		VERTICAL_ALIGNMENT = new AlignmentValue(null);
	}

	public RadioGroupEditor(OptionItem item, EditorController controller) {
		super(item);

		// Items that provide options supply the button values; any other item gets an empty group.
		if (item instanceof OptionsProvider) {
			initialize(item, controller, ((OptionsProvider) item).getOptions());
			if (!OptionItem.FLAG) {
				return;
			}
		}

		initialize(item, controller, null);
	}

	public RadioGroupEditor(OptionItem item, EditorController controller, Object[] optionValues) {
		super(item);
		initialize(item, controller, optionValues);
	}

	private void initialize(OptionItem item, EditorController controller, Object[] optionValues) {
		Object align = item.getProperty(ALIGNMENT_QUALIFIED_KEY);
		boolean usedFallback = false;

		// A missing or wrong-typed alignment property falls back to vertical; a missing factory
		// likewise falls back to ButtonFactory below.
		if (align != null && align instanceof AlignmentValue) {
			alignment = (AlignmentValue) align;
			if (OptionItem.FLAG) {
				usedFallback = true;
			}
		} else {
			usedFallback = true;
		}

		if (usedFallback) {
			alignment = VERTICAL_ALIGNMENT;
		}

		Object factoryObject = item.getProperty(BUTTON_FACTORY_QUALIFIED_KEY);
		boolean useDefaultFactory = false;

		if (factoryObject != null && factoryObject instanceof RadioButtonFactory) {
			buttonFactory = (RadioButtonFactory) factoryObject;
			if (OptionItem.FLAG) {
				useDefaultFactory = true;
			}
		} else {
			useDefaultFactory = true;
		}

		if (useDefaultFactory) {
			buttonFactory = new ButtonFactory(this, controller);
		}

		values = new ItemList(optionValues);

		// A null option array gives an empty button array, so the loops below run zero times.
		buttons = (optionValues != null) ? new JRadioButton[optionValues.length] : new JRadioButton[0];

		// -1 means no visible button is selected; getValue then asks values for index -1.
		selectedIndex = -1;

		ButtonGroup group = new ButtonGroup();

		// The null button is never added to the panel; it exists only to deselect the others
		// through the group.
		nullButton = new JRadioButton();
		nullButton.setSelected(false);

		boolean interrupted = false;
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = buttonFactory.createRadioButton(optionValues[i]);
			buttons[i].setSelected(false);
			// Each listener carries its button's index, so a click can report which value was
			// chosen.
			buttons[i].addActionListener(new SelectionListener(this, i));
			group.add(buttons[i]);
			if (OptionItem.FLAG) {
				interrupted = true;
				break;
			}
		}

		if (alignment == HORIZONTAL_ALIGNMENT) {
			layoutGridBag();
			if (OptionItem.FLAG) {
				layoutButtons();
			}
		} else {
			layoutButtons();
		}

		// Applied once the panel exists, since a disabled item disables the panel as well.
		if (!interrupted) {
			group.add(nullButton);

			setNull(item.isNull());
			setComponentEnabled(item.isEnabled());
		}

		// A non-null item then selects the button matching its value; a value outside the list
		// leaves none selected.
		if (!isNullSelected()) {
			setValue(item.getValue());
		}
	}

	private void layoutButtons() {
		if (alignment == HORIZONTAL_ALIGNMENT) {
			panel = new JPanel(new GridLayout(1, buttons.length));
		} else {
			panel = new JPanel(new GridLayout(buttons.length, 1));
		}

		for (int i = 0; i < buttons.length; i++) {
			panel.add(buttons[i]);
			if (OptionItem.FLAG) {
				break;
			}
		}
	}

	private void layoutGridBag() {
		panel = new JPanel(new GridBagLayout());

		for (int i = 0; i < buttons.length; i++) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.WEST;

			// Every button but the last keeps its preferred width with a 5-pixel right gap, and
			// the last takes all spare width; with three buttons, only the third cell grows.
			if (i < buttons.length - 1) {
				constraints.fill = GridBagConstraints.NONE;
				constraints.weightx = 0.0D;
				constraints.insets = new Insets(0, 0, 0, 5);

				if (OptionItem.FLAG) {
					constraints.fill = GridBagConstraints.HORIZONTAL;
					constraints.weightx = 1.0D;
				}
			} else {
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0D;
			}

			constraints.gridx = i;
			constraints.gridy = 0;

			panel.add(buttons[i], constraints);

			if (OptionItem.FLAG) {
				break;
			}
		}
	}

	public Object getValue() {
		return values.get(selectedIndex);
	}

	public void setValue(Object newValue) {
		Object oldValue = getValue();

		if (ValueUtils.differs(oldValue, newValue)) {
			try {
				fireVetoableChange(RadioGroupEditor.VALUE_PROPERTY, oldValue, newValue);
			} catch (PropertyVetoException e) {
				// A veto reselects the previously selected button, or the null button if none was.
				(selectedIndex < 0 ? nullButton : buttons[selectedIndex]).setSelected(true);
				return;
			}

			int index = values.indexOf(newValue);

			// A value not in the list is dropped silently after passing the veto, leaving
			// selection and events unchanged.
			if (index < 0) {
				return;
			}

			// Selecting a button ends the null state. A click has deselected the hidden null button
			// before this runs, so a pick from no selection ends it as well.
			boolean wasNull = selectedIndex < 0 || isNullSelected();
			selectedIndex = index;
			buttons[selectedIndex].setSelected(true);

			fireValueChanged(oldValue, values.get(selectedIndex));
			if (wasNull)
				fireNullChanged(true, false);
		}
	}

	public boolean isComponentEnabled() {
		return nullButton.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean oldValue = nullButton.isEnabled();

		if (oldValue != enabled) {
			boolean interrupted = false;
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setEnabled(enabled);
				if (OptionItem.FLAG) {
					interrupted = true;
					break;
				}
			}

			if (!interrupted) {
				panel.setEnabled(enabled);
				nullButton.setEnabled(enabled);
			}

			// The branch runs only on a change, so !oldValue equals the new enabled value.
			fireEnabledChanged(oldValue, !oldValue);
		}
	}

	public boolean isNullSelected() {
		return nullButton.isSelected();
	}

	public void setNull(boolean set) {
		boolean oldValue = nullButton.isSelected();

		if (oldValue != set) {
			// Leaving the null state selects the current choice again; with none, the null button
			// stays selected until the group selects a real choice.
			if (set) {
				nullButton.setSelected(true);
			} else if (selectedIndex >= 0) {
				buttons[selectedIndex].setSelected(true);
			}

			fireNullChanged(oldValue, set);
		}
	}

	public JComponent getComponent() {
		return panel;
	}

	// Accessors for the helper classes.

	static int setSelectedIndex(RadioGroupEditor editor, int index) {
		// Returns the index so callers can use the assignment inline; it fires no events and moves
		// no button.
		editor.selectedIndex = index;
		return index;
	}

	static ItemList valuesOf(RadioGroupEditor editor) {
		return editor.values;
	}

}
