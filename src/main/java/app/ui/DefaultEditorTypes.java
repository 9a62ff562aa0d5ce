package app.ui;

/**
 * Values of the enum style attribute of an EditorFactory.
 */
final class DefaultEditorTypes {
    static final Object STYLE_STANDARD = "standard";
    static final Object STYLE_RADIO_BUTTONS = "radioButtons";

    private DefaultEditorTypes() {
    }
}
