/*
 * Dispatches drop-target events to a DropTargetListener registered for a DataFlavor. The listener
 * handling the current drag is kept in the DropManager through its static getActive/setActive
 * accessors. dragEnter picks a listener with findTarget only when none is active yet. dragOver,
 * dropActionChanged, drop and dragExit forward to that active listener, and drop and dragExit then
 * set it back to null so the next drag chooses again. With no active listener, entering and action
 * changes are rejected and a drop is completed as failed.
 */
package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes drag events to one listener chosen by data flavor. The choice made at dragEnter is kept
 * until a drop or an exit clears it.
 */
final class FlavorDropListener implements DropTargetListener{
	private final Map listeners;
	private final DropManager manager;

	FlavorDropListener(DropManager manager){
		this.manager= manager;
		listeners= new HashMap();
	}

	/**
	 * A null listener removes the flavor's entry, so registering null unregisters it; a second
	 * registration for the same flavor replaces the first.
	 */
	public void register(DataFlavor flavor, DropTargetListener listener){
		if (listener != null){
			listeners.put(flavor, listener);
		} else{
			listeners.remove(flavor);
		}
	}

	public void clear(){
		listeners.clear();
	}

	public void dragEnter(DropTargetDragEvent dtde){
		if (DropManager.getActive(manager) == null){
			DropManager.setActive(manager, findTarget(dtde));
		}

		if (DropManager.getActive(manager) != null){
			DropManager.getActive(manager).dragEnter(dtde);
		} else{
			dtde.rejectDrag();
		}
	}

	public void dragExit(DropTargetEvent dte){
		if (DropManager.getActive(manager) != null){
			DropManager.getActive(manager).dragExit(dte);
			DropManager.setActive(manager, null);
		}
	}

	public void dragOver(DropTargetDragEvent dtde){
		if (DropManager.getActive(manager) != null){
			DropManager.getActive(manager).dragOver(dtde);
		}
	}

	public void drop(DropTargetDropEvent dtde){
		if (DropManager.getActive(manager) != null){
			DropManager.getActive(manager).drop(dtde);
			DropManager.setActive(manager, null);
		} else{
			// Completing with false reports that the drop did not happen, since no listener is
			// there to handle it.
			dtde.dropComplete(false);
		}
	}

	public void dropActionChanged(DropTargetDragEvent dtde){
		if (DropManager.getActive(manager) != null){
			DropManager.getActive(manager).dropActionChanged(dtde);
		} else{
			dtde.rejectDrag();
		}
	}


	// node and edge flavors take precedence over the flavors offered by the drag
	private DropTargetListener findTarget(DropTargetDragEvent dtde){
		// The node acceptor is asked first and the edge acceptor second; a positive answer only
		// counts if a listener is registered for that flavor, otherwise the search falls through
		// to the next step.
		if (DropManager.getNodeAcceptor(manager).accepts(dtde)){
			DropTargetListener dtl= lookup(DropManager.nodeFlavor());
			if (dtl != null){
				return dtl;
			}
		}
		if (DropManager.getEdgeAcceptor(manager).accepts(dtde)){
			DropTargetListener dtl= lookup(DropManager.edgeFlavor());
			if (dtl != null){
				return dtl;
			}
		}
		// The drag's own flavors are tried in the order it offers them and the first with a
		// registered listener wins; null means dragEnter rejects the drag.
		DataFlavor[] flavors= dtde.getCurrentDataFlavors();
		for (int i= 0; i < flavors.length; i++){
			DropTargetListener dtl= lookup(flavors[i]);
			if (dtl != null){
				return dtl;
			}
		}

		return null;
	}


	private DropTargetListener lookup(DataFlavor flavor){
		return (DropTargetListener) listeners.get(flavor);
	}
}
