package app.table;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.ImagingOpException;
import java.awt.image.Kernel;

/**
 * A class that adds shadow painting capabilities to another {@link Painter2}.
 * This drop shadow painter uses a blurred shape which is rendered in a two pass convolve
 * operation. First, the horizontal axis of the shape is blurred, then the vertical.
 * </p>
 * In order to turn off shadow painting for a node, the node realizer's property
 * {@link #SHADOW_PAINTING} must be set to <code>Boolean.FALSE</code>. Shadows are
 * also skipped if {@link RenderingHints2#isShadowPaintingEnabled(Graphics2D)} returns
 * <code>false</code> for the graphics context. In these cases the painter only
 * delegates to the wrapped painter.
 * </p>
 * {@link #paintBefore(Cell, java.awt.Graphics2D)} simply delegates to the wrapped painter.
 */
public class ShadowPainter implements Painter2
{

    /**
     * Property key of a {@link PropertyNodeRealizer}
     * that specifies whether to paint a shadow or not.
     * If the value of this property is set to <code>Boolean.FALSE</code>
     * no shadow is painted.
     */
    public static final String SHADOW_PAINTING = "y.view.ShadowNodePainter.SHADOW_PAINTING";

    /** A {@link java.awt.Color} which is used for transparently filling the shadow buffer.  
     */
    private static final Color TRANSPARENT = new Color(255, 255, 255, 0);

    /**
     * The size of the blur kernel.
     **/
    private static final int KERNEL_SIZE = 9;

    /**
     * The characteristic of the blur kernel.
     */
    private static final double SIGMA = 2.0;

    /** The width of a border around the origin image, that is necessary to archive an even blur.
     */
    private final int MARGIN = 10;

    /**
     * The blur runs in two passes, first with the horizontal kernel and then the vertical one.
     * EDGE_NO_OP copies the outer 4 pixels of each axis unblurred, which is why the buffer gets a
     * transparent MARGIN.
     */
    private final ConvolveOp verticalBlur;
    private final ConvolveOp horizontalBlur;

    /**
     * SRC_IN keeps the alpha already in the buffer and replaces its color. A fill then turns the
     * painted silhouette into shadowColor, with alpha equal to shape alpha times color alpha.
     */
    private final AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1f);
    private Color shadowColor;
    private final Painter2 delegate;

    private int offsetX = 2;
    private int offsetY = 2;

    /** Creates a new shadow painter.
     * @param delegate A delegating painter that paints the real stuff.
     */
    public ShadowPainter(Painter2 delegate)
    {
        // The default alpha of 77 out of 255 gives a shadow of about 30% opacity.
        this.shadowColor = new Color(0, 0, 0, 77);
        this.delegate = delegate;

        // Kernel(1, 9) is 1 pixel wide and 9 high, so it blurs along y. The Kernel(9, 1) below
        // blurs along x.
        final Kernel vk = new Kernel(1, KERNEL_SIZE, gaussianKernel(SIGMA, KERNEL_SIZE));
        this.verticalBlur = new ConvolveOp(vk, ConvolveOp.EDGE_NO_OP, null);

        final Kernel vh = new Kernel(KERNEL_SIZE, 1, gaussianKernel(SIGMA, KERNEL_SIZE));
        this.horizontalBlur = new ConvolveOp(vh, ConvolveOp.EDGE_NO_OP, null);
    }

    public Painter2 getDelegate()
    {
        return delegate;
    }

    public Color getShadowColor()
    {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    /** The horizontal offset of the shadow from the shape's origin.
     * The default value is <code>2</code>.
     **/
    public int getOffsetX()
    {
        return offsetX;
    }

    /** Sets the horizontal offset of the shadow from the shape's origin.
     * The default value is <code>2</code>.
     * @param offsetX the horizontal offset of the shadow image from the origin of the
     * shape's bounds.
     **/
    public void setOffsetX(final int offsetX)
    {
        this.offsetX = offsetX;
    }

    /** The vertical offset of the shadow from the shape's origin.
     * The default value is <code>2</code>.
     **/
    public int getOffsetY()
    {
        return offsetY;
    }

    /** Sets the vertical offset of the shadow from the shape's origin.
     * The default value is <code>2</code>.
     * @param offsetY the vertical offset of the shadow image from the origin of the shape's bounds.
     **/
    public void setOffsetY(final int offsetY)
    {
        this.offsetY = offsetY;
    }

    /** Sets the horizontal and vertical offset of the shadow from the shape's origin.
     * The default value is <code>2</code>.
     * @param offsetX the horizontal offset of the shadow image from the origin of the
     * shape's bounds.
     * @param offsetY the vertical offset of the shadow image from the origin of the shape's bounds.
     **/
    public void setOffset(final int offsetX, final int offsetY)
    {
        setOffsetX(offsetX);
        setOffsetY(offsetY);
    }

    /**
     * Creates a blurred shadow image, then delegates.
     */
    public void paintAfter(Cell cell, final Graphics2D gfx)
    {
        if (shouldPaintShadow(cell, gfx))
        {
            //  get the cell's bounds, but cut off infinite values, they break
            //  our image.
            final Rectangle2D r2d = new Rectangle2D.Double(0, 0, -1, -1);
            cell.includeBounds(r2d);
            double ox = 0, oy = 0;
            int w, h;

            // Infinite bounds fall back to the cell size. ox and oy then stay 0, so the buffer
            // starts at the cell origin.
            if (Double.isInfinite(r2d.getWidth()) || Double.isInfinite(r2d.getHeight()))
            {
                //  infinite bounds - so just use the cell's size
                w = (int) cell.getWidth();
                h = (int) cell.getHeight();
            }
            else
            {
                // The painted bounds may start away from the cell origin, for example to the left
                // of it. ox and oy keep that offset.
                ox = r2d.getX() - cell.getX();
                oy = r2d.getY() - cell.getY();
                //  add 1 before converting to int so that the shadow is not one pixel off smaller than the node
                w = (int) (r2d.getWidth() + 1);
                h = (int) (r2d.getHeight() + 1);
            }

            // no matter how strong the shadow will be (hopefully), it will fade 
            // after a while, so we don't need a big buffer image
            double f = 1d;
            // The buffer is capped at 256 pixels on its longer side, and the offsets are scaled
            // with it. Example: 1024 x 512 gives f = 0.25, a 256 x 128 buffer, and ox = -40
            // becomes -10.
            if (w > 256 || h > 256)
            {
                f = 256d / Math.max(w, h);
                w *= f;
                h *= f;
                ox *= f;
                oy *= f;
            }

            // The margin is added after scaling, so it is measured in buffer pixels. Its 10 pixels
            // on each side exceed the kernel half-width of 4, so the unblurred EDGE_NO_OP rim
            // stays transparent. Example: 100 x 50 becomes 120 x 70.
            ox -= MARGIN;
            oy -= MARGIN;
            w += 2 * MARGIN;
            h += 2 * MARGIN;

            // Because MARGIN adds 20, this is reached only for negative widths or heights.
            if (w < 1 || h < 1)
            {
                //  if the shadow is so small, it's not necessary to be visible at all
                return;
            }

            // A second buffer is needed because ConvolveOp cannot filter an image onto itself.
            final BufferedImage shadowBuffer = createBuffer(gfx, w, h);
            final BufferedImage blurBuffer = createBuffer(gfx, w, h);

            boolean isAxisError = false;
            final Graphics2D g2d = shadowBuffer.createGraphics();

            // The buffer must start fully transparent, since only the alpha painted by the
            // delegate should survive the fill.
            g2d.setBackground(TRANSPARENT);
            g2d.clearRect(0, 0, w, h);
            // This is the untransformed buffer space. It is restored before the full-buffer fill.
            final AffineTransform transform = g2d.getTransform();

            if (f != 1d)
            {
                // The order matters: shift by the margin in buffer pixels, then scale, then move
                // the cell origin to 0. A world x maps to (x - cell.x) * f - ox, so buffer x = 0
                // lies at world cell.x + ox / f, which matches the draw transform below.
                g2d.translate(-ox, -oy);
                g2d.scale(f, f);
                g2d.translate(-cell.getX(), -cell.getY());
            }
            else
            {
                g2d.translate(-cell.getX() - ox, -cell.getY() - oy);
            }

            try
            {
                //  try to enforce high quality rendering

                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
                g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                // A normalized stroke control on the target is passed on, so the delegate renders the
                // buffer the same way it would render the target.
                if (gfx.getRenderingHint(RenderingHints.KEY_STROKE_CONTROL) == RenderingHints.VALUE_STROKE_NORMALIZE)
                {
                    g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
                }

                //  ...then delegate to the original painter.

                delegate.paintAfter(cell, g2d);

                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

                //  Now adjust the image's transparency (and color). 

                g2d.setComposite(composite);
                g2d.setColor(shadowColor);
                // The transform is reset so that fillRect(0, 0, w, h) covers every buffer pixel.
                g2d.setTransform(transform);
                g2d.fillRect(0, 0, w, h);

                try
                {
                    // The horizontal pass writes into blurBuffer and the vertical pass writes
                    // back, so the result ends up in shadowBuffer.
                    horizontalBlur.filter(shadowBuffer, blurBuffer);
                    verticalBlur.filter(blurBuffer, shadowBuffer);
                }
                catch (ImagingOpException e)
                {
                    isAxisError = true;
                }
            }

            finally
            {
                g2d.dispose();
            }

            // If the blur fails, the cell is painted without a shadow. The return skips the final
            // delegate call, so the cell is not painted twice.
            if (isAxisError)
            {
                delegate.paintAfter(cell, gfx);
                return;
            }

            //  save the interpolation hint
            final Object interpolation = gfx.getRenderingHint(RenderingHints.KEY_INTERPOLATION);

            //  interpolate smoothly when scaling the shadow image back
            gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

            // The transform places the buffer origin at world cell.x + ox / f, plus the shadow
            // offset. Example: with f = 0.25 and ox = -20, the buffer starts 80 units left of the
            // cell, before offsetX.
            final AffineTransform shadowTransform = AffineTransform.getTranslateInstance(offsetX + cell.getX() + ox / f, offsetY + cell.getY() + oy / f);
            if (f != 1d)
            {
                // Scaling by 1 / f undoes the downscale. A 276-pixel-wide buffer at f = 0.25
                // covers 1104 world units.
                shadowTransform.scale(1d / f, 1d / f);
                gfx.drawImage(shadowBuffer, shadowTransform, null);
            }
            else
            {
                gfx.drawImage(shadowBuffer, shadowTransform, null);
            }

            //  restore the interpolation hint
            if (null == interpolation)
            {
                // A null value means the hint was unset before, so it is removed rather than set.
                RenderingHints2.removeRenderingHint(gfx, RenderingHints.KEY_INTERPOLATION);
            }
            else
            {
                gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
            }
        }
        // This runs in every case after the shadow, so the cell is painted on top of its shadow.
        delegate.paintAfter(cell, gfx);
    }

    /**
     * Calculate gaussian kernel.
     * @param sigma the characteristic of the kernel
     * @param dim the value count of the kernel
     * @return a float array containing the gaussian values
     */
    private static float[] gaussianKernel(final double sigma, final int dim)
    {
        // Dividing by the sum makes the weights add up to 1, so the blur spreads alpha without
        // changing its total.
        final float[] k = new float[dim];

        float sum = 0;
        for (int i = 0; i < k.length; i++)
        {
            k[i] = (float) gaussianWeight(sigma, i - dim / 2);
            sum += k[i];
        }
        for (int i = 0; i < k.length; i++)
        {
            k[i] /= sum;
        }
        return k;
    }

    /**
     * Calculates a gaussian weight for a given point on the
     * x axis. To archive a better average over the pixel a
     * facet of the bell curve is weighed instead of only the
     * center point.
     * @param sigma the characteristic of the curve
     * @param x       the center of the weight on the x axis
     * @return the weight
     */
    private static double gaussianWeight(final double sigma, final double x)
    {
        // This factor is the same for every weight and cancels out in the normalization in
        // gaussianKernel.
        final double s = 1d / (Math.sqrt(2 * Math.PI) * sigma);
        double w = 0d;
        // The curve is sampled 11 times, from x - 0.5 to x + 0.5 in steps of 0.1. The bound is 0.6
        // rather than 0.5 so that floating-point drift cannot drop the last sample.
        for (double i = x - 0.5; i < x + 0.6; i += 0.1d)
        {
            w += s * Math.pow(Math.E, -i * i / (2 * sigma * sigma));
        }
        return w / 11.d;
    }

    /**
     * Just delegates.
     */
    public void paintBefore(final Cell cell, final Graphics2D gfx)
    {
        delegate.paintBefore(cell, gfx);
    }

    /**
     * A compatible translucent image matches the target device. A plain ARGB image is used when
     * the context reports no device configuration.
     */
    private BufferedImage createBuffer(final Graphics2D gfx, int width, int height)
    {
        final BufferedImage shadowBuffer;
        final GraphicsConfiguration gc = gfx.getDeviceConfiguration();
        if (gc != null)
        {
            shadowBuffer = gc.createCompatibleImage(width, height, BufferedImage.TRANSLUCENT);
        }
        else
        {
            shadowBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        }
        return shadowBuffer;
    }

    /**
     * Checks whether shadows are enabled for the graphics context and not explicitly
     * turned off for the cell.
     */
    private static boolean shouldPaintShadow(final Cell cell, Graphics2D gfx)
    {
        // The global switch is checked first. Only Boolean.FALSE on the realizer disables the
        // shadow; null or any other value keeps it.
        if (!RenderingHints2.isShadowPaintingEnabled(gfx))
        {
            return false;
        }
        else
        {
            if (cell instanceof PropertyNodeRealizer)
            {
                final PropertyNodeRealizer realizer = (PropertyNodeRealizer) cell;
                final Object noShade = realizer.getProperty(SHADOW_PAINTING);
                if (Boolean.FALSE.equals(noShade))
                {
                    return false;
                }
            }
        }
        return true;
    }
}
