/*
 * Boolean edge map that answers true only when neither end node of an edge belongs to the given
 * node set.
 */
package app.table;

import java.util.HashSet;

class ExistingEdgeFilter extends app.util.MapAdapter
{
  ExistingEdgeFilter(NewNodeHandler handler, HashSet hashset)
  {
    owner = handler;
    isNewNode = hashset;
  }

  public boolean getBool(Object obj) {
      // Any key that is not an edge throws a ClassCastException here.
      app.graph.Branch edge = (app.graph.Branch) obj;
      
      return !isNewNode.contains(edge.getSource()) && !isNewNode.contains(edge.getTarget());
  }

  private final NewNodeHandler owner;
  private final HashSet isNewNode;
}
