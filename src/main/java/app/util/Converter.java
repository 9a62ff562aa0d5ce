package app.util;

/**
 * Turns a value of a given type into the text form it is written as.
 */
public interface Converter {

    /**
     * Returns the text form of value, read as an instance of type.
     *
     * @throws IllegalArgumentException if the value cannot be converted
     */
    String convertToString(Object value, Class type);
}
