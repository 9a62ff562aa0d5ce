package app.graphml.table;

import app.graph.GraphObject;
import app.graph.ColorUtil;
import app.graph.serial.EdgeStyleWriter;
import app.graphml.input.CreationManagerSupport;
import app.graphml.input.CreationProperties;
import app.graphml.input.ElementDeserializer;
import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.graphml.input.ReadEvent;
import app.graphml.output.ElementSerializer;
import app.graphml.output.GraphMLWriteException;
import app.graphml.output.IdProvider;
import app.graphml.output.WriteContext;
import app.graphml.output.WriteEvent;
import app.graphml.output.XmlWriter;
import app.io.xml.util.XmlValues;
import app.layout.LabelModel;
import app.table.Cell;
import app.table.HitElement;
import app.table.ShapeHitBox;
import app.table.ShapeProvider;
import app.table.StrokeDefaults;
import graph.style.StrokeStyle;
import graph.style.StyleProvider;
import graph.style.TableNode;

import java.awt.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The base of the serializers of node realizers. A realizer is written as an element named
 * {@link #getXmlName()} holding its Geometry, Fill and BorderStyle, its ports (each with the
 * Geometry element of its location model) and its labels; the models and parameters of labels and
 * ports are left to the serializers of the context. Reading creates a realizer and reads each
 * child element it knows; subclasses add their own elements.
 */
public abstract class AbstractNodeSerializer implements ElementSerializer, ElementDeserializer {

    static final String GRAPHML_NAMESPACE = GroupNodeSerializer.GRAPHML_NAMESPACE;
    /** The namespace ScaledPortLocationSerializer writes and reads port locations in. */
    private static final String PORT_NAMESPACE = "http://www.vendor.example/xml/graphml";

    public abstract String getXmlName();

    /** Returns the class of the realizers written; instances of subclasses are written too. */
    public abstract Class getNodeClass();

    /** Returns a new realizer for reading. */
    protected Cell createCell() throws GraphMLParseException {
        try {
            return (Cell) getNodeClass().newInstance();
        } catch (Exception e) {
            throw new GraphMLParseException("Cannot create " + getNodeClass().getName());
        }
    }

    public void writeElement(WriteEvent event) throws GraphMLWriteException {
        if (getNodeClass().isInstance(event.getItem())) {
            XmlWriter writer = event.getWriter();
            writer.writeStartElement(getXmlName(), GRAPHML_NAMESPACE);
            writeGroup((Cell) event.getItem(), writer, event.getContext());
            writer.writeEndElement();
            event.setHandled(true);
        }
    }

    public void readElement(ReadEvent event) throws GraphMLParseException {
        Node element = event.getElement();
        if (GRAPHML_NAMESPACE.equals(element.getNamespaceURI()) && getXmlName().equals(element.getLocalName())) {
            Cell cell = createCell();
            readGroup(cell, element, event.getContext());
            event.setResult(cell);
        }
    }

    public void writeGroup(Cell cell, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
        writer.writeStartElement("Geometry", GRAPHML_NAMESPACE).writeAttribute("x", cell.getX())
                .writeAttribute("y", cell.getY()).writeAttribute("width", cell.getWidth())
                .writeAttribute("height", cell.getHeight()).writeEndElement();
        writer.writeStartElement("Fill", GRAPHML_NAMESPACE);
        writeColor(writer, "color", cell.getFillColor());
        writeColor(writer, "color2", cell.getFillColor2());
        writer.writeEndElement();
        writer.writeStartElement("BorderStyle", GRAPHML_NAMESPACE);
        writeColor(writer, "color", cell.getLineColor());
        writeLine(writer, "line", cell.getLineStroke());
        writer.writeEndElement();
        IdProvider ids = (IdProvider) context.lookup(IdProvider.class);
        for (int i = 0; i < cell.portCount(); i++) {
            ShapeHitBox port = cell.getPort(i);
            writer.writeStartElement("Port", GRAPHML_NAMESPACE)
                    .writeAttribute("id", ids.getId(port, (GraphObject) context.getCurrentObject(), context));
            if (port.getShape() != null) {
                writer.writeStartElement("Geometry", PORT_NAMESPACE);
                context.serialize(port.getShape(), writer);
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
        for (int i = 0; i < cell.labelCount(); i++) {
            writeContent(cell.getLabel(i), writer, context);
        }
        if (cell instanceof TableNode && ((TableNode) cell).getStyleProvider() instanceof StrokeStyle) {
            writeStyle((StrokeStyle) ((TableNode) cell).getStyleProvider(), writer);
        }
    }

    /** Writes the style as the SimpleStyle element SimpleStyleParser reads. */
    private static void writeStyle(StrokeStyle style, XmlWriter writer) {
        writer.writeStartElement("SimpleStyle", GRAPHML_NAMESPACE);
        writeLine(writer, "borderLine", (StrokeDefaults) style.getBorderStroke(null));
        writeColor(writer, "borderLineColor", style.getBorderLineColor(null));
        writeColor(writer, "borderFillColor", style.getBorderFillColor(null));
        writeLine(writer, "line", (StrokeDefaults) style.getLineStroke(null));
        writeColor(writer, "lineColor", style.getLineColor(null));
        writeColor(writer, "fillColor", style.getFillColor(null));
        writer.writeEndElement();
    }

    static void writeColor(XmlWriter writer, String name, Color color) {
        if (color != null) {
            writer.writeAttribute(name, ColorUtil.encode(color));
        }
    }

    /**
     * Writes a stroke, if any, in the attributes SimpleStyleParser reads under the key: its type
     * and width, and the cap, join, miter limit, dash phase and dashes of a custom one.
     */
    static void writeLine(XmlWriter writer, String key, StrokeDefaults stroke) {
        if (stroke == null) {
            return;
        }
        boolean custom = stroke.getLineType() == StrokeDefaults.CUSTOM;
        writer.writeAttribute(key + "Type", custom ? "custom" : EdgeStyleWriter.lineTypeName(stroke.getLineType()))
                .writeAttribute(key + "Width", stroke.getLineWidth());
        if (custom) {
            writer.writeAttribute(key + "Cap", Integer.toString(stroke.getEndCap()))
                    .writeAttribute(key + "Join", Integer.toString(stroke.getLineJoin()))
                    .writeAttribute(key + "MiterLimit", stroke.getMiterLimit())
                    .writeAttribute(key + "DashPhase", stroke.getDashPhase());
            float[] dash = stroke.getDashArray();
            StringBuffer dashes = new StringBuffer();
            for (int i = 0; dash != null && i < dash.length; i++) {
                dashes.append(i > 0 ? "," : "").append(dash[i]);
            }
            writer.writeAttribute(key + "Dash", dashes.toString());
        }
    }

    /** Reads the stroke {@link #writeLine} wrote under the key; null when there is none. */
    static StrokeDefaults line(Element element, String key) {
        if (!element.hasAttribute(key + "Type")) {
            return null;
        }
        String type = element.getAttribute(key + "Type");
        float width = (float) number(element, key + "Width");
        if ("custom".equals(type)) {
            String[] dashes = element.getAttribute(key + "Dash").split(",");
            float[] dash = dashes[0].length() == 0 ? null : new float[dashes.length];
            for (int i = 0; dash != null && i < dash.length; i++) {
                dash[i] = Float.parseFloat(dashes[i]);
            }
            return StrokeDefaults.create(width, (int) number(element, key + "Cap"), (int) number(element, key + "Join"),
                    (float) number(element, key + "MiterLimit"), dash, (float) number(element, key + "DashPhase"));
        }
        byte lineType = StrokeDefaults.DASHED_DOTTED;
        while (lineType > StrokeDefaults.LINE && !EdgeStyleWriter.lineTypeName(lineType).equals(type)) {
            lineType--;
        }
        return StrokeDefaults.getStroke((int) width, lineType);
    }

    /** Writes a label: its start element, then its model and parameter through the context. */
    protected void writeContent(HitElement label, XmlWriter writer, WriteContext context)
            throws GraphMLWriteException {
        writeLabelStart(label, writer);
        context.serialize(label.getModel(), writer);
        context.serialize(label.getModelParameter(), writer);
        writer.writeEndElement();
    }

    /**
     * Starts the element of a label with its text, its configuration and the position a default
     * label model places it at.
     */
    static void writeLabelStart(HitElement label, XmlWriter writer) {
        writer.writeStartElement("NodeLabel", GRAPHML_NAMESPACE).writeAttribute("text", label.getText());
        if (label.getConfiguration() != null) {
            writer.writeAttribute("configuration", label.getConfiguration());
        }
        if (label.getModelParameter() instanceof Byte) {
            writer.writeAttribute("position", label.getModelParameter().toString());
        }
    }

    public void readGroup(Cell cell, Node domNode, ReadContext context) throws GraphMLParseException {
        for (Node child = domNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE || !GRAPHML_NAMESPACE.equals(child.getNamespaceURI())) {
                continue;
            }
            Element e = (Element) child;
            String name = child.getLocalName();
            if ("Geometry".equals(name)) {
                cell.setLocation(number(e, "x"), number(e, "y"));
                cell.setSize(number(e, "width"), number(e, "height"));
            } else if ("Fill".equals(name)) {
                cell.setFillColor(color(e, "color"));
                cell.setFillColor2(color(e, "color2"));
            } else if ("BorderStyle".equals(name)) {
                cell.setLineColor(color(e, "color"));
                cell.setLineStroke(line(e, "line"));
            } else {
                readElement(cell, child, context);
            }
        }
    }

    /**
     * Reads a child element the base elements do not cover: a port, registered by its id for the
     * elements that refer to it, a label, or the SimpleStyle of a table node. Other elements are
     * left alone.
     */
    protected void readElement(Cell element, Node node, ReadContext context) throws GraphMLParseException {
        if ("Port".equals(node.getLocalName())) {
            ShapeHitBox port = new ShapeHitBox();
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    port.setShape((ShapeProvider) context.deserialize(child));
                }
            }
            element.addPort(port);
            String nodeId = (String) ((CreationProperties) context.lookup(CreationProperties.class))
                    .get(CreationProperties.NODE_ID);
            ((CreationManagerSupport) context.lookup(CreationManagerSupport.class))
                    .putObject(nodeId, ((Element) node).getAttribute("id"), port);
        } else if ("NodeLabel".equals(node.getLocalName())) {
            HitElement label = createLabel(element, node, context);
            LabelModel model = null;
            Object param = null;
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Object result = context.deserialize(child);
                    if (result instanceof LabelModel) {
                        model = (LabelModel) result;
                    } else if (result != null) {
                        param = result;
                    }
                }
            }
            if (model != null) {
                label.setModel(model, param != null ? param : model.getDefaultParameter());
            }
            element.addLabel(label);
        } else if ("SimpleStyle".equals(node.getLocalName()) && element instanceof TableNode) {
            ((TableNode) element).setStyleProvider((StyleProvider) context.deserialize(node));
        }
    }

    /**
     * Creates a label of the realizer with the text, the position and the configuration its
     * element gives: a registered one directly, any other through the context's
     * {@link AttributeHandler}.
     */
    static HitElement createLabel(Cell cell, Node node, ReadContext context) {
        HitElement label = cell.createLabel();
        label.setText(((Element) node).getAttribute("text"));
        if (((Element) node).hasAttribute("position")) {
            label.setPosition(Byte.parseByte(((Element) node).getAttribute("position")));
        }
        String configuration = ((Element) node).getAttribute("configuration");
        if (HitElement.getConfigurationRegistry().getKeys().contains(configuration)) {
            label.setConfiguration(configuration);
        }
        AttributeHandler handler = (AttributeHandler) context.lookup(AttributeHandler.class);
        if (handler != null) {
            handler.applyConfiguration(label, node, context);
        }
        return label;
    }

    static double number(Element element, String name) {
        return Double.parseDouble(element.getAttribute(name));
    }

    static Color color(Element element, String name) {
        return element.hasAttribute(name) ? XmlValues.parseColor(element.getAttribute(name)) : null;
    }
}
