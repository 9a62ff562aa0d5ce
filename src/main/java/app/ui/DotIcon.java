package app.ui;

import app.geom.Point;
import app.graph.GraphObject;
import app.table.Connector3;
import app.table.Graph2DImpl;
import app.table.PathPoint;
import app.table.Refreshable;
import app.table.RenderingHints2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.Icon;

/**
 * An icon that renders a copy of a {@link app.table.Connector3 Connector3}
 * between two invisible nodes and that may mark its bend points.
 */
public class DotIcon implements Icon {
  /** The connector that is painted.  */
  private Connector3 connector;
  /** The width and height of the receivers bounds. */
  private final int width, height;
  /**
   * Controls only the bend dots; the connector itself is painted either way.
   */
  private boolean enabled;

  /**
   * Creates a new DotIcon for the specified connector and bounds.
   *
   * @param aConnector the connector whose copy is painted.
   * @param width the width of the receiver.
   * @param height the height of the receiver.
   */
  public DotIcon(Connector3 aConnector, int width, int height) {
    this.width = width;
    this.height = height;
    enabled = true;
    // A duplicate is built into the icon's own graph, so the caller's connector is never changed.
    build(aConnector.createCopy());
  }

  /**
   * Answers whether the receiver should paint the bend points.
   *
   * @return true if the receiver should render the bend dots.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Indicates whether the icon should render the bend dots.
   *
   * @param enabled true if bend dots should be painted.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Places the specified connector between two invisible nodes of a new graph
   * and aligns it to the current bounds.
   */
  private void build(Connector3 aConnector) {
    Graph2DImpl g = new Graph2DImpl();
    GraphObject n1 = g.createNode();
    GraphObject n2 = g.createNode();
    // The connector needs two end nodes, which live only in this private graph.
    connector = g.getEdgeRealizer(g.createEdgeWithRealizer(n1, n2, aConnector));
    // Both ends are placed at the origin, and the copied bends dropped, before the two points are
    // added.
    connector.setSourcePoint(new Point(0, 0));
    connector.setTargetPoint(new Point(0, 0));
    connector.clearBends();
    // For a 40x20 icon the source point is (20, 16) and the target point is (20, 4).
    Point p1 = sourcePoint(connector, width, height);
    Point p2 = targetPoint(connector, width, height);
    connector.appendBend(p1.getX(), p1.getY());
    connector.appendBend(p2.getX(), p2.getY());
    // The end nodes are 1x1 and invisible, so only the connector shows. They sit 3 px in from the
    // left and right edges, for example at x 3 and 37 for width 40, at the heights of the two
    // points.
    g.getNodeRealizer(n1).setSize(1, 1);
    g.getNodeRealizer(n1).setVisible(false);
    g.getNodeRealizer(n1).setLocation(3, p1.getY());
    g.getNodeRealizer(n2).setSize(1, 1);
    g.getNodeRealizer(n2).setVisible(false);
    g.getNodeRealizer(n2).setLocation(width - 3, p2.getY());
  }


  /**
   * Used to calculate the source point for the specified edge realizer.
   * This method is used to align the edge realizer to a specific width and height.
   *
   * @param aEdgeRealizer the edge realizer that should be aligned to the
   *        receivers bounds.
   * @param width the width of the bounds of the receiver.
   * @param height the height of the bounds of the receiver.
   * @return the calculated source point.
   */
  protected Point sourcePoint(Connector3 aEdgeRealizer, int width, int height) {
    // Bounds are passed in, so subclasses can override this to place the path differently.
    return new Point(0.5 * width, height * 0.8);
  }

  /**
   * Used to calculate the target point for the specified edge realizer.
   * This method is used to align the edge realizer to a specific width and height.
   *
   * @param aEdgeRealizer the edge realizer that should be aligned to the
   *        receivers bounds.
   * @param width the width of the bounds of the receiver.
   * @param height the height of the bounds of the receiver.
   * @return the calculated target point.
   */
  protected Point targetPoint(Connector3 aEdgeRealizer, int width, int height) {
    return new Point(0.5 * width, height * 0.2);
  }

  /**
   * Answers the height of the receiving icon.
   *
   * @return the icons height in pixel.
   */
  public int getIconHeight() {
    return height;
  }

  /**
   * Answers the width of the receiving icon.
   *
   * @return the icons width in pixel.
   */
  public int getIconWidth() {
    return width;
  }

  /**
   * Paints the icon using the painting code of the associated connector.
   *
   * @param c the component representating the source of this icon.
   * @param g the Graphics context for rendering.
   * @param x the x offset of the rendered shape.
   * @param y the y offset of the rendered shape.
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // A copy of the context is used, so the hints and the translation do not leak to the caller.
    Graphics2D g2d = (Graphics2D)g.create();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    g2d.setRenderingHint(RenderingHints2.KEY_OVERLAY,
        RenderingHints2.VALUE_OVERLAY_SKIP);

    // Connector coordinates are relative to the icon, so the origin is moved to the requested
    // offset.
    g2d.translate(x, y);
    paintConnector(connector, g2d);
    g2d.dispose();
  }

  /**
   * Paints the specified connector on the specified graphics device.
   *
   * @param aConnector the connector to render.
   * @param aGraphics the context used for drawing.
   */
  protected void paintConnector(Connector3 aConnector, Graphics2D aGraphics) {
    // The connector paints its path and arrows first; the hint set in paintIcon keeps its labels
    // for the end.
    aConnector.paint(aGraphics);
    paintSelection(aConnector, aGraphics);
    // Labels are painted after the dots, so they appear on top of them.
    aConnector.paintLabels(aGraphics);
  }

  /**
   * Paints a dot for each bend point of the specified connector.
   *
   * @param aConnector the connector that is about to be rendered.
   * @param g the GC that shall be used for painting.
   */
  private void paintSelection(Connector3 aConnector, Graphics2D g) {
    // Dots are drawn only when enabled and the connector has at least one bend.
    if (isEnabled() && aConnector.bendCount() > 0) {
      Ellipse2D.Double ellipse = new Ellipse2D.Double();

      Refreshable cursor = aConnector.bends();
      while (cursor.hasNext()) {
        PathPoint point = cursor.current();
        g.setColor(Color.green);
        // Each dot is a 6 px circle centered on the bend point: the frame starts 3 px left of and
        // above it.
        ellipse.setFrame(point.getX() - 3d, point.getY() - 3d, 6d, 6d);
        g.fill(ellipse);
        g.setColor(Color.darkGray);
        g.draw(ellipse);
        // The cursor must be advanced, or the loop never ends.
        cursor.advance();
      }
    }
  }
}
