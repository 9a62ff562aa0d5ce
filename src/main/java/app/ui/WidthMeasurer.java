package app.ui;

import java.awt.Component;

/**
 * Measures the width a component takes in a column of an {@link AlignedGridLayout}.
 */
interface WidthMeasurer {

    int preferredWidth(Component component);
}
