/*
 * Presents a boolean option as a single check box whose selected state is the value, reporting
 * value, enabled and null changes through the base editor's fire methods. The constructor must
 * create the box before calling setNull and setComponentEnabled, since both touch it. The null
 * state shows only as a background colour; getValue still reports the box's state.
 */
package app.ui;

import app.table.BitVector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Editor for logical value, boolean.
 */
class BooleanEditor extends BaseEditor {

	public BooleanEditor(OptionItem item) {
		super(item);

		checkBox = new JCheckBox();

		checkBox.addActionListener(new CheckBoxListener(this));

		// nullMode starts false, so setNull(true) sees a change and paints the null background,
		// while setNull(false) fires nothing.
		nullMode = false;
		setNull(item.isNull());
		setComponentEnabled(item.isEnabled());

		// A null item leaves the box unselected instead of reading its value.
		if (!isNullSelected()) {
			checkBox.setSelected(ValueUtils.toBoolean(item.getValue()));
		} // end if
	}

	public Object getValue() {
		return ValueUtils.valueOf(checkBox.isSelected());
	} // end getValue

	public void setValue(Object value) {
		boolean old = checkBox.isSelected();
		boolean selected = ValueUtils.toBoolean(value);
		// Events fire only on a real change; setting the current state again is silent and, unlike
		// the other editors, is never offered for veto.
		if (old != selected) {
			checkBox.setSelected(selected);
			fireValueChanged(ValueUtils.valueOf(old), ValueUtils.valueOf(selected));
		} // end if
	} // end setValue

	public boolean isComponentEnabled() {
		return checkBox.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean old = isComponentEnabled();
		if (old != enabled) {
			checkBox.setEnabled(enabled);
			fireEnabledChanged(old,enabled);
		} // end if
	} // end setComponentEnabled

	public boolean isNullSelected() {
		return nullMode;
	} // end isNullSelected

	public void setNull(boolean set) {
		long mask = seedKey ^ 0x456a6fdb4f46L;
		boolean old = nullMode;
		if (old != set) {
			nullMode = set;

			checkBox.setBackground( (set) ? ThemeDefaults.nullBackground() : ThemeDefaults.color("CheckBox.background") );

			fireNullChanged(old,set);
		} // end if
	} // end setNull

	public JComponent getComponent() {
		return checkBox;
	}

	// Accessor for the helper classes.
	static JCheckBox checkBoxOf(BooleanEditor editor) {
		return editor.checkBox;
	}

	private JCheckBox checkBox;

	private boolean nullMode;

	private static final long seedKey = BitVector.createRegistered(4947256399380944323L, -8983405436013771764L, null).mixIn(279801203607074L);

}
