package app.table;

/**
 * A view that shows what a model holds.
 */
public interface ModelView {
}
