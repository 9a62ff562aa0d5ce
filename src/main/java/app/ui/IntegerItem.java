package app.ui;

/**
 * An option holding an integer. Integer bounds in both bounds attributes give a slider, one
 * Integer bound a clamping number field, none a plain number field.
 */
public class IntegerItem extends OptionItem {
    /** Attribute: the lower bound, an Integer. */
    public static final String ATTRIBUTE_MIN_VALUE = "IntegerItem.minValue";
    /** Attribute: the upper bound, an Integer. */
    public static final String ATTRIBUTE_MAX_VALUE = "IntegerItem.maxValue";
    /** Attribute: Boolean.TRUE lets a number start with a plus sign as well as a minus sign. */
    public static final String ATTRIBUTE_RELAXED_INPUT = "IntegerItem.relaxedInput";
    static final String MIN = ATTRIBUTE_MIN_VALUE;
    static final String MAX = ATTRIBUTE_MAX_VALUE;
    static final String FILTERED = ATTRIBUTE_RELAXED_INPUT;

    public IntegerItem(String name, Integer value) {
        super(name, Integer.class, value);
    }
}
