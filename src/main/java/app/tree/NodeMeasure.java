package app.tree;

/**
 * Measures the frame of a node realizer: the box around what it holds, and the margins kept
 * around that.
 */
public interface NodeMeasure {
}
