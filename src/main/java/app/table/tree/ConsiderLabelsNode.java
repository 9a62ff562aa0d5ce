package app.table.tree;

/**
 * A node realizer that can count its labels in when its size is computed.
 */
public interface ConsiderLabelsNode {

    boolean isConsiderLabels();
}
