package app.ui;

import java.awt.Color;
import java.util.Map;

import javax.swing.JTextField;

/**
 * JTextField Editor. Use a converter key/value to format custom display.
 */
class TextFieldEditor extends TextComponentEditor {

	public TextFieldEditor(OptionItem item, Map context) {
		// Column count from COLUMNS_KEY, or its compact variant; defaults to 5.
		this(item, context, new JTextField(getColumns(item, context)));
	}

	TextFieldEditor(OptionItem item, Map context, JTextField editorComponent) {
		super(item, context, editorComponent);
		editorComponent.addKeyListener(new TextFieldKeyListener(this));
	}

	protected void commitEdit() {
		String newText = textComponent.getText();
		// Unlike the base commitEdit, passes true so the field shows the reformatted committed
		// text.
		commitText(newText, true);
	}

	/**
	 * Gets the background color associated with the component.
	 * @return Color component background.
	 */
	Color getBackground(boolean enabled) {
		return enabled ? ThemeDefaults.getColor("TextField.background") : ThemeDefaults.getColor("TextField.inactiveBackground");
	}

}
