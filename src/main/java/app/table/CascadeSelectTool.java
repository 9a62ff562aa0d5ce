/*
 * Builds a subgraph from the input nodes and all their ancestors in the source graph's hierarchy,
 * and hands it to delegate.copy. expandSelection climbs the hierarchy one level per pass,
 * collecting every parent it meets, until no node has a parent. includeSelf decides whether the
 * input nodes themselves join the set. It then keeps only the edges whose two ends both lie in the
 * collected set, and passes nodes and edges together to the copy.
 */
package app.table;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CascadeSelectTool extends GraphMapper {

  /**
   * Defaults to true, so the input nodes are copied along with their ancestors unless this is
   * cleared.
   */
  private boolean includeSelf = true;

  public CascadeSelectTool(Graph2DImpl graph) {
    this(graph, graph.getContext());
  }

  public CascadeSelectTool(Graph2DImpl graph, app.util.Context ctx) {
    // The result graph comes from the context and is cast, so the context must produce a
    // Graph2DImpl or the cast throws ClassCastException.
    this(graph, ctx, (Graph2DImpl) ctx.createGraph());
  }

  public CascadeSelectTool(Graph2DImpl graph, app.util.Context ctx, Graph2DImpl result) {
    super(graph, ctx, result);
  }

  public boolean getIncludeSelf() {
    return includeSelf;
  }

  public void setIncludeSelf(boolean includeSelf) {
    this.includeSelf = includeSelf;
  }

  /**
   * Copies the input nodes (if includeSelf) plus all their ancestors, and the edges among them.
   * Does nothing without input nodes or a hierarchy.
   */
  protected void expandSelection() {
    if (!inputNodes.isEmpty()) {
      app.tree.Sequence hierarchy = getSourceGraph().getHierarchy();
      if (hierarchy != null) {
        Set edges = new HashSet();
        Set nodes = new HashSet();
        if (getIncludeSelf()) {
          nodes.addAll(inputNodes);
        }
        Set newNodes = new HashSet();
        Set currentNodes = new HashSet();
        currentNodes.addAll(inputNodes);

        // collect all ancestors, one level per pass
        while (!currentNodes.isEmpty()) {
          for (Iterator it = currentNodes.iterator(); it.hasNext();) {
              app.graph.GraphObject m = (app.graph.GraphObject) it.next();
              // A node without a parent yields null here.
              Object id = hierarchy.getParent(m);
              newNodes.add(id);
          }
          // Dropping null is what ends the loop: once every current node is a root, newNodes stays
          // empty.
          newNodes.remove(null);
          nodes.addAll(newNodes);

          // The two sets swap roles instead of being reallocated, and currentNodes is cleared
          // first so it becomes the empty collector for the next pass. Example: node a with parent
          // b and grandparent c gives {b}, then {c}, then {}, which ends the loop after three
          // passes.
          currentNodes.clear();
          Set swap = currentNodes;
          currentNodes = newNodes;
          newNodes = swap;
        }

        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            app.graph.GraphObject u = (app.graph.GraphObject) it.next();
            app.graph.EdgeCursor ec = u.edges();
          while (ec.ok()) {
            app.graph.Branch e = ec.current();
            app.graph.GraphObject v = e.opposite(u);
            // An edge between two collected nodes is met from both of its ends, but the set stores
            // it once.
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
