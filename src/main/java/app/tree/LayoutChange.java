package app.tree;

import java.util.EventObject;

/**
 * A change of a hierarchy, told to its {@link ModelChangeListener}s. The kind says what changed:
 * 0 a node was inserted, 1 a node is being removed, 2 a node changed, 3 and 8 nodes moved to
 * another parent, 4 a change that only a list sorted by label shows, 10 and 11 the start and the
 * end of a group of changes. The item is the node (or, for moves, the list of nodes) and the parent
 * item is its graph, or for moves the parent the nodes left.
 */
public class LayoutChange extends EventObject {
    private final byte kind;
    private final Object parentItem;
    private final Object item;

    public LayoutChange(Object source, byte kind, Object parentItem, Object item) {
        super(source);
        this.kind = kind;
        this.parentItem = parentItem;
        this.item = item;
    }

    public byte getKind() {
        return kind;
    }

    public Object getParentItem() {
        return parentItem;
    }

    public Object getItem() {
        return item;
    }
}
