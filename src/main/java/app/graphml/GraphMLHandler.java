package app.graphml;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.GraphObject;
import app.graph.NodeList;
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
import app.table.ShapeHitBox;
import app.tree.Sequence;

import java.awt.geom.Rectangle2D;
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
 * also write the label models, label parameters and port locations. The members of a group or
 * folder node are written in a graph nested in its node, a folder node marked as such. Nodes
 * are "n" and their index, edges "e" and their index, each after the id of the node they are
 * nested in and "::"; ports are "p" and their index in their node, and an edge names the ports
 * its ends are bound to as its sourceport and targetport, and an inter-edge the ids of its real
 * ends as its realSource and realTarget. Elements no serializer knows are left
 * alone; a node or edge without a readable realizer gets a copy of the graph's default.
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
        context.setLookup(IdProvider.class, new PortIds(graph));
        writer.declareNamespace("", GRAPHML_NAMESPACE);
        writer.declareNamespace("y", EXTENSION_NAMESPACE);
        writer.writeStartElement("graphml", GRAPHML_NAMESPACE);
        writer.writeStartElement("key", GRAPHML_NAMESPACE).writeAttribute("id", "d0")
                .writeAttribute("for", "node").writeEndElement();
        writer.writeStartElement("key", GRAPHML_NAMESPACE).writeAttribute("id", "d1")
                .writeAttribute("for", "edge").writeEndElement();
        writer.writeStartElement("graph", GRAPHML_NAMESPACE).writeAttribute("id", "G")
                .writeAttribute("edgedefault", "directed");
        writeGraph(graph, null, "", writer, context, new HashMap());
        writer.writeEndElement().writeEndElement();
    }

    /**
     * Writes the nodes that lie directly in the group or folder node owner (for null, the
     * top-level nodes), each with the nested graph of its own members, then, for the root graph
     * or a folder's inner graph, the edges of the graph; a group's nested graph leaves the edges
     * to the graph that holds the group.
     */
    private void writeGraph(Graph2DImpl graph, GraphObject owner, String prefix, XmlWriter writer,
            WriteContext context, Map ids) throws GraphMLWriteException {
        Sequence hierarchy = Sequence.forGraph(graph);
        for (Selection nodes = hierarchy == null ? graph.nodes() : hierarchy.getChildren(owner); nodes.hasNext();
                nodes.advance()) {
            GraphObject node = nodes.current();
            Cell cell = graph.getNodeRealizer(node);
            String id = prefix + "n" + node.getIndex();
            ids.put(node, id);
            context.setProperty(WriteContext.CURRENT_OBJECT, node);
            context.setProperty(WriteContext.CURRENT_NODE_REALIZER, cell);
            writer.writeStartElement("node", GRAPHML_NAMESPACE).writeAttribute("id", id);
            if (hierarchy != null && hierarchy.isFolderNode(node)) {
                writer.writeAttribute("y:folder", true);
            }
            writer.writeStartElement("data", GRAPHML_NAMESPACE).writeAttribute("key", "d0");
            context.serialize(cell, writer);
            writer.writeEndElement();
            if (hierarchy != null && (hierarchy.isGroup(node) || hierarchy.isFolderNode(node))) {
                writer.writeStartElement("graph", GRAPHML_NAMESPACE).writeAttribute("id", id + ":")
                        .writeAttribute("edgedefault", "directed");
                Graph2DImpl inner = hierarchy.isFolderNode(node) ? (Graph2DImpl) hierarchy.innerGraph(node) : graph;
                writeGraph(inner, node, id + "::", writer, context, ids);
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
        context.setProperty(WriteContext.CURRENT_OBJECT, null);
        context.setProperty(WriteContext.CURRENT_NODE_REALIZER, null);
        if (owner != null && owner.getGraph() == graph) {
            return;
        }
        IdProvider ports = (IdProvider) context.lookup(IdProvider.class);
        for (EdgeCursor edges = graph.edges(); edges.hasNext(); edges.advance()) {
            Branch edge = edges.current();
            writer.writeStartElement("edge", GRAPHML_NAMESPACE).writeAttribute("id", prefix + "e" + edge.getIndex())
                    .writeAttribute("source", (String) ids.get(edge.getSource()))
                    .writeAttribute("target", (String) ids.get(edge.getTarget()));
            ShapeHitBox port = ShapeHitBox.sourcePortOf(graph.getEdgeRealizer(edge));
            if (port != null) {
                writer.writeAttribute("sourceport", ports.getId(port, edge.getSource(), context));
            }
            port = ShapeHitBox.targetPortOf(graph.getEdgeRealizer(edge));
            if (port != null) {
                writer.writeAttribute("targetport", ports.getId(port, edge.getTarget(), context));
            }
            if (hierarchy != null && hierarchy.isInterEdge(edge)) {
                writer.writeAttribute("y:realSource", (String) ids.get(hierarchy.getOriginalSource(edge)))
                        .writeAttribute("y:realTarget", (String) ids.get(hierarchy.getOriginalTarget(edge)));
            }
            writer.writeStartElement("data", GRAPHML_NAMESPACE).writeAttribute("key", "d1");
            context.serialize(graph.getEdgeRealizer(edge), writer);
            writer.writeEndElement().writeEndElement();
        }
    }

    /**
     * Adds the nodes and edges of the document's first graph, and of the graphs nested in its nodes,
     * to the given graph.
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
        ReadContext context = new ReadContext(lookups);
        context.setLookup(SerializerCollection.class, handlers);
        context.setLookup(CreationProperties.class, new CreationProperties());
        context.setLookup(CreationManagerSupport.class, new CreationManagerSupport());
        readGraph(graph, graphElement, null, context, new HashMap());
    }

    /**
     * Adds the nodes of the graph element to the graph and puts them into the group or folder
     * node owner, if any. A node with a nested graph becomes a group of the nodes in it, or with
     * the folder attribute a folder node with them in its inner graph. Then adds the edges of the
     * graph element to the graph.
     */
    private void readGraph(Graph2DImpl graph, Node graphElement, GraphObject owner, ReadContext context, Map nodes)
            throws GraphMLParseException {
        for (Node n = graphElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if ("node".equals(n.getLocalName()) && GRAPHML_NAMESPACE.equals(n.getNamespaceURI())) {
                String id = ((Element) n).getAttribute("id");
                ((CreationProperties) context.lookup(CreationProperties.class)).put(CreationProperties.NODE_ID, id);
                Object cell = realizer(n, context);
                GraphObject node = graph.createNodeWithRealizer(cell instanceof Cell ? (Cell) cell
                        : graph.getDefaultNodeRealizer().newCell());
                nodes.put(id, node);
                if (owner != null && owner.getGraph() == graph) {
                    Sequence.forGraph(graph).attach(new NodeList(node), owner);
                }
                Node nested = DomHelper.findChild(n, "graph", GRAPHML_NAMESPACE);
                if (nested != null) {
                    Sequence hierarchy = Sequence.forGraph(graph) != null ? Sequence.forGraph(graph) : new Sequence(graph);
                    if ("true".equals(((Element) n).getAttributeNS(EXTENSION_NAMESPACE, "folder"))) {
                        hierarchy.markFolder(node);
                        readGraph((Graph2DImpl) hierarchy.innerGraph(node), nested, node, context, nodes);
                    } else {
                        // Attaching its members fits the group to them; it keeps the bounds it was written with.
                        Rectangle2D bounds = graph.getNodeRealizer(node).getBounds();
                        hierarchy.markGroup(node);
                        readGraph(graph, nested, node, context, nodes);
                        graph.getNodeRealizer(node).setBounds(bounds);
                    }
                }
            }
        }
        for (Node e = graphElement.getFirstChild(); e != null; e = e.getNextSibling()) {
            if ("edge".equals(e.getLocalName()) && GRAPHML_NAMESPACE.equals(e.getNamespaceURI())) {
                GraphObject source = (GraphObject) nodes.get(((Element) e).getAttribute("source"));
                GraphObject target = (GraphObject) nodes.get(((Element) e).getAttribute("target"));
                if (source == null || target == null) {
                    throw new GraphMLParseException("Edge with an unknown node: " + ((Element) e).getAttribute("id"));
                }
                Object edgeRealizer = realizer(e, context);
                Branch branch = graph.createEdgeWithRealizer(source, target,
                        edgeRealizer instanceof Connector3 ? (Connector3) edgeRealizer : graph.getDefaultEdgeRealizer().createCopy());
                Connector3 realizer = graph.getEdgeRealizer(branch);
                String realSource = ((Element) e).getAttributeNS(EXTENSION_NAMESPACE, "realSource");
                if (realSource.length() > 0) {
                    Sequence.forGraph(graph).setRealEnds(branch, (GraphObject) nodes.get(realSource),
                            (GraphObject) nodes.get(((Element) e).getAttributeNS(EXTENSION_NAMESPACE, "realTarget")));
                }
                CreationManagerSupport ports = (CreationManagerSupport) context.lookup(CreationManagerSupport.class);
                ShapeHitBox.setSourcePort((ShapeHitBox) ports.getObject(context, ((Element) e).getAttribute("source"),
                        ((Element) e).getAttribute("sourceport")), realizer);
                ShapeHitBox.setTargetPort((ShapeHitBox) ports.getObject(context, ((Element) e).getAttribute("target"),
                        ((Element) e).getAttribute("targetport")), realizer);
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

    /** Names a port "p" and its index in its node. */
    private static final class PortIds implements IdProvider {
        private final Graph2DImpl graph;

        PortIds(Graph2DImpl graph) {
            this.graph = graph;
        }

        public String getId(Object port, GraphObject node, WriteContext context) {
            Cell cell = graph.getNodeRealizer(node);
            int i = 0;
            while (cell.getPort(i) != port) {
                i++;
            }
            return "p" + i;
        }
    }
}
