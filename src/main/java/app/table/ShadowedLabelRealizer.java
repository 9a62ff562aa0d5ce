package app.table;

import java.awt.Color;

/**
 * A node realizer drawn as one of the predefined shapes (0 rectangle, 1 round rectangle,
 * 2 ellipse, 3 parallelogram, 4 hexagon, 5 triangle, 6 3D rectangle, 7 octagon, 8 diamond,
 * 9 and 10 trapezoids) with an optional drop shadow, a colour offset from the node.
 */
public class ShadowedLabelRealizer extends Cell {

    private byte shapeType;
    private Color shadowColor;
    private int shadowOffsetX;
    private int shadowOffsetY;

    public ShadowedLabelRealizer() {
    }

    public ShadowedLabelRealizer(ShadowedLabelRealizer other) {
        super(other);
        shapeType = other.shapeType;
        shadowColor = other.shadowColor;
        shadowOffsetX = other.shadowOffsetX;
        shadowOffsetY = other.shadowOffsetY;
    }

    public Cell newCell() {
        return new ShadowedLabelRealizer(this);
    }

    /** Returns the shape type. */
    public byte getShapeType() {
        return shapeType;
    }

    public void setShapeType(byte type) {
        shapeType = type;
    }

    /** Returns the colour of the drop shadow, or null for none. */
    public Color getShadowColor() {
        return shadowColor;
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    /** Sets the drop shadow; a null colour or a zero offset draws none. */
    public void setShadow(Color color, int offsetX, int offsetY) {
        shadowColor = color;
        shadowOffsetX = offsetX;
        shadowOffsetY = offsetY;
    }
}
