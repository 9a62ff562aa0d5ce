package app.io.xml.util;

import java.awt.Color;

/**
 * Reads the text forms of values in XML attributes, and escapes the texts written there.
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

    /** Escapes the markup characters and line breaks of a text for an attribute or element. */
    public static String escape(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append("&#10;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
