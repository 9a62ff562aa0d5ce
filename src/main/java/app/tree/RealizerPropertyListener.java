package app.tree;

import app.table.BitVector;
import app.table.Cell;
import app.table.CompoundCell;
import app.table.GraphEvent;
import app.table.GraphListener;
import app.table.HitElement;
import app.graph.GraphObject;

/**
 * Reports changes of node label texts and node realizers to the graph layout.
 */
public class RealizerPropertyListener implements GraphListener {
    private static final long key = BitVector.createRegistered(7482824340802706437L, 5070124149135323847L, null).mixIn(60927170032880L);

    /**
     * {@inheritDoc}
     */
    public void onGraph2DEvent(GraphEvent event) {
        GraphObject realizeElement = null;
        // Events from a graph without a layout are ignored.
        Sequence layout = Sequence.forGraph(event.getGraph());
        if (layout != null) {
            Cell realizer = null;
            String propertyName = event.getPropertyName();
            // A label text change is reported for the node that carries the label.
            if (event.getItem() instanceof HitElement && "text".equals(propertyName)) {
                realizeElement = ((HitElement) event.getItem()).getNode();
            } else if (event.getItem() instanceof GraphObject && "realizer".equals(propertyName)) {
                realizeElement = (GraphObject) event.getItem();

                Cell oldRealizer = (Cell) event.getOldValue();
                realizer = (Cell) event.getNewValue();

                // Ignore a replacement by a realizer of the same type unless the new one is a compound realizer
                if (oldRealizer != null && realizer != null && (oldRealizer.getClass().equals(realizer.getClass()) && !(realizer instanceof CompoundCell))) {
                    return;
                }
            }

            // Report the change of the node
            if (realizeElement != null) {
                // Kind 2 is what TreeEventDispatcher handles as a node change; in a flat tree it
                // becomes a removal followed by an insertion.
                layout.fireChange(new LayoutChange(layout, (byte) 2, realizeElement.getOwner(), realizeElement));
            }
        }
    }
}
