package app.ui;

import java.awt.Component;

/**
 * A width measurer that uses the preferred width of a component.
 */
final class PreferredWidthMeasurer
    implements WidthMeasurer {

  /**
   * Returns the preferred width of the specified item
   *
   * @param item the item that needs a width
   * @return int the width for the item
   */
  public int preferredWidth(Component item) {
    // The width follows the component's current content and font, so measure after it is
    // configured.
    return item.getPreferredSize().width;
  }
}
