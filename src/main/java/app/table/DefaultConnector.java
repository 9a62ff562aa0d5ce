package app.table;

/**
 * The plain edge realizer: a polyline from its source node through its bends to its target node.
 * A graph copies it for each new edge unless it is given another default.
 */
public class DefaultConnector extends Connector3 {

    public DefaultConnector() {
    }

    public DefaultConnector(Connector3 other) {
        super(other);
    }

    public Connector3 copy(Connector3 other) {
        return new DefaultConnector(other);
    }
}
