package app.table;

/**
 * The parameter of a {@link PortLabelLayoutModel}: the port the label belongs to, as the reference
 * {@link Cell#getPortReference} gives, and the label's position at it (0 north, 1 south, 2 east,
 * 3 west, 4 centre).
 */
public class PortLabelParameter {

    final Object port;
    final byte position;

    public PortLabelParameter(Object port, byte position) {
        this.port = port;
        this.position = position;
    }
}
