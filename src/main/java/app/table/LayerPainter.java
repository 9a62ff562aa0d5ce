package app.table;

import java.awt.Graphics2D;

/**
 * Painter for additional graphics content below and above a graph.
 */
public interface LayerPainter {

  /**
   * Paints content under the graph; paintAbove paints content over it.
   */
  void paintBelow(Graphics2D gfx, Graph2DImpl view);

  void paintAbove(Graphics2D gfx, Graph2DImpl view);
}
