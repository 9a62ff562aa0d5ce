package app.table;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import app.geom.Point;
import app.graph.Branch;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.NodeLayout;
import app.layout.PortConstraintKeys;

/**
 * Layout stage that copies port positions from the original graph onto the edge ends of this
 * layout graph. The original graph is reached through the PortConfigurator.layoutKey mapping.
 */
final class EdgePortLayouter extends LayoutStage {
   private final PortConfigurator owner;

   EdgePortLayouter(PortConfigurator owner) {
      this.owner = owner;
   }

   public boolean canLayout(LayoutGraph graph) {
      return this.canLayoutCore(graph);
   }

   public void doLayout(LayoutGraph graph) {
      this.doLayoutCore(graph);
      // When owner.getDirty() holds, only the port positions are written and labels are not placed
      // (with Cell.flowFlag false). Otherwise ends sharing a port are grouped instead.
      if (this.owner.getDirty()) {
         this.layoutPorts(graph);
         if (!Cell.flowFlag) {
            return;
         }
      }

      this.placeLabels(graph);
   }

   // Writes the port locations of the mapped original edges directly into the edge layouts.
   private void layoutPorts(LayoutGraph graph) {
      boolean flag = Cell.flowFlag;
      DataProvider mappingProvider = graph.getDataProvider(PortConfigurator.layoutKey);
      DataProvider sourcePortProvider = graph.getDataProvider(PortConstraintKeys.SOURCE_CONSTRAINT_KEY);
      DataProvider targetPortProvider = graph.getDataProvider(PortConstraintKeys.TARGET_CONSTRAINT_KEY);
      // Does nothing when the layoutKey mapping is absent or the graph has no edges.
      if (mappingProvider != null && graph.edgeCount() > 0) {
         // The mapped entry of the first edge yields, via getGraph(), the Graph2DImpl in which the
         // original ports are looked up.
         Graph2DImpl graph2D = (Graph2DImpl)((Branch)mappingProvider.get(graph.edges().edge())).getGraph();
         // One realizer and its first port are reused for every edge. Each use first resets the
         // realizer to the end node's layout, then reads the port location.
         Cell realizer = PortConfigurator.getTemplate().newCell();
         ShapeHitBox port = realizer.getPort(0);
         EdgeCursor edges = graph.edges();

         do {
            if (!edges.ok()) {
               return;
            }

            Branch edge = edges.edge();
            Branch original = (Branch)mappingProvider.get(edge);
            ShapeHitBox sourcePort = ShapeHitBox.forEdge(graph2D, original, true);
            // An end is moved only if the original edge has a port there and isPortSet allows it for
            // this edge on that provider.
            if (sourcePort != null && PortConfigurator.isPortSet(sourcePortProvider, edge)) {
               NodeLayout nodeLayout = graph.getNodeLayout(edge.getSource());
               realizer.setBounds(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
               port.setShape(sourcePort.getShape());
               Point location = ShapeHitBox.offsetOf(port);
               EdgeLayout edgeLayout = graph.getEdgeLayout(edge);
               // The edge layout is written only when the location actually differs.
               if (!location.equals(edgeLayout.getSourcePoint())) {
                  edgeLayout.setSourcePoint(location);
               }
            }

            ShapeHitBox targetPort = ShapeHitBox.forEdge(graph2D, original, false);
            if (targetPort != null && PortConfigurator.isPortSet(targetPortProvider, edge)) {
               NodeLayout nodeLayout = graph.getNodeLayout(edge.getTarget());
               realizer.setBounds(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
               port.setShape(targetPort.getShape());
               Point location = ShapeHitBox.offsetOf(port);
               EdgeLayout edgeLayout = graph.getEdgeLayout(edge);
               if (!location.equals(edgeLayout.getTargetPoint())) {
                  edgeLayout.setTargetPoint(location);
               }
            }

            edges.next();
         } while (!flag);

      }
   }

   // Groups edges sharing the same port and assigns one common location to each group.
   private void placeLabels(LayoutGraph graph) {
      boolean flag = Cell.flowFlag;
      DataProvider mappingProvider = graph.getDataProvider(PortConfigurator.layoutKey);
      if (mappingProvider != null && graph.edgeCount() > 0) {
         Graph2DImpl graph2D = (Graph2DImpl)((Branch)mappingProvider.get(graph.edges().edge())).getGraph();
         Cell realizer = PortConfigurator.getTemplate().newCell();
         ShapeHitBox port = realizer.getPort(0);
         HashMap groups = new HashMap<>();
         EdgeCursor edges = graph.edges();

         while (edges.ok()) {
            Branch edge = edges.edge();
            Branch original = (Branch)mappingProvider.get(edge);
            ShapeHitBox sourcePort = ShapeHitBox.forEdge(graph2D, original, true);
            if (flag) {
               return;
            }

            if (sourcePort != null) {
               // Ports act as keys, so every edge end attached to the same port joins one group
               // and receives one common location.
               PortGroup group = (PortGroup)groups.get(sourcePort);
               if (group == null) {
                  group = new PortGroup();
                  groups.put(sourcePort, group);
               }

               // A location is computed for the group's first edge, or when the group holds only
               // self-loops and this edge is none. Other edges only join the group.
               if (group.isEmpty() || group.hasOnlySelfLoops() && !edge.isSelfLoop()) {
                  NodeLayout nodeLayout = graph.getNodeLayout(edge.getSource());
                  realizer.setBounds(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
                  port.setShape(sourcePort.getShape().getModel().createParameter(realizer, graph.getSourcePointAbs(edge)));
                  group.setLocation(ShapeHitBox.offsetOf(port));
               }

               // Source ends and target ends are collected apart for the final pass.
               group.addSourceEdge(edge);
            }

            ShapeHitBox targetPort = ShapeHitBox.forEdge(graph2D, original, false);
            if (targetPort != null) {
               PortGroup group = (PortGroup)groups.get(targetPort);
               if (group == null) {
                  group = new PortGroup();
                  groups.put(targetPort, group);
               }

               if (group.isEmpty() || group.hasOnlySelfLoops() && !edge.isSelfLoop()) {
                  NodeLayout nodeLayout = graph.getNodeLayout(edge.getTarget());
                  realizer.setBounds(nodeLayout.getX(), nodeLayout.getY(), nodeLayout.getWidth(), nodeLayout.getHeight());
                  port.setShape(targetPort.getShape().getModel().createParameter(realizer, graph.getTargetPointAbs(edge)));
                  group.setLocation(ShapeHitBox.offsetOf(port));
               }

               group.addTargetEdge(edge);
            }

            edges.next();
            if (flag) {
               break;
            }
         }

         // Applies each group's shared location: to the source ends of its source edges and to
         // the target ends of its target edges.
         for (PortGroup group : (Collection<PortGroup>)groups.values()) {
            groupLoop:
            while (true) {
               Iterator iterator = group.sourceEdges();
               while (true) {
                  if (iterator.hasNext()) {
                     graph.getEdgeLayout((Branch)iterator.next()).setSourcePoint(group.getLocation());
                     if (flag) {
                        break;
                     }

                     if (!flag) {
                        continue;
                     }
                  }

                  iterator = group.targetEdges();
                  break;
               }

               while (iterator.hasNext()) {
                  graph.getEdgeLayout((Branch)iterator.next()).setTargetPoint(group.getLocation());
                  if (flag) {
                     continue groupLoop;
                  }

                  if (flag || flag) {
                     return;
                  }
               }

               break;
            }
         }

         return;
      }
   }
}
