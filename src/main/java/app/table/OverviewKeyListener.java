/*
 * Turns key presses into zoom and pan operations on an OverviewPanel's view, but only while the
 * panel's "Overview.AllowKeyboardNavigation" client property is Boolean.TRUE. Two key codes scale
 * the zoom up or down by 1.25 and then refresh. The other four compute a new center half a canvas
 * width or height away and pass it to the panel's panTo.
 */
package app.table;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

/**
 * Adds zooming and panning support.
 */
class OverviewKeyListener implements KeyListener {
    private static final long keySeed;
    private final OverviewPanel p;

    OverviewKeyListener(final OverviewPanel p) {
        this.p = p;
    }

    public void keyTyped(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {}

    public void keyPressed(KeyEvent e) {
        boolean flag = Cell.flag;
        // A missing property, or any value other than Boolean.TRUE such as the string "true",
        // turns off all keyboard handling.
        if (!Boolean.TRUE.equals(p.getClientProperty("Overview.AllowKeyboardNavigation"))) return;
        switch(e.getKeyCode()) {
        case 107 : {
                // Multiplying here and dividing in the next case are exact inverses: zoom 2.0
                // becomes 2.5, and the other key brings it back to 2.0.
                p.view.setZoom(p.view.getZoom() * 1.25);
                p.view.refresh();
                if (flag) break;
                break;
            }
        case 109 : {
                p.view.setZoom(p.view.getZoom() / 1.25);
                p.view.refresh();
                if (flag) break;
                break;
            }
        case 37 : {
                final Point2D center = p.view.getCenter();
                // Dividing the canvas size in pixels by the zoom converts it to world units. With
                // width 800 and zoom 2.0, the center moves 0.5 * 800 / 2 = 200 toward smaller x.
                p.panTo(center.getX() - 0.5 * p.view.getCanvasSize().getWidth() / p.view.getZoom(), center.getY(), 0.5);
                if (flag) break;
                break;
            }
        case 39 : {
                final Point2D center = p.view.getCenter();
                p.panTo(center.getX() + 0.5 * p.view.getCanvasSize().getWidth() / p.view.getZoom(), center.getY(), 0.5);
                if (flag) break;
                break;
            }
        case 38 : {
                final Point2D center = p.view.getCenter();
                // Same conversion as the horizontal cases, using the canvas height and moving the
                // center toward smaller y.
                p.panTo(center.getX(), center.getY() - 0.5 * p.view.getCanvasSize().getHeight() / p.view.getZoom(), 0.5);
                if (flag) break;
                break;
            }
        case 40 : {
                final Point2D center = p.view.getCenter();
                p.panTo(center.getX(), center.getY() + 0.5 * p.view.getCanvasSize().getHeight() / p.view.getZoom(), 0.5);
                break;
            }
        }
    }

    static {
        keySeed = BitVector.createRegistered(-5584275609373690273L, 2759119294195274582L, null).mixIn(64922182353726L);
    }
}
