package app.graph;

/**
 * A cursor over the items a list held when the handle was made, through which a run of changes
 * is bracketed: {@link #enter} and {@link #leave} count the runs open, so that a subclass acts in
 * {@link #onBegin} and {@link #onEnd} for the outermost run only.
 */
public class Handle extends ListCursor {
    private int depth;
    private boolean nested;

    protected Handle(ItemSet list) {
        super(list.toArray());
    }

    /** Returns the item the handle stands on. */
    public Object getTarget() {
        return super.current();
    }

    /** Opens a run; {@link #isNested} then tells whether another run was open already. */
    protected void enter() {
        nested = depth++ > 0;
    }

    /** Closes a run; {@link #isNested} then tells whether another run is still open. */
    protected void leave() {
        nested = --depth > 0;
    }

    protected boolean isNested() {
        return nested;
    }

    /** Called when the outermost run opens; a plain handle does nothing. */
    protected void onBegin() {
    }

    /** Called when the outermost run closes; a plain handle does nothing. */
    protected void onEnd() {
    }
}
