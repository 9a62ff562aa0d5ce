package app.ui;

import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JTextField;

/**
 * JTextField connected to a button with an ActionListener.
 */
class ActionTextFieldEditor extends ButtonTextFieldEditor {

	/**
	 * Constructs an ActionTextFieldEditor.
	 * 
	 * @param item
	 *            the OptionItem providing the editor context and data model.
	 * @param map
	 *            The Map supplied by a calling class.
	 */
	ActionTextFieldEditor(OptionItem item, Map map) {
		// A 5-column field. configure has already created editorButton by the time the superclass
		// constructor returns.
		super(item,map,new JTextField(5));
		editorButton.setAction(createActionListener());
	}

	/**
	 * Creates the ActionListener installed on the button.
	 * 
	 * @return ActionListener the ActionListener installed on the button.
	 */
	protected ActionListener createActionListener() {
		return new ActionFieldListener(this);
	}

}
