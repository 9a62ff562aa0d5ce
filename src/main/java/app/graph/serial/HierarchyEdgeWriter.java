package app.graph.serial;

import app.graph.Graph;
import app.graph.GraphObject;
import app.table.Graph2DImpl;
import app.tree.Sequence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes a graph through an optional child writer and writes the collected
 * inter-hierarchy edges last.
 * <p>
 * Use the {@linkplain #getEdgeWriter()} to configure how to write these edges i.e. inter-hierarchy
 * edges.
 * </p>
 * 
 */
public class HierarchyEdgeWriter implements GraphElement
{

  private GraphElement childWriter;
  private GraphElement edgeWriter;
  private HierarchyEdgeWriter parent;
  /**
   * Filled through getInterEdges by other writers while the child writer runs; entries must be
   * InterEdge.
   */
  private List interEdges;

  public HierarchyEdgeWriter(HierarchyEdgeWriter parent)
  {
    this(null, null, parent);
  }

  public HierarchyEdgeWriter(GraphElement child, GraphElement edge, HierarchyEdgeWriter parent)
  {
    this.parent = parent;
    this.childWriter = child;
    this.edgeWriter = edge;
    this.interEdges = new ArrayList(20);
  }

  /**
   * The inter edges, i.e. edges "between" hierarchies, are cleared before the child writer runs and
   * written last.
   * 
   * @see app.graph.serial.GraphElement#write(java.lang.Object, app.graph.serial.XmlWriter)
   */
  public void write(Object object, XmlWriter xml) throws IOException
  {
    // The list is reused across writes; clearing first keeps edges from an earlier graph from
    // being written again.
    interEdges.clear();

    Graph2DImpl g = (Graph2DImpl) object;
    Sequence hierarchy = Sequence.forGraph(g);
    if (hierarchy != null)
    {
      xml.writeAttribute("hierarchic", 1);
    }

    if (childWriter != null)
    {
      childWriter.write(object, xml);
    }

    // Without an edge writer the collected edges are discarded.
    if (edgeWriter != null)
    {
      for (Iterator iter = interEdges.iterator(); iter.hasNext();)
      {
        xml.startElement("interedge");
        edgeWriter.write((InterEdge) iter.next(), xml);
        xml.endElement();
      }
    }
  }

  public GraphElement getEdgeWriter()
  {
    return edgeWriter;
  }

  public void setEdgeWriter(GraphElement edgeWriter)
  {
    this.edgeWriter = edgeWriter;
  }

  /**
   * Elements filled in during the write-phase.
   * 
   * @return the interEdges
   */
  public List getInterEdges()
  {
    return interEdges;
  }

  /**
   * Creates an id from the graph object up to the <i>root</i> in the hierarchy which must be one of
   * the params or part of the hierarchy among them.
   * 
   * @param root a object from a hierarchy
   * @param node possibly some child
   * @param seq the hierarchy
   * @return a String like <code>2:23</code> provided the child 23 is in the hierarchy below 2
   */
  public String buildNodeId(Graph root, GraphObject node, Sequence seq)
  {
    Graph graph = node.getGraph();
    String id = Integer.toString(node.getIndex());

    // Prefixes each enclosing graph's node index until root, e.g. 23 in a graph whose node is 2
    // under root gives 2:23, and node directly in root gives 23. root must be an ancestor of node.
    while (graph != root)
    {
      GraphObject owner = seq.ownerNode(graph);
      id = owner.getIndex() + ":" + id;
      graph = seq.getParentGraph(graph);
    }

    return id;
  }

  public GraphElement getChildWriter()
  {
    return childWriter;
  }

  public void setChildWriter(GraphElement childWriter)
  {
    this.childWriter = childWriter;
  }
}
