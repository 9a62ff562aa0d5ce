package app.ui;

/**
 * Something that runs its action when fired.
 */
interface ActionSource {
    void fire();
}
