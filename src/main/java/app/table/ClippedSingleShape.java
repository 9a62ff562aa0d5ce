package app.table;

/**
 * Takes back a change of the bends of an edge, and of its end points when asked to; the rest of
 * the realizer stays as it is.
 */
class ClippedSingleShape extends SingleShape {
    private final boolean withEnds;

    ClippedSingleShape(Connector3 edge, boolean withEnds) {
        super(edge);
        this.withEnds = withEnds;
    }

    void apply(Connector3 state) {
        edge.clearBends();
        for (int i = 0; i < state.bendCount(); i++) {
            edge.appendBend(state.getBend(i).getX(), state.getBend(i).getY());
        }
        if (withEnds) {
            edge.setSourcePoint(state.getSourcePoint());
            edge.setTargetPoint(state.getTargetPoint());
        }
    }
}
