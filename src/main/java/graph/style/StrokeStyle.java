/*
 * Holds fixed strokes and colours for a node's border and line, returning them whatever node is
 * passed in. A constructor sets the values once, and afterwards they are replaced only through the
 * Externalizable methods. writeExternal writes a version byte 0, then the border stroke, border
 * colour, border fill, line stroke, line colour and fill. readExternal reads them back in that
 * same order.
 */
package graph.style;

import app.io.UnsupportedVersionException;
import app.table.Cell;
import app.table.StrokeDefaults;

import java.awt.Color;
import java.awt.Stroke;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StrokeStyle implements Externalizable, StyleProvider {

    private StrokeDefaults borderStroke;
    private Color borderColor;
    private Color borderFillColor;
    private StrokeDefaults lineStroke;
    private Color lineColor;
    private Color fillColor;
    
    /**
     * Externalizable needs this public no-argument constructor; all six values start out null.
     */
    public StrokeStyle() {
        this(null, null, null);
    }

    /**
     * In this form the three border values stay null.
     */
    public StrokeStyle(StrokeDefaults lineStroke, Color lineColor, Color fillColor) {
        this(null, null, null, lineStroke, lineColor, fillColor);
    }

    public StrokeStyle(StrokeDefaults borderStroke, Color borderColor,
                       Color borderFillColor, StrokeDefaults lineStroke,
                       Color lineColor, Color fillColor) {

        this.borderStroke = borderStroke;
        this.borderColor = borderColor;
        this.borderFillColor = borderFillColor;
        
        this.lineStroke = lineStroke;
        this.lineColor = lineColor;
        this.fillColor = fillColor;
    }
    
    public Stroke getBorderStroke(Cell node) {
        return borderStroke;
    }

    public Color getBorderLineColor(Cell node) {
        return borderColor;
    }

    public Color getBorderFillColor(Cell node) {
        return borderFillColor;
    }

    public Stroke getLineStroke(Cell node) {
        return lineStroke;
    }
    
    public Color getLineColor(Cell node) {
        return lineColor;
    }

    public Color getFillColor(Cell node) {
        return fillColor;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        try {

            // version
            switch (in.readByte()) {
                case 0:
                    // Fields must be read in exactly the order writeExternal writes them, or the
                    // values land in the wrong fields.
                    borderStroke = StrokeDefaults.read(in);
                    borderColor = (Color) in.readObject();
                    borderFillColor = (Color) in.readObject();

                    lineStroke = StrokeDefaults.read(in);
                    lineColor = (Color) in.readObject();
                    fillColor = (Color) in.readObject();
                    break;

                default:
                    throw new UnsupportedVersionException();

            }
        } catch (IOException ex) {
            throw ex;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(0); // version
        
        // Strokes go through StrokeDefaults.write and colours through writeObject, which also
        // writes null colours.
        StrokeDefaults.write(out, borderStroke);
        out.writeObject(borderColor);
        out.writeObject(borderFillColor);

        StrokeDefaults.write(out, lineStroke);
        out.writeObject(lineColor);
        out.writeObject(fillColor);
    }
    
}
