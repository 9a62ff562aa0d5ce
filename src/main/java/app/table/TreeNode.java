/*
 * Coordinate entry tied to an owning Connector, with a lower..upper range and a link to a parent
 * TreeNode. Only label can change after construction.
 */
package app.table;

import app.base.BendCursor;

final class TreeNode extends CoordinateEntry {
    final Connector owner;
    final double lower;
    final double upper;
    final TreeNode parent;
    BendCursor label;

    public TreeNode(Connector theEdge, double theCoord, double theLower, double theUpper, TreeNode theParent) {
        super(theCoord, null);
        owner = theEdge;
        lower = theLower;
        upper = theUpper;
        parent = theParent;
    }
}
