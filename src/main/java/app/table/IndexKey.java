package app.table;

import java.util.ArrayList;

/**
 * A size in a {@link ConnectionRouter}'s index of the widths or heights of nodes, with the nodes
 * that have it.
 */
class IndexKey extends CoordinateEntry {

    final ArrayList nodes = new ArrayList();

    IndexKey(double value) {
        super(value, null);
    }
}
