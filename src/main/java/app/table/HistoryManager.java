package app.table;

import java.util.ArrayList;

import javax.swing.Action;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.GraphObject;
import app.graph.Selection;

/**
 * Records the changes of a graph so that they can be undone and redone. It listens to the
 * structure of the graph: nodes and edges created, removed, reinserted and reconnected. As the
 * graph's context listener it is told of the nodes and edges whose realizers are about to change,
 * and keeps copies of those realizers. The changes between the start and the end of a group of
 * changes, and those of one node removal with its edges, are undone and redone as one step.
 */
public class HistoryManager implements GraphListener, NodeVisitor {
    private final UndoHistory history = new UndoHistory();
    private final RedoAction redoAction = new RedoAction(this);
    private final UndoCommand undoAction;
    private Group group;
    private int depth;
    /** Set while a step is undone or redone, so that its own changes are not recorded. */
    private boolean replaying;

    /** Records the changes of the given graph from now on. */
    public HistoryManager(Graph2DImpl graph) {
        undoAction = new GraphUndoAction(graph);
        graph.addGraphListener(this);
        graph.setGraphContextListener(this);
    }

    public void onGraphEvent(GraphEvent event) {
        if (replaying) {
            return;
        }
        Graph graph = event.getSource();
        Object target = event.getTarget();
        switch (event.getType()) {
            case 0: // node created
            case 6: // node reinserted
                record(new NodeVisibilityAction(graph, (GraphObject) target));
                break;
            case 1: // edge created
            case 7: // edge reinserted
                record(new Inverse(new ReversibleEdit(graph, (Branch) target)));
                break;
            case 2: // a node and its edges are about to be removed
            case 12: // a group of changes starts
                begin();
                break;
            case 3: // node removed
                record(new Inverse(new NodeVisibilityAction(graph, (GraphObject) target)));
                end();
                break;
            case 5: // edge removed
                record(new ReversibleEdit(graph, (Branch) target));
                break;
            case 8: // edge about to be reconnected
                record(new EdgeTracker(graph, (Branch) target));
                break;
            case 13: // a group of changes ends
                end();
                break;
            default:
                break;
        }
    }

    /** Keeps copies of the realizers of the edges, which are about to change. */
    public void visit(Graph2DImpl graph, EdgeCursor edges) {
        if (!replaying) {
            record(new StateSnapshot(graph, null, edges, true));
        }
    }

    /** Keeps copies of the realizers of the nodes, which are about to change. */
    public void visit(Graph2DImpl graph, Selection nodes) {
        if (!replaying) {
            record(new StateSnapshot(graph, nodes, null, true));
        }
    }

    private void begin() {
        if (depth++ == 0) {
            group = new Group();
        }
    }

    private void end() {
        if (depth > 0 && --depth == 0) {
            Group done = group;
            group = null;
            if (!done.isEmpty()) {
                history.push(done);
                updateActions(this);
            }
        }
    }

    /** Records the command as a step, when a manager records the changes of the graph. */
    static void record(Graph2DImpl graph, UndoCommand command) {
        if (graph.getGraphContextListener() instanceof HistoryManager) {
            ((HistoryManager) graph.getGraphContextListener()).record(command);
        }
    }

    private void record(UndoCommand command) {
        if (group != null) {
            group.add(command);
        } else {
            history.push(command);
            updateActions(this);
        }
    }

    /** Undoes the last step that is not undone yet; without one nothing happens. */
    public void undo() {
        replaying = true;
        try {
            history.undo();
        } finally {
            replaying = false;
        }
        updateActions(this);
    }

    /** Redoes the last undone step; after a new change there is none, and nothing happens. */
    public void redo() {
        replaying = true;
        try {
            history.redo();
        } finally {
            replaying = false;
        }
        updateActions(this);
    }

    /**
     * Returns the command that undoes the last step not undone yet, and whose redo redoes the last
     * undone step.
     */
    public UndoCommand getUndoAction() {
        return undoAction;
    }

    /** Returns the action that redoes; it is enabled while there is a step to redo. */
    public Action getRedoAction() {
        return redoAction;
    }

    /** Enables the manager's actions while they have a step to work on. */
    static void updateActions(HistoryManager manager) {
        manager.redoAction.setEnabled(manager.history.stack.canRedo());
    }

    /** Steps recorded together: undone last to first, redone first to last. */
    static final class Group extends ArrayList implements UndoCommand {

        public void undo() {
            for (int i = size() - 1; i >= 0; i--) {
                ((UndoCommand) get(i)).undo();
            }
        }

        public void redo() {
            for (int i = 0; i < size(); i++) {
                ((UndoCommand) get(i)).redo();
            }
        }
    }

    /** The opposite step of a recorded one: creation for removal, and removal for creation. */
    private static final class Inverse implements UndoCommand {
        private final UndoCommand command;

        Inverse(UndoCommand command) {
            this.command = command;
        }

        public void undo() {
            command.redo();
        }

        public void redo() {
            command.undo();
        }
    }
}
