package app.table;

/**
 * Single source of a NodeShape for callers that only need the shape.
 */
public interface ShapeProvider {
    /**
     * Returns the shape of this provider.
     */
    public NodeShape getShape();
}
