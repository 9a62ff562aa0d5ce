package app.table;

import app.geom.Range;

/**
 * Supplies the minimum and maximum size of a node realizer.
 */
public interface PortLocatorProvider {
    Range getMinimumNodeSize(Cell realizer);

    Range getMaximumNodeSize(Cell realizer);
}
