package app.table;

import app.graph.Selection;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

/**
 * An action that cuts the selected nodes: they are handed to the panel and then
 * removed from the graph. It is enabled only while the selection is not empty.
 */
final class CutAction extends AbstractAction implements PropertyChangeListener{
  private final GraphPanel panel;
  
  CutAction(GraphPanel panel){
    super("Cut");
    this.panel=panel;
    // The initial state follows the current selection; later changes arrive through
    // propertyChange.
    setEnabled(!panel.isSelectionEmpty());
    panel.addSelectionListener(this);
  }

  public void actionPerformed(ActionEvent e){
    final Graph2DImpl actualGraph = panel.getGraph();
    // The nodes are copied while still in the graph; beginUpdate and endUpdate bracket the copy
    // and all removals.
    actualGraph.beginUpdate();
    panel.copyToClipboard(actualGraph, actualGraph.getSelectedNodes());
    final Selection selectedNodes = actualGraph.getSelectedNodes();
    while(selectedNodes.ok()){
      actualGraph.removeNode(selectedNodes.current());
      selectedNodes.next();
    }
    actualGraph.endUpdate();
    actualGraph.updateViews();
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Only selectionEmpty matters; the action is enabled exactly when that property becomes false.
    if(evt.getPropertyName().equals("selectionEmpty")){
      setEnabled(evt.getNewValue().equals(Boolean.FALSE));
    }
  }
}
