/*
 * Presents an OptionSection as an inline, editable node whose checked state mirrors the section's
 * expanded tracker. The constructor reads the tracker's selection once, and setChecked writes the
 * local flag and pushes it back to the tracker, so the two stay in step while changes go through
 * this class. The description and the properties are read straight from the section.
 */
package app.ui;

import javax.swing.JComponent;

final class CustomValueEditor extends CompositeModel implements SectionNode {
    private OptionSection model;
    private boolean checked;

    public CustomValueEditor(OptionSection options) {
        this.model = options;
        // With no tracker, or with one that is not Selectable, the node starts checked.
        Object expanded = options.getValue(OptionSection.EXPANDED_TRACKER);
        if (expanded instanceof Selectable)
            checked = ((Selectable)expanded).isSelected();
        else
            checked = true;
    }

    public JComponent getPanel() {
        // This node has no component of its own, so any caller asking for one gets an exception.
        throw new UnsupportedOperationException();
    }

    public boolean isEditable() {
        return true;
    }

    public boolean isMultiLine() {
        return false;
    }

    public boolean isInline() {
        return true;
    }

    public String getDescription() {
        return model.getTitle();
    }

    public Object getProperty(String key) {
        return model.getValue(key);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The tracker is looked up again on each call rather than cached, so whichever tracker the
        // section holds at that moment is the one updated.
        Object expanded = model.getValue(OptionSection.EXPANDED_TRACKER);
        if (expanded instanceof Selectable)
            ((Selectable)expanded).setSelected(checked);
    }
}
