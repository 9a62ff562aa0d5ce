/*
 * Callback that draws a connector's path using its edge layout and a path context.
 */
package app.table;

import java.awt.geom.GeneralPath;

public interface PathPainter {
  void draw(Connector3 connector, EdgeLayout layout, GeneralPath path, PathContext context);
}
