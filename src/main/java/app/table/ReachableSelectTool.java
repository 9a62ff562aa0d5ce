/*
 * Copies the siblings of each input node, meaning the nodes that share its hierarchy parent, which
 * includes the input node itself. With includeSelf false, only the parent's direct children are
 * taken. With includeSelf true, each sibling's whole subtree is added by a depth-first walk. The
 * edges whose two ends both lie in the set are then gathered and passed with the nodes to
 * delegate.copy. Nothing happens if there are no input nodes or no hierarchy.
 */
package app.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ReachableSelectTool extends GraphMapper {

  /**
   * Unlike in CascadeSelectTool, this defaults to false, so only direct siblings are copied until
   * it is set.
   */
  private boolean includeSelf;

  public ReachableSelectTool(Graph2DImpl graph) {
    this(graph, graph.getContext());
  }

  public ReachableSelectTool(Graph2DImpl graph, app.util.Context ctx) {
    this(graph, ctx, (Graph2DImpl) ctx.createGraph());
  }

  public ReachableSelectTool(Graph2DImpl graph, app.util.Context ctx, Graph2DImpl result) {
    super(graph, ctx, result);
  }

  public boolean getIncludeSelf() {
    return includeSelf;
  }

  public void setIncludeSelf(boolean includeSelf) {
    this.includeSelf = includeSelf;
  }

  /**
   * Returns null, so this tool supplies no layouter.
   */
  protected app.layout.Layouter createLayout() {
    return null;
  }

  protected void expandSelection() {
    if (!inputNodes.isEmpty()) {
      app.tree.Sequence hierarchy = getSourceGraph().getHierarchy();
      if (hierarchy != null) {
        Set edges = new HashSet();
        Set nodes = new HashSet();

        if (includeSelf) {
          for (Iterator it = inputNodes.iterator(); it.hasNext();) {
            app.graph.GraphObject m = (app.graph.GraphObject) it.next();
            app.graph.GraphObject id = hierarchy.getParent(m);
            app.graph.Selection pc = hierarchy.getChildren(id);
            while (pc.ok()) {
              // Each sibling gets a fresh stack, but nodes is shared across all of them, so a node
              // reached twice is expanded only once.
              ArrayList ns = new ArrayList();
              ns.add(pc.current());
              // walk through all descendants of the sibling
              while (!ns.isEmpty()) {
                app.graph.GraphObject u = (app.graph.GraphObject) ns.remove(ns.size() - 1);
                // nodes.add returns false for a node that is already collected, which keeps its
                // children from being pushed again, and only groups are expanded. Example: a group
                // g with children a and group h, where h has child b, adds g, then h, b and a.
                if (nodes.add(u) && hierarchy.isGroup(u)) {
                  app.graph.Selection pc2 = hierarchy.getChildren(u);
                  while (pc2.ok()) {
                    ns.add(pc2.current());
                    pc2.next();
                  }
                }
              }
              pc.next();
            }
          }
        } else {
          for (Iterator it = inputNodes.iterator(); it.hasNext();) {
            app.graph.GraphObject m = (app.graph.GraphObject) it.next();
            app.graph.GraphObject id = hierarchy.getParent(m);
            app.graph.Selection pc2 = hierarchy.getChildren(id);
            while (pc2.ok()) {
              nodes.add(pc2.current());
              pc2.next();
            }
          }
        }
        // No null member reaches the edge pass below, which calls edges() on every node.
        nodes.remove(null);

        for (Iterator it = nodes.iterator(); it.hasNext();) {
        app.graph.GraphObject u = (app.graph.GraphObject) it.next();
        app.graph.EdgeCursor ec = u.edges();
            while (ec.ok()) {
          app.graph.Branch e = ec.current();
          app.graph.GraphObject v = e.opposite(u);
              // Each edge is seen from both of its ends, but the set keeps it once.
              if (nodes.contains(v)) {
                edges.add(e);
              }
              ec.next();
        }
      }

        delegate
                .copy(nodes, edges);
      }
    }
  }
}
