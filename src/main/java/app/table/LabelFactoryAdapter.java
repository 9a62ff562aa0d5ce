package app.table;

import graphlib.base.Branch;
import graphlib.base.GraphObject;
import graphlib.geom.OrientedRect;
import graphlib.layout.DefaultEdgeLabelModel;
import graphlib.layout.DefaultNodeLabelModel;
import graphlib.layout.EdgeLabelLayout;
import graphlib.layout.EdgeLabelModel;
import graphlib.layout.LabelFactory;
import graphlib.layout.LayoutGraph;
import graphlib.layout.NodeLabelLayout;
import graphlib.layout.NodeLabelModel;
import graphlib.layout.PreferredPlacement;

import java.awt.Insets;

/**
 * A {@link LabelFactory} that creates, adds and removes the labels of a
 * <tt>Graph2DImpl</tt>.
 */
class LabelFactoryAdapter implements LabelFactory {
  private final Graph2DImpl graph;

  /**
   * Instantiates a label factory for the given graph.
   */
  private LabelFactoryAdapter(Graph2DImpl graph) {
    this.graph = graph;
  }

  public LayoutGraph getGraph() {
    return graph;
  }

  /**
   * Accepts only HitElement labels. A label already in the label list of its current owner is
   * rejected, so it cannot be added twice.
   */
  public void addNodeLabel(GraphObject node, NodeLabelLayout label) {
    if (label instanceof HitElement) {
      HitElement nl = (HitElement) label;
      Cell nr = graph.getNodeRealizer(node);
      Cell owner = nl.getNodeRealizer();
      if (owner != null) {
        for (int i = 0, n = owner.getLabelCount(); i < n; i++) {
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

  /**
   * Accepts only HitElement labels and removes the label from the realizer of the given node.
   */
  public void removeNodeLabel(GraphObject node, NodeLabelLayout label) {
    if (label instanceof HitElement) {
      Cell nr = graph.getNodeRealizer(node);
      nr.removeLabel((HitElement)label);
    } else {
      throw new IllegalArgumentException(label+" is not instance of y.view.NodeLabel");
    }
  }

  /**
   * Each call uses a new DefaultNodeLabelModel.
   */
  public NodeLabelLayout createDefaultNodeLabel(GraphObject node, OrientedRect layout) {
    return createNodeLabel(node, layout, new DefaultNodeLabelModel());
  }

  public NodeLabelLayout createNodeLabel(GraphObject node, OrientedRect layout, NodeLabelModel model) {
    // getGraph returns the Graph2DImpl passed to the constructor, so this cast holds.
    Graph2DImpl iGraph = (Graph2DImpl)getGraph();
    final HitElement nl = iGraph.getNodeRealizer(node).createLabel();
    nl.setPosition((byte) 4);
    nl.setInsets(new Insets(0,0,0,0));
    // The content size comes from the layout rectangle. The model parameter is derived from that
    // rectangle and the node layout.
    nl.setContentSize(layout.getWidth(), layout.getHeight());
    Object best = model.createModelParameter(layout, iGraph.getNodeLayout(node));
    nl.setModel(model, best);

    return nl;
  }

  /**
   * Same rules as addNodeLabel, for EdgeLabelView labels and edge realizers.
   */
  public void addEdgeLabel(Branch edge, EdgeLabelLayout label) {
    if (label instanceof EdgeLabelView) {
      EdgeLabelView el = (EdgeLabelView) label;
      Connector3 ep = graph.getEdgeRealizer(edge);
      Connector3 owner = el.getEdgeRealizer();
      if (owner != null) {
        for (int i = 0, n = owner.getLabelCount(); i < n; i++) {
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

  public EdgeLabelLayout createDefaultEdgeLabel(Branch edge, OrientedRect layout) {
    // No preferred placement is passed, so the label keeps its own.
    return createEdgeLabel(edge, layout, new DefaultEdgeLabelModel(), null);
  }

  public EdgeLabelLayout createEdgeLabel(Branch edge, OrientedRect layout, EdgeLabelModel model, PreferredPlacement param) {
    Graph2DImpl iGraph = (Graph2DImpl) getGraph();
    final EdgeLabelView el = iGraph.getEdgeRealizer(edge).createLabel();
    el.setPosition((byte) 4);
    el.setInsets(new Insets(0,0,0,0));
    el.setContentSize(layout.getWidth(), layout.getHeight());
    // The parameter depends on the edge layout and on the shapes of both end nodes.
    Object best = model.createModelParameter(layout, iGraph.getEdgeLayout(edge), iGraph.getNodeShape(edge.getSource()), iGraph.getNodeShape(edge.getTarget()));
    el.setModel(model, best);
    // A null placement leaves the label's preferred placement untouched.
    if (param!= null)el.setPreferredPlacement(param);
    return el;
  }

  /**
   * The marker argument only selects this overload; the graph is passed on unchanged.
   */
  LabelFactoryAdapter(Graph2DImpl graph, LabelFactoryAccess marker) {
    this(graph);
  }
}
