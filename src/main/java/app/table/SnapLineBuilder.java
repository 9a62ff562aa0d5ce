/*
 * Builds horizontal snap lines for a pair of nodes that are laid out side by side. It adds
 * equal-gap lines when distance snapping is on and center lines when center snapping is on. Each
 * line spans the vertical extent of both nodes plus the snap distance, and sits at the middle of
 * their shared vertical range. Lines go into the fixed node collection; the equal-gap line between
 * the pair also goes into the fixed segment collection.
 */
package app.table;

import java.util.Collection;

import app.graph.GraphObject;
import app.geom.Point;
import app.util.KeyFactory;

class SnapLineBuilder extends NodePairVisitor {
    private final Graph2DImpl val$graph;
    private final Collection val$fixedNodeSnapLines;
    private final Collection val$fixedSegmentSnapLines;
    private final SnapContext this$0;

    SnapLineBuilder(final SnapContext theContext, final Graph2DImpl theGraph, final Collection theFixedNodeSnapLines, final Collection theFixedSegmentSnapLines) {
        this.this$0 = theContext;
        this.val$graph = theGraph;
        this.val$fixedNodeSnapLines = theFixedNodeSnapLines;
        this.val$fixedSegmentSnapLines = theFixedSegmentSnapLines;
    }

    protected void addSnapLines(final GraphObject theSource, final GraphObject theTarget, final boolean theNodeLayout, final double theLeft, final double theRight) {
        final boolean ASSERT = Cell.strictMode;
        // Spans under 10 units add nothing.
        if (theRight - theLeft < 10.0d) {
            return;
        } // Fail fast if snap lines too short

        // aLeft and aRight are the source's left and right x, and aTmp is its center x. anUpper
        // and aLower below are likewise the target's left and right x.
        final Cell aSourceRealizer = this.val$graph.getNodeRealizer(theSource);
        double aLeft = aSourceRealizer.getX();
        double aRight = aLeft + aSourceRealizer.getWidth();
        double aTmp = (aLeft + aRight) * 0.5d;
        final Cell aTargetRealizer = this.val$graph.getNodeRealizer(theTarget);
        double anUpper = aTargetRealizer.getX();
        double aLower = anUpper + aTargetRealizer.getWidth();

        // Determine boundaries for y-max and y-min
        double aUpperBounds = Math.min(aSourceRealizer.getY(), aTargetRealizer.getY()) - SnapContext.getSnapDistance(this.this$0);
        double aLowerBounds = Math.max(
                aSourceRealizer.getY() + aSourceRealizer.getHeight(),
                aTargetRealizer.getY() + aTargetRealizer.getHeight())
                + SnapContext.getSnapDistance(this.this$0);

        // Vertical range shared by both nodes
        double aHSnapLocation1 = Math.max(aSourceRealizer.getY(), aTargetRealizer.getY());
        // Overlap of the two nodes' y ranges. If they do not overlap, loc1 exceeds loc2 and their
        // midpoint lies in the gap between the nodes.
        double aHSnapLocation2 = Math.min(aSourceRealizer.getY() + aSourceRealizer.getHeight(), aTargetRealizer.getY() + aTargetRealizer.getHeight());
        // Per-node keys pair the node with the layout flag. They are attached to lines positioned
        // relative to that node.
        final Object aSourceBounds = KeyFactory.create(theSource, theNodeLayout ? Boolean.TRUE : Boolean.FALSE);
        final Object aTargetBounds = KeyFactory.create(theTarget, theNodeLayout ? Boolean.TRUE : Boolean.FALSE);
        Object aLeftBounds;
        // The pair key lists the lower-index node first, so the same pair gets the same arguments
        // whichever node arrives as source.
        if (theSource.index() < theTarget.index()) {
            aLeftBounds = KeyFactory.create(theSource, theTarget, theNodeLayout ? Boolean.TRUE : Boolean.FALSE);
            if (ASSERT) {
                aLeftBounds = KeyFactory.create(theTarget, theSource, theNodeLayout ? Boolean.TRUE : Boolean.FALSE);
            }
        } else {
            aLeftBounds = KeyFactory.create(theTarget, theSource, theNodeLayout ? Boolean.TRUE : Boolean.FALSE);
        }

        // Despite its name this is a y value, the midpoint of the shared vertical range, used as
        // the y of every line.
        double anXPos = (aHSnapLocation1 + aHSnapLocation2) * 0.5d;

        // Source lies left of target
        if (aRight < anUpper) {

            // Example with source x 0..40 and target x 100..160, a gap of 60. The equal-gap line
            // sits at 70 between 40 and 100, keyed by the pair. Repeated gaps sit at 220, beyond
            // the target's right side, and at -60, before the source's left side.
            if (SnapContext.isDistanceSnapping(this.this$0)) {
                final EqualGapLine aSourceConnector = new EqualGapLine(
                        (byte)1,
                        (byte)16,
                        new Point((aRight + anUpper) * 0.5d, anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aLeftBounds,
                        1.0d,
                        aRight,
                        anUpper);
                // Only the line between the two nodes is also added to the segment collection.
                this.val$fixedNodeSnapLines.add(aSourceConnector);
                this.val$fixedSegmentSnapLines.add(aSourceConnector);
                this.val$fixedNodeSnapLines.add(new RepeatedGapLine(
                        (byte)1,
                        (byte)4,
                        new Point(aLower + (anUpper - aRight), anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aTargetBounds,
                        0.5d,
                        anUpper,
                        aRight,
                        aLower));
                this.val$fixedNodeSnapLines.add(new RepeatedGapLine(
                        (byte)1,
                        (byte)8,
                        new Point(aLeft - (anUpper - aRight), anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aSourceBounds,
                        0.5d,
                        anUpper,
                        aRight,
                        aLeft));
            }
            // Without center snapping the method ends here, leaving just the distance lines.
            if (!SnapContext.isCenterSnapping(this.this$0)) {
                return;
            }
            // With source center 20 and target center 130, the mirrored points are 240 (source
            // center mirrored past the target) and -90 (target center mirrored past the source).
            // The midpoint is 75 and has the larger weight, 0.25.
            double aTargetCenter = (anUpper + aLower) * 0.5d;
            this.val$fixedNodeSnapLines.add(new Connector(
                    (byte)1,
                    (byte)16,
                    new Point(aTargetCenter + aTargetCenter - aTmp, anXPos),
                    aUpperBounds,
                    aLowerBounds,
                    aTargetBounds,
                    0.1d));
            this.val$fixedNodeSnapLines.add(new Connector(
                    (byte)1,
                    (byte)16,
                    new Point(aTmp - (aTargetCenter - aTmp), anXPos),
                    aUpperBounds,
                    aLowerBounds,
                    aSourceBounds,
                    0.1d));
            this.val$fixedNodeSnapLines.add(new Connector(
                    (byte)1,
                    (byte)16,
                    new Point((aTmp + aTargetCenter) * 0.5d, anXPos),
                    aUpperBounds,
                    aLowerBounds,
                    aLeftBounds,
                    0.25d));

            if (!ASSERT) return;
        }

        // Target lies left of source
        if (aLower < aLeft) {

            // Mirror of the case above with the target on the left. Target x 0..40 and source x
            // 100..160 give the equal-gap line at 70, repeated gaps at 220 (past the source) and
            // -60 (past the target). Nodes whose x ranges overlap match neither case and get no
            // lines.
            if (SnapContext.isDistanceSnapping(this.this$0)) {
                final EqualGapLine aSourceConnector = new EqualGapLine(
                        (byte)1,
                        (byte)16,
                        new Point((aLower + aLeft) * 0.5d, anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aLeftBounds,
                        1.0d,
                        aLower,
                        aLeft);
                // As above, only the line between the pair goes into the segment collection.
                this.val$fixedNodeSnapLines.add(aSourceConnector);
                this.val$fixedSegmentSnapLines.add(aSourceConnector);
                this.val$fixedNodeSnapLines.add(new RepeatedGapLine(
                        (byte)1,
                        (byte)4,
                        new Point(aRight + (aLeft - aLower), anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aSourceBounds,
                        0.5d,
                        aLeft,
                        aLower,
                        aRight));
                this.val$fixedNodeSnapLines.add(new RepeatedGapLine(
                        (byte)1,
                        (byte)8,
                        new Point(anUpper - (aLeft - aLower), anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aTargetBounds,
                        0.5d,
                        aLeft,
                        aLower,
                        anUpper));
            }

            // Unlike the first case, this branch has no early return, so its end is also the
            // method's end.
            if (SnapContext.isCenterSnapping(this.this$0)) {
                double aTargetCenter = (anUpper + aLower) * 0.5d;
                // Target center mirrored past the source center. It is keyed by the source, the
                // node it lies beyond.
                this.val$fixedNodeSnapLines.add(new Connector(
                        (byte)1,
                        (byte)16,
                        new Point(aTmp + aTmp - aTargetCenter, anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aSourceBounds,
                        0.1d));
                // Source center mirrored past the target center, keyed by the target.
                this.val$fixedNodeSnapLines.add(new Connector(
                        (byte)1,
                        (byte)16,
                        new Point(aTargetCenter - (aTmp - aTargetCenter), anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aTargetBounds,
                        0.1d));
                this.val$fixedNodeSnapLines.add(new Connector(
                        (byte)1,
                        (byte)16,
                        new Point((aTmp + aTargetCenter) * 0.5d, anXPos),
                        aUpperBounds,
                        aLowerBounds,
                        aLeftBounds,
                        0.25d));
            }
        }
    }
}
