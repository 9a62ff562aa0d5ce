/*
 * Checks how group and table nodes size themselves around children attached through a Sequence:
 * insets, border insets and label space widen the enclosure, while a closed or inactive group
 * keeps its size. Field initializers build a new graph, sequence and group node for each test,
 * because JUnit creates a new instance for every test method.
 */
package app.tree;

import static org.junit.Assert.assertEquals;

import java.awt.geom.Rectangle2D;

import app.geom.Margins;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.table.Graph2DImpl;
import app.table.HitElement;
import app.table.tree.NodeItem;
import graph.style.TableNode;
import graph.style.VerticalLabelModel;

import org.junit.Test;

public class NodeBoundsTest {

    private final Graph2DImpl graph = new Graph2DImpl();
    private final Sequence sequence = new Sequence(graph);
    private final GraphObject group = sequence.createGroupNode(graph);
    /**
     * The cast assumes the sequence gives a group node a NodeItem realizer; the tests set insets
     * and labels through it.
     */
    private final NodeItem item = (NodeItem) graph.getNodeRealizer(group);

    @Test
    public void aGroupEnclosesItsChildrenPlusItsInsets() {
        item.setInsets(new Margins(5, 5, 5, 5));
        item.setBorderInsets(new Margins(1, 2, 3, 4));
        GraphObject a = graph.createNodeAt(10, 10);
        GraphObject b = graph.createNodeAt(100, 80);
        NodeList children = new NodeList(a);
        children.add(b);
        // Tracing the expected bounds: x = 10 − 5 − 2 = 3, y = 10 − 5 − 1 = 4, width = 130 + 5 + 4
        // − 3 = 136 and height = 110 + 5 + 3 − 4 = 114, so each side adds the inset 5 and its own
        // border inset.
        sequence.attach(children, group);
        // children (10,10)-(130,110), border insets t1 l2 b3 r4, insets 5
        assertEquals(new Rectangle2D.Double(3, 4, 136, 114), item.getBounds());
        // A label 12 high at the top of the group adds to its top margin.
        HitElement label = item.createLabel();
        label.setContentSize(40, 12);
        label.setPosition((byte) 1);
        item.addLabel(label);
        // The expected 13 is one more than the label's height of 12, the same 1 as the top border
        // inset set above.
        assertEquals(13, new NodeBounds().getMargin(item).top, 0);
    }

    @Test
    public void aClosedOrInactiveGroupKeepsItsSize() {
        item.setClosed(true);
        Rectangle2D before = item.getBounds();
        sequence.attach(new NodeList(graph.createNodeAt(500, 500)), group);
        assertEquals(before, item.getBounds());
        item.setClosed(false);
        item.setActive(false);
        // The bounds are read again after the state changes, so only the attach below is tested
        // for a change in size.
        before = item.getBounds();
        sequence.attach(new NodeList(graph.createNodeAt(600, 600)), group);
        assertEquals(before, item.getBounds());
    }

    @Test
    public void aTableNodeEnclosesItsChildrenPlusItsTableAndLabelInsets() {
        TableNode table = new TableNode();
        // This 100 by 100 size does not last: the expected bounds after attaching are 80 by 81.
        table.setSize(100, 100);
        table.getTable().setInsets(new Margins(10, 20, 0, 0));
        HitElement label = table.createLabel();
        Object top = VerticalLabelModel.newVerticalPosition(table.getTable().addColumn(), true, 0);
        label.setModel(new VerticalLabelModel(), top);
        label.setContentSize(30, 8);
        table.addLabel(label);
        GraphObject node = graph.createNodeWithRealizer(table);
        sequence.attach(new NodeList(graph.createNodeAt(100, 100)), node);
        // child (100,100,30,30), table insets t10 l20, the label's bottom 10 + 3 + 8 below the
        // top, insets 15
        assertEquals(new Rectangle2D.Double(65, 64, 80, 81), table.getBounds());
    }
}
