/*
 * Declares two callbacks, each given a Cell and its Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

public interface Painter2 {
    public void paintBefore(Cell mCell, Graphics2D graphics2D);

    public void paintAfter(Cell mCell, Graphics2D graphics2D);

}
