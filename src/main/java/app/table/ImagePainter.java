/*
 * Draws a prepared image centered on the position of a delegate Drawable, and hands composite
 * painting to that delegate. getBounds recomputes the image's top-left corner from the locator on
 * each call, and paint calls it first so drawing uses the current position.
 */
package app.table;

import app.util.Position;
import app.util.Positions;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class ImagePainter
implements Drawable {
    private final Drawable delegate;
    private final BufferedImage image;
    private final Rectangle bounds;
    private final Position offset;
    private Position locator;

    public ImagePainter(Drawable delegate, BufferedImage image, Rectangle localBounds) {
        this.delegate = delegate;
        this.image = image;
        // Copies the given rectangle, so later position updates do not alter the caller's
        // rectangle.
        this.bounds = new Rectangle(localBounds.x, localBounds.y, localBounds.width, localBounds.height);
        // Half the image size, subtracted from the locator's position to center the image on it.
        this.offset = Positions.fixed(localBounds.getWidth() * 0.5, localBounds.getHeight() * 0.5);
        this.locator = new PaintItemPosition(delegate);
    }

    int getWidth() {
        return this.bounds.width;
    }

    int getHeight() {
        return this.bounds.height;
    }

    public void paint(Graphics2D gfx) {
        this.getBounds();
        gfx.drawImage(this.image, this.bounds.x, this.bounds.y, null);
    }

    public void paintComposite(Graphics2D gfx) {
        this.delegate.paintComposite(gfx);
    }

    /**
     * Updates and returns the same Rectangle instance on every call. Example: locator (100,80)
     * with size 40x20 gives x 80, y 70; the int cast truncates fractional positions.
     */
    public Rectangle getBounds() {
        this.bounds.x = (int)(this.locator.getX() - this.offset.getX());
        this.bounds.y = (int)(this.locator.getY() - this.offset.getY());
        return this.bounds;
    }

    static BufferedImage getImage(ImagePainter ip) {
        return ip.image;
    }
}
