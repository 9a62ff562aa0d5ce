package app.ui;

import java.awt.Color;

/**
 * Value conversions for editors.
 */
final class ValueUtils {

    private ValueUtils() {
    }

    /** Returns the value if it is a Color, else null. */
    static Color toColor(Object value) {
        return value instanceof Color ? (Color) value : null;
    }

    /** Returns true only for Boolean.TRUE. */
    static boolean toBoolean(Object value) {
        return Boolean.TRUE.equals(value);
    }

    static Boolean valueOf(boolean value) {
        return Boolean.valueOf(value);
    }

    /** Same as {@link Values#changed(Object, Object)}. */
    static boolean differs(Object a, Object b) {
        return Values.changed(a, b);
    }
}
