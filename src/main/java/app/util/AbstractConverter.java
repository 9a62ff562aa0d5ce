package app.util;

/**
 * Base of the converters that handle one type and its subtypes: {@link #convertToString} checks
 * the type and hands the value to {@link #serialize(Object)}.
 */
public abstract class AbstractConverter implements Converter {

    private final Class type;

    protected AbstractConverter(Class type) {
        this.type = type;
    }

    public String convertToString(Object value, Class type) {
        if (!this.type.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " is not a " + this.type.getName());
        }
        return serialize(value);
    }

    /**
     * Returns the text form of a value of this converter's type.
     */
    protected abstract String serialize(Object value) throws IllegalArgumentException;
}
