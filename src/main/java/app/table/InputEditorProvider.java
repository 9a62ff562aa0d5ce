package app.table;

/**
 * Finds the input editor an element offers at a point of a view.
 */
public interface InputEditorProvider {

    /** Returns the provider that stands for this element, or null when it offers no editors. */
    InputEditorProvider toHost();

    /** Returns the editor at (x, y) of the view, or null. */
    InputEditor locate(GraphView2 view, double x, double y, HitResult hit);
}
