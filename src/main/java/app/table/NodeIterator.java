/*
 * Hands out items one at a time from a list that is filled in batches. Subclasses implement
 * populate and add items through the collect helpers, whose flags bits decide which parts of each
 * node or edge go in. Once the index passes the end of the list, hasNext clears it and calls
 * populate again. The iteration ends when populate adds nothing, and removal is not supported.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.graph.Branch;
import app.graph.GraphObject;

// the bits of flags select which kinds of elements are collected
abstract class NodeIterator implements Iterator{
	final Graph2DImpl tree;
	final int flags;

	ArrayList items;
	int index;

	protected NodeIterator(Graph2DImpl tree, int flags){
		this.tree= tree;
		this.flags= flags;
	}

	public boolean hasNext(){
		if (items == null){
			initItems();
		}
		// With an empty list and index 0 the test is 0 > -1, so the first call populates; after
		// all three items of a three-item batch, index 3 > 2 triggers the next populate.
		if (index > items.size() - 1){
			index= 0;
			items.clear();
			populate();
		}

		return !items.isEmpty();
	}

	public Object next(){
		if (hasNext()){
			return items.get(index++);
		} else{
			throw new NoSuchElementException();
		}
	}

	public void remove(){
		throw new UnsupportedOperationException();
	}

	void initItems(){
		items= new ArrayList();
	}

	abstract void populate();

	/**
	 * Per set bit, adds the edge (2), its source then target port (4), bends from the bend cursor
	 * (8) and bends by index (0x20), in that order.
	 */
	void collectItem(Branch e){
		if ((flags & 2) != 0){
			items.add(e);
		}

		Connector3 edgeRealizer= tree.getEdgeRealizer(e);

		if ((flags & 4) != 0){
			items.add(edgeRealizer.getSourcePort());
			items.add(edgeRealizer.getTargetPort());
		}

		if ((flags & 8) != 0){
			Refreshable bends= edgeRealizer.bends();
			while (bends.hasNext()){
				items.add(bends.current());
				bends.advance();
			}
		}

		if ((flags & 0x20) != 0){
			for (int i= 0, bendCount= edgeRealizer.bendCount(); i < bendCount; i++){
				items.add(edgeRealizer.getBend(i));
			}
		}
	}

	/**
	 * Per set bit, adds the node (1), then its ports (0x40), then its labels (0x10).
	 */
	void collectNode(GraphObject v){
		if ((flags & 1) != 0){
			items.add(v);
		}

		Cell nodeRealizer= tree.getNodeRealizer(v);

		if ((flags & 0x40) != 0){
			for (int i= 0, portCount= nodeRealizer.portCount(); i < portCount; i++){
				items.add(nodeRealizer.getPort(i));
			}
		}

		if ((flags & 0x10) != 0){
			for (int i= 0, labelCount= nodeRealizer.labelCount(); i < labelCount; i++){
				items.add(nodeRealizer.getLabel(i));
			}
		}
	}

	/**
	 * Mirror of collectItem: bends last to first, target port before source port, and the edge
	 * itself last.
	 */
	void collectItemReverse(Branch e){
		Connector3 edgeRealizer= tree.getEdgeRealizer(e);

		if ((flags & 0x20) != 0){
			for (int i= edgeRealizer.bendCount(); i-- > 0;){
				items.add(edgeRealizer.getBend(i));
			}
		}

		if ((flags & 8) != 0){
			Refreshable bends= edgeRealizer.bends();
			bends.resetToEnd();
			while (bends.hasNext()){
				items.add(bends.current());
				bends.moveBack();
			}
		}

		if ((flags & 4) != 0){
			items.add(edgeRealizer.getTargetPort());
			items.add(edgeRealizer.getSourcePort());
		}

		if ((flags & 2) != 0){
			items.add(e);
		}
	}

	/**
	 * Mirror of collectNode: labels last to first, then ports last to first, then the node.
	 */
	void collectNodeReverse(GraphObject v){
		Cell nodeRealizer= tree.getNodeRealizer(v);

		if ((flags & 0x10) != 0){
			for (int i= nodeRealizer.labelCount(); i-- > 0;){
				items.add(nodeRealizer.getLabel(i));
			}
		}

		if ((flags & 0x40) != 0){
			for (int i= nodeRealizer.portCount(); i-- > 0;){
				items.add(nodeRealizer.getPort(i));
			}
		}

		if ((flags & 1) != 0){
			items.add(v);
		}
	}
}
