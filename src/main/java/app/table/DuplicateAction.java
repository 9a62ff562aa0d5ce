/*
 * Duplicates the selected group nodes of a graph view. perform gathers the candidates that
 * isCopyable accepts from the graph selection and selects them. Inside one update batch it passes
 * each candidate to copyElement, switching off an active layout of the node's parent for that
 * call. copyElement detaches the node from its hierarchy, lets unwrapPorts swap a compound cell's
 * content and clear its mark, resets the bounds and moves the node and its former children back to
 * the old location. Afterwards, if restoresSelection returns true, the nodes that were selected
 * before are selected again.
 */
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

public class DuplicateAction extends ActionBase {
  /**
   * When true, unwrapPorts restores a CompoundCell's collapsed flag after swapping its primary
   * child; the default is false.
   */
  private boolean preservingState;

  public DuplicateAction() {
    this(null);
  }

  public DuplicateAction(final GraphView2 canvas) {
    super(ActionKeys.DUPLICATE.toString(), canvas);
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    // Nothing happens when no view can be found for the event.
    final GraphView2 canvas = viewOf(actionEvent);
    if (canvas != null) {
      perform(canvas);
    }
  }

  public void perform(final GraphView2 canvas) {
    final boolean b_emu = Cell.guard;
    final Graph2DImpl graph = canvas.getGraph();
    // Without a hierarchy sequence for the graph, nothing is duplicated.
    final Sequence hierarchy = sequenceOf(graph);
    if (hierarchy != null) {
      // Candidates are gathered into a separate list before the selection is changed below.
      final NodeList nodeArray = new NodeList();
      final Selection selection = graph.getSelection();
      while (true) {
        if (selection.hasNext()) {
          final GraphObject node = selection.current();
          if (b_emu) break;
          if (isCopyable(graph, node)) {
            nodeArray.add(node);
          }
          selection.next();
          if (!b_emu) continue;
        }
        // The nodes selected before any copy are remembered here so they can be selected again at
        // the end.
        final NodeList previousSelection = new NodeList(graph.getSelectedNodes());
        // One update batch wraps the whole loop, and endUpdate in finally runs even if a copy
        // throws.
        graph.beginUpdate();
        try {
          graph.setNodesSelected(nodeArray.selection(), true);
          Selection sel = nodeArray.selection();
          do {
            if (!sel.hasNext()) break;
            final GraphObject node = sel.current();
            final GraphObject parent = hierarchy.getParent(node);
            if (b_emu) break;
            if (parent != null) {
              // An active layout of the parent is switched off during the copy and switched back
              // on in finally, so a failing copy cannot leave it disabled.
              final NodeLayout parentLayout = graph.getNodeRealizer(parent).getLayout();
              final boolean wasActive = (parentLayout != null && parentLayout.isActive());
              if (wasActive) {
                parentLayout.setActive(false);
              }
              try {
                copyElement(node, graph);
              }
              finally {
                if (wasActive) {
                  parentLayout.setActive(true);
                }
              }
            }
            else {
              copyElement(node, graph);
            }
            sel.next();
          } while (!b_emu);
        }
        finally {
          graph.endUpdate();
        }
        // Previously selected nodes are selected again; nothing is deselected here.
        if (restoresSelection()) {
          for (Selection sel = previousSelection.selection(); sel.hasNext();) {
            graph.setNodeSelected(sel.current(), true);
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
  protected boolean isCopyable(final Graph2DImpl graph, final GraphObject node) {
    return graph.isNodeSelected(node) && sequenceOf(graph).isGroup(node);
  }

  /**
   * Detaches the node, gives its cell empty bounds, which leave its box as it is, then moves it
   * (with its former tree selection) by any difference back to its old location. For example,
   * location (40,30) and a box at (0,0) give a move of (40,30).
   */
  public void copyElement(final GraphObject node, final Graph2DImpl graph) {
    // These changes have their own update bracket, which nests inside perform's batch when called
    // from there; graph.updateViews runs only after this bracket closes.
    graph.beginUpdate();
    try {
      preCopy(node, graph);
      final Sequence localHierarchy = sequenceOf(graph);
      // The location is read before detaching and resizing so the node can be moved back to it.
      final Point location = graph.getNodeLocation(node);
      // Children are captured before detach and are later moved together with the node.
      final NodeList children = new NodeList(localHierarchy.getChildren(node));
      localHierarchy.detach(node);
      final Cell cell = graph.getNodeRealizer(node);
      unwrapPorts(cell);
      cell.setBounds(new Rectangle2D.Double());
      final Rectangle2D.Double bounds = cell.getBounds();
      final double dx = location.x - bounds.x;
      final double dy = location.y - bounds.y;
      // A node with children moves as one selection that includes the node itself; a node without
      // children moves alone.
      if (children.size() > 0) {
        children.add(node);
        GraphBounds.moveSelection(graph, children.selection(), dx, dy);
      }
      else {
        GraphBounds.moveNode(graph, node, dx, dy);
      }
      postCopy(node, graph);
    }
    finally {
      graph.endUpdate();
    }
    graph.updateViews();
  }

  /**
   * A CompoundCell takes its first child as content, and its collapsed state is restored only
   * when preserving state. A marked MarkableNode is unmarked.
   */
  protected void unwrapPorts(Cell cell) {
    final boolean b_emu = Cell.guard;
    if (cell instanceof CompoundCell) {
      final CompoundCell expandable = (CompoundCell)cell;
      // The collapsed flag is read before setPrimary so it can be restored afterwards.
      final boolean collapsed = expandable.isCollapsed();
      cell = expandable.getChild(0);
      // In this branch the mark is checked on the first child, never on the compound cell itself.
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
    // A plain cell is unmarked only when it is a marked MarkableNode.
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
