/*
 * Tests style and table node code. A SimpleStyle element read from GraphML becomes a StrokeStyle
 * with line and border strokes and colours, which round-trips through external serialization and
 * rejects an unknown version. InvertibleStyle falls back to defaults for plain cells, and
 * TableNode paints its columns, insets and selection through styles. Column and row labels are
 * placed by their models and mapped back from their bounds, and nodes and nested columns are
 * ordered.
 */
package graph.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.geom.Box;
import app.geom.Margins;
import app.graph.GraphObject;
import app.graphml.input.ReadEvent;
import app.graphml.table.GroupNodeSerializer;
import app.io.UnsupportedVersionException;
import app.table.DefaultCell;
import app.table.Graph2DImpl;
import app.table.HitElement;
import app.table.StrokeDefaults;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class TableStyleTest {

    /**
     * Builds a SimpleStyle element in the GraphML namespace with a namespace-aware parser, runs
     * SimpleStyleParser on it, and returns the style left in the event.
     */
    private static StrokeStyle parse(String attributes) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The attributes are spliced in as given, so they must already be well-formed XML
        // attributes.
        String xml = "<SimpleStyle xmlns='" + GroupNodeSerializer.GRAPHML_NAMESPACE + "' " + attributes + "/>";
        ReadEvent event = new ReadEvent(factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement(), null);
        new SimpleStyleParser().readElement(event);
        return (StrokeStyle) event.getResult();
    }

    @Test
    public void simpleStyleBuildsStrokesAndColours() throws Exception {
        // The test expects a width of 2.6 to read back as 3, and the last pair of the fill colour
        // to be its alpha: #00FF0080 gives green with alpha 128.
        StrokeStyle style = parse("lineType='dashed' lineWidth='2.6' lineColor='#FF0000' fillColor='#00FF0080'"
                + " borderLineType='custom' borderLineWidth='1.5' borderLineDash='4,2.5'");
        StrokeDefaults line = (StrokeDefaults) style.getLineStroke(null);
        assertEquals(StrokeDefaults.DASHED, line.getLineType());
        assertEquals(3, line.getLineWidth(), 0);
        assertEquals(Color.red, style.getLineColor(null));
        assertEquals(new Color(0, 255, 0, 128), style.getFillColor(null));
        // No borderLineColor attribute is given, so the border colour is null.
        assertNull(style.getBorderLineColor(null));
        StrokeDefaults border = (StrokeDefaults) style.getBorderStroke(null);
        // borderLineDash is a comma-separated list that becomes the dash array {4, 2.5}.
        assertArrayEquals(new float[] {4, 2.5f}, border.getDashArray(), 0);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // writeExternal into a byte stream, then readExternal into a fresh style; the border
        // stroke and line colour must survive.
        style.writeExternal(out);
        out.close();
        StrokeStyle copy = new StrokeStyle();
        copy.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(border, copy.getBorderStroke(null));
        assertEquals(Color.red, copy.getLineColor(null));
    }

    @Test
    public void unknownVersionAndPlainCellsAreHandled() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // A single byte of 1 as the stream's version, which readExternal must reject with
        // UnsupportedVersionException.
        out.writeByte(1);
        out.close();
        try {
            new StrokeStyle().readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
            fail();
        } catch (UnsupportedVersionException expected) {
        }
        DefaultCell cell = new DefaultCell();
        InvertibleStyle style = new InvertibleStyle(true);
        // With a plain cell, the style gives the cell's own line colour, no border stroke and a
        // line width of 3.
        assertEquals(cell.getLineColor(), style.getLineColor(cell));
        assertNull(style.getBorderStroke(cell));
        assertEquals(3, ((StrokeDefaults) style.getLineStroke(cell)).getLineWidth(), 0);
    }

    private static BufferedImage paint(TableNode node) {
        // A 100×60 image holds the node at (10, 10) with size 80×40.
        BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        node.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void tableNodePaintsItsColumnsAndEdgeThroughStyles() {
        TableNode node = new TableNode();
        node.setBounds(10, 10, 80, 40);
        node.setFillColor(Color.white);
        node.getTable().addColumn().setWidth(40);
        Column second = node.getTable().addColumn();
        second.setWidth(40);
        node.setSelected(true);
        // The columns are filled plain white over the darker fill of the selected node, and the
        // line between them is one pixel wide; the selected node's edge is wider.
        BufferedImage image = paint(node);
        // (30, 30) lies inside the first column; the divider is at x = 10 + 40 = 50, and x 51 is
        // white again, so the line is one pixel wide.
        assertEquals(Color.white.getRGB(), image.getRGB(30, 30));
        assertEquals(Color.black.getRGB(), image.getRGB(50, 30));
        assertEquals(Color.white.getRGB(), image.getRGB(51, 30));
        // y 11 is one pixel inside the top edge, and it is black because the selected node's edge
        // is wider.
        assertEquals(Color.black.getRGB(), image.getRGB(30, 11));
        // A selected column is drawn with a wider line.
        second.setSelected(true);
        // Once the second column is selected, its wider line reaches x 51.
        assertEquals(Color.black.getRGB(), paint(node).getRGB(51, 30));
        // With insets the edge is drawn round the table inside them, not round the node.
        node.setSelected(false);
        // A top inset of 10 moves the table's top to y 20: the node's top at y 10 is now white,
        // and the edge is drawn at y 20.
        node.getTable().setInsets(new Margins(10, 0, 0, 0));
        image = paint(node);
        assertEquals(Color.white.getRGB(), image.getRGB(30, 10));
        assertEquals(Color.black.getRGB(), image.getRGB(30, 20));
    }

    @Test
    public void columnLabelsArePlacedAndFoundAgain() {
        TableNode node = new TableNode();
        node.setLocation(100, 0);
        // With auto-resize the node's width follows its columns: 50 + 100 = 150.
        node.setAutoResizeTable(true);
        node.getTable().setInsets(new Margins(20, 0, 0, 0));
        node.getTable().addColumn().setWidth(50);
        Column second = node.getTable().addColumn();
        second.setWidth(100);
        assertEquals(150, node.getWidth(), 0);
        HitElement label = node.createLabel();
        label.setContentSize(20, 10);
        VerticalLabelModel model = new VerticalLabelModel();
        label.setModel(model, VerticalLabelModel.newVerticalPosition(second, false, 0));
        node.addLabel(label);
        Box box = label.getBounds().getBounds();
        // x = node 100 + first column 50 + 40, which centres the 20-wide label in the 100-wide
        // column: (100 − 20) / 2 = 40. y = top inset 20 − gap 3 − label height 10, placing the
        // label above the column.
        assertEquals(100 + 50 + 40, box.x, 1e-9);
        assertEquals(20 - 3 - 10, box.y, 1e-9);
        // The model parameter recomputed from the label's bounds must resolve to the second column
        // with ratio 0.
        Object param = model.createModelParameter(label.getBounds(), node);
        assertSame(second, VerticalLabelModel.createVerticalLabelFor(node, param));
        assertEquals(0, VerticalLabelModel.getVerticalRatio(param), 0);
        // newCell copies the node together with its label, whose parameter resolves to the copy's
        // column at index 1.
        TableNode copy = (TableNode) node.newCell();
        assertSame(copy.getTable().getColumns().get(1),
                VerticalLabelModel.createVerticalLabelFor(copy, copy.getLabel(0).getModelParameter()));

        // A row label sits left of the node, centred on its row, and is found again.
        Row row = node.getTable().addRow();
        HitElement rowLabel = node.createLabel();
        rowLabel.setContentSize(20, 10);
        HorizontalLabelModel rows = new HorizontalLabelModel();
        rowLabel.setModel(rows, HorizontalLabelModel.newHorizontalPosition(row, false, 0));
        node.addLabel(rowLabel);
        box = rowLabel.getBounds().getBounds();
        // x = node 100 − gap 3 − label width 20, left of the node. The test expects the row centre
        // at 50 (inset 20 plus 30), minus half the label height, 5.
        assertEquals(100 - 3 - 20, box.x, 1e-9);
        assertEquals(20 + 30 - 5, box.y, 1e-9);
        param = rows.createModelParameter(rowLabel.getBounds(), node);
        assertSame(row, HorizontalLabelModel.createHorizontalLabelFor(node, param));
        assertEquals(0, HorizontalLabelModel.getHorizontalRatio(param), 0);
        // collectHorizontalLabels returns the labels attached to the row.
        assertEquals(Arrays.asList(rowLabel), new ArrayList(HorizontalLabelModel.collectHorizontalLabels(row)));
    }

    @Test
    public void nodesGoByXThenByYAndNestedColumnsRankDeeper() {
        Graph2DImpl graph = new Graph2DImpl();
        GraphObject a = graph.createNode();
        GraphObject b = graph.createNode();
        GraphObject c = graph.createNode();
        graph.getNodeRealizer(a).setLocation(50, 0);
        graph.getNodeRealizer(b).setLocation(10, 30);
        graph.getNodeRealizer(c).setLocation(10, 5);
        List nodes = new ArrayList(Arrays.asList(a, b, c));
        // The order goes by x, then by y: c at (10, 5), b at (10, 30), a at (50, 0).
        Collections.sort(nodes, new NodeOrderComparator(null, graph));
        assertEquals(Arrays.asList(c, b, a), nodes);

        Column outer = new TableNode().getTable().addColumn();
        Column inner = outer.addColumn();
        // Rank is the nesting depth: 0 for a top column, 1 for one inside it; outer's only child
        // is inner.
        LayoutAccessor accessor = new LayoutAccessor(new Rectangle2D.Double(), new LayoutData());
        assertEquals(0, accessor.getRank(outer));
        assertEquals(1, accessor.getRank(inner));
        assertEquals(Arrays.asList(inner), new ArrayList(accessor.getChildren(outer)));
    }
}
