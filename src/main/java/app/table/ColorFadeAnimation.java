/*
 * Fades an item's color over a scheduled duration by pushing the animation ratio into a Mover and
 * then writing the Opacity's current value into the item's alpha channel, keeping its red, green
 * and blue. The item's color and visibility are captured at construction and again on each
 * restart, so restore can put them back, while fadeOut makes the item visible but fully
 * transparent. An optional listener gets the item added on restart and removed on finish.
 */
package app.table;

import app.util.Mover;
import app.util.Opacity;
import java.awt.Color;

public final class ColorFadeAnimation extends Animation {
    private final Connector3 item;
    private final Opacity alphaSource;
    private final Mover transformer;
    private final OverviewUpdater listener;

    private Color originalColor;
    private boolean wasVisible;

    public ColorFadeAnimation(Connector3 item, Opacity alphaSource, Mover transformer, Scheduler scheduler, long duration, OverviewUpdater listener) {
        super(scheduler, duration);
        this.item = item;
        this.alphaSource = alphaSource;
        this.transformer = transformer;
        this.listener = listener;
        originalColor = item.getColor();
        wasVisible = item.isVisible();
    }

    public void restart() {
        originalColor = item.getColor();
        wasVisible = item.isVisible();
        if (this.listener != null) {
            this.listener.addEdge(item);
        }
        super.restart();
    }

    public void update(double ratio) {
        // Progress goes to the mover before the opacity is read; alpha is that value times 255,
        // truncated, so 0.5 gives 127, and a value outside 0 to 1 makes the Color constructor
        // throw.
        this.transformer.setProgress(ratio);
        item.setColor(new Color(originalColor.getRed(), originalColor.getGreen(), originalColor.getBlue(),
                (int) (alphaSource.getValue() * 255)));
    }

    public void finish() {
        if (this.listener != null) {
            this.listener.removeEdge(item);
        }
        super.finish();
    }

    void fadeOut() {
        item.setColor(new Color(originalColor.getRed(), originalColor.getGreen(), originalColor.getBlue(),
                0));
        item.setVisible(true);
    }

    void restore() {
        item.setColor(originalColor);
        item.setVisible(wasVisible);
    }
}
