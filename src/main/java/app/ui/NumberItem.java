package app.ui;

import java.util.Locale;

/**
 * An option holding a decimal number. Double bounds in both bounds attributes give a slider, one
 * Double bound a clamping number field, none a plain number field. Numbers are shown with the
 * decimal separator of the locale attribute, which starts as the default locale.
 */
public class NumberItem extends OptionItem {
    /** Attribute: the lower bound, a Double. */
    public static final String ATTRIBUTE_MIN_VALUE = "NumberItem.minValue";
    /** Attribute: the upper bound, a Double. */
    public static final String ATTRIBUTE_MAX_VALUE = "NumberItem.maxValue";
    /** Attribute: the Locale whose decimal separator is used. */
    public static final String ATTRIBUTE_LOCALE = "NumberItem.locale";
    /** Attribute: Boolean.TRUE lets a number start with a plus sign as well as a minus sign. */
    public static final String ATTRIBUTE_RELAXED_INPUT = "NumberItem.relaxedInput";
    static final String MIN = ATTRIBUTE_MIN_VALUE;
    static final String MAX = ATTRIBUTE_MAX_VALUE;
    static final String LOCALE = ATTRIBUTE_LOCALE;
    static final String LOCALIZED = ATTRIBUTE_RELAXED_INPUT;
    static final String MIN_KEY = ATTRIBUTE_MIN_VALUE;
    static final String MAX_KEY = ATTRIBUTE_MAX_VALUE;
    static final String LOCALE_KEY = ATTRIBUTE_LOCALE;

    public NumberItem(String name, Double value) {
        super(name, Double.class, value);
        setAttribute(ATTRIBUTE_LOCALE, Locale.getDefault());
    }
}
