package app.table;

import app.geom.Range;

/**
 * Supplies source and target locator ranges for a node realizer.
 */
public interface PortLocatorProvider {
    Range getSourceLocator(Cell realizer);

    Range getTargetLocator(Cell realizer);
}
