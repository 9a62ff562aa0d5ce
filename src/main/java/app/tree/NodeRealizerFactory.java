package app.tree;

import app.table.Cell;
import app.table.CompoundCell;
import app.table.Graph2DImpl;
import app.table.GraphListener;
import app.table.RealizerFactory;
import app.table.SelectionListener;
import app.graph.Graph;
import app.graph.GraphObject;

import java.awt.Color;
import java.util.Iterator;

/**
 * Builds each node's realizer from a normal and a selected template; a node whose user data is a
 * Graph gets the selected template as its primary cell.
 */
public class NodeRealizerFactory extends RealizerFactory {
    private Cell normalRealizer;
    private Cell selectedRealizer;
    private boolean useSelected;

    /**
     * Constructs a factory with the default realizers.
     */
    public NodeRealizerFactory() {
        initRealizers();
    }

    /**
     * {@inheritDoc}
     */
    public Graph createGraph(Object userData) {
        // Relies on the superclass returning a Graph2DImpl; any other result throws
        // ClassCastException here.
        Graph2DImpl graph = (Graph2DImpl) super.createGraph(userData);
        copyContents(graph, userData);
        return graph;
    }

    /**
     * Copies the structure listeners, the realizer and selection listeners and the default
     * realizers of the given graph.
     */
    protected void copyContents(Graph2DImpl graph, Object userData) {
        int flags = Sequence.flags;
        // User data that is a Graph2DImpl passes both checks, so it gets its structure listeners
        // copied first and then its other listeners and default realizers.
        if (userData instanceof Graph) {
            Iterator i = ((Graph) userData).graphListeners();
            while (i.hasNext()) {
                graph.addGraphListener((app.graph.GraphListener) i.next());
                if (flags != 0) {
                    return;
                }
            }
        }
        if (userData instanceof Graph2DImpl) {
            Graph2DImpl userGraph = (Graph2DImpl) userData;
            Iterator i = userGraph.getGraphListeners();
            while (i.hasNext()) {
                graph.addGraphListener((GraphListener) i.next());
                if (flags != 0) {
                    break;
                }
            }
            i = userGraph.getSelectionListeners();
            while (i.hasNext()) {
                graph.addSelectionListener((SelectionListener) i.next());
                if (flags != 0) {
                    break;
                }
            }
            graph.setDefaultNodeRealizer(userGraph.getDefaultNodeRealizer());
            graph.setDefaultEdgeRealizer(userGraph.getDefaultEdgeRealizer());
        }
    }

    /**
     * {@inheritDoc}
     */
    public GraphObject createNode(Graph graph, Object userData) {
        Cell realizer = buildRealizer(userData);
        return ((Graph2DImpl) graph).createNodeWithRealizer(realizer);
    }

    /**
     * Builds a compound realizer from copies of the normal and the selected realizer.
     */
    public Cell buildRealizer(Object userData) {
        CompoundCell primary = new CompoundCellImpl();

        // Both templates are read on every call, so a template set to null makes this throw
        // NullPointerException.
        Cell normal = getNormalRealizer().newCell();
        primary.addCell(normal);

        Cell selected = getSelectedRealizer().newCell();
        primary.addCell(selected);

        // Only the choice of primary cell depends on the user data; both cells are always added.
        primary.setPrimary(userData instanceof Graph ? selected : normal);

        // With useSelected set, the compound cell itself is returned; otherwise the result of
        // build() is.
        return useSelected ? primary : primary.build();
    }

    /**
     * Creates the default normal and selected realizers.
     */
    void initRealizers() {
        ShapeNodeRealizer cell = new ShapeNodeRealizer();
        // Both templates share size (100 x 60), fill color and shape; they differ only in the
        // closed flag: the selected one draws a closed folder.
        cell.setSize(100.0, 60.0);
        cell.setFillColor(new Color(248, 236, 201));
        cell.setShape((byte)6);
        cell.setClosed(false);

        normalRealizer = cell;

        ShapeNodeRealizer selected = new ShapeNodeRealizer();
        selected.setSize(100.0, 60.0);
        selected.setFillColor(new Color(248, 236, 201));
        selected.setShape((byte)6);
        selected.setClosed(true);

        selectedRealizer = selected;
    }

    /**
     * Sets the realizer used for nodes whose user data is not a graph.
     */
    public void setNormalRealizer(Cell normal) {
        // Takes effect for realizers built after this call, since buildRealizer reads the
        // templates each time.
        normalRealizer = normal;
    }

    /**
     * Sets the realizer used for nodes whose user data is a graph.
     */
    public void setSelectedRealizer(Cell selected) {
        this.selectedRealizer = selected;
    }

    /**
     * Returns the realizer used for nodes whose user data is not a graph.
     */
    public Cell getNormalRealizer() {
        return normalRealizer;
    }

    /**
     * Returns the realizer used for nodes whose user data is a graph.
     */
    public Cell getSelectedRealizer() {
        return selectedRealizer;
    }

    /**
     * Sets whether the compound realizer itself is used instead of the realizer built from it.
     */
    public void setUseSelected(boolean useSelected) {
        this.useSelected = useSelected;
    }

    /**
     * Returns whether the compound realizer itself is used instead of the realizer built from it.
     */
    public boolean isUseSelected() {
        return useSelected;
    }
}
