package app.table;

/**
 * An editor that a configurable edge offers for input at a point of a view.
 */
public interface InputEditor {
}
