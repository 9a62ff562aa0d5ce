package app.ui;

import javax.swing.text.PlainDocument;

/**
 * Base of the number documents, which let only number text in. A number may start with a minus
 * sign; with relaxed input also with a plus sign.
 */
abstract class FilteredDocument extends PlainDocument {
    private boolean relaxed;

    /** Returns whether the character may start the text although it is no digit. */
    boolean accepts(char c) {
        return c == '-' || relaxed && c == '+';
    }

    void setRelaxed(boolean relaxed) {
        this.relaxed = relaxed;
    }
}
