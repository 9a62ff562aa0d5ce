package app.tree;

/**
 * The layout of a group node: while it is active, the group fits itself to its contents.
 */
public interface NodeLayout {

    boolean isActive();

    void setActive(boolean active);
}
