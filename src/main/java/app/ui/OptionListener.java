package app.ui;

/**
 * Told when an element is attached to or detached from a context.
 */
interface OptionListener {

    void itemAdded(OptionEvent event);

    void itemRemoved(OptionEvent event);
}
