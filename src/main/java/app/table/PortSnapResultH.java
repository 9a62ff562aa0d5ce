package app.table;

/**
 * The result of a vertical segment of a moved edge snapping onto a {@link SnapPort}: the segment
 * moves in x so that it lines up with the port, whose line shows as the guide.
 */
class PortSnapResultH extends SnapResult {

    PortSnapResultH(PortPair segment, double weight, Object guide, boolean horizontal, double value, Object reference,
            Connector port) {
        super(weight, guide == null ? port : guide, horizontal, value);
    }
}
