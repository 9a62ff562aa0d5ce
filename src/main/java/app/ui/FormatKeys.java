package app.ui;

/**
 * The key under which an editor map or an item holds the Format of a text editor.
 */
final class FormatKeys {
    static final String FORMAT_KEY = "ItemEditor.format";
    static final String NUMBER_FORMAT = FORMAT_KEY;
    static final String FORMAT = FORMAT_KEY;

    private FormatKeys() {
    }
}
