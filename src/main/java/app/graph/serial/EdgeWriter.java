/*
 * Writes one edge as its source and target node indices, the first label's text, then optional
 * nested sections for the realizer's graphics, port offsets and labels. The graphics and label
 * writers are injected and either may be null, in which case its sections are skipped.
 * DefaultElementFactory supplies an EdgeStyleWriter and an EdgeLabelWriter.
 */
package app.graph.serial;

import app.geom.Point;
import app.graph.Branch;
import app.table.Cell;
import app.table.Connector3;
import app.table.Graph2DImpl;

import java.io.IOException;

public class EdgeWriter implements GraphElement
{
  private GraphElement graphics;
  private GraphElement labelGraphics;

  /**
   * Both writers start null here, so only the edge attributes and anchor are written until the
   * setters supply them.
   */
  public EdgeWriter()
  {
    this(null, null);
  }

  public EdgeWriter(GraphElement graphics, GraphElement labelGraphics)
  {
    this.graphics = graphics;
    this.labelGraphics = labelGraphics;
  }

  public void write(Object element, XmlWriter writer) throws IOException
  {
    Branch edge = (Branch) element;
    Graph2DImpl graph = (Graph2DImpl) edge.getGraph();
    Connector3 realizer = graph.getEdgeRealizer(edge);

    writer.addAttribute("source",
                 edge.source().index());
    writer.addAttribute("target",
                 edge.target().index());

    // Only label 0 goes into the label attribute; when labelGraphics is set, every label,
    // including that one, is written again below.
    if (realizer.labelCount() > 0) {
      writer.addAttribute("label", realizer.getLabel(0).getText());
    }

    if(graphics != null){
      writer.beginSection("graphics");
      graphics.write(realizer, writer);
      writer.endSection();
    }

    Point targetPort = realizer.getTargetPoint();
    Point sourcePort = realizer.getSourcePoint();

    // The anchor section appears only when some port offset is nonzero. Each offset is divided by
    // half the node's width or height, so a source x offset of 10 on a node 40 wide gives xSource
    // 0.5. Offsets on zero-sized nodes are left out rather than divided by zero.
    if (targetPort.getX() != 0.0d
        || targetPort.getY() != 0.0d
        || sourcePort.getX() != 0.0d
        || sourcePort.getY() != 0.0d) {

      Cell source = graph.getNodeRealizer(edge.source());
      Cell target = graph.getNodeRealizer(edge.target());

      writer.beginSection("edgeAnchor");

      // offsets are written relative to half the node size
      if (sourcePort.getX() != 0.0d) {
        if(source.getWidth() > 0.0d){
        writer.addAttribute("xSource",
                   2 * sourcePort.getX() / source.getWidth());
        }
      }

      if (sourcePort.getY() != 0.0d) {
        if(source.getHeight() > 0.0d){
        writer.addAttribute("ySource",
                   2 * sourcePort.getY() / source.getHeight());
        }
      }

      if (targetPort.getX() != 0.0d) {
        if(target.getWidth() > 0.0d){
        writer.addAttribute("xTarget",
                   2 * targetPort.getX() / target.getWidth());
        }
      }

      if (targetPort.getY() != 0.0d) {
        if(target.getHeight() > 0.0d){
        writer.addAttribute("yTarget",
                   2 * targetPort.getY() / target.getHeight());
        }
      }

      writer.endSection();
    }

    if (realizer.labelCount() > 0 && this.labelGraphics != null) {
      for (int i = 0; i < realizer.labelCount(); i++) {
        writer.beginSection("LabelGraphics");
        labelGraphics.write(realizer.getLabel(i), writer);
        writer.endSection();
      }
    }
  }

  public GraphElement getLabelGraphics() {
    return labelGraphics;
  }

  public void setLabelGraphics(GraphElement writer) {
    labelGraphics = writer;
  }

  public GraphElement getGraphics() {
    return graphics;
  }

  public void setGraphics(GraphElement writer) {
    graphics = writer;
  }
}
