package app.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Colours and font sizes of the current look and feel, and the background that marks an editor
 * in the null state.
 */
final class ThemeDefaults {
    private static final Color NULL_BACKGROUND = new Color(224, 224, 224);

    private ThemeDefaults() {
    }

    static Color getColor(String key) {
        return UIManager.getColor(key);
    }

    /** Returns the colour under the key, or the fallback when there is none. */
    static Color getColor(String key, Color fallback) {
        Color color = getColor(key);
        return color != null ? color : fallback;
    }

    /** Returns the background of table cells. */
    static Color getDefaultBackground() {
        return getColor("Table.background", Color.white);
    }

    /** Returns the icon of a collapsed group. */
    static Icon getNormalIcon() {
        return UIManager.getIcon("Tree.collapsedIcon");
    }

    /** Returns the icon of an expanded group. */
    static Icon getSelectedIcon() {
        return UIManager.getIcon("Tree.expandedIcon");
    }

    /** Same as {@link #getColor(String)}. */
    static Color color(String key) {
        return getColor(key);
    }

    static Color nullBackground() {
        return NULL_BACKGROUND;
    }

    /** Returns the size of the font under the key, or 12. */
    static float fontSize(String key) {
        Font font = UIManager.getFont(key);
        return font != null ? font.getSize2D() : 12f;
    }
}
