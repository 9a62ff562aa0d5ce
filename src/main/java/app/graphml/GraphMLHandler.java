package app.graphml;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.Selection;
import app.graphml.input.CreationManagerSupport;
import app.graphml.input.CreationProperties;
import app.graphml.input.DomHelper;
import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.graphml.output.GraphMLWriteException;
import app.graphml.output.IdProvider;
import app.graphml.output.SerializerCollection;
import app.graphml.output.SerializerInstaller;
import app.graphml.output.WriteContext;
import app.graphml.output.XmlWriter;
import app.graphml.table.GenericEdgeSerializer;
import app.graphml.table.GenericNodeSerializer;
import app.graphml.table.GroupNodeSerializer;
import app.table.Cell;
import app.table.Connector3;
import app.table.Graph2DImpl;
import app.table.PortLabelModelSerializer;
import app.table.ScaledPortLocationSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Writes a Graph2DImpl as GraphML and reads such a document into a graph. Each node and edge
 * carries its realizer in a data element, written and read by the registered serializers; those
 * also write the label models, label parameters and port locations. Nodes are "n" and their
 * index, edges "e" and their index, ports "p" and their index in their node. Elements no
 * serializer knows are left alone; a node or edge without a readable realizer gets a copy of the
 * graph's default.
 */
public class GraphMLHandler {

    private static final String GRAPHML_NAMESPACE = "http://graphml.graphdrawing.org/xmlns";
    /** The namespace of the serializers' elements. */
    private static final String EXTENSION_NAMESPACE = GroupNodeSerializer.GRAPHML_NAMESPACE;

    private final SerializerCollection handlers = new SerializerCollection();
    private final ReadContext lookups = new ReadContext(null);

    public GraphMLHandler() {
        handlers.add(new GenericNodeSerializer(), SerializerPriority.DEFAULT - 1);
        handlers.add(new GenericEdgeSerializer(), SerializerPriority.DEFAULT - 1);
        handlers.add(new PortLabelModelSerializer(), SerializerPriority.DEFAULT);
        handlers.add(new ScaledPortLocationSerializer(), SerializerPriority.DEFAULT);
    }

    /** Adds a serializer, a deserializer or a handler that is both. */
    public void addSerializer(Object handler, int priority) {
        handlers.add(handler, priority);
    }

    public void install(SerializerInstaller installer) {
        installer.registerSerializers(handlers);
    }

    /** Hands the value to the deserializers, which look it up by the type. */
    public void setLookup(Class type, Object value) {
        lookups.setLookup(type, value);
    }

    public void write(final Graph2DImpl graph, Writer out) throws GraphMLWriteException {
        XmlWriter writer = new XmlWriter(out);
        WriteContext context = new WriteContext(null);
        context.setLookup(SerializerCollection.class, handlers);
        context.setLookup(IdProvider.class, new IdProvider() {
            public String getId(Object port, GraphObject node, WriteContext context) {
                Cell cell = graph.getNodeRealizer(node);
                int i = 0;
                while (cell.getPort(i) != port) {
                    i++;
                }
                return "p" + i;
            }
        });
        writer.declareNamespace("", GRAPHML_NAMESPACE);
        writer.declareNamespace("y", EXTENSION_NAMESPACE);
        writer.writeStartElement("graphml", GRAPHML_NAMESPACE);
        writer.writeStartElement("key", GRAPHML_NAMESPACE).writeAttribute("id", "d0")
                .writeAttribute("for", "node").writeEndElement();
        writer.writeStartElement("key", GRAPHML_NAMESPACE).writeAttribute("id", "d1")
                .writeAttribute("for", "edge").writeEndElement();
        writer.writeStartElement("graph", GRAPHML_NAMESPACE).writeAttribute("id", "G")
                .writeAttribute("edgedefault", "directed");
        for (Selection nodes = graph.nodes(); nodes.hasNext(); nodes.advance()) {
            GraphObject node = nodes.current();
            Cell cell = graph.getNodeRealizer(node);
            context.setProperty(WriteContext.CURRENT_OBJECT, node);
            context.setProperty(WriteContext.CURRENT_NODE_REALIZER, cell);
            writer.writeStartElement("node", GRAPHML_NAMESPACE).writeAttribute("id", "n" + node.getIndex());
            writer.writeStartElement("data", GRAPHML_NAMESPACE).writeAttribute("key", "d0");
            context.serialize(cell, writer);
            writer.writeEndElement().writeEndElement();
        }
        context.setProperty(WriteContext.CURRENT_OBJECT, null);
        context.setProperty(WriteContext.CURRENT_NODE_REALIZER, null);
        for (EdgeCursor edges = graph.edges(); edges.hasNext(); edges.advance()) {
            Branch edge = edges.current();
            writer.writeStartElement("edge", GRAPHML_NAMESPACE).writeAttribute("id", "e" + edge.getIndex())
                    .writeAttribute("source", "n" + edge.getSource().getIndex())
                    .writeAttribute("target", "n" + edge.getTarget().getIndex());
            writer.writeStartElement("data", GRAPHML_NAMESPACE).writeAttribute("key", "d1");
            context.serialize(graph.getEdgeRealizer(edge), writer);
            writer.writeEndElement().writeEndElement();
        }
        writer.writeEndElement().writeEndElement();
    }

    /**
     * Adds the nodes and edges of the document's first graph to the given graph.
     *
     * @throws GraphMLParseException if the document is not GraphML, or an edge names an unknown node
     */
    public void read(Graph2DImpl graph, InputStream in) throws IOException, GraphMLParseException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new GraphMLParseException(e.getMessage());
        } catch (SAXException e) {
            throw new GraphMLParseException(e.getMessage());
        }
        Node graphElement = DomHelper.findChild(root, "graph", GRAPHML_NAMESPACE);
        if (!"graphml".equals(root.getLocalName()) || graphElement == null) {
            throw new GraphMLParseException("Not a GraphML document");
        }
        CreationProperties properties = new CreationProperties();
        ReadContext context = new ReadContext(lookups);
        context.setLookup(SerializerCollection.class, handlers);
        context.setLookup(CreationProperties.class, properties);
        context.setLookup(CreationManagerSupport.class, new CreationManagerSupport());
        Map nodes = new HashMap();
        for (Node n = graphElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("node".equals(n.getLocalName()) && GRAPHML_NAMESPACE.equals(n.getNamespaceURI())) {
                String id = ((Element) n).getAttribute("id");
                properties.put(CreationProperties.NODE_ID, id);
                Object cell = realizer(n, context);
                nodes.put(id, graph.createNodeWithRealizer(cell instanceof Cell ? (Cell) cell
                        : graph.getDefaultNodeRealizer().newCell()));
            }
        }
        for (Node e = graphElement.getFirstChild(); e != null; e = e.getNextSibling()) {
            if ("edge".equals(e.getLocalName()) && GRAPHML_NAMESPACE.equals(e.getNamespaceURI())) {
                GraphObject source = (GraphObject) nodes.get(((Element) e).getAttribute("source"));
                GraphObject target = (GraphObject) nodes.get(((Element) e).getAttribute("target"));
                if (source == null || target == null) {
                    throw new GraphMLParseException("Edge with an unknown node: " + ((Element) e).getAttribute("id"));
                }
                Object edge = realizer(e, context);
                graph.createEdgeWithRealizer(source, target, edge instanceof Connector3 ? (Connector3) edge
                        : graph.getDefaultEdgeRealizer().createCopy());
            }
        }
    }

    /** Returns what the serializers read from the first element of the data of a node or edge. */
    private static Object realizer(Node element, ReadContext context) throws GraphMLParseException {
        Node data = DomHelper.findChild(element, "data", GRAPHML_NAMESPACE);
        for (Node n = data == null ? null : data.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return context.deserialize(n);
            }
        }
        return null;
    }
}
