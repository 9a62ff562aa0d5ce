package app.graph;

import java.awt.Color;

/**
 * Writes colours as text: "#RRGGBB", followed by the alpha "AA" when the colour is not opaque.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    public static String encode(Color color) {
        String rgb = Integer.toHexString(0x1000000 | (color.getRGB() & 0xFFFFFF)).substring(1);
        String text = "#" + rgb.toUpperCase();
        if (color.getAlpha() != 255) {
            text += Integer.toHexString(0x100 | color.getAlpha()).substring(1).toUpperCase();
        }
        return text;
    }
}
