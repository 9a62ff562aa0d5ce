package app.ui;

import app.format.Format;
import app.format.FormatFactory;

/**
 * The default format, except that empty text stands for the value given at construction.
 */
class BeanFormat implements Format {
    private final Object emptyValue;

    BeanFormat(Object emptyValue) {
        this.emptyValue = emptyValue;
    }

    public String format(Object value, Class type) {
        return FormatFactory.defaultFormat().format(value, type);
    }

    public Object parse(String text, Class type) {
        return text == null || text.length() == 0 ? emptyValue : FormatFactory.defaultFormat().parse(text, type);
    }
}
