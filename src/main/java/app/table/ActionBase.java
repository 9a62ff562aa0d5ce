package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.graph.GraphObject;
import app.tree.Sequence;

/**
 * A Swing action on the nodes of a graph view, with hooks that run before and after the action
 * changes a node.
 */
public abstract class ActionBase extends AbstractAction {
    private final GraphView2 view;

    /** Creates an action of the given name on the given view, or on the view of each event. */
    protected ActionBase(String name, GraphView2 view) {
        super(name);
        this.view = view;
    }

    /** Returns the view the event comes from, or else the action's own view. */
    protected GraphView2 viewOf(ActionEvent event) {
        return event.getSource() instanceof GraphView2 ? (GraphView2) event.getSource() : view;
    }

    /** Returns the hierarchy of the graph, or null. */
    protected Sequence sequenceOf(Graph2DImpl graph) {
        return Sequence.forGraph(graph);
    }

    /** Returns whether the nodes selected before the action are selected again after it. */
    protected boolean restoresSelection() {
        return true;
    }

    /** Runs before the action changes the node. */
    protected void preCopy(GraphObject node, Graph2DImpl graph) {
    }

    /** Runs after the action has changed the node. */
    protected void postCopy(GraphObject node, Graph2DImpl graph) {
    }
}
