package app.ui;

/**
 * A part of an options user interface that edits option items: it writes its edits to the items,
 * goes back to their stored state, or takes up their current state.
 */
public interface Element2 {

    /** Writes the edits to the items. */
    void apply();

    /** Drops the edits and shows the items' stored state. */
    void reset();

    /** Shows the items' current state. */
    void refresh();
}
