package app.table;

/**
 * Creates a GraphElement for a cell at the given canvas position, using the hit result.
 */
public interface ElementFactory {
  GraphElement create(Cell cell, GraphView2 canvas, double lx, double ty, HitResult hit);
}
