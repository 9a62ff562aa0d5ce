/*
 * Maps a cell's x coordinate to a fraction of the graph's horizontal extent, measured from the
 * left edge or, when reversed, from the right edge.
 */
package app.table;

final class LinearPosition extends Position {
  private double minX = 0.;
  private double maxX;
  /**
   * The tiny non-zero width avoids division by zero both before and after updateBounds.
   */
  private double width = 1.0E-16;
  private final boolean reversed;

  public LinearPosition() {
    this(false);
  }

  public LinearPosition(final boolean reversed) {
    super();
    maxX = minX+width;
    this.reversed = reversed;
  }

  public void updateBounds(final Graph2DImpl view) {
    minX = view.getGraphBounds().getX();
    width = view.getGraphBounds().getWidth();
    if (width == 0)
      width = 1.0E-16;
    maxX = minX+width;
  }

  /**
   * For example, bounds starting at 100 with width 200 and a cell at x 150 give 0.25, or 0.75 when
   * reversed; cells outside the bounds give values below 0 or above 1.
   */
  public double fraction(final Cell cell) {
    if (!reversed)
      return (cell.getX() - minX) / width;
    else
      return (maxX - cell.getX()) / width;
  }

  /**
   * The copy keeps only the direction, so its bounds must be set again with updateBounds.
   */
  public Position copy() {
    return new LinearPosition(reversed);
  }
}
