package app.table;

/**
 * An edge realizer whose segments run horizontally or vertically. It draws a polyline as
 * {@link DefaultConnector} does; the edits of a {@link DragMode} keep its segments square
 * ({@link OrthogonalRouting}).
 */
public class OrthogonalConnector extends Connector3 {

    public OrthogonalConnector() {
    }

    public OrthogonalConnector(Connector3 other) {
        super(other);
    }

    public Connector3 copy(Connector3 other) {
        return new OrthogonalConnector(other);
    }
}
