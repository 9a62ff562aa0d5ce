/*
 * Static helpers over a Graph2DImpl. They include selection queries and setters chosen by element
 * type, node selection that also sets the bends of the node's edges, and checks that no edge or no
 * node in a cursor is selected. They also include factories for node, edge and combined adapters,
 * and a walk that starts at the selection and fills caller lists with group members, enclosing
 * groups and bends. That walk shares one visit array, indexed by node index, between its upward
 * climb and the recursive descent in collectRecursive. The notes below follow the flow when
 * Cell.guard is false.
 */
package app.table;

import app.tree.Sequence;
import app.graph.EdgeMap;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.graph.GraphObject;
import app.graph.EdgeCursor;
import app.graph.Branch;
import app.graph.Selection;
import app.graph.DataProvider;
import app.util.Filter;

/**
 * Static helpers for the selection state of graph elements and for
 * collecting the content of nested groups.
 */
public abstract class ElementUtil {
  private ElementUtil() {
  }

  public static boolean isSelectable(final Graph2DImpl view, final Object p) {
    // The type tests run in order and short-circuit; null or an object of another type gives
    // false.
    return p instanceof GraphObject && view.isNodeSelected((GraphObject) p) ||
            p instanceof Branch && view.isEdgeSelected((Branch) p) ||
            p instanceof PathPoint && view.isBendSelected((PathPoint) p) ||
            p instanceof Node3 && view.isElementSelected((Node3) p) ||
            p instanceof ShapeHitBox && view.isPortSelected((ShapeHitBox) p);
  }

  public static void setSelectedOf(final Graph2DImpl view, final Object p, final boolean app) {
    final boolean b_emu = Cell.guard;
    // The first matching type is set and the method returns; an object of none of these types
    // changes nothing.
    if (p instanceof GraphObject) {
      view.setNodeSelected((GraphObject) p, app);
      if (!b_emu) return;
    }
    if (p instanceof Branch) {
      view.setEdgeSelected((Branch) p, app);
      if (!b_emu) return;
    }
    if (p instanceof PathPoint) {
      view.setBendSelected((PathPoint) p, app);
      if (!b_emu) return;
    }
    if (p instanceof Node3) {
      view.setElementSelected((Node3) p, app);
      if (!b_emu) return;
    }
    if (p instanceof ShapeHitBox) {
      view.setPortSelected((ShapeHitBox) p, app);
    }
  }

  /**
   * Walks the view's selection cursor and, for each node, selects the node and the bends of its
   * edges.
   */
  public static void selectAll(final Graph2DImpl view) {
    final boolean b_emu = Cell.guard;
    final Selection nodes = view.getSelection();
    while (nodes.hasNext()) {
      selectWithPorts(view, nodes.current());
      nodes.next();
      if (b_emu) return;
    }
  }

  /**
   * Selects the node and then every bend of each edge at the node; the edges themselves are left
   * as they are.
   */
  public static void selectWithPorts(final Graph2DImpl canvas, final GraphObject node) {
    final boolean b_emu = Cell.guard;
    canvas.setNodeSelected(node, true);
    final EdgeCursor edges = node.getBranches();
    while (edges.hasNext()) {
      final Branch currentEdge = edges.current();
      // Edges without bends are skipped before the bend cursor is fetched.
      if (canvas.getEdgeRealizer(currentEdge).bendCount() > 0) {
        final Connector3 m = canvas.getEdgeRealizer(currentEdge);
        final Refreshable ep = m.bends();
        while (ep.hasNext()) {
          canvas.setBendSelected(ep.current(), true);
          ep.next();
          if (b_emu) return;
        }

      }
      edges.next();
      if (b_emu) return;
    }
  }

  /**
   * Counterpart of selectWithPorts: it deselects the node and the bends of its edges and leaves
   * edge selection alone.
   */
  public static void deselectWithPorts(final Graph2DImpl canvas, final GraphObject node) {
    final boolean b_emu = Cell.guard;
    canvas.setNodeSelected(node, false);
    final EdgeCursor edges = node.getBranches();
    while (edges.hasNext()) {
      final Branch currentEdge = edges.current();
      if (canvas.getEdgeRealizer(currentEdge).bendCount() > 0) {
        final Connector3 m = canvas.getEdgeRealizer(currentEdge);
        final Refreshable ep = m.bends();
        while (ep.hasNext()) {
          canvas.setBendSelected(ep.current(), false);
          ep.next();
          if (b_emu) return;
        }

      }
      edges.next();
      if (b_emu) return;
    }
  }

  /**
   * Returns false at the first selected edge, and true when no edge is selected, which includes a
   * graph with no edges.
   */
  public static boolean noMembersSelected(final Graph2DImpl view) {
    final boolean b_emu = Cell.guard;
    final EdgeCursor edges = view.edges();
    boolean b;
    while (edges.hasNext()) {
      b = view.isEdgeSelected(edges.current());
      if (b_emu) return b;
      if (b) {
        return false;
      }
      edges.next();
      if (b_emu) break;
    }
    b = true;
    return b;
  }

  /**
   * Walks the view's selection cursor; the result is true when the cursor is empty or none of its
   * nodes reports being selected.
   */
  public static boolean noneSelected(final Graph2DImpl view) {
    final boolean b_emu = Cell.guard;
    final Selection selection = view.getSelection();
    boolean b;
    while (selection.hasNext()) {
      b = view.isNodeSelected(selection.current());
      if (b_emu) return b;
      if (b) {
        return false;
      }
      selection.next();
      if (b_emu) break;
    }
    b = true;
    return b;
  }

  public static NodeMap createIterator(final Graph2DImpl view) {
    return new NodeFlagAdapter(view);
  }

  /**
   * Combines the node adapter from createIterator with the edge adapter from createPortIterator.
   */
  public static DataProvider createTraversal(final Graph2DImpl view) {
    return new CombinedTraversal(createIterator(view), createPortIterator(view));
  }

  public static EdgeMap createPortIterator(final Graph2DImpl view) {
    return new CursorImpl(view);
  }

  /**
   * nodes receives group descendants that SelectableNodeFilter rejects, leaves receives enclosing
   * groups it rejects, and localEdgeLayout receives the bends that GraphElementFilter rejects.
   */
  public static void collectConnected(final Graph2DImpl view, final NodeList nodes,
                                      final NodeList leaves, final EdgeLayout localEdgeLayout) {
    collectConnectedWith(view, new SelectableNodeFilter(view), new GraphElementFilter(view), nodes, leaves, localEdgeLayout);
  }

  static void collectConnectedWith(final Graph2DImpl view, final Filter leafAcceptor,
                                   final Filter edgeAcceptor, final NodeList nodes,
                                   final NodeList leaves, final EdgeLayout localEdgeLayout) {
    final boolean b_emu = Cell.guard;
    final Sequence sequence = Sequence.forGraph(view);
    // If the view has no hierarchy, nothing is collected.
    if (sequence == null) return;
    // One flag per node index, so every node index must lie below nodeCount.
    final boolean[] visit = new boolean[view.nodeCount()];
    final Selection selection = view.getSelection();
    while (selection.hasNext()) {
      GraphObject leaf = selection.current();
      leafLoop:
      while (true) {
        final GraphObject parent = leaf;
        // A selected node that the leaf filter rejects is not expanded, and its ancestors are not
        // climbed.
        if (!leafAcceptor.accept(parent)) break;
        // A selected group is expanded only if not yet visited, and it is marked visited after its
        // descent.
        if (sequence.isGroup(parent) && !visit[parent.getIndex()]) {
          collectRecursive(sequence, view, leafAcceptor, edgeAcceptor, parent, parent, nodes, localEdgeLayout, visit);
          visit[parent.getIndex()] = true;
        }
        // walk up the enclosing groups
        GraphObject nextLeaf = sequence.getParent(parent);
        // Climbs the enclosing groups until it reaches a non-group parent, a group of another
        // graph or a visited group. Accepted ancestors are expanded with themselves as parent, and
        // rejected ones go to leaves. For example, with selection A inside group G inside group H,
        // G accepted and H rejected, G is expanded and H is added to leaves.
        do {
          if (!sequence.isGroup(nextLeaf)) break;
          leaf = nextLeaf;
          if (b_emu) continue leafLoop;
          if (leaf.getGraph() != view || visit[nextLeaf.getIndex()]) break;
          if (leafAcceptor.accept(nextLeaf)) {
            collectRecursive(sequence, view, leafAcceptor, edgeAcceptor, nextLeaf, nextLeaf, nodes, localEdgeLayout, visit);
            if (b_emu) {
              leaves.add(nextLeaf);
            }
          } else {
            leaves.add(nextLeaf);
          }
          visit[nextLeaf.getIndex()] = true;
          nextLeaf = sequence.getParent(nextLeaf);
        } while (!b_emu);
        break;
      }
      selection.next();
      if (b_emu) return;
    }
  }

  /**
   * Depth-first over the children of current. It adds unvisited children rejected by the leaf
   * filter to nodes and recurses into child groups. When localEdgeLayout is given, it also
   * collects the rejected bends of each edge reached from the child's first branch.
   */
  private static void collectRecursive(final Sequence hierarchyManager, final Graph2DImpl view,
                                       final Filter leafAcceptor, final Filter edgeAcceptor,
                                       final GraphObject parent, final GraphObject current, final NodeList nodes,
                                       final EdgeLayout localEdgeLayout, final boolean[] visit) {
    final boolean b_emu = Cell.guard;
    final Selection selection = hierarchyManager.getChildren(current);
    // b serves as the loop condition and also as scratch for the bend checks, so it is reloaded
    // from selection.hasNext at the end of each pass.
    for (boolean b = selection.hasNext(); b;) {
      final GraphObject child = selection.current();
      // If nodes is null, no node is added or marked, but recursion and bend collection still run.
      if (!(nodes == null || visit[child.getIndex()] || leafAcceptor.accept(child))) {
        nodes.add(child);
        visit[child.getIndex()] = true;
      }
      // The descent into a child group does not consult visit; that check only guards adding to
      // nodes.
      if (hierarchyManager.isGroup(child)) {
        collectRecursive(hierarchyManager, view, leafAcceptor, edgeAcceptor, parent, child, nodes, localEdgeLayout, visit);
      }
      if (localEdgeLayout != null) {
        Branch edge = child.getFirstBranch();
        while (edge != null) {
          final Connector3 connector = view.getEdgeRealizer(edge);
          b = connector.bendCount() > 0;
          if (!b_emu) {
            // Bends are taken only from edges that have bends and whose target
            // hierarchyManager.connects to the top-level parent.
            if (b && hierarchyManager.connects(parent, edge.getTarget())) {
              final Refreshable iterator = connector.bends();
              while (iterator.hasNext()) {
                b = !edgeAcceptor.accept(iterator.current());
                if (b_emu) return;
                if (b) {
                  localEdgeLayout.add(iterator.current());
                }
                iterator.next();
                if (b_emu) break;
              }
            }
            edge = edge.next();
            if (b_emu) break;
          }
          if (b_emu) return;
        }
      }
      selection.next();
      b = selection.hasNext();
      if (b_emu) return;
    }
  }
}
