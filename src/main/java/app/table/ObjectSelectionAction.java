/*
 * Removes the selected parts of a graph view in one batched update. Each edge is checked first for
 * selected bends and labels and may be removed; then each node is checked for selected ports,
 * labels, table columns and rows, and may be removed itself. A bit mask decides which kinds of
 * element count, and every removal or reset goes through a protected proxy method that subclasses
 * can override. The per-node lookup maps and the changed flag are built by prepareNodeState before
 * a node's edits and dropped afterwards, so the label predicates work only inside processNode.
 * Table columns and rows are reset, never removed.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.graph.Branch;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.graph.Selection;
import app.layout.LabelModel;
import app.tree.NodeLayout;
import app.tree.Sequence;
import graph.style.Column;
import graph.style.HorizontalLabelModel;
import graph.style.Row;
import graph.style.Table;
import graph.style.TableNode;
import graph.style.VerticalLabelModel;

public class ObjectSelectionAction extends ActionBase
{
    /**
     * Each FLAG_ constant is a distinct bit, written as a shift of an earlier flag: bends 1, edges
     * 2, edge labels 4, nodes 8, hierarchy nodes 16, table nodes 32, node labels 64, columns 128,
     * rows 256, ports 512.
     */
    public static final int FLAG_BENDS = 1;
    public static final int FLAG_EDGES = (FLAG_BENDS << 1);
    public static final int FLAG_EDGE_LABELS = (FLAG_BENDS << 2);
    public static final int FLAG_NODES = (FLAG_BENDS << 3);
    public static final int FLAG_HIERARCHY_NODES = (FLAG_BENDS << 4);
    public static final int FLAG_TABLE_NODES = (FLAG_EDGE_LABELS << 3);
    public static final int FLAG_NODE_LABELS = (FLAG_EDGE_LABELS << 4);
    public static final int FLAG_COLUMNS = (FLAG_NODES << 4);
    public static final int FLAG_ROWS = (FLAG_HIERARCHY_NODES << 4);
    public static final int FLAG_PORTS = FLAG_ROWS << 1;
    
    /**
     * Bits for the three node kinds that shouldSelectNode tells apart.
     */
    public static final int FLAG_MASK_GROUP = FLAG_NODES | FLAG_HIERARCHY_NODES | FLAG_TABLE_NODES;
    /**
     * The default mask enables every kind except columns and rows, so table columns and rows are
     * left alone unless a caller adds FLAG_COLUMNS or FLAG_ROWS through setMask.
     */
    private static final int FLAG_DEFAULT_MASK = FLAG_PORTS | FLAG_NODE_LABELS | FLAG_TABLE_NODES
                                    | FLAG_HIERARCHY_NODES | FLAG_NODES | FLAG_EDGE_LABELS | FLAG_EDGES | FLAG_BENDS;
    
    /**
     * All ten flags set, value 1023.
     */
    public static final int FLAG_ALL = FLAG_PORTS | FLAG_ROWS | FLAG_COLUMNS | FLAG_NODE_LABELS | FLAG_TABLE_NODES
                                    | FLAG_HIERARCHY_NODES | FLAG_NODES | FLAG_EDGE_LABELS | FLAG_EDGES | FLAG_BENDS;
        
    /**
     * Which element kinds may be removed or reset; each shouldSelect predicate tests its bit with
     * a bitwise and.
     */
    private int mask;
    private final GraphView2 context;
    /**
     * When true, a selected table node is kept if any of its columns or rows has already matched
     * for this node.
     */
    private boolean fullSelection;
    /**
     * When true and the graph has a hierarchy, the parent of each matching node is announced and
     * its active layout is switched off while that node is edited.
     */
    private boolean recursive;
    /**
     * Set by shouldSelectGroup and shouldSelectRule on a match, and read by shouldSelectNode; it
     * is reset for each node in prepareNodeState and clearNodeState.
     */
    private boolean changed;
    /**
     * Nodes whose selection change has already been fired during the current runOnContext, so each
     * is announced at most once; the set exists only while nodes are being processed.
     */
    private Set visited;
    
    /**
     * Selection filters for primitives.
     */
    private Map groupFilters;
    /**
     * Maps a label to a row for the horizontal labels of table nodes; the column map above does
     * the same for vertical labels.
     */
    private Map ruleFilters;
    /**
     * Maps a label to a port for labels placed by PortLabelLayoutModel.
     */
    private Map pendingRuleSets;
    
    public ObjectSelectionAction()
    {
        // With no fixed view, createContext resolves one from each event.
        this(null);
    }
    
    public ObjectSelectionAction(final GraphView2 context)
    {
        // The action is registered under the delete-selection key.
        super(ActionKeys.DELETE_SELECTION.toString(), context);
        this.context = context;
        this.mask = FLAG_DEFAULT_MASK;
    }
    
    public int getMask()
    {
        return mask;
    }

    public void setMask(final int mask)
    {
        this.mask = mask;
    }

    public boolean getFullSelection()
    {
        return fullSelection;
    }

    public void setFullSelection(final boolean fullSelection)
    {
        this.fullSelection = fullSelection;
    }
    
    public boolean getRecursive()
    {
        return recursive;
    }

    public void setRecursive(final boolean recursive)
    {
        this.recursive = recursive;
    }

    protected boolean shouldSelectVertex(final Branch edge, final EdgeLabelView node)
    {
        // Edge labels count only under FLAG_EDGE_LABELS and only when selected; the edge argument
        // lets overriding code decide per edge.
        return ( getMask() & FLAG_EDGE_LABELS ) == FLAG_EDGE_LABELS && node.isSelected();
    }
    
    protected boolean shouldSelectEdge(final Branch edge, final PathPoint segment)
    {
        // Bends are checked the same way, under FLAG_BENDS.
        return ( getMask() & FLAG_BENDS ) == FLAG_BENDS && segment.isSelected();
    }
    
    protected boolean shouldSelectSection(final Graph2DImpl g, final Branch edge)
    {
        // && binds tighter than ||. FLAG_EDGES only gates the hidden-edge test, while a selected
        // label set at either end matches under FLAG_PORTS.
        return ( getMask() & FLAG_EDGES ) == FLAG_EDGES && g.isEdgeSelected(edge)
               || matchesSection(g, edge, true) || matchesSection(g, edge, false);
    }
    
    private boolean matchesSection(final Graph2DImpl g, final Branch edge, final boolean sourceSide)
    {
        // When forEdge finds no hit box for that end, that side does not match.
        final ShapeHitBox section = ShapeHitBox.forEdge(g, edge, sourceSide);
        return null != section && shouldSelectSegment(sourceSide ? edge.getSource() : edge.getTarget(), section);
    }
    
    protected boolean shouldSelectPrimitive(final GraphObject node, final HitElement element)
    {
        // A label first needs FLAG_NODE_LABELS. It then matches if it is selected itself, or if
        // the column, row or port it is mapped to in prepareNodeState matches. The maps are only
        // read when the label is not selected, but they must exist, so this predicate belongs
        // between prepareNodeState and clearNodeState.
        return( getMask() & FLAG_NODE_LABELS ) == FLAG_NODE_LABELS && ( element.isSelected()
               || groupFilters.containsKey(element) && shouldSelectGroup(node, (Column)groupFilters.get(element))
               || ruleFilters.containsKey(element) && shouldSelectRule(node, (Row)ruleFilters.get(element))
               || pendingRuleSets.containsKey(element) && shouldSelectSegment(node, (ShapeHitBox)pendingRuleSets.get(element)));
        
    }
    
    protected boolean shouldSelectGroup(final GraphObject node, final Column group)
    {
        // A match is also recorded in changed. Any caller that merely asks therefore marks the
        // node, even when nothing is reset afterwards.
        final boolean matches = ( getMask() & FLAG_COLUMNS ) == FLAG_COLUMNS && group.isSelected();
        changed |= matches;
        return matches;
    }
    
    protected boolean shouldSelectRule(final GraphObject node, final Row rule)
    {
        // Works like shouldSelectGroup, for rows under FLAG_ROWS.
        final boolean matches = ( getMask() & FLAG_ROWS ) == FLAG_ROWS && rule.isSelected();
        changed |= matches;
        return matches;
    }
    
    protected boolean shouldSelectNode(final Graph2DImpl g, final GraphObject curNode)
    {
        final int mask = getMask();
        // An unselected node is never removed. A selected node is classed by its realizer first,
        // then by membership in the hierarchy sequence, and each class has its own flag.
        if(g.isNodeSelected(curNode)) {
            final Cell c = g.getNodeRealizer(curNode);
            if(c instanceof TableNode) {
                // Example: with fullSelection on, if containsMatchingNode has already hit a
                // selected column, changed is true, so the table node survives and only its column
                // is reset. With fullSelection off, the flag alone decides.
                return ( mask & FLAG_TABLE_NODES ) == FLAG_TABLE_NODES && ( !getFullSelection() || !changed );
            }
            final Sequence seq = Sequence.forGraph(g);
            if( null != seq && seq.contains(curNode) ) {
                return ( mask & FLAG_HIERARCHY_NODES ) == FLAG_HIERARCHY_NODES;
            }
            return ( mask & FLAG_NODES ) == FLAG_NODES;
        }
        return false;
    }
    
    protected boolean shouldSelectSegment(final GraphObject node, final ShapeHitBox segment)
    {
        return ( getMask() & FLAG_PORTS ) == FLAG_PORTS && segment.isSelectedShape();
    }
    
    protected void processNode(final Graph2DImpl g, final GraphObject curNode)
    {
        // The per-node maps must be built before the edits and cleared after them, because the
        // label predicates read them.
        this.prepareNodeState(g, curNode);
        this.processNodeEdits(g, curNode);
        this.clearNodeState(g, curNode);
    }
    
    private void processNodeEdits(final Graph2DImpl g, final GraphObject curNode)
    {
        NodeLayout deactivated = null;
        final Cell c = g.getNodeRealizer(curNode);

        //check whether the node's content matches
        boolean remove = this.containsMatchingNode(c, curNode);
        
        // This is decided after containsMatchingNode, whose column and row checks may already have
        // set changed, and a table node's full-removal test depends on that flag.
        boolean fullRemoval = this.shouldSelectNode(g, curNode);
        
        // Example: a child node in a hierarchy has a selected label and recursive is on. Its
        // parent gets one selection event, and the parent's active layout is switched off until
        // the end of this method.
        if( ( remove || fullRemoval ) && this.getRecursive() && null != g.getHierarchy() )
        {
        	//also record the actual node and deactivate it while this node is processed
        	final GraphObject actualNode = g.getHierarchy().getParent(curNode);
        	if(null != actualNode)
        	{
        		// visited keeps the parent from being announced again when several of its children
        		// match.
        		if(visited.add(actualNode)) {
        			g.fireNodeSelectionChanged(new NodeList(actualNode).nodes());
        		}
        		final NodeLayout actualRealizer = g.getNodeRealizer(actualNode).getLayout();
        		if(null != actualRealizer && actualRealizer.isActive()) {
        			actualRealizer.setActive(false);
        			// The layout is remembered so that only a layout this method switched off is
        			// switched back on at the end.
        			deactivated = actualRealizer;
        		}
        	}
        }
        
        if(remove) {
        	if(visited.add(curNode)) {
        		g.fireNodeSelectionChanged(new NodeList(curNode).nodes());
        	}
        	//also for the node's edges
        	if(curNode.degree() > 0) {
        		g.fireEdgeSelectionChanged(curNode.edges());
        	}
        }
        
        /*
         * Process section groups and rules, last entries first.
         * With more than one entry the first one is handled as a whole,
         * otherwise its children are handled before the entry itself.
         */
        if( c instanceof TableNode )
        {
        	final Table table = ((TableNode)c).getTable();
            //first process the trailing groups
            for(int i = table.getColumns().size(); i > 1;)
            {
                applyToGroup(curNode, (Column) table.getColumns().get(--i));
            }
            if( table.getColumns().size() > 1 )
            {
                applyToGroup(curNode, (Column) table.getColumns().get(0));
            }
            else if( table.getColumns().size() == 1 )
            {
                Column column;
                //now process the next ( first ) section
                for(int i = ( column = (Column) table.getColumns().get(0) ).getColumns().size(); i-- > 0; )
                {
                    applyToGroup(curNode, (Column) column.getColumns().get(i));
                }
                // shouldSelectGroup is evaluated first, so changed is updated even when the lone
                // column has no children and is therefore not reset.
                if( shouldSelectGroup(curNode, column) && column.getColumns().size() > 0  )
                {
                    resetGroup(curNode, column);
                }
            }
            //first process the trailing rules
            for(int i = table.getRows().size(); i > 1;)
            {
                applyToRule(curNode, (Row) table.getRows().get(--i));
            }
            if( table.getRows().size() > 1 )
            {
                applyToRule(curNode, (Row) table.getRows().get(0));
            }
            else if( table.getRows().size() == 1 )
            {
                Row row;
                //now process the next ( first ) rule
                for(int i = ( row = (Row) table.getRows().get(0) ).getRows().size(); i-- > 0; )
                {
                    applyToRule(curNode, (Row) row.getRows().get(i));
                }
                if( shouldSelectRule(curNode, row) && row.getRows().size() > 0 )
                {
                    resetRule(curNode, row);
                }
            }
        }
        
        //process spline segments
        for(int i = c.portCount(); i-- > 0;)
        {
            final ShapeHitBox curSegment = c.getPort(i);
            if( shouldSelectSegment(curNode, curSegment) )
            {
                removeSegmentAt(c, curSegment, i);
            }
        }
        
        // Labels are also walked from the end, so removals don't shift the indices still to be
        // visited.
        for(int i = c.labelCount(); i-- > 0;)
        {
            final HitElement curPrim = c.getLabel(i);
            if( shouldSelectPrimitive(curNode, curPrim) )
            {
                removePrimitive(c, curPrim, i);
            }
        }
        
        // The node itself goes last, after its ports and labels have been handled.
        if(fullRemoval)
        {
            removeNode(g, curNode);
        }
        //reactivate the actual node
        if(null != deactivated) {
        	deactivated.setActive(true);
        }
    }
    
    
    private void prepareNodeState(final Graph2DImpl g, final GraphObject curNode)
    {
        // Each node starts with no recorded column or row match and with fresh maps.
        this.changed = false;
        this.groupFilters = new HashMap();
        this.ruleFilters = new HashMap();
        this.pendingRuleSets = new HashMap();
        
        final Cell c = g.getNodeRealizer(curNode);
        
        
        	// Only labels whose model ties them to a port, column or row get a map entry. Lookups
        	// that return null are skipped, and such labels then match only when they are selected
        	// themselves.
        	if(c.labelCount() > 0)
        	{	
        		final TableNode tableNode = c instanceof TableNode ? (TableNode)c : null;
        		for(int i = 0, primCount = c.labelCount(); i < primCount; ++i)
        		{
        			final HitElement curPrim = c.getLabel(i);
        			final LabelModel model = curPrim.getModel();
        			if( model instanceof PortLabelLayoutModel ) 
        			{
        				final ShapeHitBox port = PortLabelLayoutModel.findPort(c, PortLabelLayoutModel.toParameter(curPrim.getModelParameter()));
        				if (null == port) continue;
        				this.pendingRuleSets.put(curPrim, port);
        			}
        			else if(tableNode != null)
        			{
        				if( model instanceof VerticalLabelModel ) 
        				{
        					final Column group = VerticalLabelModel.createVerticalLabelFor(tableNode, curPrim.getModelParameter());
        					if( null == group) continue;
        					groupFilters.put(curPrim, group);
        				}
        				else if( model instanceof HorizontalLabelModel ) 
        				{
        					final Row rule = HorizontalLabelModel.createHorizontalLabelFor(tableNode, curPrim.getModelParameter());
        					if( null == rule) continue;
        					this.ruleFilters.put(curPrim, rule);
        				}
        			}
			}
     	}
    }
    
    private void clearNodeState(final Graph2DImpl g, final GraphObject curNode)
    {
        this.pendingRuleSets = null;
        this.ruleFilters = null;
        this.groupFilters = null;
        this.changed = false;
    }
    
    public void actionPerformed(final ActionEvent e)
    {
        // Subclasses choose the view by overriding createContext; ActionEventForwarder asks its
        // owning action.
        final GraphView2 localContext = this.createContext(e);
        
        // Without a view, the event does nothing.
        if(null != localContext)
        {
            this.runOnContext(localContext);
            // Views are refreshed once, after the whole batch.
            localContext.getGraph().updateViews();
        }
    }
    
    public void runOnContext(final GraphView2 context)
    {
        final Graph2DImpl g = context.getGraph();
        // beginUpdate and endUpdate bracket all removals as one update, and the finally block
        // makes endUpdate run even if processing throws.
        g.beginUpdate();
        try
        {
            // Edges are handled before nodes, so all edge removals are done before any node
            // removal.
            for(final EdgeCursor edges = g.edges(); edges.isValid(); edges.advance()) {
                this.processEdge(g, edges.currentEdge());
            }
            // Only node processing uses visited, so it is created after the edge pass.
            visited = new HashSet();
            final Sequence seq = g.getHierarchy();
            // Without a hierarchy, nodes are taken in the graph's own order.
            if(null == seq) {
            	for(final Selection sel = g.nodes(); sel.isValid(); sel.advance()) {
            		processNode(g, sel.currentNode());
            	}
            } else {
            	//process the nodes in the order given by the sequence
            	final ArrayList selection = new ArrayList(g.nodeCount());
            	seq.traverse(seq.ownerNode(g), 
            			new NodeCollector(selection));
            	for (final Iterator it = selection.iterator(); it.hasNext();) {
    				final GraphObject curNode = (GraphObject) it.next();
    				this.processNode(g, curNode);
    			}
            }
            visited = null;
        }
        finally
        {
            g.endUpdate();
        }
    }
    
    protected void processEdge(final Graph2DImpl g, final Branch edge)
    {
        Connector3 spline = g.getEdgeRealizer(edge);
        // A matching bend or label makes the edge count as changed, which fires one selection
        // event for it.
        boolean remove = hasMatchingEdge(spline, edge);
        if(remove)
        {
            g.fireEdgeSelectionChanged(new EdgeList(edge).edges());
            // The realizer is read again after the event, so the following steps work on the one
            // the edge has at that point.
            spline = g.getEdgeRealizer(edge);
        }
        //process spline segments
        for(final Refreshable segmentCurs = spline.bends(); segmentCurs.isValid(); segmentCurs.advance() ) {
            if( shouldSelectEdge(edge, segmentCurs.current()) ) {
                removeSegment(spline, segmentCurs.current());
            }
        }
        // Labels are walked from the last index down.
        for(int i = spline.labelCount(); i-- > 0;)
        {
            final EdgeLabelView curVertex = spline.getLabel(i);
            if( shouldSelectVertex(edge, curVertex) ) {
                removeVertex(spline, curVertex, i);
            }
        }
        
        // Removing the edge itself is decided last, after its bends and labels have been handled.
        if(shouldSelectSection(g, edge))
        {
            this.removeEdge(g, edge);
        }
    }
    
    protected GraphView2 createContext(final ActionEvent e)
    {
        // By default the view is resolved from the event through ActionBase.
        return viewOf(e);
    }
    
    boolean hasMatchingEdge(final Connector3 spline, final Branch edge)
    {
        // Returns true at the first bend or label that is selected and allowed by the mask, and
        // false for an edge with none.
        for(final Refreshable segmentCurs = spline.bends(); segmentCurs.isValid(); segmentCurs.advance() )
        {
            if( shouldSelectEdge(edge, segmentCurs.current()))
            {
                return true;
            }
        }
        for(int i = 0, vCount = spline.labelCount(); i < vCount; ++i)
        {
            final EdgeLabelView curVertex = spline.getLabel(i);
            if( shouldSelectVertex(edge, curVertex))
            {
                return true;
            }
        }
        return false;
    }
    
    boolean containsMatchingNode(final Cell c, final GraphObject curNode)
    {
        // Searches columns, then rows, then ports, then labels, and stops at the first match. The
        // column and row trees are walked depth first with the list used as a stack, so the last
        // top-level entry and its subtree are checked first. Because shouldSelectGroup and
        // shouldSelectRule set changed, a match here also affects shouldSelectNode.
        if( c instanceof TableNode )
        {
            final Table table = ((TableNode)c).getTable();
            final ArrayList pending = new ArrayList();
            pending.addAll(table.getColumns());
            while(!pending.isEmpty())
            {
                final Column column = (Column)pending.remove(pending.size() - 1);
                if( shouldSelectGroup(curNode, column) ) {
                    return true;
                }
                // Children are pushed only after their parent has been tested.
                pending.addAll(column.getColumns());
            }
            pending.clear();
            pending.addAll(table.getRows());
            while(!pending.isEmpty())
            {
                final Row row = (Row)pending.remove(pending.size() - 1);
                if( shouldSelectRule(curNode, row) ) {
                    return true;
                }
                pending.addAll(row.getRows());
            }
        }
        if(c.portCount() > 0)
        {
            for(final Iterator allSets = c.ports(); allSets.hasNext(); )
            {
                if( shouldSelectSegment(curNode, (ShapeHitBox)allSets.next()) )
                {
                    return true;
                }
            }
        }
        if(c.labelCount() > 0)
        {	
        	for(int i = 0; i < c.labelCount(); ++i)
        	{
        		if( shouldSelectPrimitive(curNode, c.getLabel(i)) )
        		{
        			return true;
        		}
        	}
        }
        return false;
    }
    

    
    boolean applyToGroup(final GraphObject curNode, final Column column)
    {
        //Look at the children first
        boolean remove = false;
        // Children are handled from last to first, then the column itself. The method returns true
        // if the column or any descendant was reset. Example: a parent P has children A and B, and
        // only A is selected. B is checked, then A is checked and reset, P is not reset, and the
        // method returns true.
        for(int i = column.getColumns().size(); i-- > 0;)
        {
            remove |= applyToGroup(curNode, (Column) column.getColumns().get(i));
        }
        if( shouldSelectGroup(curNode, column) )
        {
            this.resetGroup(curNode, column);
            return true;
        }
        return remove;
    }
    
    boolean applyToRule(final GraphObject curNode, final Row row)
    {
        //Look at the children first
        boolean remove = false;
        // Mirrors applyToGroup for rows.
        for(int i = row.getRows().size(); i-- > 0;)
        {
            remove |= applyToRule(curNode, (Row) row.getRows().get(i));
        }
        if( shouldSelectRule(curNode, row) )
        {
            resetRule(curNode, row);
            return true;
        }
        return remove;
    }

    /*===========================================================================
    							PROXY METHODS
     *===========================================================================*/
    protected void removeEdge(final Graph2DImpl g, final Branch edge) {
        // This and the following proxy methods are where removals and resets happen, so overriding
        // them changes how each one is carried out without touching the selection logic.
        g.removeEdge(edge);
    }
    
    protected void removeVertex(final Connector3 edge, final EdgeLabelView vertex, final int index) {
        // The index is passed for overriding code; the default removes the label by object.
        edge.removeLabel(vertex);
    }
    
    protected void removeSegment(final Connector3 edge, final PathPoint segment) {
        edge.removeBend(segment);
    }
    
    protected void removeNode(final Graph2DImpl g, final GraphObject node) {
        g.removeNode(node);
    }
    
    protected void removePrimitive(final Cell cell, final HitElement prim, final int index) {
        cell.removeLabel(prim);
    }
    
    protected void removeSegmentAt(final Cell cell, final ShapeHitBox segment, final int index) {
        // Unlike the label proxies, this removes by index, which is why ports are visited in
        // descending order.
        cell.removePort(index);
    }
    protected void resetGroup(final GraphObject node, final Column group) {
        // This class resets columns and rows; it never removes them.
        group.reset();
    }
    protected void resetRule(final GraphObject node, final Row group) {
        group.reset();
    }
    /* end PROXY METHODS
     *===========================================================================
     */
}
