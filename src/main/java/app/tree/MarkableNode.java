package app.tree;

/**
 * A node realizer that is drawn as a group while it is marked.
 */
public interface MarkableNode {

    boolean isMarked();

    void setMarked(boolean marked);
}
