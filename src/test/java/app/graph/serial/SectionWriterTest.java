/*
 * Checks the section writer's XML output by writing graphs or one node realizer to a string and
 * searching the text for expected attribute elements. Assertions test substrings and section order
 * rather than parsing the XML.
 */
package app.graph.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.table.Connector3;
import app.table.Graph2DImpl;
import app.table.PropertyNodeRealizer;
import app.table.ShadowedLabelRealizer;
import app.tree.Sequence;

import java.awt.Color;
import java.io.StringWriter;

import org.junit.Test;

public class SectionWriterTest {

    /**
     * Passes when the exact attribute element occurs anywhere in the text, so it proves presence
     * but not which section holds it.
     */
    private static void assertHas(String text, String key, String type, Object value) {
        String attribute = "<attribute key=\"" + key + "\" type=\"" + type + "\">" + value + "</attribute>";
        assertTrue(attribute, text.indexOf(attribute) >= 0);
    }

    @Test
    public void writesNodesEdgesAndPoints() throws Exception {
        // Two nodes, one shaped and shadowed, are joined by a bent, labelled edge with a moved
        // source point, so node, edge and point data all get written.
        Graph2DImpl graph = new Graph2DImpl();
        ShadowedLabelRealizer shaped = new ShadowedLabelRealizer();
        shaped.setShapeType((byte) 2);
        shaped.setShadow(Color.gray, 2, 3);
        shaped.setLocation(10, 20);
        shaped.setSize(40, 30);
        GraphObject a = graph.createNodeWithRealizer(shaped);
        GraphObject b = graph.createNodeAt(200, 100);
        graph.getNodeRealizer(b).setText("B");
        Branch e = graph.createEdge(a, b);
        Connector3 edge = graph.getEdgeRealizer(e);
        edge.appendBend(120, 35);
        edge.setSourcePoint(new Point(10, 0));
        edge.setText("e");

        StringWriter out = new StringWriter();
        new DefaultElementFactory().createRoot().write(graph, new XmlWriter(out));
        String text = out.toString();
        assertHas(text, "x", "double", "10.0");
        assertHas(text, "h", "double", "30.0");
        assertHas(text, "type", "String", "ellipse");
        assertHas(text, "dropShadowOffsetY", "int", "3");
        assertHas(text, "text", "String", "B");
        assertHas(text, "source", "int", "0");
        assertHas(text, "target", "int", "1");
        // The source point set at offset (10, 0) is expected as xSource 0.5.
        assertHas(text, "xSource", "double", "0.5");
        assertHas(text, "x", "double", "120.0");
        assertHas(text, "y", "double", "115.0");
        // The Line section must be written after the edge section opens, and the document must end
        // by closing a section.
        assertTrue(text.indexOf("<section name=\"Line\">") > text.indexOf("<section name=\"edge\">"));
        assertTrue(text.trim().endsWith("</section>"));
    }

    @Test
    public void writesUserDataAndStyleProperties() throws Exception {
        PropertyNodeRealizer cell = new PropertyNodeRealizer();
        cell.setUserData(Integer.valueOf(7));
        cell.setStyleProperty("title", "T");
        ValueCodecTest.Value value = new ValueCodecTest.Value();
        value.text = "v";
        cell.setStyleProperty("value", value);
        StringWriter out = new StringWriter();
        XmlWriter writer = new XmlWriter(out);
        // The node writer is called on its own, so the test opens and closes the enclosing section
        // itself.
        writer.beginSection("graphics");
        new GraphMLNodeWriter().write(cell, writer);
        writer.endSection();
        String text = out.toString();
        assertHas(text, "userdataclass", "String", "java.lang.Integer");
        assertHas(text, "userdata", "String", "7");
        assertHas(text, "valueClass", "String", "java.lang.String");
        // The binary value is cut out between the attribute's opening tag and the next tag, then
        // decoded to prove it round-trips.
        String key = "\"binaryValue\" type=\"String\">";
        int at = text.indexOf(key) + key.length();
        String encoded = text.substring(at, text.indexOf('<', at));
        assertEquals("v", ((ValueCodecTest.Value) ExternalizableCodec.getInstance().deserialize(encoded)).text);
    }

    @Test
    public void writesTheHierarchyAndItsInterEdges() throws Exception {
        Graph2DImpl graph = new Graph2DImpl();
        Sequence hierarchy = new Sequence(graph);
        GraphObject a = graph.createNode();
        GraphObject folder = hierarchy.createFolderNode(graph);
        GraphObject inside = hierarchy.innerGraph(folder).createNode();
        // The edge ends at the folder but its real end is the node inside, so an interedge section
        // is expected.
        hierarchy.setRealEnds(graph.createEdge(a, folder), a, inside);
        GraphObject group = hierarchy.createGroupNode(graph);
        NodeList members = new NodeList();
        members.add(a);
        hierarchy.attach(members, group);

        StringWriter out = new StringWriter();
        new DefaultElementFactory().createRoot().write(graph, new XmlWriter(out));
        String text = out.toString();
        assertHas(text, "hierarchic", "int", "1");
        assertHas(text, "gid", "int", "2");
        assertHas(text, "isGroup", "boolean", "true");
        int interedge = text.indexOf("<section name=\"interedge\">");
        // Searching from offset 20 passes over the document's start, so a later graph section must
        // precede the first edge section.
        assertTrue(text.indexOf("<section name=\"graph\">", 20) < text.indexOf("<section name=\"edge\">"));
        // Slicing from the interedge section keeps these source and target checks off the ordinary
        // edge attributes; the inner node is expected as "1:0".
        assertHas(text.substring(interedge), "source", "String", "0");
        assertHas(text.substring(interedge), "target", "String", "1:0");
    }
}
