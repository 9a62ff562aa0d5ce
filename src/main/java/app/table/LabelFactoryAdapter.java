/*
 * Implements the layout label factory over a Graph2DImpl. Node labels must be HitElement and edge
 * labels must be EdgeLabelView; any other label type is rejected with IllegalArgumentException.
 * The create methods build a label from the owning realizer and bind it to a label model. The add
 * and remove methods attach a label to, or detach it from, the realizer of the given node or edge.
 * Instances come only through the package constructor that takes a LabelFactoryAccess marker.
 */
package app.table;

import app.geom.Rect;
import app.graph.Branch;
import app.graph.GraphObject;
import app.layout.DefaultEdgeLabelModel;
import app.layout.DefaultNodeLabelModel;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLabelPlacement;
import app.layout.EditFactory;
import app.layout.GraphBase;
import app.layout.LabelModel;
import app.layout.NodeLabelLayout;
import app.layout.PreferredPlacement;

import java.awt.Insets;

/**
 * A {@link EditFactory} that creates, adds and removes the labels of a
 * <tt>Graph2DImpl</tt>.
 */
class LabelFactoryAdapter implements EditFactory {
  private final Graph2DImpl graph;

  /**
   * Instantiates a label factory for the given graph.
   */
  private LabelFactoryAdapter(Graph2DImpl graph) {
    this.graph = graph;
  }

  public GraphBase getGraph() {
    return graph;
  }

  /**
   * Rejects a label that is already listed by the realizer currently owning it, even when that
   * realizer belongs to a different node than node; a label with no owner is added directly.
   */
  public void addNodeLabel(GraphObject node, NodeLabelLayout label) {
    if (label instanceof HitElement) {
      HitElement nl = (HitElement) label;
      Cell nr = graph.getNodeRealizer(node);
      Cell owner = nl.getNodeRealizer();
      if (owner != null) {
        for (int i = 0, n = owner.labelCount(); i < n; i++) {
          if (owner.getLabel(i) == nl) {
            throw new IllegalArgumentException("NodeLabelLayout already added!");
          }
        }
      }
      nr.addLabel(nl);
    } else {
      throw new IllegalArgumentException(label+" is not instance of y.view.NodeLabel");
    }

  }

  public void removeNodeLabel(GraphObject node, NodeLabelLayout label) {
    if (label instanceof HitElement) {
      Cell nr = graph.getNodeRealizer(node);
      nr.removeLabel((HitElement)label);
    } else {
      throw new IllegalArgumentException(label+" is not instance of y.view.NodeLabel");
    }
  }

  public NodeLabelLayout createDefaultNodeLabel(GraphObject node, Rect layout) {
    return createNodeLabel(node, layout, new DefaultNodeLabelModel());
  }

  /**
   * The label's content size is the layout rectangle's width and height. Its model parameter is
   * derived from that rectangle relative to the node's current layout, so a label created for a 40
   * by 20 rectangle gets a content size of 40 by 20.
   */
  public NodeLabelLayout createNodeLabel(GraphObject node, Rect layout, LabelModel model) {
    Graph2DImpl iGraph = (Graph2DImpl)getGraph();
    final HitElement nl = iGraph.getNodeRealizer(node).createLabel();
    nl.setPosition((byte) 4);
    nl.setInsets(new Insets(0,0,0,0));
    nl.setContentSize(layout.getWidth(), layout.getHeight());
    Object best = model.createModelParameter(layout, iGraph.getNodeLayout(node));
    nl.setModel(model, best);

    return nl;
  }

  public void addEdgeLabel(Branch edge, EdgeLabelLayout label) {
    if (label instanceof EdgeLabelView) {
      EdgeLabelView el = (EdgeLabelView) label;
      Connector3 ep = graph.getEdgeRealizer(edge);
      Connector3 owner = el.getEdgeRealizer();
      if (owner != null) {
        for (int i = 0, n = owner.labelCount(); i < n; i++) {
          if (owner.getLabel(i) == el) {
            throw new IllegalArgumentException("EdgeLabelLayout already added!");
          }
        }
      }
      ep.addLabel(el);
    } else {
      throw new IllegalArgumentException(label+" is not instance of y.view.EdgeLabel");
    }
  }

  public void removeEdgeLabel(Branch edge, EdgeLabelLayout label) {
    if (label instanceof EdgeLabelView) {
      Connector3 ep = ((Graph2DImpl)getGraph()).getEdgeRealizer(edge);
      ep.removeLabel((EdgeLabelView)label);
    } else {
      throw new IllegalArgumentException(label+" is not instance of y.view.EdgeLabel");
    }
  }

  public EdgeLabelLayout createDefaultEdgeLabel(Branch edge, Rect layout) {
    return createEdgeLabel(edge, layout, new DefaultEdgeLabelModel(), null);
  }

  /**
   * The model's initial value is computed from the label rectangle, the edge layout and the
   * layouts of both end nodes. param is applied only when it is non-null, and
   * createDefaultEdgeLabel always passes null.
   */
  public EdgeLabelLayout createEdgeLabel(Branch edge, Rect layout, EdgeLabelPlacement model, PreferredPlacement param) {
    Graph2DImpl iGraph = (Graph2DImpl) getGraph();
    final EdgeLabelView el = iGraph.getEdgeRealizer(edge).createLabel();
    el.setPosition((byte) 4);
    el.setInsets(new Insets(0,0,0,0));
    el.setContentSize(layout.getWidth(), layout.getHeight());
    Object best = model.createInitialValue(layout, iGraph.getEdgeLayout(edge), iGraph.getNodeLayout(edge.getSource()), iGraph.getNodeLayout(edge.getTarget()));
    el.setModel(model, best);
    if (param!= null)el.setPreferredPlacement(param);
    return el;
  }

  /**
   * The marker argument is ignored; it only selects this constructor over the private one.
   */
  LabelFactoryAdapter(Graph2DImpl graph, LabelFactoryAccess marker) {
    this(graph);
  }
}
