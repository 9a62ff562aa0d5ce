package app.table;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import app.graph.Branch;
import app.graph.EdgeList;
import app.graph.GraphObject;
import app.graph.ItemCursor;
import app.graph.NodeList;
import app.graph.Selection;
import app.label.LabelModel;
import app.tree.NodeState;
import app.tree.Sequence;
import graph.style.Group;
import graph.style.HorizontalLabelModel;
import graph.style.Rule;
import graph.style.SectionCell;
import graph.style.SectionTable;
import graph.style.VerticalLabelModel;

/**
 * Removes the selected parts of the graph. Each bit of the mask enables one kind of part, and
 * removal works from the innermost part outwards. Groups and rules are worked through children
 * first, and a node or edge as a whole is removed last.
 */
public class ObjectSelectionAction extends AbstractAction
{
    /**
     * Bit values: 1 edge segments, 2 hidden edges, 4 edge vertices, 8 other nodes, 16 nodes in the
     * sequence, 32 section cell nodes, 64 primitives, 128 groups, 256 rules, 512 label sets.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = (FLAG_ONE << 1);
    public static final int FLAG_FOUR = (FLAG_ONE << 2);
    public static final int FLAG_EIGHT = (FLAG_ONE << 3);
    public static final int FLAG_SIXTEEN = (FLAG_ONE << 4);
    /**
     * The shifts give 32, 64, 128, 256 and 512, so each flag still owns exactly one bit.
     */
    public static final int FLAG_THIRTY_TWO = (FLAG_FOUR << 3);
    public static final int FLAG_SIXTY_FOUR = (FLAG_FOUR << 4);
    public static final int FLAG_ONE_TWENTY_EIGHT = (FLAG_EIGHT << 4);
    public static final int FLAG_TWO_FIFTY_SIX = (FLAG_SIXTEEN << 4);
    public static final int FLAG_FIVE_TWELVE = FLAG_TWO_FIFTY_SIX << 1;
    
    /**
     * 8 | 16 | 32 = 56: the three bits that allow a whole node to be removed.
     */
    public static final int FLAG_MASK_GROUP = FLAG_EIGHT | FLAG_SIXTEEN | FLAG_THIRTY_TWO;
    /**
     * 639 is every bit except 128 and 256. By default groups and rules never match, so changed
     * stays false.
     */
    private static final int FLAG_DEFAULT_MASK = FLAG_FIVE_TWELVE | FLAG_SIXTY_FOUR | FLAG_THIRTY_TWO
                                    | FLAG_SIXTEEN | FLAG_EIGHT | FLAG_FOUR | FLAG_TWO | FLAG_ONE;
    
    /**
     * 1023, every bit set.
     */
    public static final int FLAG_ALL = FLAG_FIVE_TWELVE | FLAG_TWO_FIFTY_SIX | FLAG_ONE_TWENTY_EIGHT | FLAG_SIXTY_FOUR | FLAG_THIRTY_TWO
                                    | FLAG_SIXTEEN | FLAG_EIGHT | FLAG_FOUR | FLAG_TWO | FLAG_ONE;
        
    private int mask;
    private final GraphView2 context;
    private boolean fullSelection;
    private boolean recursive;
    private boolean changed;
    /**
     * Nodes that have already had a selection change fired during one run. It is null outside
     * runOnContext.
     */
    private Set visited;
    
    /**
     * Selection filters for primitives.
     */
    private Map groupFilters;
    private Map ruleFilters;
    /**
     * The maps are created by prepareNodeState and set to null by clearNodeState, so they exist
     * only while processNode runs.
     */
    private Map pendingRuleSets;
    
    public ObjectSelectionAction()
    {
        this(null);
    }
    
    /**
     * A null context is passed as the fallback to GraphActions.resolveContext for each event.
     */
    public ObjectSelectionAction(final GraphView2 context)
    {
        super(GraphActions.ACTION_NAME.toString());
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

    protected boolean shouldSelectVertex(final Branch edge, final Vertex node)
    {
        return ( getMask() & FLAG_FOUR ) == FLAG_FOUR && node.isSelected();
    }
    
    protected boolean shouldSelectEdge(final Branch edge, final Segment segment)
    {
        return ( getMask() & FLAG_ONE ) == FLAG_ONE && segment.isSelected();
    }
    
    protected boolean shouldSelectSection(final Graph2DImpl g, final Branch edge)
    {
        // && binds tighter than ||. FLAG_TWO only gates the hidden-edge test, while a selected
        // label set at either end matches under FLAG_FIVE_TWELVE.
        return ( getMask() & FLAG_TWO ) == FLAG_TWO && g.isEdgeHidden(edge)
               || matchesSection(g, edge, true) || matchesSection(g, edge, false);
    }
    
    private boolean matchesSection(final Graph2DImpl g, final Branch edge, final boolean sourceSide)
    {
        final LabelSet section = LabelSet.atEdgeEnd(g, edge, sourceSide);
        return null != section && shouldSelectSegment(sourceSide ? edge.source() : edge.target(), section);
    }
    
    /**
     * This reads the filter maps, so it is only evaluated inside processNode.
     */
    protected boolean shouldSelectPrimitive(final GraphObject node, final HitElement element)
    {
        return( getMask() & FLAG_SIXTY_FOUR ) == FLAG_SIXTY_FOUR && ( element.isSelected()
               || groupFilters.containsKey(element) && shouldSelectGroup(node, (Group)groupFilters.get(element))
               || ruleFilters.containsKey(element) && shouldSelectRule(node, (Rule)ruleFilters.get(element))
               || pendingRuleSets.containsKey(element) && shouldSelectSegment(node, (LabelSet)pendingRuleSets.get(element)));
        
    }
    
    /**
     * This has a side effect: any match sets changed, and shouldSelectNode reads that flag for
     * section cells.
     */
    protected boolean shouldSelectGroup(final GraphObject node, final Group group)
    {
        final boolean b = ( getMask() & FLAG_ONE_TWENTY_EIGHT ) == FLAG_ONE_TWENTY_EIGHT && group.isSelected();
        changed |= b;
        return b;
    }
    
    protected boolean shouldSelectRule(final GraphObject node, final Rule rule)
    {
        final boolean b = ( getMask() & FLAG_TWO_FIFTY_SIX ) == FLAG_TWO_FIFTY_SIX && rule.isSelected();
        changed |= b;
        return b;
    }
    
    /**
     * For section cells under full selection, the node is removed only if no group or rule has
     * matched since prepareNodeState. This is why it is called after containsMatchingNode.
     */
    protected boolean shouldSelectNode(final Graph2DImpl g, final GraphObject curNode)
    {
        final int mask = getMask();
        if(g.isNodeSelected(curNode)) {
            final Cell c = GraphActions.cellFor(g, curNode);
            if(c instanceof SectionCell) {
                return ( mask & FLAG_THIRTY_TWO ) == FLAG_THIRTY_TWO && ( !getFullSelection() || !changed );
            }
            final Sequence seq = Sequence.forGraph(g);
            if( null != seq && seq.contains(curNode) ) {
                return ( mask & FLAG_SIXTEEN ) == FLAG_SIXTEEN;
            }
            return ( mask & FLAG_EIGHT ) == FLAG_EIGHT;
        }
        return false;
    }
    
    protected boolean shouldSelectSegment(final GraphObject n, final LabelSet segment)
    {
        return ( getMask() & FLAG_FIVE_TWELVE ) == FLAG_FIVE_TWELVE && segment.isSelected();
    }
    
    /**
     * The order is fixed: the filter maps must exist before the edits read them and are dropped
     * afterwards.
     */
    protected void processNode(final Graph2DImpl g, final GraphObject curNode)
    {
        this.prepareNodeState(g, curNode);
        this.processNodeEdits(g, curNode);
        this.clearNodeState(g, curNode);
    }
    
    private void processNodeEdits(final Graph2DImpl g, final GraphObject curNode)
    {
        NodeState not = null;
        final Cell c = GraphActions.cellFor(g, curNode);

        //check whether the node's content matches
        boolean remove = this.containsMatchingNode(c, curNode);
        
        // This must run after containsMatchingNode, whose group and rule matches decide changed.
        boolean fullRemoval = this.shouldSelectNode(g, curNode);
        
        // The actual node is notified only once per run and stays inactive until the end of this
        // method.
        if( ( remove || fullRemoval ) && this.getRecursive() && null != g.getSequence() )
        {
        	//also record the actual node and deactivate it while this node is processed
        	final GraphObject actualNode = g.getSequence().getActualNode(curNode);
        	if(null != actualNode)
        	{
        		// visited stops a node shared by several sequence entries from being notified
        		// twice. The edge notification below is not deduplicated.
        		if(visited.add(actualNode)) {
        			g.fireNodeSelectionChanged(new NodeList(actualNode).nodes());
        		}
        		final NodeState actualRealizer = g.getNodeRealizer(actualNode).getState();
        		if(null != actualRealizer && actualRealizer.isActive()) {
        			actualRealizer.setActive(false);
        			not = actualRealizer;
        		}
        	}
        }
        
        if(remove) {
        	if(visited.add(curNode)) {
        		g.fireNodeSelectionChanged(new NodeList(curNode).nodes());
        	}
        	//also for the node's edges
        	if(curNode.edgeCount() > 0) {
        		g.fireNodeSelectionChanged(curNode.edges());
        	}
        }
        
        /*
         * Process section groups and rules, last entries first.
         * With more than one entry the first one is handled as a whole,
         * otherwise its children are handled before the entry itself.
         */
        if( c instanceof SectionCell )
        {
        	final SectionTable sg = ((SectionCell)c).getSections();
            //first process the trailing groups
            for(int i = sg.groupCount(); i > 1;)
            {
                applyToGroup(curNode, sg.getGroup(--i));
            }
            if( sg.groupCount() > 1 )
            {
                applyToGroup(curNode, sg.getGroup(0));
            }
            else
            {
                Group g2;
                //now process the next ( first ) section
                for(int i = ( g2 = sg.getGroup(0) ).groupCount(); i-- > 0; )
                {
                    applyToGroup(curNode, g2.getGroup(i));
                }
                if( shouldSelectGroup(curNode, g2) && g2.groupCount() > 0  )
                {
                    resetGroup(curNode, g2);
                }
            }
            //first process the trailing rules
            for(int i = sg.ruleCount(); i > 1;)
            {
                applyToRule(curNode, sg.getRule(--i));
            }
            if( sg.ruleCount() > 1 )
            {
                applyToRule(curNode, sg.getRule(0));
            }
            else
            {
                Rule r;
                //now process the next ( first ) rule
                for(int i = ( r = sg.getRule(0) ).ruleCount(); i-- > 0; )
                {
                    applyToRule(curNode, r.getRule(i));
                }
                if( shouldSelectRule(curNode, r) && r.ruleCount() > 0 )
                {
                    resetRule(curNode, r);
                }
            }
        }
        
        //process spline segments
        for(int i = c.labelSetCount(); i-- > 0;)
        {
            final LabelSet curSegment = c.getLabelSet(i);
            if( shouldSelectSegment(curNode, curSegment) )
            {
                removeSegmentAt(c, curSegment, i);
            }
        }
        
        // The loop counts down for the same reason: a removal only shifts entries already handled.
        for(int i = c.primitiveCount(); i-- > 0;)
        {
            final HitElement curPrim = c.getPrimitive(i);
            if( shouldSelectPrimitive(curNode, curPrim) )
            {
                removePrimitive(c, curPrim, i);
            }
        }
        
        // The whole node goes last, after its contents have been handled.
        if(fullRemoval)
        {
            removeNode(g, curNode);
        }
        //reactivate the actual node
        if(null != not) {
        	not.setActive(true);
        }
    }
    
    
    /**
     * Primitives with a label model are mapped to the label set, group or rule they sit on. Groups
     * and rules exist only for section cells. A null lookup leaves the primitive unmapped.
     */
    private void prepareNodeState(final Graph2DImpl g, final GraphObject curNode)
    {
        this.changed = false;
        this.groupFilters = new HashMap();
        this.ruleFilters = new HashMap();
        this.pendingRuleSets = new HashMap();
        
        final Cell c = GraphActions.cellFor(g, curNode);
        
        
        	if(c.primitiveCount() > 0)
        	{	
        		final SectionCell n = c instanceof SectionCell ? (SectionCell)c : null;
        		for(int i = 0, primCount = c.primitiveCount(); i < primCount; ++i)
        		{
        			final HitElement curPrim = c.getPrimitive(i);
        			final LabelModel hit = curPrim.getModel();
        			if( hit instanceof LabelSetModel ) 
        			{
        				final LabelSet set = LabelSetModel.createLabelSetFor(c, curPrim.getModelParameter());
        				if (null == set) continue;
        				this.pendingRuleSets.put(curPrim, set);
        			}
        			else if(n != null)
        			{
        				if( hit instanceof VerticalLabelModel ) 
        				{
        					final Group group = VerticalLabelModel.createVerticalLabelFor(n, curPrim.getModelParameter());
        					if( null == group) continue;
        					groupFilters.put(curPrim, group);
        				}
        				else if( hit instanceof HorizontalLabelModel ) 
        				{
        					final Rule rule = HorizontalLabelModel.createHorizontalLabelFor(n, curPrim.getModelParameter());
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
        final GraphView2 localContext = this.createContext(e);
        
        if(null != localContext)
        {
            this.runOnContext(localContext);
            // Views are refreshed only after runOnContext has closed its update.
            localContext.getGraph().updateViews();
        }
    }
    
    public void runOnContext(final GraphView2 context)
    {
        final Graph2DImpl g = context.getGraph();
        // endUpdate in finally closes the update even if processing throws.
        g.beginUpdate();
        try
        {
            // Edges are processed before visited exists. They do not use it.
            for(final ItemCursor edges = g.selectedEdges(); edges.isValid(); edges.advance()) {
                this.processEdge(g, edges.currentEdge());
            }
            visited = new HashSet();
            final Sequence seq = g.getSequence();
            if(null == seq) {
            	for(final Selection sel = g.selectedNodes(); sel.isValid(); sel.advance()) {
            		processNode(g, sel.currentNode());
            	}
            } else {
            	//process the nodes in the order given by the sequence
            	final ArrayList selection = new ArrayList(g.selectedNodeCount());
            	seq.traverse(seq.getRoot(g), 
            			new NodeCollector(this, selection));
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
        boolean remove = hasMatchingEdge(spline, edge);
        if(remove)
        {
            g.fireEdgeSelectionChanged(new EdgeList(edge).edges());
            // Fetch the realizer again after the notification, so the edits below apply to the
            // realizer the edge has now.
            spline = g.getEdgeRealizer(edge);
        }
        //process spline segments
        for(final Refreshable segmentCurs = spline.segments(); segmentCurs.isValid(); segmentCurs.advance() ) {
            if( shouldSelectEdge(edge, segmentCurs.current()) ) {
                removeSegment(spline, segmentCurs.current());
            }
        }
        // The loop counts down so that removing a vertex keeps the indices still to visit valid.
        for(int i = spline.vertexCount(); i-- > 0;)
        {
            final Vertex curVertex = spline.getVertex(i);
            if( shouldSelectVertex(edge, curVertex) ) {
                removeVertex(spline, curVertex, i);
            }
        }
        
        // The edge as a whole is checked last, after its segments and vertices.
        if(shouldSelectSection(g, edge))
        {
            this.removeEdge(g, edge);
        }
    }
    
    protected GraphView2 createContext(final ActionEvent e)
    {
        return GraphActions.resolveContext(e, this.context);
    }
    
    /**
     * This is true if any segment or vertex would be removed. Hidden-edge and end label set
     * matches are not checked here.
     */
    boolean hasMatchingEdge(final Connector3 spline, final Branch edge)
    {
        for(final Refreshable segmentCurs = spline.segments(); segmentCurs.isValid(); segmentCurs.advance() )
        {
            if( shouldSelectEdge(edge, segmentCurs.current()))
            {
                return true;
            }
        }
        for(int i = 0, vCount = spline.vertexCount(); i < vCount; ++i)
        {
            final Vertex curVertex = spline.getVertex(i);
            if( shouldSelectVertex(edge, curVertex))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * This stops at the first match, depth first using a stack. Group and rule matches set changed
     * on the way.
     */
    boolean containsMatchingNode(final Cell c, final GraphObject curNode)
    {
        if( c instanceof SectionCell )
        {
            final SectionTable sg = ((SectionCell)c).getSections();
            final ArrayList pending = new ArrayList();
            pending.addAll(sg.getGroups());
            while(!pending.isEmpty())
            {
                final Group g = (Group)pending.remove(pending.size() - 1);
                if( shouldSelectGroup(curNode, g) ) {
                    return true;
                }
                pending.addAll(g.getGroups());
            }
            pending.clear();
            pending.addAll(sg.getRules());
            while(!pending.isEmpty())
            {
                final Rule r = (Rule)pending.remove(pending.size() - 1);
                if( shouldSelectRule(curNode, r) ) {
                    return true;
                }
                pending.addAll(r.getRules());
            }
        }
        if(c.labelSetCount() > 0)
        {
            for(final Iterator allSets = c.labelSets(); allSets.hasNext(); )
            {
                if( shouldSelectSegment(curNode, (LabelSet)allSets.next()) )
                {
                    return true;
                }
            }
        }
        if(c.primitiveCount() > 0)
        {	
        	for(int i = 0; i < c.primitiveCount(); ++i)
        	{
        		if( shouldSelectPrimitive(curNode, c.getPrimitive(i)) )
        		{
        			return true;
        		}
        	}
        }
        return false;
    }
    

    
    /**
     * This returns true if the group or any descendant matched. The children are reset before
     * their parent.
     */
    boolean applyToGroup(final GraphObject curNode, final Group g)
    {
        //Look at the children first
        boolean remove = false;
        for(int i = g.groupCount(); i-- > 0;)
        {
            remove |= applyToGroup(curNode, g.getGroup(i));
        }
        if( shouldSelectGroup(curNode, g) )
        {
            this.resetGroup(curNode, g);
            return true;
        }
        return remove;
    }
    
    boolean applyToRule(final GraphObject curNode, final Rule r)
    {
        //Look at the children first
        boolean remove = false;
        for(int i = r.ruleCount(); i-- > 0;)
        {
            remove |= applyToRule(curNode, r.getRule(i));
        }
        if( shouldSelectRule(curNode, r) )
        {
            resetRule(curNode, r);
            return true;
        }
        return remove;
    }

    /*===========================================================================
    							PROXY METHODS
     *===========================================================================*/
    protected void removeEdge(final Graph2DImpl g, final Branch edge) {
        g.removeEdge(edge);
    }
    
    protected void removeVertex(final Connector3 edge, final Vertex vertex, final int index) {
        edge.removeVertex(vertex);
    }
    
    protected void removeSegment(final Connector3 edge, final Segment segment) {
        edge.removeSegment(segment);
    }
    
    protected void removeNode(final Graph2DImpl g, final GraphObject node) {
        g.removeNode(node);
    }
    
    protected void removePrimitive(final Cell cell, final HitElement prim, final int index) {
        cell.removePrimitive(prim);
    }
    
    /**
     * Removal is by index, so index must be the label set's current position in the cell.
     */
    protected void removeSegmentAt(final Cell cell, final LabelSet segment, final int index) {
        cell.removeLabelSet(index);
    }
    protected void resetGroup(final GraphObject node, final Group group) {
        group.reset();
    }
    protected void resetRule(final GraphObject node, final Rule group) {
        group.reset();
    }
    /* end PROXY METHODS
     *===========================================================================
     */
}
