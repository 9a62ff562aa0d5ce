package app.ui;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * JTextArea Editor.
 */
class TextAreaEditor extends TextComponentEditor {
	private JScrollPane scrollPane;

	/**
	 * Construct an editable JTextArea wrapped in a scroll pane.
	 * 
	 * @param item
	 *            the option item
	 * @param map
	 *            the cell rendering map.
	 */
	public TextAreaEditor(OptionItem item, Map map) {
		this(item, map, true);
	}

	/**
	 * Constructs a JTextArea cell editor.
	 * 
	 * @param item
	 *            the option item
	 * @param map
	 *            the cell rendering map.
	 * @param editable
	 *            true if the text field can accept modifications.
	 */
	public TextAreaEditor(OptionItem item, Map map, boolean editable) {
		// Both dimensions default to 5 when the item's properties are missing.
		this(item, map, new JTextArea(getRows(item, map), getColumns(item, map)));
		JTextArea textArea = (JTextArea) textComponent;
		textArea.setEditable(editable);
		if (!editable)
			textArea.setBackground(null);
		Object f = item.getProperty("CommentOptionItem.fontSize");
		// The font size applies only if the property is a Number.
		if (f instanceof Number) {
			textArea.setFont(textArea.getFont().deriveFont(((Number) f).floatValue()));
		}
	}

	TextAreaEditor(OptionItem item, Map map, JTextArea textArea) {
		super(item, map, textArea);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane = new JScrollPane(textArea);
		setComponentEnabled(item.isComponentEnabled());
	}

	/**
	 * Gets the background color associated with the component.
	 * @return Color component background.
	 */
	Color getBackground(boolean enabled) {
		return enabled ? ThemeDefaults.getColor("TextArea.background") : ThemeDefaults.getColor("TextArea.inactiveBackground");
	}

	public JComponent getComponent() {
		return scrollPane;
	}

	/** A read-only text area leaves its item as it is. */
	public void commitValue() {
		if (textComponent.isEditable())
			super.commitValue();
	}

	/** A read-only text area reports the text it shows, but does not write it to its item. */
	void fireValueChanged(Object oldValue, Object newValue) {
		if (textComponent.isEditable())
			super.fireValueChanged(oldValue, newValue);
		else
			firePropertyChange(VALUE_PROPERTY, oldValue, newValue);
	}

}
