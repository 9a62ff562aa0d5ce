package app.ui;

import app.format.Format;

import java.math.BigInteger;

/**
 * Integers as text; parsed values are clamped to the bounds given at construction.
 */
final class IntegerRange implements Format {
    static final BigInteger DEFAULT_MIN = BigInteger.valueOf(Integer.MIN_VALUE);
    static final BigInteger DEFAULT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);
    private final BigInteger min;
    private final BigInteger max;

    IntegerRange(BigInteger min, BigInteger max) {
        this.min = min;
        this.max = max;
    }

    public String format(Object value, Class type) {
        return value != null ? value.toString() : null;
    }

    /** Null or empty text gives null; text that is no integer throws NumberFormatException. */
    public Object parse(String text, Class type) {
        if (text == null || text.length() == 0)
            return null;
        BigInteger value = new BigInteger(text.trim());
        if (value.compareTo(max) > 0)
            value = max;
        if (value.compareTo(min) < 0)
            value = min;
        return Integer.valueOf(value.intValue());
    }
}
