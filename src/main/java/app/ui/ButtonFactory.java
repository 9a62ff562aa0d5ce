package app.ui;

import javax.swing.JRadioButton;

/**
 * Makes the radio buttons of a radio group editor, labelled with the translated values.
 */
class ButtonFactory implements RadioButtonFactory {
    private final RadioGroupEditor editor;
    private final EditorController controller;

    ButtonFactory(RadioGroupEditor editor, EditorController controller) {
        this.editor = editor;
        this.controller = controller;
    }

    public JRadioButton createRadioButton(Object caption) {
        return new JRadioButton(OptionCellRenderer.textOf(editor.item, controller, caption));
    }
}
