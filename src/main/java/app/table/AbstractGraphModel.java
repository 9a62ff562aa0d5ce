package app.table;

/**
 * A model that chooses elements of a source graph and copies them, with what the model adds to
 * the choice, into a target graph. Subclasses say how the choice is expanded and copied.
 */
public abstract class AbstractGraphModel {

    /** Returns the graph the chosen elements belong to. */
    public abstract Graph2DImpl getSourceGraph();

    /**
     * Called when the model starts a copy from the given graph; subclasses drop here what an
     * earlier copy left.
     */
    void onAttach(Graph2DImpl graph) {
    }

    /** Expands the chosen elements and copies them into the target graph. */
    protected abstract void expandSelection();

    /** Copies the chosen elements, expanded by the model, into the target graph. */
    public void update() {
        onAttach(getSourceGraph());
        expandSelection();
    }
}
