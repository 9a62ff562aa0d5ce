package app.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;

/**
 * A component offering items to pick with the mouse, through its {@link TableMouseHandler}: the
 * item under the mouse is hovered, shown by the hover model and named in the tool tip; a click
 * selects it in the list model and commits the selection. Subclasses place the items and say what
 * a commit does.
 */
public abstract class HoverPicker extends JComponent {

    /** Shows the hovered item; null when none is hovered. */
    public interface HoverModel {
        void select(Object item);
    }

    private final ComboBoxModel listModel;
    private final HoverModel model;
    private final String tooltipLabel;
    private final ValueFormatter tooltipStyle;
    private Object hoveredItem;

    /**
     * @param tooltipLabel the text the tool tip starts with
     * @param tooltipStyle the format the tool tip writes the hovered item in
     */
    public HoverPicker(ComboBoxModel listModel, HoverModel model, String tooltipLabel, ValueFormatter tooltipStyle) {
        this.listModel = listModel;
        this.model = model;
        this.tooltipLabel = tooltipLabel;
        this.tooltipStyle = tooltipStyle;
        TableMouseHandler handler = new TableMouseHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    /** Returns the item shown at the point, or null. */
    protected abstract Object itemAt(int x, int y);

    /** Hands on the item selected in the list model. */
    protected abstract void commitSelection();

    protected ComboBoxModel getListModel() {
        return listModel;
    }

    static void setHoveredItem(HoverPicker picker, Object item) {
        picker.hoveredItem = item;
    }

    static Object getHoveredItem(HoverPicker picker) {
        return picker.hoveredItem;
    }

    static HoverModel getModel(HoverPicker picker) {
        return picker.model;
    }

    static String getTooltipLabel(HoverPicker picker) {
        return picker.tooltipLabel;
    }

    static ValueFormatter getTooltipStyle(HoverPicker picker) {
        return picker.tooltipStyle;
    }
}
