package app.table;

import b.d.N;

/**
 * Called once for each node added to or removed from the observed structure.
 */
public interface GraphChangeListener {
   void nodeAdded(N object);

   void nodeRemoved(N object);
}
