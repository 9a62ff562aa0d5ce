/*
 * Paints a circular magnifier on the canvas that shows the graph around a center point, enlarged
 * by its own zoom factor. Each paint call either re-registers the magnifier with the canvas or
 * draws it, and the two alternate. Drawing renders the graph through a second view, into an
 * offscreen image that is masked to a circle, or straight into a clip when the canvas sets the
 * client property "MagnifierViewMode.noDoubleBuffering". While that view renders, the canvas's
 * other drawables are lent to it through collectOccluders and taken back through restoreOccluders,
 * with the pending stack keeping track of them.
 */
package app.table;

import app.geom.Point;
import app.graph.ItemSet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

class MagnifierRenderer implements Node2 {
   /**
    * Value written into every buffer pixel that lies outside the circle.
    */
   private static final int WHITE_RGB = 16777215;
   private Point center;
   private int radius;
   private double zoom;
   private GraphView2 contentView;
   private BufferedImage buffer;
   /**
    * Chooses the branch of the next paint call; the two branches flip it, so the magnifier is
    * drawn on every second call.
    */
   private boolean rendering;
   private final GraphView view;
   /**
    * Stack of the drawables lent to the content view, used to give them back in reverse order.
    */
   ItemSet pending;
   private static final long checkSeed = BitVector.createRegistered(1432892501196246084L, -8512505390140187458L, null).mixIn(18265406436496L);

   MagnifierRenderer(GraphView v, GraphView2 gv) {
      this.view = v;
      this.rendering = true;
      this.pending = new ItemSet();
      this.zoom = (double)2.0F;
      this.radius = 100;
      this.center = Point.ORIGIN;
      this.contentView = gv;
   }

   public void paint(Graphics2D gfx) {
      long traceKey = checkSeed ^ 0x62f04355ca41L;
      boolean altFlow = Cell.altFlow;
      // Clears the flag, so the next call takes the drawing branch.
      if (this.rendering) {
         // re-register this drawable with the canvas and skip this pass
         this.view.canvas.removeDrawable(this);
         this.view.canvas.addDrawable(this);
         this.rendering = false;
      } else {
         this.rendering = true;
         Graphics2D ngfx = (Graphics2D)gfx.create();

         Rectangle2D frame = this.computeFrame();
         Ellipse2D.Double shape = new Ellipse2D.Double();
         shape.setFrame(frame);
         // pScale turns device pixels into canvas units. At canvas zoom 2 it is 0.5, so a
         // 200-pixel buffer covers 100 canvas units, which is the frame width for radius 100.
         double scale = this.view.canvas.getZoom();
         double pScale = (double)1.0F / scale;
         // At a magnifier zoom of exactly 1 no content is rendered, and only the black outline is
         // drawn.
         if (this.zoom != (double)1.0F) {
            Shape clip = ngfx.getClip();
            AffineTransform oldTransform = ngfx.getTransform();
            if (this.view.canvas.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null) {
               ngfx.translate(frame.getX(), frame.getY());
               int diam = 2 * this.radius;
               // An existing buffer is kept when it is at least diam by diam; a larger one works
               // because only its top-left diam square is used.
               if (this.buffer == null || this.buffer.getWidth() < diam || this.buffer.getHeight() < diam) {
                  this.buffer = this.createBuffer(ngfx, diam, diam);
               }

               Graphics2D bgfx = this.buffer.createGraphics();
               bgfx.addRenderingHints(ngfx.getRenderingHints());
               bgfx.setClip(0, 0, diam, diam);
               // The other drawables of the canvas are lent to the content view while it renders
               // and taken back right after.
               this.collectOccluders();
               Graph2DImpl g = this.view.getGraph();
               this.contentView.setGraph(g);
               this.contentView.setSize(diam, diam);
               // The buffer is measured in device pixels, so the canvas zoom is multiplied in.
               // Zoom 2 at canvas zoom 1.5 renders at 3.
               this.contentView.setZoom(this.zoom * scale);
               this.contentView.setCenter(this.center.x, this.center.y);
               this.contentView.renderTo(bgfx);
               g.removeView(this.contentView);
               this.restoreOccluders();
               bgfx.dispose();
               int sqr = this.radius * this.radius;

               // clear every pixel outside the circle
               for(int i = 0; i < diam; ++i) {
                  for(int j = 0; j < diam; ++j) {
                     int xi = i - this.radius;
                     int yj = j - this.radius;
                     if (xi * xi + yj * yj > sqr) {
                        this.buffer.setRGB(i, j, WHITE_RGB);
                        if (altFlow) {
                           j = Math.max(j, diam - j);
                        }
                     } else {
                        // jump over the inside of the circle to its mirrored edge
                        j = Math.max(j, diam - j);
                     }
                  }
               }

               // The translate to the frame corner happens before this scale, so the image starts
               // at the frame corner in canvas units while one buffer pixel covers pScale of them.
               ngfx.scale(pScale, pScale);
               // The source rectangle limits drawing to the top-left diam square, even when the
               // buffer is larger.
               ngfx.drawImage(this.buffer, 0, 0, diam, diam, 0, 0, diam, diam, null);
            } else {
               // In the unbuffered path the ellipse clip does the masking that the pixel loop does
               // in the buffered path.
               ngfx.clip(shape);
               ngfx.translate(frame.getX(), frame.getY());
               this.drawContent(ngfx);
            }

            // Restoring the transform and clip makes the outline below use the incoming
            // coordinates rather than the frame-relative ones.
            ngfx.setTransform(oldTransform);
            ngfx.setClip(clip);
         }

         ngfx.setColor(Color.BLACK);
         // The 1.5 is multiplied by pScale, so the outline stays about 1.5 device pixels wide at
         // any canvas zoom.
         ngfx.setStroke(new BasicStroke((float)(pScale * (double)1.5F)));
         ngfx.draw(shape);
         ngfx.dispose();
      }
   }

   /**
    * Here the content view gets only the magnifier zoom, not the canvas zoom. The size is set
    * twice, and the final one adds off to the height: with radius 100 at canvas zoom 2 it is 100
    * by 110.
    */
   private void drawContent(Graphics2D gfx) {
      this.collectOccluders();
      Graph2DImpl g = this.view.getGraph();
      this.contentView.setGraph(g);
      double off = (double)20.0F / this.view.canvas.getZoom();
      this.contentView.setSize((int)((double)(2 * this.radius) / this.view.canvas.getZoom()), (int)((double)(2 * this.radius) / this.view.canvas.getZoom()));
      this.contentView.setZoom(this.zoom);
      this.contentView.setCenter(this.center.x, this.center.y);
      this.contentView.setSize((int)((double)(2 * this.radius) / this.view.canvas.getZoom()), (int)((double)(2 * this.radius) / this.view.canvas.getZoom() + off));
      this.contentView.renderTo(gfx);
      g.removeView(this.contentView);
      this.restoreOccluders();
   }

   /**
    * The radius is in device pixels, so it is divided by the canvas zoom. Radius 100 at zoom 2
    * gives a 100 by 100 square of canvas units centered on center.
    */
   public Rectangle2D computeFrame() {
      Rectangle2D frame = new Rectangle2D.Double();
      double size = (double)this.radius / this.view.canvas.getZoom();
      frame.setFrame(this.center.x - size, this.center.y - size, (double)2.0F * size, (double)2.0F * size);
      return frame;
   }

   /**
    * Adds every canvas drawable except the magnifier to the content view and pushes it onto
    * pending; restoreOccluders must follow to take them back.
    */
   public void collectOccluders() {
      boolean altFlow = Cell.altFlow;

      for (Node2 rn : (Collection<Node2>)this.view.canvas.getDrawables()) {
         // Skipping the magnifier keeps it from being drawn inside its own content view.
         if (rn == GraphView.getMagnifier(this.view)) {
            continue;
         }

         this.pending.push(rn);
         this.contentView.addDrawable(rn);
         if (altFlow) {
            break;
         }
      }

   }

   /**
    * Pops until pending is empty. Without this call the drawables stay in the content view, and
    * the next collectOccluders pushes them again.
    */
   public void restoreOccluders() {
      boolean altFlow = Cell.altFlow;

      while (!this.pending.isEmpty()) {
         Node2 rn = (Node2)this.pending.pop();
         this.contentView.removeDrawable(rn);
         if (altFlow) {
            break;
         }
      }

   }

   /**
    * Rectangle.setFrame turns the fractional frame into an integer rectangle that encloses it.
    */
   public Rectangle getBounds() {
      Rectangle r = new Rectangle();
      r.setFrame(this.computeFrame());
      return r;
   }

   /**
    * The given point is stored as is, and the next drawn frame is centered on it.
    */
   public void setCenter(Point c) {
      this.center = c;
   }

   public Point getCenter() {
      return this.center;
   }

   public int getRadius() {
      return this.radius;
   }

   /**
    * The value is not checked; it sets both the buffer side (twice the radius) and the circle
    * mask.
    */
   public void setRadius(int value) {
      this.radius = value;
   }

   public double getZoom() {
      return this.zoom;
   }

   public void setZoom(double value) {
      this.zoom = value;
   }

   /**
    * Uses a translucent image compatible with the target device when the graphics reports a
    * configuration, otherwise a plain ARGB image.
    */
   private BufferedImage createBuffer(Graphics2D gfx, int w, int h) {
      GraphicsConfiguration gc = gfx.getDeviceConfiguration();
      return gc != null ? gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT) : new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
   }
}
