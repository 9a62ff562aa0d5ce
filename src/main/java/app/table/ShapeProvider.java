package app.table;

/**
 * The parameter that places a port on its node by a {@link PortLocationModel}.
 */
public interface ShapeProvider {
    /**
     * Returns the model this parameter belongs to.
     */
    public PortLocationModel getModel();
}
