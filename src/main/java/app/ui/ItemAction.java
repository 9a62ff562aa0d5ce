package app.ui;

/**
 * An action on item editors, such as assigning a value or a state: it is applied to one editor
 * at a time, so one action can serve many editors.
 */
public abstract class ItemAction {
}
