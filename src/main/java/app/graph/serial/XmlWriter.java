package app.graph.serial;

import java.io.IOException;
import java.io.Writer;

import app.io.xml.util.XmlValues;

/**
 * Writes nested sections of typed attributes as XML. A section is a
 * {@code <section name="...">} element; an attribute is an
 * {@code <attribute key="..." type="int|double|boolean|String">value</attribute>} element. The
 * output is flushed when the outermost section ends; null texts are not written.
 */
public class XmlWriter {

    private final Writer out;
    private int depth;

    public XmlWriter(Writer out) throws IOException {
        this.out = out;
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    }

    public void beginSection(String name) throws IOException {
        indent();
        out.write("<section name=\"" + XmlValues.escape(name) + "\">\n");
        depth++;
    }

    public void endSection() throws IOException {
        depth--;
        indent();
        out.write("</section>\n");
        if (depth == 0) {
            out.flush();
        }
    }

    public void writeAttribute(String key, int value) throws IOException {
        attribute(key, "int", Integer.toString(value));
    }

    public void writeAttribute(String key, double value) throws IOException {
        attribute(key, "double", Double.toString(value));
    }

    public void writeAttribute(String key, boolean value) throws IOException {
        attribute(key, "boolean", Boolean.toString(value));
    }

    public void writeAttribute(String key, String value) throws IOException {
        if (value != null) {
            attribute(key, "String", value);
        }
    }

    private void attribute(String key, String type, String value) throws IOException {
        indent();
        out.write("<attribute key=\"" + XmlValues.escape(key) + "\" type=\"" + type + "\">" + XmlValues.escape(value)
                + "</attribute>\n");
    }

    private void indent() throws IOException {
        for (int i = 0; i < depth; i++) {
            out.write("  ");
        }
    }

    /** Same as {@link #beginSection(String)}. */
    public void startElement(String name) throws IOException {
        beginSection(name);
    }

    /** Same as {@link #endSection()}. */
    public void endElement() throws IOException {
        endSection();
    }

    /** Same as {@link #writeAttribute(String, int)}. */
    public void addAttribute(String key, int value) throws IOException {
        writeAttribute(key, value);
    }

    /** Same as {@link #writeAttribute(String, double)}. */
    public void addAttribute(String key, double value) throws IOException {
        writeAttribute(key, value);
    }

    /** Same as {@link #writeAttribute(String, boolean)}. */
    public void addAttribute(String key, boolean value) throws IOException {
        writeAttribute(key, value);
    }

    /** Same as {@link #writeAttribute(String, String)}. */
    public void addAttribute(String key, String value) throws IOException {
        writeAttribute(key, value);
    }
}
