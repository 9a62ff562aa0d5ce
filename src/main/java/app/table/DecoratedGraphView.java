/*
 * Paints the realizer of the graph's first edge. While the overlay is active, it also paints a
 * highlight around the overlay's selected label or selected node. getBounds enlarges the graph
 * bounds to cover those highlighted shapes.
 */
package app.table;

import app.geom.Box;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DecoratedGraphView extends Graph2DImpl implements Node2{
  private final Overlay view;

  DecoratedGraphView(Overlay view){
    this.view = view;
  }

  public void paint(Graphics2D gfx) {
    final Connector3 decorator = this.getEdgeRealizer(getFirstEdge());
    decorator.paint(gfx);

    // Only one highlight is drawn: the early return skips the node highlight whenever a label
    // highlight was painted.
    if(Overlay.isActive(view)){
      // a highlighted label takes precedence over the highlighted node
      if(view.isLabelSelectionEnabled()&&Overlay.getSelectedLabel(view)!=null){
        view.paintHighlight(gfx,Overlay.getSelectedLabel(view));
        return;
      }

      if(Overlay.getSelectedNode(view)!=null){
        view.paintHighlight(gfx,view.getGraph().getNodeRealizer(Overlay.getSelectedNode(view)));
      }
    }
  }

  public Rectangle getBounds(){
    Rectangle bds = getGraphBounds();

    if(Overlay.isActive(view)){
      if(Overlay.getSelectedNode(view)!=null){
        Cell nr = view.getGraph().getNodeRealizer(Overlay.getSelectedNode(view));
        bds = bds.union(view.getRealizerShape(nr).getBounds()).getBounds();
      }

      // Unlike paint, the bounds grow for both the selected node and the selected label when both
      // exist; adding the label box's two opposite corners extends the rectangle to contain the
      // whole box.
      if(view.isLabelSelectionEnabled()&&Overlay.getSelectedLabel(view)!=null){
        Box r = Overlay.getSelectedLabel(view).getBounds().getBounds();
        bds.add(r.getX(), r.getY());
        bds.add(r.getX()+r.getWidth(), r.getY()+r.getHeight());
      }
    }

    return bds;
  }
}
