package app.ui;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Base editor implementation for a composite editor with a text component and
 * a button.
 */
abstract class ButtonTextFieldEditor extends TextComponentEditor {

	static final String ACTION_COMMAND_PROPERTY = "JTextFieldJButtonEditor.actionCommand";
	EditorButton editorButton;

	/**
	 * Constructs an editor from an underlying item configured with the user
	 * property map and an input text component.
	 * @param item a property container
	 * @param map a property container used to configure the editor
	 * @param component a text component
	 */
	ButtonTextFieldEditor(OptionItem item, Map map, JTextComponent component) {
		super(item,map,component);
	}

	/**
	 * Constructs the cell editing components.
	 */
	void configure(OptionItem vo, Map context) {
		// Called from the TextComponentEditor constructor, so editorButton exists before the
		// initial value is committed. The field has no initializer, so it keeps this value.
		editorButton = new EditorButton(textComponent);
		textComponent.addKeyListener(new ButtonKeyListener(this));
	}

	/**
	 * Gets the composite component for this editor.
	 * 
	 * @return JComponent the Composite subcomponents as a JComponent.
	 */
	public JComponent getComponent() {
		return editorButton;
	}

	protected void commitEdit() {
		// Passes true so the field shows the reformatted committed text.
		commitText(textComponent.getText(), true);
	}

	/**
	 * Enables or disables the composite component.
	 * 
	 * @param enabled
	 *            true to enable editor.
	 */
	public void setComponentEnabled(boolean enabled) {
		// The old state is read from the text component, while the change is applied through
		// editorButton.
		boolean old = textComponent.isEnabled();
		if (old == enabled) return;
		editorButton.setEnabled(enabled);
		fireEnabledChanged(old,enabled);
	}

	Color getBackground(boolean enabled) {
		return enabled ? ThemeDefaults.getColor("TextField.background") : ThemeDefaults.getColor("TextField.inactiveBackground");
	}

}
