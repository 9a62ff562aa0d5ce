package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The converters the writers use for user data and property values, by exact class. It knows
 * the strings, the booleans, the characters and the number wrappers, written with toString.
 */
public final class ConverterRegistry {

    private static final ConverterRegistry instance = new ConverterRegistry();

    private final Map converters = new HashMap();

    private ConverterRegistry() {
        Converter plain = new PlainConverter();
        Class[] types = {String.class, Boolean.class, Character.class, Byte.class, Short.class,
                Integer.class, Long.class, Float.class, Double.class};
        for (int i = 0; i < types.length; i++) {
            converters.put(types[i], plain);
        }
    }

    public static ConverterRegistry getInstance() {
        return instance;
    }

    /**
     * Returns the converter for values of exactly this class, or null.
     */
    public Converter getConverter(Class type) {
        return (Converter) converters.get(type);
    }

    /**
     * @throws IllegalArgumentException if no converter handles the type
     */
    public String convertToString(Object value, Class type) {
        Converter converter = getConverter(type);
        if (converter == null) {
            throw new IllegalArgumentException("No converter for " + type.getName());
        }
        return converter.convertToString(value, type);
    }

    /** Writes any value with String.valueOf. */
    private static final class PlainConverter extends AbstractConverter {
        PlainConverter() {
            super(Object.class);
        }

        protected String serialize(Object value) {
            return String.valueOf(value);
        }
    }
}
