/*
 * Checks that GraphMLHandler writes and reads back node ports, their scaled locations and policy,
 * an edge's binding to a port, and port-bound labels. It also checks that
 * ScaledPortLocationSerializer rejects malformed location elements with a GraphMLParseException.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.graphml.GraphMLHandler;
import app.graphml.input.GraphMLParseException;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class PortGraphMLTest {

    @Test
    public void portLabelsAndScaledLocationsRoundTrip() throws Exception {
        Graph2DImpl graph = new Graph2DImpl();
        Cell cell = graph.getNodeRealizer(graph.createNode());
        cell.setSize(40, 20);
        // The plain port is index 0, so the configured port added below is index 1 in the
        // read-back node.
        cell.addPort(new ShapeHitBox());
        ShapeHitBox port = new ShapeHitBox();
        NodeScaledPortLocationModel model = new NodeScaledPortLocationModel();
        model.setPolicy((byte) 5);
        port.setShape(new ScaledPortLocation(model, 0.5, -0.25));
        cell.addPort(port);
        ShapeHitBox.setSourcePort(port, graph.getEdgeRealizer(graph.createEdge(cell.getNode(), graph.createNode())));
        HitElement label = cell.createLabel();
        // The label refers to the port through a reference taken from the node, which findPort
        // resolves again after reading.
        label.setModel(new PortLabelLayoutModel(4, false), new PortLabelParameter(cell.getPortReference(port), (byte) 7));
        cell.addLabel(label);
        cell.addLabel(cell.createLabel());
        // A label with the default model keeps a plain byte position as its parameter.
        cell.getLabel(1).setPosition((byte) 2);

        StringWriter out = new StringWriter();
        new GraphMLHandler().write(graph, out);
        Graph2DImpl back = new Graph2DImpl();
        // The written text is read back from its UTF-8 bytes into a fresh graph.
        new GraphMLHandler().read(back, new ByteArrayInputStream(out.toString().getBytes("UTF-8")));

        // The first node read back is the one that carried the ports.
        Cell c = back.getNodeRealizer(back.nodes().current());
        ScaledPortLocation location = (ScaledPortLocation) c.getPort(1).getShape();
        assertEquals(0.5, location.ratioX, 0);
        assertEquals(-0.25, location.ratioY, 0);
        assertEquals(5, location.getModel().getPolicy());
        // The ratio scales with the node size: 0.5 of the width 40 puts the port 20 right of the
        // centre, at x 40.
        assertEquals(40, c.getPort(1).getLocation().x, 0);
        assertSame(c.getPort(1), ShapeHitBox.sourcePortOf(back.getEdgeRealizer(back.edges().current())));
        PortLabelLayoutModel m = (PortLabelLayoutModel) c.getLabel(0).getModel();
        assertEquals(4, m.getOffset(), 0);
        assertFalse(m.isLocalCandidatesEnabled());
        PortLabelParameter p = PortLabelLayoutModel.toParameter(c.getLabel(0).getModelParameter());
        assertEquals(7, p.position);
        assertSame(c.getPort(1), PortLabelLayoutModel.findPort(c, p));
        assertEquals(Byte.valueOf((byte) 2), c.getLabel(1).getModelParameter());
    }

    @Test
    public void badLocationsRaiseParseExceptions() throws Exception {
        // The first element lacks ratioX; the second names a policy the reader does not know.
        String[] bad = {"ratioY='0'", "ratioX='0' ratioY='0' portLocationPolicy='policy_nowhere'"};
        for (int i = 0; i < bad.length; i++) {
            String xml = "<Geometry xmlns='http://www.vendor.example/xml/graphml'><NodeScaledPortLocationModel "
                    + bad[i] + "/></Geometry>";
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            try {
                // Each element goes to the serializer directly, wrapped in a ReadEvent with no
                // further context.
                new ScaledPortLocationSerializer().readElement(new app.graphml.input.ReadEvent(factory
                        .newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
                        .getDocumentElement(), null));
                fail();
            } catch (GraphMLParseException expected) {
            }
        }
    }
}
