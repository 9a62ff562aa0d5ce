/*
 * Animates a view's zoom and centre toward a target scale and point over a fixed duration. begin
 * must run before step, since it reads the view's current zoom and centre and derives the log
 * terms that step interpolates between. Each step sets the zoom geometrically between the start
 * and target scales. It then moves the centre by the share of the change in 1/zoom covered so far,
 * and finally calls onUpdate if one was given.
 */
package app.table;

import java.awt.geom.Point2D;

class ZoomAnimation implements app.anim.Animation {

  private static final double LN2 = Math.log(2.0);

  private final double targetScale;
  private double currentScale;
  private Point2D startPoint;
  private final app.geom.Point target;
  private final GraphView2 view;
  private final long duration;
  private final OverviewUpdater onUpdate;
  private double logStart;
  private double logRatio;
  private double logEnd;
  private double logStartScale;
  private double startOffset;
  private double offsetRange;
  private boolean instant;

  public ZoomAnimation(GraphView2 view, double targetScale, app.geom.Point target, long duration, OverviewUpdater onUpdate) {
    this.targetScale = targetScale;
    this.target = target;
    this.view = view;
    this.duration = duration;
    this.onUpdate = onUpdate;

    logStart = Math.log(targetScale);
    logRatio = logStart / LN2;
  }

  public long getDuration() {
    return duration;
  }

  public void begin() {
    currentScale = view.getZoom();
    startPoint = view.getCenter();
    logEnd = Math.log(currentScale);
    logStartScale = logEnd / LN2;
    startOffset = scaleAt(0.0);
    offsetRange = scaleAt(1.0) - startOffset;
    // When the two scales match, the scale-based weight below is 0/0, so the centre moves linearly
    // instead.
    instant = Math.abs(currentScale - targetScale) < 1.0E-8;
  }

  public void step(double p) {
    double pa = 1.0 - p;

    // Interpolates log2 of the zoom linearly, so the zoom changes by a constant factor per unit of
    // p. From 1 to 4, p of 0.5 gives 2.
    view.setZoom(Math.pow(2, pa * logStartScale
            + p * logRatio));
    if (instant) {
      view.setCenter(
              pa * startPoint.getX() + p * target.getX(),
              pa * startPoint.getY() + p * target.getY()
      );
    } else {
      // inter is the share of the change in 1/zoom covered so far. From 1 to 4 at p of 0.5, (1/2 -
      // 1) / (1/4 - 1) gives 2/3, so the centre runs ahead of the zoom.
      double inter = (scaleAt(p) - startOffset) / offsetRange;
      double interO = 1.0 - inter;

      view.setCenter(
              interO * startPoint.getX() + inter * target.getX(),
              interO * startPoint.getY() + inter * target.getY()
      );
    }

    if (onUpdate != null) {
      onUpdate.updateView();
    }
  }

  public void finish() {
  }

  /**
   * Equals 1/zoom(p) divided by the constant ln(start) - ln(target), and that divisor cancels in
   * the ratio that step computes.
   */
  private double scaleAt(double p) {
    return Math.pow(2, (logStartScale - logRatio) * p
            - logStartScale) / (logEnd - logStart);
  }

}
