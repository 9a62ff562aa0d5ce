package app.table;

/**
 * The parameter of a {@link NodeScaledPortLocationModel}: the port's offset from its node's centre
 * as ratios of the node's width and height.
 */
public class ScaledPortLocation implements ShapeProvider {

    final NodeScaledPortLocationModel model;
    final double ratioX;
    final double ratioY;

    public ScaledPortLocation(NodeScaledPortLocationModel model, double ratioX, double ratioY) {
        this.model = model;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    public PortLocationModel getModel() {
        return model;
    }
}
