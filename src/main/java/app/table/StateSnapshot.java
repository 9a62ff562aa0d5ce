/*
 * Makes a change of node and edge realizers undoable. The constructor stores a copy of the
 * realizer of each node and edge in the given selections. Undo installs those copies and keeps the
 * realizers it replaces, and redo installs the kept ones again. Node and edge keys share one table
 * and are told apart by type. With restoreAttributes on, each realizer about to be installed first
 * takes the attributes of the one it replaces, so attributes carry over across undo and redo.
 */
package app.table;

import java.util.Enumeration;
import java.util.Hashtable;

import app.graph.Branch;
import app.graph.GraphObject;
import app.graph.EdgeCursor;
import app.graph.Selection;

class StateSnapshot extends GraphAction
{

    Hashtable savedStates;

    Hashtable restoredStates;

    Graph2DImpl context;

    /**
     * When true, attributes carry over through each swap.
     */
    private boolean restoreAttributes;

    StateSnapshot(final Graph2DImpl context, final Selection nodeSelection, final EdgeCursor edgeSelection,
                  final boolean preserverAttributes)
    {
        super();
        restoreAttributes = preserverAttributes;
        this.context = context;
        // Capacity is twice the number of entries; a snapshot of 3 nodes and 2 edges starts with
        // room for 10.
        int capacity = nodeSelection == null ? 0 : nodeSelection.size();
        capacity += edgeSelection == null ? 0 : edgeSelection.size();
        savedStates = new Hashtable(2 * capacity);
        if( nodeSelection != null )
        {
            // The loop advances the given cursor to its end, so it is consumed.
            for( ; nodeSelection.isValid(); nodeSelection.advance() )
            {
                savedStates.put(nodeSelection.currentNode(), context
                        .getNodeRealizer(nodeSelection.currentNode()).newCell());
            }
        }
        if( edgeSelection != null )
        {
            for( ; edgeSelection.isValid(); edgeSelection.advance() )
            {
                savedStates.put(edgeSelection.currentEdge(), context
                        .getEdgeRealizer(edgeSelection.currentEdge()).createCopy());
            }
        }
    }

    public void undoAction()
    {
        // The table is created on the first undo and reused afterwards, so a later undo overwrites
        // its entries.
        if( restoredStates == null )
        {
            restoredStates = new Hashtable(savedStates.size());
        }
        Enumeration keys = savedStates.keys();
        while( keys.hasMoreElements() )
        {
            Object key = keys.nextElement();
            if( key instanceof GraphObject )
            {
                Cell nReal = context.getNodeRealizer((GraphObject)key);
                // The realizer in place is kept before it is replaced, so that redo can put it
                // back.
                restoredStates.put(key, nReal);
                Cell rNReal = (Cell)savedStates.get(key);
                if (restoreAttributes) {
                    rNReal.setAttributes(nReal.getAttributes());    
                }
                context.setNodeRealizer((GraphObject)key, rNReal);
            } else if( key instanceof Branch )
            {
                Connector3 eReal = context.getEdgeRealizer((Branch)key);
                restoredStates.put(key, eReal);
                Connector3 rEReal = (Connector3)savedStates.get(key);
                if (restoreAttributes) {
                    rEReal.setAttributes(eReal.getAttributes());
                }
                context.setEdgeRealizer((Branch)key, rEReal);
            }
        }
    }

    /**
     * Requires undoAction to have run first, because restoredStates is created there.
     */
    public void redoAction()
    {
        // Only the entries recorded by undo are swapped back.
        Enumeration keys = restoredStates.keys();
        while( keys.hasMoreElements() )
        {
            Object key = keys.nextElement();
            if( key instanceof GraphObject )
            {
                Cell nReal = context.getNodeRealizer((GraphObject)key);
                Cell rNReal = (Cell)restoredStates.get(key);
                if (restoreAttributes) {
                    rNReal.setAttributes(nReal.getAttributes());    
                }
                context.setNodeRealizer((GraphObject)key, rNReal);
            } else if( key instanceof Branch )
            {
                Connector3 eReal = context.getEdgeRealizer((Branch)key);
                Connector3 rEReal = (Connector3)restoredStates.get(key);
                if (restoreAttributes) {
                    rEReal.setAttributes(eReal.getAttributes());
                }
                context.setEdgeRealizer((Branch)key, rEReal);
            }
        }
    }
}
