package app.table;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import app.table.bj;
import app.table.cD;
import app.table.dS;
import app.table.db;
import app.table.dk;
import app.table.fO;
import app.table.gz;
import b.d.M;
import b.d.v;
import b.d.x;
import b.f.Y;
import b.f.aZ;
import b.f.bc;
import b.f.bw;
import b.g.h;

/**
 * Layout stage that copies port positions from the original graph onto the edge ends of this
 * layout graph. The original graph is reached through the fO.e mapping.
 */
final class EdgePortLayouter extends aZ {
   private final fO owner;

   private EdgePortLayouter(fO owner) {
      this.owner = owner;
   }

   public boolean canLayout(Y graph) {
      return this.b(graph);
   }

   public void doLayout(Y graph) {
      this.a(graph);
      // When owner.a() holds, only the port positions are written and labels are not placed (with
      // db.f false). Otherwise ends sharing a port are grouped instead.
      if (this.owner.a()) {
         this.layoutPorts(graph);
         if (!db.f) {
            return;
         }
      }

      this.placeLabels(graph);
   }

   // Writes the port locations of the mapped original edges directly into the edge layouts.
   private void layoutPorts(Y graph) {
      boolean flag = db.f;
      v mappingProvider = graph.b(fO.e);
      v sourcePortProvider = graph.b(b.f.v.a);
      v targetPortProvider = graph.b(b.f.v.d);
      // Does nothing when the fO.e mapping is absent or graph.i() is not positive.
      if (mappingProvider != null && graph.i() > 0) {
         // The mapped entry of graph.y() yields, via b(), the bj graph in which the original ports
         // are looked up.
         bj graph2D = (bj)((M)mappingProvider.get(graph.y())).b();
         // One realizer and its first port are reused for every edge. Each use first resets the
         // realizer to the end node's layout, then reads the port location.
         dk realizer = new dk(fO.c());
         cD port = realizer.b(0);
         x edges = graph.D();

         do {
            if (!edges.g()) {
               return;
            }

            M edge = edges.c();
            M original = (M)mappingProvider.get(edge);
            cD sourcePort = cD.a(graph2D, original, true);
            // An end is moved only if the original edge has a port there and fO.b allows it for
            // this edge on that provider.
            if (sourcePort != null && fO.b(sourcePortProvider, edge)) {
               bw nodeLayout = graph.a_5(edge.f());
               realizer.b(nodeLayout.c(), nodeLayout.a_5(), nodeLayout.b_6(), nodeLayout.d());
               port.a(sourcePort.g());
               h location = cD.b(port);
               bc edgeLayout = graph.c_3(edge);
               // The edge layout is written only when the location actually differs.
               if (!location.equals(edgeLayout.a())) {
                  edgeLayout.a(location);
               }
            }

            cD targetPort = cD.a(graph2D, original, false);
            if (targetPort != null && fO.b(targetPortProvider, edge)) {
               bw nodeLayout = graph.a_5(edge.d());
               realizer.b(nodeLayout.c(), nodeLayout.a_5(), nodeLayout.b_6(), nodeLayout.d());
               port.a(targetPort.g());
               h location = cD.b(port);
               bc edgeLayout = graph.c_3(edge);
               if (!location.equals(edgeLayout.d())) {
                  edgeLayout.b(location);
               }
            }

            edges.h();
         } while (!flag);

      }
   }

   // Groups edges sharing the same port and assigns one common location to each group.
   private void placeLabels(Y graph) {
      boolean flag = db.f;
      v mappingProvider = graph.b(fO.e);
      if (mappingProvider != null && graph.i() > 0) {
         bj graph2D = (bj)((M)mappingProvider.get(graph.y())).b();
         dk realizer = new dk(fO.c());
         cD port = realizer.b(0);
         HashMap groups = new HashMap<>();
         x edges = graph.D();

         while (edges.g()) {
            M edge = edges.c();
            M original = (M)mappingProvider.get(edge);
            cD sourcePort = cD.a(graph2D, original, true);
            if (flag) {
               return;
            }

            if (sourcePort != null) {
               // Ports act as keys, so every edge end attached to the same port joins one gz group
               // and receives one common location.
               gz group = (gz)groups.get(sourcePort);
               if (group == null) {
                  group = new gz();
                  groups.put(sourcePort, group);
               }

               // A location is computed when group.a() holds, or when group.d() holds and edge.i()
               // does not. Other edges only join the group.
               if (group.a() || group.d() && !edge.i()) {
                  bw nodeLayout = graph.a_5(edge.f());
                  realizer.b(nodeLayout.c(), nodeLayout.a_5(), nodeLayout.b_6(), nodeLayout.d());
                  port.a(sourcePort.g().a().a(realizer, graph.a_8(edge)));
                  group.a(cD.b(port));
               }

               // Source ends are collected with b(edge) and target ends with a(edge), keeping the
               // two kinds apart for the final pass.
               group.b(edge);
            }

            cD targetPort = cD.a(graph2D, original, false);
            if (targetPort != null) {
               gz group = (gz)groups.get(targetPort);
               if (group == null) {
                  group = new gz();
                  groups.put(targetPort, group);
               }

               if (group.a() || group.d() && !edge.i()) {
                  bw nodeLayout = graph.a_5(edge.d());
                  realizer.b(nodeLayout.c(), nodeLayout.a_5(), nodeLayout.b_6(), nodeLayout.d());
                  port.a(targetPort.g().a().a(realizer, graph.c_7(edge)));
                  group.a(cD.b(port));
               }

               group.a(edge);
            }

            edges.h();
            if (flag) {
               break;
            }
         }

         // Applies each group's shared location f(): edges from group.b() get it through b(),
         // edges from group.g() through a().
         for (gz group : (Collection<gz>)groups.values()) {
            groupLoop:
            while (true) {
               Iterator iterator = group.b();
               while (true) {
                  if (iterator.hasNext()) {
                     graph.c_3((M)iterator.next()).b(group.f());
                     if (flag) {
                        break;
                     }

                     if (!flag) {
                        continue;
                     }
                  }

                  iterator = group.g();
                  break;
               }

               while (iterator.hasNext()) {
                  graph.c_3((M)iterator.next()).a(group.f());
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

   /**
    * The dS argument is ignored; construction only stores the owner.
    */
   EdgePortLayouter(fO owner, dS marker) {
      this(owner);
   }
}
