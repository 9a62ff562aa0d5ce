package app.io.xml.util;

import java.awt.Color;

/**
 * Reads the text forms of values in XML attributes.
 */
public final class XmlValues {

    private XmlValues() {
    }

    /**
     * Reads "#RRGGBB" or "#RRGGBBAA", the form {@link app.graph.ColorUtil#encode} writes.
     *
     * @throws NumberFormatException if the text is not such a colour
     */
    public static Color parseColor(String text) {
        int digits = text.length() - 1;
        if (!text.startsWith("#") || (digits != 6 && digits != 8)) {
            throw new NumberFormatException("Not a colour: " + text);
        }
        long value = Long.parseLong(text.substring(1), 16);
        if (digits == 6) {
            return new Color((int) value);
        }
        return new Color((int) (value >> 8) | (int) (value & 0xFF) << 24, true);
    }
}
