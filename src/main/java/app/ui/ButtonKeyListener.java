package app.ui;

/**
 * Enter in the text field of a text-and-button editor commits its text.
 */
class ButtonKeyListener extends TextFieldKeyListener {

    ButtonKeyListener(ButtonTextFieldEditor editor) {
        super(editor);
    }
}
