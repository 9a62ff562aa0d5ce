package app.table;

/**
 * The result of a horizontal segment of a moved edge snapping onto a {@link SnapPort}: the segment
 * moves in y; otherwise as {@link PortSnapResultH}.
 */
class PortSnapResultV extends PortSnapResultH {

    PortSnapResultV(PortPair segment, double weight, Object guide, boolean horizontal, double value, Object reference,
            Connector port) {
        super(segment, weight, guide, horizontal, value, reference, port);
    }
}
