package app.table;

import javax.swing.JComponent;

/**
 * An empty, zero-sized component without layout manager and double buffering
 * that acts as a validate root.
 */
class OverlayComponent extends JComponent{
  private final NodeCellRendererPainter painter;

  OverlayComponent(NodeCellRendererPainter painter){
    this.painter = painter;
    setSize(0,0);
    setLayout(null);
    setVisible(true);
    setDoubleBuffered(false);
  }

  /**
   * Returning true makes revalidation stop at this component instead of also validating its
   * ancestors.
   */
  public boolean isValidateRoot(){
    return true;
  }

}
