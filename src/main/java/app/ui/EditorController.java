package app.ui;

import javax.swing.Action;

/**
 * Translates the texts of option editors and finds their help actions.
 */
public interface EditorController {

    /** Returns the text for the key, or the key itself when there is none. */
    String lookup(String key);

    /** Same as {@link #lookup(String)}. */
    default String translate(String key) {
        return lookup(key);
    }

    /** Returns the help action for the key, or null when there is none. */
    default Action lookupAction(String key) {
        return null;
    }
}
