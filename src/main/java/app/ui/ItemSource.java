package app.ui;

/**
 * Gives the values an editor offers to choose from.
 */
interface ItemSource {
    Object[] getItems();
}
