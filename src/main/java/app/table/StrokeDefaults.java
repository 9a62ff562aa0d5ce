package app.table;

import java.awt.BasicStroke;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The stroke of a realizer's line: a BasicStroke with a line type, one of {@link #LINE},
 * {@link #DASHED}, {@link #DOTTED}, {@link #DASHED_DOTTED} (dash patterns that scale with the
 * width, butt caps, miter joins) or {@link #CUSTOM} (any cap, join and dash pattern).
 */
public final class StrokeDefaults extends BasicStroke {

    public static final byte LINE = 0;
    public static final byte DASHED = 1;
    public static final byte DOTTED = 2;
    public static final byte DASHED_DOTTED = 3;
    public static final byte CUSTOM = 127;

    private static final float[][] DASHES = {null, {6, 4}, {1, 3}, {6, 3, 1, 3}};

    /** The solid line of width 1. */
    public static final StrokeDefaults BASIC = getStroke(1, LINE);

    private final byte lineType;

    private StrokeDefaults(float width, int cap, int join, float miterLimit, float[] dash,
            float dashPhase, byte lineType) {
        super(width, cap, join, miterLimit, dash, dashPhase);
        this.lineType = lineType;
    }

    /**
     * Returns the stroke of the given width and predefined line type; unknown types give a solid
     * line.
     */
    public static StrokeDefaults getStroke(int width, byte lineType) {
        if (lineType < LINE || lineType > DASHED_DOTTED) {
            lineType = LINE;
        }
        float[] dash = null;
        if (DASHES[lineType] != null) {
            dash = new float[DASHES[lineType].length];
            for (int i = 0; i < dash.length; i++) {
                dash[i] = DASHES[lineType][i] * Math.max(width, 1);
            }
        }
        return new StrokeDefaults(width, CAP_BUTT, JOIN_MITER, 10, dash, 0, lineType);
    }

    /** Returns a custom stroke; dash may be null for a solid line. */
    public static StrokeDefaults create(float width, int cap, int join, float miterLimit,
            float[] dash, float dashPhase) {
        return new StrokeDefaults(width, cap, join, miterLimit, dash, dashPhase, CUSTOM);
    }

    /** Returns the line type: one of the predefined types or {@link #CUSTOM}. */
    public byte getLineType() {
        return lineType;
    }

    /** Writes the stroke, or null, in the form {@link #read} reads. */
    public static void write(ObjectOutput out, StrokeDefaults stroke) throws IOException {
        out.writeBoolean(stroke != null);
        if (stroke != null) {
            out.writeByte(stroke.lineType);
            out.writeFloat(stroke.getLineWidth());
            if (stroke.lineType == CUSTOM) {
                out.writeInt(stroke.getEndCap());
                out.writeInt(stroke.getLineJoin());
                out.writeFloat(stroke.getMiterLimit());
                out.writeObject(stroke.getDashArray());
                out.writeFloat(stroke.getDashPhase());
            }
        }
    }

    public static StrokeDefaults read(ObjectInput in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        byte lineType = in.readByte();
        float width = in.readFloat();
        if (lineType != CUSTOM) {
            return getStroke((int) width, lineType);
        }
        try {
            return create(width, in.readInt(), in.readInt(), in.readFloat(), (float[]) in.readObject(),
                    in.readFloat());
        } catch (ClassNotFoundException e) {
            throw new IOException(e.toString());
        }
    }
}
