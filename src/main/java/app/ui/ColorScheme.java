package app.ui;

import java.awt.Color;

/**
 * The colours of a property table and its info pane; a null colour stands for the theme's.
 */
class ColorScheme {
    public Color infoBackground;
    public Color infoForeground;
    public Color infoSelectionBackground;
    public Color infoSelectionForeground;
    public Color tableBackground;
    public Color tableForeground;
    public Color tableSelectionBackground;
    public Color tableSelectionForeground;
    public Color gridColor;
    public Color viewportBackground;
}
