package app.ui;

import java.awt.Color;

/**
 * An option holding a colour. Its Boolean attributes choose the editor's look: with text input a
 * colour code field, else a colour button; swatches, recent and custom colours make the button
 * open a palette popup; button-only, popup-only or editable text make the code field's button open
 * that popup instead of the colour dialog.
 */
public class ColorOptionItem extends OptionItem {
    /** Background of a colour editor in the null state. */
    static final Color NULL_BACKGROUND = ThemeDefaults.nullBackground();

    public ColorOptionItem(String name, Color value) {
        super(name, Color.class, value);
    }

    boolean usesSwatches() {
        return is("ColorOptionItem.ATTRIBUTE_SWATCHES");
    }

    boolean usesRecentColors() {
        return is("ColorOptionItem.ATTRIBUTE_RECENT_COLORS");
    }

    boolean usesCustomColors() {
        return is("ColorOptionItem.ATTRIBUTE_CUSTOM_COLORS");
    }

    boolean isButtonOnly() {
        return is("ColorOptionItem.ATTRIBUTE_BUTTON_ONLY");
    }

    boolean isPopupOnly() {
        return is("ColorOptionItem.ATTRIBUTE_POPUP_ONLY");
    }

    boolean isTextEditable() {
        return is("ColorOptionItem.ATTRIBUTE_TEXT_EDITABLE");
    }

    /** Width of the colour swatch on the item's button; the Integer attribute, else 12. */
    static int swatchWidthOf(ColorOptionItem item) {
        Object width = item.getProperty("ColorOptionItem.ATTRIBUTE_SWATCH_WIDTH");
        return width instanceof Integer ? ((Integer) width).intValue() : 12;
    }

    /** Height of the colour swatch on the item's button; the Integer attribute, else 8. */
    static int swatchHeightOf(ColorOptionItem item) {
        Object height = item.getProperty("ColorOptionItem.ATTRIBUTE_SWATCH_HEIGHT");
        return height instanceof Integer ? ((Integer) height).intValue() : 8;
    }

    private boolean is(String key) {
        return Boolean.TRUE.equals(getProperty(key));
    }
}
