package app.table;

/**
 * Creates the input editor a cell offers at the given canvas position, using the hit result.
 */
public interface ElementFactory {
  InputEditor create(Cell cell, GraphView2 canvas, double lx, double ty, HitResult hit);
}
