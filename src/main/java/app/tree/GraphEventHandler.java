/*
 * Keeps the sequence's internal graph and its lookup maps in step with events from user graphs,
 * then reports each change through sequence.fireChange as a LayoutChange. Event types 12 and 13
 * only fire a change; type 2 regroups the target and cuts its incident edges; type 3 drops its
 * internal counterpart; types 0 and 6 create one; type 11 relinks moved nodes. The maps hold
 * user-to-internal nodes (mapping), internal-to-user nodes (nodeMap) and graph-to-layer nodes
 * (parentMap), so a node's counterpart must exist before a removal or move resolves it.
 */
package app.tree;

import app.graph.Branch;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.GraphObject;
import app.graph.NodeList;
import app.graph.Selection;

/**
 * Mirrors graph changes into the sequence's internal structure and fires the matching layout changes.
 */
class GraphEventHandler implements GraphListener {
	private final Sequence sequence;
	
	
	
	/**
	 * Instantiates a new graph event handler.
	 *
	 * @param sequence the sequence
	 */
	GraphEventHandler (Sequence sequence){
		
		this.sequence = sequence;
	}
	
	
	
	/**
	 * On graph event.
	 *
	 * @param event the event
	 */
	public void onGraphEvent (GraphEvent event){
		
		// Read once so every case sees the same value; each case returns when it is 0 and
		// otherwise falls through into the next case.
		int flag = Sequence.checkFlag;
		
		
		switch (event.getType()){
			case 12:
				sequence.fireChange(new LayoutChange(sequence, (byte)10, null, null));
				
				if (flag == 0){
					return;
				}
				
			
			case 13:
				sequence.fireChange(new LayoutChange(sequence, (byte)11, null, null));
				
				if (flag == 0){
					return;
				}
				
			
			// A group target has its children detached before the group itself; if its parent is a
			// group, the target is attached to the owner node of the source graph.
			case 2: {
				GraphObject child = (GraphObject)event.getTarget();
				
				if (sequence.isGroup(child)){
					sequence.detachAll(new NodeList(sequence.getChildren(child)));
					sequence.detach(child);
				}
				
				GraphObject parent = sequence.getParent(child);
				
				if (sequence.isGroup(parent)){
					sequence.attach(new NodeList(child), sequence.ownerNode(event.getSource()));
				}
				
				Sequence.chainOf(sequence, event.getSource()).removeIncidentEdges((GraphObject)event.getTarget());
				sequence.fireChange(new LayoutChange(sequence, (byte)1, event.getSource(), event.getTarget()));
				
				if (flag == 0){
					return;
				}
			}
			
			
			case 3: {
				// drop the node's internal counterpart
				GraphObject child = (GraphObject)event.getTarget();
				
				// The counterpart is looked up before the mapping entry is removed, since the
				// lookup would fail afterwards.
				GraphObject mappedNode = (GraphObject)Sequence.mapping(sequence).get(child);
				Sequence.graph(sequence).removeNode(mappedNode);
				Sequence.mapping(sequence).remove(child);
				
				if (flag == 0){
					return;
				}
			}
			
			
			case 0:
			case 6: {
				// create an internal counterpart for the node and link it to the node of its graph
				GraphObject child = (GraphObject)event.getTarget();
				
				Graph parent = event.getSource();
				// The new internal node is linked by an edge to the layer node of the source graph
				// and entered in both maps, so it can be resolved from either side.
				GraphObject parentLayer = (GraphObject)Sequence.parentMap(sequence).get(parent);
				GraphObject nodeCache = Sequence.graph(sequence).createNode();
				Sequence.mapping(sequence).put(child, nodeCache);
				Sequence.nodeMap(sequence).put(nodeCache, child);
				Sequence.graph(sequence).createEdge(nodeCache, parentLayer);
				
				sequence.fireChange(new LayoutChange(sequence, (byte)0, event.getSource(), event.getTarget()));
				
				if (flag == 0){
					return;
				}
			}
			
			
			case 11: {
				NodeList nodes = (NodeList)event.getTarget();
				
				// An empty list changes nothing and fires no change.
				if (nodes.size() > 0){
					Graph srcGraph = nodes.first().getGraph();
					Graph dstGraph = event.getSource();
					
					GraphObject srcOwner = sequence.ownerNode(srcGraph);
					GraphObject dstOwner = sequence.ownerNode(dstGraph);
					
					// When the destination owner connects to the source owner, the nodes go below
					// the source owner's counterpart and the change names the root of its group;
					// otherwise they go below the counterpart of the destination owner's parent
					// and the change names the destination graph.
					if (sequence.connects(dstOwner, srcOwner)){
						GraphObject internalDestParent = Sequence.resolve(sequence, srcOwner);
						NodeList copied = Sequence.copyOf(sequence, nodes);
						Selection sel = copied.selection();
						boolean interrupted = false;
						
						while (sel.hasNext()){
							GraphObject userNode = sel.current();
							GraphObject internalNode = Sequence.resolve(sequence, userNode);
							// The node's first branch is read before relinking and passed along
							// with it.
							Branch orientation = internalNode.getFirstBranch();
							
							Sequence.relink(sequence, internalNode, internalDestParent, orientation, sequence.isFolderNode(userNode));
							sel.advance();
							
							if (flag != 0){
								interrupted = true;
								break;
							}
						}
						
						if (!interrupted){
							sequence.fireChange(new LayoutChange(sequence, (byte)3, Sequence.rootOf(sequence, Sequence.groupOf(sequence, internalDestParent)), copied));
						}
						
						if (flag == 0){
							return;
						}
					}
					
					// relink the moved nodes below the destination owner's parent
					GraphObject internalDestParent = Sequence.resolve(sequence, sequence.getParent(dstOwner));
					NodeList copied = Sequence.copyOf(sequence, nodes);
					Selection sel = copied.selection();
					
					while (sel.hasNext()){
						GraphObject userNode = sel.current();
						GraphObject internalNode = Sequence.resolve(sequence, userNode);
						Branch orientation = internalNode.getFirstBranch();
						
						if (flag != 0){
							break;
						}
						
						Sequence.relink(sequence, internalNode, internalDestParent, orientation, sequence.isFolderNode(userNode));
						sel.advance();
					}
					
					sequence.fireChange(new LayoutChange(sequence, (byte)3, dstGraph, copied));
				}
				
				return;
			}
			
			
			// Other event types are ignored.
			default:
				return;
		}
	}
	
}
