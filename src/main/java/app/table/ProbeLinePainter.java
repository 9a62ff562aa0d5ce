/*
 * Draws a dashed one-pixel line between the start and end of the owner's probe, with both ends
 * mapped from the dx and dy offsets into view coordinates. getBounds gives a box around that line.
 * The line and the box are both recomputed from the probe on every call, so they always follow its
 * current state.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class ProbeLinePainter implements Node2 {

  private final double dx;
  private final double dy;
  private final ProbeHandler owner;

  ProbeLinePainter(ProbeHandler owner, double dx, double dy) {
    this.owner = owner;
    this.dx = dx;
    this.dy = dy;
  }

  public void paint(Graphics2D gfx) {
    double dx2View = Probe.endOf(ProbeHandler.probeOf(owner)).toViewX(dx);
      double dy2View = Probe.endOf(ProbeHandler.probeOf(owner)).toViewY(dy);
    // After drawing, the stroke is set to StrokeDefaults.BASIC rather than back to whatever stroke
    // was there before.
    gfx.setStroke(StrokeDefaults.getStroke(1, StrokeDefaults.DASHED));
      gfx.draw(new Line2D.Double(
              Probe.startOf(ProbeHandler.probeOf(owner)).toViewX(dx),
              Probe.startOf(ProbeHandler.probeOf(owner)).toViewY(dy),
              dx2View, dy2View
      ));
    gfx.setStroke(StrokeDefaults.BASIC);
  }

  public Rectangle getBounds() {
    double dx2View = Probe.endOf(ProbeHandler.probeOf(owner)).toViewX(dx);
      double dy2View = Probe.endOf(ProbeHandler.probeOf(owner)).toViewY(dy);
    Rectangle2D.Double bounds = new Rectangle2D.Double(dx2View, dy2View, 0, 0);
      bounds.add(Probe.startOf(ProbeHandler.probeOf(owner)).toViewX(dx), Probe.startOf(ProbeHandler.probeOf(owner)).toViewY(dy));
    Rectangle r = bounds.getBounds();
    // Grows the box by 5 on each side, so even a zero-height box around a horizontal line has
    // area. Example: a line from (10,10) to (30,10) gives 10,10 with size 20 by 0, which becomes
    // 5,5 with size 30 by 10.
    r.grow(5, 5);
    return r;
  }
}
