/*
 * Callback that receives a GraphObject on each node addition and removal.
 */
package app.table;

import app.graph.GraphObject;

public interface GraphChangeListener {
   void nodeAdded(GraphObject object);

   void nodeRemoved(GraphObject object);
}
