package app.table;

/**
 * An editor that a configurable edge or node offers for input at a point of a view.
 */
public interface InputEditor {
}
