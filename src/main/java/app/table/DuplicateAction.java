package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import app.tree.MarkableNode;
import app.tree.NodeLayout;
import app.tree.Sequence;
import app.graph.NodeList;
import app.graph.GraphObject;
import app.graph.Selection;
import app.layout.GraphBounds;
import app.geom.Point;

/**
 * Runs copyElement on each copyable selected node, and can reselect the previously selected nodes
 * afterwards.
 */
public class DuplicateAction extends ActionBase {
  private boolean preservingState;

  public DuplicateAction() {
    this(null);
  }

  public DuplicateAction(final GraphView2 canvas) {
    super(ActionKeys.DUPLICATE.toString(), canvas);
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    final GraphView2 c = viewOf(actionEvent);
    if (c != null) {
      perform(c);
    }
  }

  public void perform(final GraphView2 canvas) {
    final boolean b_emu = Cell.guard;
    final Graph2DImpl view = canvas.getGraph();
    final Sequence t = sequenceOf(view);
    if (t != null) {
      final NodeList nodeArray = new NodeList();
      final Selection selection = view.getSelection();
      // Copyable nodes are gathered into a list first. The copy loop iterates that list, not the
      // live selection.
      while (true) {
        if (selection.hasNext()) {
          final GraphObject n = selection.current();
          if (b_emu) break;
          if (isCopyable(view, n)) {
            nodeArray.add(n);
          }
          selection.next();
          if (!b_emu) continue;
        }
        // This snapshot is taken before the selection is replaced, so it can be restored at the
        // end.
        final NodeList previousSelection = new NodeList(view.getSelectedNodes());
        // All copies run in one update batch, and endUpdate runs even if a copy throws.
        view.beginUpdate();
        try {
          view.setNodesSelected(nodeArray.selection(), true);
          Selection sel = nodeArray.selection();
          do {
            if (!sel.hasNext()) break;
            final GraphObject n = sel.current();
            final GraphObject n2 = t.getParent(n);
            if (b_emu) break;
            if (n2 != null) {
              final NodeLayout nodeRealizer = view.getNodeRealizer(n2).getLayout();
              // An active layout on the node returned by next is switched off for the copy and
              // switched back on in finally, even on failure.
              final boolean wasActive = (nodeRealizer != null && nodeRealizer.isActive());
              if (wasActive) {
                nodeRealizer.setActive(false);
              }
              try {
                copyElement(n, view);
              }
              finally {
                if (wasActive) {
                  nodeRealizer.setActive(true);
                }
              }
            }
            else {
              copyElement(n, view);
            }
            sel.next();
          } while (!b_emu);
        }
        finally {
          view.endUpdate();
        }
        if (restoresSelection()) {
          for (Selection sel = previousSelection.selection(); sel.hasNext();) {
            view.setNodeSelected(sel.current(), true);
            sel.next();
            if (b_emu) break;
          }
        }
        break;
      }
    }
  }

  /**
   * Copies only the selected group nodes.
   */
  protected boolean isCopyable(final Graph2DImpl view, final GraphObject node) {
    return view.isNodeSelected(node) && sequenceOf(view).isGroup(node);
  }

  /**
   * Detaches the node, gives its cell empty bounds, which leave its box as it is, then moves it
   * (with its former tree selection) by any difference back to its old location. For example,
   * location (40,30) and a box at (0,0) give a move of (40,30).
   */
  public void copyElement(final GraphObject n, final Graph2DImpl view) {
    view.beginUpdate();
    try {
      copyBody(n, view);
      final Sequence localHierarchy = sequenceOf(view);
      final Point location = view.getNodeLocation(n);
      final NodeList params = new NodeList(localHierarchy.getChildren(n));
      localHierarchy.detach(n);
      final Cell c = view.getNodeRealizer(n);
      unwrapPorts(c);
      c.setBounds(new Rectangle2D.Double());
      final Rectangle2D.Double bounds = c.getBounds();
      final double dx = location.x - bounds.x;
      final double dy = location.y - bounds.y;
      if (params.size() > 0) {
        params.add(n);
        GraphBounds.moveSelection(view, params.selection(), dx, dy);
      }
      else {
        GraphBounds.moveNode(view, n, dx, dy);
      }
      postCopy(n, view);
    }
    finally {
      view.endUpdate();
    }
    // This runs only after the batch ends normally; an exception skips it.
    view.uninstallViewModes();
  }

  /**
   * A CompoundCell takes its first child as content, and its collapsed state is restored only
   * when preserving state. A marked MarkableNode is unmarked.
   */
  protected void unwrapPorts(Cell cell) {
    final boolean b_emu = Cell.guard;
    if (cell instanceof CompoundCell) {
      final CompoundCell expandable = (CompoundCell)cell;
      final boolean collapsed = expandable.isCollapsed();
      cell = expandable.getChild(0);
      expandable.setPrimary(cell);
      if (isPreservingState()) {
        expandable.setCollapsed(collapsed);
      }
      if (!(cell instanceof MarkableNode) || !((MarkableNode)cell).isMarked()) {
        return;
      }
      ((MarkableNode)cell).setMarked(false);
      if (!b_emu) {
        return;
      }
    }
    if (cell instanceof MarkableNode && ((MarkableNode)cell).isMarked()) {
      ((MarkableNode)cell).setMarked(false);
    }
  }

  public boolean isPreservingState() {
    return preservingState;
  }

  public void setPreservingState(final boolean preservingState) {
    this.preservingState = preservingState;
  }
}
