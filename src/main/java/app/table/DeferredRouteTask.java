package app.table;

import b.a.B;
import b.a.D;
import b.a.h;
import graph.style.aH;
import app.table.bj;
import app.table.db;
import app.table.f8;
import app.table.gL;
import app.table.gn;
import app.table.iQ;
import app.table.id;
import app.table.jV;
import b.f.Z;
import b.f.ba;

/**
 * Route task that, on a result, hands the new route to a painter. On finishing it notifies the
 * listener and the done callback.
 */
class DeferredRouteTask extends f8 {
   private volatile B routePainter;
   private volatile h pendingRoute;
   private final gL listener;
   private final Runnable doneListener;
   private final id owner;
   private static final long decryptKey = BitVector.createRegistered(-4432517077694008422L, -6698555036008096595L, null).mixIn(233399615118839L);

   DeferredRouteTask(id owner, gn view, bj graph, ba layouter, boolean enabled, gL listener, Runnable doneListener) {
      super(owner, view, graph, layouter, enabled);
      this.owner = owner;
      this.listener = listener;
      this.doneListener = doneListener;
   }

   protected void b(Z result) {
      long key = decryptKey ^ 0x1e8409e6d8bbL;
      // class lookup cached in the owner class
      aH handler = (aH)this.l.get(id.g == null ? (id.g = id.a("b.b.a.aH")) : id.g);
      if (handler != null) {
         handler.c(this.b_3);
      }

      this.routePainter = this.owner.e();
      this.routePainter.b(true);
      this.pendingRoute = this.owner.a(this.f, this.b_3, result.b_10());
      // A null route leaves nothing to paint, so the result goes straight to owner.a.
      if (this.pendingRoute != null) {
         // When owner.b().g() holds, the route is replaced by D.b of itself.
         if (this.owner.b().g()) {
            this.pendingRoute = D.b(this.pendingRoute);
         }

         this.routePainter.a(this.f);
         this.routePainter.a(new iQ(this));
         // With a route ready, returns here (db.f false) and owner.a is not called.
         if (!db.f) {
            return;
         }
      }

      this.owner.a(this.b_3, result.b_10());
   }

   void e() {
      super.e();
      this.a(new jV(this));
   }

   protected void a(Z result) {
      // Acts only once b has stored both a painter and a non-null route.
      if (this.routePainter != null && this.pendingRoute != null) {
         this.routePainter.a(this.pendingRoute);
      }

   }

   protected void g() {
      super.g();
      // The listener is told only when m is set; doneListener runs in any case, after super.g().
      if (this.m != null && this.listener != null) {
         this.listener.a(this.m);
      }

      if (this.doneListener != null) {
         this.doneListener.run();
      }

   }
}
