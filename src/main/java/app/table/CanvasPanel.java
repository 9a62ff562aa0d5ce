package app.table;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A panel that paints nothing itself.
 */
class CanvasPanel extends JPanel {

  private final GraphView2 view;

  CanvasPanel(final GraphView2 view) {
    this.view = view;
  }

  /**
   * Not calling super skips the default background fill.
   */
  protected void paintComponent(final Graphics g) {
    // intentionally paints nothing, not even the background
  }
}
