package app.ui;

/**
 * Values of the string style attribute of an EditorFactory.
 */
final class EditorTypes {
    static final Object STYLE_TEXT_AREA = "textArea";
    static final Object STYLE_TEXT_FIELD = "textField";

    private EditorTypes() {
    }
}
