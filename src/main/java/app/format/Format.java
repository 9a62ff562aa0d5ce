package app.format;

/**
 * Converts values to text and back. The class names the type the value has or should get.
 */
public interface Format {

    /** Returns the text for the value, read as the given type. */
    String format(Object value, Class type);

    /** Returns the value of the given type that the text stands for; throws if it stands for none. */
    Object parse(String text, Class type);
}
