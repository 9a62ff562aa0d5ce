/*
 * For each grid snapper of the owning GridSnapSupport, paints a small grid of plus-shaped markers
 * around the grid point nearest the mouse, and reports a rectangle enclosing all of them. The
 * mouse position is shifted by the support's offset before it is snapped.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

import app.geom.Point;

class CrosshatchPainter implements Node2 {
    private static final double MARGIN_X = 15.0d;
    private static final double MARGIN_Y = 15.0d;
    /**
     * Crosses run from -halfCount to +halfCount on each axis, so 1 gives a 3 by 3 block.
     */
    private int halfCount;
    /**
     * Half the length of each cross arm, in pixels.
     */
    private int handleSize;
    private float strokeWidth;
    private final Point val$mouseCoordinates;
    private final GridSnapSupport this$0;

    CrosshatchPainter(final GridSnapSupport theSupport, final Point theMouseCoordinates) {
        this.this$0 = theSupport;
        this.val$mouseCoordinates = theMouseCoordinates;
        this.halfCount = 1;
        this.handleSize = 3;
        this.strokeWidth = 2.0f;
    }

    public void paint(final Graphics2D g2D) {
        final boolean ASSERT = Cell.strictMode;
        // The caller's stroke is saved here and restored after the loop.
        final Stroke anOld = g2D.getStroke();
        g2D.setStroke(new BasicStroke(strokeWidth));
        for (int i = 0; i < GridSnapSupport.getSnappers(this.this$0).size(); ++i) {
            final GridSnapper aGrid = (GridSnapper) GridSnapSupport.getSnappers(this.this$0).get(i);
            final Point aSnapPoint = aGrid.snapPoint(
                    this.val$mouseCoordinates.x - GridSnapSupport.getOffset(this.this$0).x,
                    this.val$mouseCoordinates.y - GridSnapSupport.getOffset(this.this$0).y);
            final double aDeltaX = aSnapPoint.getX();
            final double aDeltaY = aSnapPoint.getY();
            // Cross spacing is half a grid step plus the 15 pixel margin. Both margins are 15.
            // With stepX 20 and a snapped x of 100, this gives 25, and crosses fall at 75, 100 and
            // 125.
            final double aDistX = aGrid.getStepX() / 2.0d + CrosshatchPainter.MARGIN_X;
            final double aDistY = aGrid.getStepY() / 2.0d + CrosshatchPainter.MARGIN_X;
            if (ASSERT) return;

            for (int j = -this.halfCount; j <= this.halfCount; ++j) {
                // The int cast truncates toward zero instead of rounding.
                final int x = (int)(aDeltaX + j * aDistX);
                for (int k = -this.halfCount; k <= this.halfCount; ++k) {
                    final int y = (int)(aDeltaY + k * aDistY);
                    g2D.drawLine(x, y - this.handleSize, x, y + this.handleSize);
                    g2D.drawLine(x - this.handleSize, y, x + this.handleSize, y);
                    if (!ASSERT) continue;
                    if (ASSERT) break;
                }
            }
        }
        g2D.setStroke(anOld);
    }

    public Rectangle getBounds() {
        final boolean ASSERT = Cell.strictMode;
        // With no snappers the empty rectangle is returned; a negative size keeps it out of unions.
        Rectangle aResult = new Rectangle(0, 0, -1, -1);
        for (int i = 0; i < GridSnapSupport.getSnappers(this.this$0).size(); ++i) {
            final GridSnapper aGrid = (GridSnapper) GridSnapSupport.getSnappers(this.this$0).get(i);
            final Point aSnapPoint = aGrid.snapPoint(
                    this.val$mouseCoordinates.x - GridSnapSupport.getOffset(this.this$0).x,
                    this.val$mouseCoordinates.y - GridSnapSupport.getOffset(this.this$0).y);
            // The outer crosses lie halfCount steps of spacing / 2 + 15 from the snapped point.
            final int x = (int)Math.floor(aSnapPoint.getX() - CrosshatchPainter.this.halfCount * (aGrid.getStepX() / 2.0d + CrosshatchPainter.MARGIN_X));
            final int y = (int)Math.floor(aSnapPoint.getY() - CrosshatchPainter.this.halfCount * (aGrid.getStepY() / 2.0d + CrosshatchPainter.MARGIN_Y));
            // With stepX 20, a snapped x of 100 and halfCount 1: x is 75 and w is ceil(50)+6+1 =
            // 57. The rectangle then starts at 72, and grow(3, 3) widens it to x 69, width 63.
            // That covers the arms from 72 to 128 with room for the 2 pixel stroke.
            final int w = (int)Math.ceil(2 * CrosshatchPainter.this.halfCount * (aGrid.getStepX() / 2.0d + CrosshatchPainter.MARGIN_X)) + 2 * CrosshatchPainter.this.handleSize + 1;
            final int h = (int)Math.ceil(2 * CrosshatchPainter.this.halfCount * (aGrid.getStepY() / 2.0d + CrosshatchPainter.MARGIN_Y)) + 2 * CrosshatchPainter.this.handleSize + 1;
            Rectangle aBounds = new Rectangle(x - CrosshatchPainter.this.handleSize, y - CrosshatchPainter.this.handleSize, w, h);
            aBounds.grow(CrosshatchPainter.this.handleSize, CrosshatchPainter.this.handleSize);
            // The first snapper's bounds replace the empty start rectangle, and later snappers are
            // merged by union.
            if (aResult.getWidth() < 0.0d) {
                aResult = aBounds;
                if (ASSERT) aResult = aResult.union(aBounds);
            }
            else {
                aResult = aResult.union(aBounds);
            }
            if (ASSERT) break;
        }
        return aResult;
    }
}
