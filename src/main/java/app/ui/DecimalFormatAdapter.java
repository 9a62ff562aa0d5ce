/*
 * Converts between doubles and text using the locale's decimal separator, and clamps parsed values
 * to a range. Formatting takes Java's toString output and swaps '.' for the locale separator.
 * Parsing swaps the separator back, builds a BigDecimal and limits it to the bounds given at
 * construction.
 */
package app.ui;

import app.format.Format;
import app.table.BitVector;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class DecimalFormatAdapter implements Format {
    static final BigDecimal minValue;
    static final BigDecimal maxValue;
    private final BigDecimal minBound;
    private final BigDecimal maxBound;
    private final char decimalSeparator;
    private static final long lookupKey = BitVector.createRegistered(-4854481606894604782L, 7278551337619553849L, null).mixIn(23535660961878L);
    static {
        // Full double range.
        minValue = new BigDecimal(-Double.MAX_VALUE);
        maxValue = new BigDecimal(Double.MAX_VALUE);
    }

    /**
     * new BigDecimal(double) throws NumberFormatException when a bound is NaN or infinite.
     */
    DecimalFormatAdapter(Locale locale, double low, double high) {
        this(locale, new BigDecimal(low), new BigDecimal(high));
    }

    DecimalFormatAdapter(Locale locale, BigDecimal low, BigDecimal high) {
        // Only the decimal separator comes from the locale, so text containing grouping separators
        // is not accepted by parse.
        decimalSeparator = new DecimalFormatSymbols(locale).getDecimalSeparator();
        minBound = low;
        maxBound = high;
    }

    public String format(Double value) {
        long seed = lookupKey ^ 0x6605d526a7f8L;
        return format(value, Double.class);
    }

    public String format(Object value, Class targetType) {
        // For example, with a ',' separator the value 2.5 becomes "2,5", and null gives null.
        if (value != null)
            return value.toString().replace('.', this.decimalSeparator);
        return null;
    }

    public Double parse(String text) {
        long seed = lookupKey ^ 0x176818cf3597L;
        return (Double)parse(text, Double.class);
    }

    public Object parse(String text, Class targetType) {
        if (text != null && text.length() != 0) {
            // Malformed text makes the BigDecimal constructor throw NumberFormatException. For
            // example, with bounds 0 and 10 and a ',' separator, "12,5" becomes 12.5 and is then
            // clamped to 10.0.
            BigDecimal clamped = new BigDecimal(text.replace(this.decimalSeparator, '.'));
            if (clamped.compareTo(this.maxBound) > 0)
                clamped = this.maxBound;
            // The lower bound is checked last, so if minBound exceeds maxBound the result is
            // minBound.
            if (clamped.compareTo(this.minBound) < 0)
                clamped = this.minBound;
            return new Double(clamped.doubleValue());
        }
        // Null or empty text yields null rather than zero.
        return null;
    }
}
