package app.table;

import app.geom.Point;

/**
 * Places ports on their nodes, each by a parameter of the model. The policy code (1 discrete,
 * 2 boundary, 3 boundary centre, 4 boundary inside, 5 free; 0 for none) says where a port of the
 * model may be moved to.
 */
public abstract class PortLocationModel {

    private byte policy;

    /** Returns the centre of a port of the given node placed by the parameter. */
    public abstract Point getLocation(Cell node, ShapeProvider parameter);

    /** Returns the parameter of this model that places a port of the given node closest to the point. */
    public abstract ShapeProvider createParameter(Cell node, Point location);

    public byte getPolicy() {
        return policy;
    }

    public void setPolicy(byte policy) {
        this.policy = policy;
    }
}
