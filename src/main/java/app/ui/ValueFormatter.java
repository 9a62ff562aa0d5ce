package app.ui;

import app.format.Format;

/**
 * A Format whose conversions are also offered under the name convert, by the direction of the
 * argument: text to value, value to text.
 */
public abstract class ValueFormatter implements Format {

    Object convert(String text, Class type) {
        return parse(text, type);
    }

    String convert(Object value, Class type) {
        return format(value, type);
    }

    /** Returns a tool tip naming the value: the label, then the value written in the format. */
    static String tooltipFor(Object value, String label, ValueFormatter format) {
        return label + " " + format.format(value, value.getClass());
    }
}
