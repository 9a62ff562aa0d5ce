package app.graph;

/**
 * Tells a {@link GraphListener} about a change of a graph's structure. The type says what
 * happened and the target is the element it happened to:
 * 0 node created, 1 edge created, 2 node about to be removed, 3 node removed,
 * 4 edge about to be removed, 5 edge removed, 6 node reinserted, 7 edge reinserted,
 * 8 edge about to be reconnected, 9 edge reconnected, 12 start and 13 end of a
 * group of changes (no target).
 */
public class GraphEvent {
    static final byte NODE_CREATION = 0;
    static final byte EDGE_CREATION = 1;
    static final byte PRE_NODE_REMOVAL = 2;
    static final byte POST_NODE_REMOVAL = 3;
    static final byte PRE_EDGE_REMOVAL = 4;
    static final byte POST_EDGE_REMOVAL = 5;
    static final byte NODE_REINSERTION = 6;
    static final byte EDGE_REINSERTION = 7;
    static final byte PRE_EDGE_CHANGE = 8;
    static final byte POST_EDGE_CHANGE = 9;
    static final byte PRE_EVENT = 12;
    static final byte POST_EVENT = 13;

    private final Graph source;
    private final byte type;
    private final Object target;

    public GraphEvent(Graph source, byte type, Object target) {
        this.source = source;
        this.type = type;
        this.target = target;
    }

    /** Returns the graph that changed. */
    public Graph getSource() {
        return source;
    }

    public byte getType() {
        return type;
    }

    /** Returns the element the change happened to. */
    public Object getTarget() {
        return target;
    }
}
