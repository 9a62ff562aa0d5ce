package app.graphml.output;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.io.xml.util.XmlValues;

/**
 * Writes the elements and attributes of an XML document, one element per line. Each element is
 * written in the namespace it is given: namespaces declared for the root keep their prefix in the
 * whole document, others are declared on the element that first uses them. Failures of the output
 * are thrown as {@link GraphMLWriteException}.
 */
public class XmlWriter {

    private final Writer out;
    /** Namespace to prefix ("" for the default namespace) of the namespaces in scope. */
    private final Map prefixes = new HashMap();
    /** Per open element: its qualified name, then the namespace it declared or null. */
    private final List open = new ArrayList();
    private final StringBuffer declarations = new StringBuffer();
    private boolean inStartTag;
    private int generated;

    public XmlWriter(Writer out) {
        this.out = out;
        write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    /**
     * Declares a namespace on the next element written, the root, for the whole document.
     */
    public void declareNamespace(String prefix, String namespace) {
        prefixes.put(namespace, prefix);
        declarations.append(prefix.length() == 0 ? " xmlns" : " xmlns:" + prefix)
                .append("=\"").append(XmlValues.escape(namespace)).append('"');
    }

    public XmlWriter writeStartElement(String localName, String namespace) {
        closeStartTag(">");
        String prefix = (String) prefixes.get(namespace);
        String declared = null;
        if (prefix == null) {
            prefix = "ns" + (++generated);
            declared = namespace;
            prefixes.put(namespace, prefix);
            declarations.append(" xmlns:").append(prefix).append("=\"").append(XmlValues.escape(namespace))
                    .append('"');
        }
        String name = prefix.length() == 0 ? localName : prefix + ":" + localName;
        write("\n" + indent() + "<" + name + declarations);
        declarations.setLength(0);
        open.add(name);
        open.add(declared);
        inStartTag = true;
        return this;
    }

    public XmlWriter writeEndElement() {
        String declared = (String) open.remove(open.size() - 1);
        String name = (String) open.remove(open.size() - 1);
        if (declared != null) {
            prefixes.remove(declared);
            generated--;
        }
        if (inStartTag) {
            closeStartTag("/>");
        } else {
            write("\n" + indent() + "</" + name + ">");
        }
        if (open.isEmpty()) {
            write("\n");
            try {
                out.flush();
            } catch (IOException e) {
                throw new GraphMLWriteException("Cannot write XML", e);
            }
        }
        return this;
    }

    public XmlWriter writeAttribute(String name, String value) {
        write(" " + name + "=\"" + XmlValues.escape(value) + "\"");
        return this;
    }

    public XmlWriter writeAttribute(String name, double value) {
        return writeAttribute(name, Double.toString(value));
    }

    public XmlWriter writeAttribute(String name, boolean value) {
        return writeAttribute(name, Boolean.toString(value));
    }

    /** Same as {@link #writeAttribute(String, String)}. */
    public XmlWriter writeStringAttribute(String name, String value) {
        return writeAttribute(name, value);
    }

    /** Same as {@link #writeAttribute(String, String)}. */
    public XmlWriter writeTextAttribute(String name, String value) {
        return writeAttribute(name, value);
    }

    /** Same as {@link #writeAttribute(String, double)}. */
    public XmlWriter writeNumberAttribute(String name, double value) {
        return writeAttribute(name, value);
    }

    private void closeStartTag(String end) {
        if (inStartTag) {
            write(end);
            inStartTag = false;
        }
    }

    private String indent() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < open.size(); i += 2) {
            sb.append("  ");
        }
        return sb.toString();
    }

    private void write(String text) {
        try {
            out.write(text);
        } catch (IOException e) {
            throw new GraphMLWriteException("Cannot write XML", e);
        }
    }
}
