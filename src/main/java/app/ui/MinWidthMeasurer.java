package app.ui;

import java.awt.Component;

/**
 * A width measurer that uses the minimum width of a component.
 */
final class MinWidthMeasurer implements WidthMeasurer {

    public int preferredWidth(Component component) {
        return component.getMinimumSize().width;
    }
}
