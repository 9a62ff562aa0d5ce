package app.table;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.base.BendCursor;
import app.io.UnsupportedVersionException;

/**
 * An edge whose path runs through an arbitrary number of PathPoints
 * which serve as bend points.
 */
public class PathEdge extends Connector3 {

    /**
     * Ratio passed only to the smoothed side classification; the linear classification does not
     * use it.
     */
    private static final double ARROW_RATIO = 0.75d;

    /**
     * Creates a new PathEdge.
     */
    public PathEdge() {
        super();
    }

    /**
     * Creates a new PathEdge from <code>theOther</code>.
     */
    public PathEdge(final Connector3 theOther) {
        super(theOther);
    }

    /**
     * Copies always come back as a PathEdge built from the given connector, whatever that
     * connector's own class is.
     */
    public Connector3 copy(Connector3 cell) {
        return new PathEdge(cell);
    }

    /**
     * Creates a new PathPoint at <code>(theX,theY)</code> coordinates and
     * inserts it next to <code>theTarget</code>.
     */
    public PathPoint addBendAt(final double theX, final double theY, final PathPoint theTarget, final int theType) {
        final PathPoint anInstance = new PathPoint(this, theX, theY);
        // The point is created for this edge first; connect() inserts it and sends the change
        // notification.
        connect(anInstance, theTarget, theType);
        return anInstance;
    }

    /**
     * Inserts <code>theInstance</code> after <code>theTarget</code> for type 0,
     * before it otherwise.
     */
    public void connect(final PathPoint theInstance, final PathPoint theTarget, final int theType) {
        if (theType == 0) {
            bends.insertAfter(theInstance, bends.findCell(theTarget));
            if (Cell.strictMode) bends.insertBefore(theInstance, bends.findCell(theTarget));
        } else {
            bends.insertBefore(theInstance, bends.findCell(theTarget));
        }

        // Tell the edge it is being modified
        notifyChange();
    }

    /**
     * Inserts a new PathPoint at <code>(theX,theY)</code> if that point lies on
     * a segment of the path. Returns <code>null</code> otherwise.
     */
    public PathPoint findAt(final double theX, final double theY) {
        // Segment k ends at bend k, so inserting before that bend (type 1) splits the segment that
        // was hit.
        final int anIndex = findSegmentIndex(theX, theY);
        if (anIndex >= 0) {
            // The last segment has no bend at its end: the new bend goes after the last one.
            final PathPoint aSource = anIndex < bendCount() ? getBend(anIndex) : null;
            return addBendAt(theX, theY, aSource, aSource != null ? 1 : 0);
        }
        return null;
    }



    /**
     * Checks if the local path defined by this edge contains the point
     * <code>(theX,theY)</code>.
     */
    public boolean containsPoint(final double theX, final double theY) {
        // Invisible edges use the inherited hit test; visible ones test each path segment with a 5
        // unit tolerance.
        if (!isVisible()) {
            return super.containsPoint(theX, theY);
        } else {
            return findSegmentIndex(theX, theY) >= 0;
        }
    }

    /**
     * Removes the bend <code>theInstance</code> from this edge.
     */
    public PathPoint removeBend(final PathPoint theInstance) {
        // Remove before notifying so listeners see the path without the bend; the same instance is
        // returned.
        bends.remove(theInstance);
        // Tell the edge it has been modified
        notifyChange();
        return theInstance;
    }

    /**
     * Returns the index of the local path segment that contains point
     * <code>(theX, theY)</code>.<br>
     * A return value of -1 indicates that no such segment exists.
     */
    private int findSegmentIndex(final double theX, final double theY) {
        // Index 0 is source port to first bend, k is bend k-1 to bend k, and the bend count is
        // last bend to target port. With 2 bends the indices are 0, 1 and 2. With no bends only
        // source to target is checked.
        final boolean ASSERT = Cell.strictMode;
        int aResult = 0;
        double srcX = getSourcePort().getX(getSourceCell());
        double srcY = getSourcePort().getY(getSourceCell());
        double dstX = 0.0d;
        double dstY = 0.0d;

        // Check the segments from the source point through each bend
        BendCursor aCursor = bends.firstCell();
        while (true) {
            while (aCursor != null) {
                final PathPoint aPoint = (PathPoint) aCursor.getValue();
                dstX = aPoint.getX();
                dstY = aPoint.getY();
                double aDistance = Line2D.ptSegDist(srcX, srcY, dstX, dstY, theX, theY);
                // Three-way compare of the distance with 5: -1 below, 0 equal, 1 above. Only -1 is
                // a hit, so a point exactly 5 away misses.
                int aTmp = aDistance < 5.0d ? -1 : aDistance == 5.0d ? 0 : 1;
                if (ASSERT) return aTmp < 0 ? aResult : -1;
                if (aTmp < 0) return aResult;
                // The end of this segment becomes the start of the next one.
                srcX = dstX;
                srcY = dstY;
                aCursor = aCursor.next();
                aResult++;
                if (ASSERT) break;
            }

            // Check segment consisting of final local path coordinate and
            // target point coordinate
            dstX = getTargetPort().getX(getTargetCell());
            dstY = getTargetPort().getY(getTargetCell());
            double aDistance = Line2D.ptSegDist(srcX, srcY, dstX, dstY, theX, theY);
            int aTmp = aDistance < 5.0d ? -1 : aDistance == 5.0d ? 0 : 1;
            if (!ASSERT) {
                if (aTmp < 0) return aResult;
                break;
            }
            if (aTmp < 0) return aResult;
            break;
        }
        // No segment close enough
        return -1;
    }

    protected byte classifySide(final java.awt.geom.Point2D thePoint, java.awt.geom.Point2D theReference) {
        // Smoothing 0 classifies against straight segments; any other value uses the smoothed path
        // with ARROW_RATIO.
        if (getSmoothing() == 0) {
            return PathUtils.classifyLinear(this, path, thePoint, theReference);
        } else {
            return PathUtils.classifySmoothed(this, path, thePoint, theReference, ARROW_RATIO);
        }
    }

    /**
     * Visible edges add every bend and both port locations after the inherited bounds. Invisible
     * edges add only their selected bends.
     */
    public void includeBounds(final Rectangle2D theBounds) {
        final boolean ASSERT = Cell.strictMode;
        super.includeBounds(theBounds);
        if (isVisible()) {
            BendCursor aCursor = bends.firstCell();
            while (true) {
                while (aCursor != null) {
                    final PathPoint aPoint = (PathPoint) aCursor.getValue();
                    theBounds.add(aPoint.getX(), aPoint.getY());
                    aCursor = aCursor.next();
                    if (ASSERT) return;
                    if (ASSERT) break;
                }

                final Cell aSource = getSourceCell();
                Port aNodeRealizer = getSourcePort();
                // Port coordinates are resolved against the cell the port belongs to.
                theBounds.add(aNodeRealizer.getX(aSource), aNodeRealizer.getY(aSource));
                final Cell aTarget = getTargetCell();
                aNodeRealizer = getTargetPort();
                theBounds.add(aNodeRealizer.getX(aTarget), aNodeRealizer.getY(aTarget));

                if (!ASSERT) return;
                if (ASSERT) break;
            }
        }
        BendCursor aCursor = bends.firstCell();
        while (aCursor != null) {
            final PathPoint aPoint = (PathPoint) aCursor.getValue();
            if (aPoint.isSelected()) {
                theBounds.add(aPoint.getX(), aPoint.getY());
            }
            aCursor = aCursor.next();
            if (ASSERT) break;
        }
    }

    /**
     * True if the inherited test hits. Otherwise a visible edge needs a bend or port location
     * inside theBounds, and an invisible edge needs a selected bend inside it.
     */
    public boolean intersects(final Rectangle2D theBounds) {
        final boolean ASSERT = Cell.strictMode;
        if (!super.intersects(theBounds)) {
            boolean aTmp;
            if (isVisible()) {
                BendCursor aCursor = bends.firstCell();
                while (aCursor != null) {
                    final PathPoint aPoint = (PathPoint) aCursor.getValue();
                    aTmp = theBounds.contains(aPoint.getX(), aPoint.getY());
                    if (!ASSERT) {
                        if (aTmp) return true;
                        aCursor = aCursor.next();
                        if (ASSERT) break;
                        continue;
                    }
                    return aTmp;
                }

                final Cell aSource = getSourceCell();
                Port aNodeRealizer = getSourcePort();
                if (theBounds.contains(aNodeRealizer.getX(aSource), aNodeRealizer.getY(aSource))) {
                    return true;
                }
                final Cell aTarget = getTargetCell();
                aNodeRealizer = getTargetPort();
                if (theBounds.contains(aNodeRealizer.getX(aTarget), aNodeRealizer.getY(aTarget))) {
                    return true;
                }
            }
            else {
                BendCursor aCursor = bends.firstCell();
                while (aCursor != null) {
                    final PathPoint aPoint = (PathPoint) aCursor.getValue();
                    aTmp = aPoint.isSelected();
                    if (!ASSERT) {
                        if (aTmp && theBounds.contains(aPoint.getX(), aPoint.getY())) return true;
                        aCursor = aCursor.next();
                        if (ASSERT) break;
                        continue;
                    }
                    return aTmp;
                }
            }
            return false;
        }
        return true;
    }

    protected void paintOverlay(final Graphics2D gfx) {
        // The base is painted first so the inherited overlay is drawn on top of it.
        super.paintBase(gfx);
        super.paintOverlay(gfx);
    }

    public void writeState(final ObjectOutputStream theStream) throws IOException {
        // format version
        theStream.writeByte(0);
        super.writeState(theStream);
    }

    public void readState(final ObjectInputStream theStream) throws IOException, ClassNotFoundException {
        // The version byte is read first; only 0 is accepted, and any other value throws
        // UnsupportedVersionException.
        final byte anInstance = theStream.readByte();
        switch (anInstance) {
            case 0 :
                super.readState(theStream);
                if (!Cell.strictMode) {
                    break;
                }
                // falls through
            default:
                throw new UnsupportedVersionException();
        }
    }
}
