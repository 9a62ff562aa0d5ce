package app.table;

import app.geom.Box;
import app.geom.Point;
import app.geom.Range;
import app.geom.Rect;
import app.layout.LabelModel;
import app.layout.NodeLayout;

/**
 * Places node labels at the ports of their node: north, south, east or west of a port, the offset
 * away from it, or on its centre. A label whose port is gone goes to the node's centre. With
 * local candidates enabled, labelers may try the positions at the label's own port only.
 */
public class PortLabelLayoutModel implements LabelModel {

    private final double offset;
    private final boolean localCandidatesEnabled;

    public PortLabelLayoutModel(double offset, boolean localCandidatesEnabled) {
        this.offset = offset;
        this.localCandidatesEnabled = localCandidatesEnabled;
    }

    public double getOffset() {
        return offset;
    }

    public boolean isLocalCandidatesEnabled() {
        return localCandidatesEnabled;
    }

    public Object getDefaultParameter() {
        return new PortLabelParameter(null, (byte) 0);
    }

    public Rect getPlacement(Range size, NodeLayout node, Object param) {
        PortLabelParameter p = toParameter(param);
        ShapeHitBox port = findPort((Cell) node, p);
        Point at = port == null ? new Point(((Cell) node).getCenterX(), ((Cell) node).getCenterY())
                : port.getLocation();
        return place(size, at, port == null ? 4 : p.position);
    }

    /** Returns the parameter of the port and position whose box lies closest to the given one. */
    public Object createModelParameter(Rect box, NodeLayout node) {
        Cell cell = (Cell) node;
        Box bounds = box.getBounds();
        Range size = new Range(bounds.width, bounds.height);
        Object best = getDefaultParameter();
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int i = 0; i < cell.portCount(); i++) {
            for (byte position = 0; position <= 4; position++) {
                Box b = place(size, cell.getPort(i).getLocation(), position).getBounds();
                double distance = Math.hypot(b.x - bounds.x, b.y - bounds.y);
                if (distance < bestDistance) {
                    best = new PortLabelParameter(cell.getPortReference(cell.getPort(i)), position);
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    private Rect place(Range size, Point at, int position) {
        double x = at.x - size.width / 2;
        double y = at.y - size.height / 2;
        switch (position) {
            case 0: y = at.y - offset - size.height; break;
            case 1: y = at.y + offset; break;
            case 2: x = at.x + offset; break;
            case 3: x = at.x - offset - size.width; break;
            default:
        }
        return new Rect(x, y + size.height, size.width, size.height);
    }

    public static boolean isParameter(Object param) {
        return param instanceof PortLabelParameter;
    }

    public static PortLabelParameter toParameter(Object param) {
        return (PortLabelParameter) param;
    }

    /** Returns the port of the node realizer that the parameter refers to, or null. */
    public static ShapeHitBox findPort(Cell node, PortLabelParameter param) {
        if (param.port instanceof Integer) {
            int index = ((Integer) param.port).intValue();
            if (index < node.portCount()) {
                return node.getPort(index);
            }
        }
        return null;
    }
}
