package app.ui;

import java.awt.Color;

/**
 * Colour codes: a colour is shown as "#RRGGBB"; text with or without the '#' is read as six hex
 * digits, and empty text as no colour.
 */
final class ColorValue extends ValueFormatter {

    private ColorValue() {
    }

    /** Returns the colour code format for the item. */
    static ColorValue of(ColorOptionItem item) {
        return new ColorValue();
    }

    public String format(Object value, Class type) {
        if (!(value instanceof Color))
            return "";
        return String.format("#%06X", ((Color) value).getRGB() & 0xFFFFFF);
    }

    public Object parse(String text, Class type) {
        if (text == null || text.trim().length() == 0)
            return null;
        String code = text.trim();
        return new Color(Integer.parseInt(code.startsWith("#") ? code.substring(1) : code, 16));
    }
}
