package app.format;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * Gives the format that editors use when neither they nor their item name one: values go to text
 * and back through the JavaBeans property editor of their type, except that integers are read as
 * decimal; null is the empty text, and a type without a property editor keeps the text as it is.
 */
public final class FormatFactory implements Format {

    private static final Format DEFAULT = new FormatFactory();

    private FormatFactory() {
    }

    /** Returns the shared default format. */
    public static Format defaultFormat() {
        return DEFAULT;
    }

    public String format(Object value, Class type) {
        if (value == null)
            return "";
        PropertyEditor editor = PropertyEditorManager.findEditor(value.getClass());
        if (editor == null)
            return value.toString();
        editor.setValue(value);
        return editor.getAsText();
    }

    public Object parse(String text, Class type) {
        if (text == null)
            return null;
        // Integers are read as decimal; their property editor would read a leading zero as octal.
        if (type == Integer.class)
            return Integer.valueOf(text);
        PropertyEditor editor = type == null ? null : PropertyEditorManager.findEditor(type);
        if (editor == null)
            return text;
        editor.setAsText(text);
        return editor.getValue();
    }
}
