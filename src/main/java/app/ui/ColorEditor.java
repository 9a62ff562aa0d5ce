/*
 * Edits a colour option through a ColorButton that shows the chosen swatch. Clicking opens a
 * ColorPopup when the item offers swatches, recent or custom colours, and otherwise runs a
 * ColorAction. Every new colour, whether set directly or picked in the popup, goes through
 * setColorValue, which lets listeners veto it before the field and button change. The colour lives
 * in its own field, so getValue still returns it while the null state is shown.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

class ColorEditor extends BaseEditor implements PickerListener {

	private ColorButton button;
	private Color color;
	private Color defaultBackground;
	private boolean nullMode;

	public ColorEditor(ColorOptionItem item, EditorController controller) {
		super(item);
		initialize(item, controller);
	}

	private void initialize(ColorOptionItem item, EditorController controller) {
		button = new ColorButton(ValueUtils.toColor(item.getValue()), ColorOptionItem.swatchWidthOf(item), ColorOptionItem.swatchHeightOf(item));
		button.setMinimumSize(new Dimension(20, 16));
		button.setPreferredSize(new Dimension(20, 16));
		button.setHorizontalAlignment(SwingConstants.LEADING);

		// Saved before any change, so leaving the null state can restore the look-and-feel
		// background.
		defaultBackground = button.getBackground();

		if (item.usesSwatches() || item.usesRecentColors() || item.usesCustomColors()) {
			ColorPopup chooser = new ColorPopup(item, button, controller);
			chooser.setListener(this);
			button.addActionListener(new ColorDialogAction(this, chooser));
			if (OptionItem.FLAG) {
				button.addActionListener(new ColorAction(this, item, controller));
			}
		} else {
			button.addActionListener(new ColorAction(this, item, controller));
		}

		// Unlike the button's colour above, the raw value is cast here, so a value that is not a
		// Color throws ClassCastException.
		color = (Color) item.getValue();
		nullMode = false;
		setNull(item.isNull());
		setComponentEnabled(item.isEnabled());
	}

	public Object getValue() {
		return color;
	}

	public void setValue(Object value) {
		setColorValue(ValueUtils.toColor(value));
	}

	public boolean isComponentEnabled() {
		return button.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean oldValue = button.isEnabled();
		if (oldValue != enabled) {
			button.setEnabled(enabled);
			fireEnabledChanged(oldValue, enabled);
		}
	}

	public boolean isNullSelected() {
		return nullMode;
	}

	public void setNull(boolean set) {
		if (nullMode != set) {
			boolean old = nullMode;
			nullMode = set;

			if (set) {
				// Null hides the swatch by clearing text and icon; the stored colour is kept and
				// shown again when the null state ends.
				button.setText("");
				button.setIcon(null);
				button.setBackground(ColorOptionItem.NULL_BACKGROUND);
				if (OptionItem.FLAG) {
					button.setBackground(defaultBackground);
				}
			} else {
				button.setBackground(defaultBackground);
				button.setColor(color);
			}

			fireNullChanged(old, set);
		}
	}

	public JComponent getComponent() {
		return button;
	}

	void setColorValue(Color color) {
		Color oldValue = this.color;
		if (ValueUtils.differs(oldValue, color)) {
			try {
				fireVetoableChange(ColorEditor.VALUE_PROPERTY, oldValue, color);
			} catch (PropertyVetoException e) {
				button.setColor(oldValue);
				return;
			}

			this.color = color;
			button.setColor(this.color);
			fireValueChanged(oldValue, this.color);
		}
	}

	void applyChoice(JPopupMenu menu, Color color) {
		setColorValue(color);
		// Picking a colour also ends the null state, after the value is set, so value listeners
		// hear of the change before null listeners do.
		setNull(false);
		menu.setVisible(false);
	}

	@Override
	public void onSelected(JPopupMenu menu, Object value) {
		applyChoice(menu, (Color) value);
	}

	@Override
	public void onCancelled() {
		button.setSelected(false);
	}

	// Accessors for the helper classes.

	static ColorButton buttonOf(ColorEditor editor) {
		return editor.button;
	}

	static Color colorOf(ColorEditor editor) {
		return editor.color;
	}
}
