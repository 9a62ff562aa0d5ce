package app.ui;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

/** A special renderer to paint images for list elements. */
class PaintingListCellRenderer extends DefaultListCellRenderer {

  private final RendererHost owner;

  /**
   * Creates a new instance for the specified owning host.
   *
   * @param aComponent the host that paints the cells.
   */
  PaintingListCellRenderer(RendererHost aComponent) {
    super();
    owner = aComponent;
  }

  /**
   * Allows the host to paint the component.
   *
   * @param aGraphics the GraphicsContext that should be used for painting.
   */
  public void paintComponent(Graphics aGraphics) {
    super.paintComponent(aGraphics);
    // The host paints after the default rendering, so its drawing lies on top of the background
    // and text.
    owner.paintOverlay(this,aGraphics);
  }
}
