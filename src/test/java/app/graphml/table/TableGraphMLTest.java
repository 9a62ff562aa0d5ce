/*
 * Round-trip tests for GraphML input and output with table support. A handler set up by
 * GraphMLTableSupport writes a graph holding a closed group node, a table node with nested
 * columns, a row, a vertically placed label and a style, plus a hierarchy with children, a folder
 * with an inner graph and a group. The test reads the result into a fresh graph and compares it
 * piece by piece. Named label configurations are also tested: one is unregistered between writing
 * and reading and is expected to come back. A second test checks that the group reader ignores
 * elements from another namespace and that a ReadContext refuses an element with an unregistered
 * id.
 */
package app.graphml.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.geom.Margins;
import app.graphml.GraphMLHandler;
import app.graphml.input.GraphMLParseException;
import app.graphml.input.ReadContext;
import app.graphml.output.SerializerCollection;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.graph.Selection;
import app.table.ConfigurationRegistry;
import app.table.Graph2DImpl;
import app.table.HitElement;
import app.table.StrokeDefaults;
import app.table.tree.NodeItem;
import app.tree.Sequence;
import graph.style.Column;
import graph.style.Row;
import graph.style.StrokeStyle;
import graph.style.TableNode;
import graph.style.VerticalLabelModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class TableGraphMLTest {

    /**
     * Each call builds a new handler, so writing and reading share no state beyond the table
     * configuration.
     */
    private static GraphMLHandler handler() {
        GraphMLHandler handler = new GraphMLHandler();
        new GraphMLTableSupport().configure(handler);
        return handler;
    }

    @Test
    public void groupAndTableNodesRoundTrip() throws Exception {
        Graph2DImpl graph = new Graph2DImpl();
        NodeItem group = new NodeItem();
        group.setSize(120, 90);
        group.setAutoResize(true);
        group.setInsets(new Margins(1, 2, 3, 4));
        group.setClosedWidth(50);
        group.setClosedHeight(20);
        // Closed only after the open and closed sizes are set; the read-back copy is reopened and
        // must still report the 120 width.
        group.setClosed(true);
        // A dashed stroke, compared with equals after reading.
        group.setLineStroke(StrokeDefaults.create(2.5f, 1, 2, 3, new float[] {5, 2}, 1));
        graph.createNodeWithRealizer(group);
        TableNode table = new TableNode();
        table.setLocation(10, 20);
        // Left inset 30 on the table, top inset 20 on the column, and width 60 with minimum 30 on
        // the nested column; each is checked again after reading.
        table.getTable().setInsets(new Margins(0, 30, 0, 0));
        Column column = table.getTable().addColumn();
        column.setWidth(140);
        column.setInsets(new Margins(20, 0, 0, 0));
        Column nested = column.addColumn();
        nested.setMinimumWidth(30);
        nested.setWidth(60);
        Row row = table.getTable().addRow();
        row.setHeight(70);
        HitElement label = table.createLabel();
        label.setText("Nested");
        // The label is tied to the nested column; after reading, its parameter must resolve to the
        // read nested column with ratio 1.
        label.setModel(new VerticalLabelModel(5), VerticalLabelModel.newVerticalPosition(nested, false, 1));
        table.addLabel(label);
        // Null stroke with red and yellow; after reading, the pixel at the table's centre is
        // expected to be yellow.
        table.setStyleProvider(new StrokeStyle(null, Color.red, Color.yellow));
        Sequence hierarchy = new Sequence(graph);
        NodeList members = new NodeList(graph.createNode());
        members.add(graph.createNode());
        // The two created nodes become children of the table node; after reading, the table must
        // report 2 children.
        hierarchy.attach(members, graph.createNodeWithRealizer(table));
        GraphObject folder = hierarchy.createFolderNode(graph);
        // The edge runs from node 0 to the folder, but its real target is a node inside the
        // folder's inner graph; after reading, getOriginalTarget must return that inner node.
        hierarchy.setRealEnds(graph.createEdge(node(graph, 0), folder), node(graph, 0),
                hierarchy.innerGraph(folder).createNode());
        hierarchy.createGroupNode(graph);
        // The registry comes from a static getter and is shared with other tests, so both keys are
        // removed at the end.
        ConfigurationRegistry configurations = HitElement.getConfigurationRegistry();
        configurations.register("lost", new HashMap());
        label.setConfiguration("lost");
        configurations.register("kept", new HashMap());
        group.addLabel(group.createLabel());
        group.getLabel(0).setConfiguration("kept");
        StringWriter out = new StringWriter();
        handler().write(graph, out);
        // "lost" is gone from the registry when reading starts; the assertion below expects
        // reading to register it again.
        configurations.unregister("lost");

        Graph2DImpl back = new Graph2DImpl();
        // The written text is read back from its UTF-8 bytes.
        handler().read(back, new ByteArrayInputStream(out.toString().getBytes("UTF-8")));
        NodeItem g = (NodeItem) back.getNodeRealizer(node(back, 0));
        assertTrue(g.isClosed() && g.isAutoResize());
        // A closed group keeps its box, which opening it leaves as it is.
        g.setClosed(false);
        assertEquals(120, g.getWidth(), 0);
        assertEquals(2, g.getInsets().left, 0);
        assertEquals("kept", g.getLabel(0).getConfiguration());
        assertEquals(group.getLineStroke(), g.getLineStroke());
        // Indexes refer to the node order of the read graph: the table is expected at 1, the
        // folder at 4 and the plain group at 5.
        TableNode t = (TableNode) back.getNodeRealizer(node(back, 1));
        assertEquals(2, Sequence.forGraph(back).getChildren(node(back, 1)).size());
        assertEquals(1, Sequence.forGraph(back).innerGraph(node(back, 4)).nodeCount());
        assertTrue(Sequence.forGraph(back).isGroup(node(back, 5)));
        assertSame(Sequence.forGraph(back).innerGraph(node(back, 4)).nodes().current(),
                Sequence.forGraph(back).getOriginalTarget(back.edges().current()));
        assertEquals(table.getX(), t.getX(), 0);
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // Moves the table's centre onto pixel (0, 0) of the 1 x 1 image, so the one pixel samples
        // the middle of the node.
        graphics.translate(-t.getCenterX(), -t.getCenterY());
        t.paint(graphics);
        assertEquals(Color.yellow.getRGB(), image.getRGB(0, 0));
        assertEquals(30, t.getTable().getInsets().left, 0);
        Column c = (Column) t.getTable().getColumns().get(0);
        assertEquals(140, c.getWidth(), 0);
        assertEquals(20, c.getInsets().top, 0);
        Column n = (Column) c.getColumns().get(0);
        assertEquals(60, n.getWidth(), 0);
        assertEquals(30, n.getMinimumWidth(), 0);
        assertEquals(70, ((Row) t.getTable().getRows().get(0)).getHeight(), 0);
        HitElement l = t.getLabel(0);
        assertEquals("Nested", l.getText());
        assertEquals(5, ((VerticalLabelModel) l.getModel()).getOffset(), 0);
        assertSame(n, VerticalLabelModel.createVerticalLabelFor(t, l.getModelParameter()));
        assertEquals(1, VerticalLabelModel.getVerticalRatio(l.getModelParameter()), 0);
        // The label's anchor must match the original to within 1e-9, so its position is rebuilt
        // from the read model parameter.
        assertEquals(label.getBounds().getAnchorX(), l.getBounds().getAnchorX(), 1e-9);
        assertTrue(configurations.getKeys().contains("lost"));
        assertEquals("lost", l.getConfiguration());
        configurations.unregister("lost");
        configurations.unregister("kept");
    }

    /**
     * Walks the graph's node selection index times from its start, so index 0 is the first node.
     */
    private static GraphObject node(Graph2DImpl graph, int index) {
        Selection nodes = graph.nodes();
        for (int i = 0; i < index; i++) {
            nodes.advance();
        }
        return nodes.current();
    }

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what tells the foreign o:State apart from the GraphML State.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
                .getDocumentElement();
    }

    @Test
    public void foreignElementsAreLeftAloneAndUnknownIdsRefused() throws Exception {
        NodeItem group = new NodeItem();
        // The foreign closed='true' must be ignored, and so must autoResize='yes' on the GraphML
        // element, so neither flag is set.
        new GroupNodeSerializer().readGroup(group, parse("<g xmlns='" + AbstractNodeSerializer.GRAPHML_NAMESPACE
                + "' xmlns:o='urn:other'><o:State closed='true'/><State autoResize='yes'/></g>"), null);
        assertFalse(group.isClosed() || group.isAutoResize());

        // The context has a populated serializer collection but an empty id registry, so the id t9
        // refers to nothing.
        ReadContext context = new ReadContext(null);
        SerializerCollection handlers = new SerializerCollection();
        new SerializerRegistry(null).registerSerializers(handlers);
        context.setLookup(SerializerCollection.class, handlers);
        context.setLookup(ReadIdRegistry.class, new ReadIdRegistry());
        try {
            context.deserialize(parse("<TableElement xmlns='" + AbstractNodeSerializer.GRAPHML_NAMESPACE + "' id='t9'/>"));
            fail();
        } catch (GraphMLParseException expected) {
        }
    }
}
