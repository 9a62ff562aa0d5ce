package app.ui;

import javax.swing.JComponent;

/**
 * Inline, editable node for one option section. Its checked state mirrors the section's expansion
 * tracker when that tracker is Selectable.
 */
final class CustomValueEditor extends CompositeModel implements SectionNode {
    private OptionSection model;
    private boolean enabledFlag;

    public CustomValueEditor(OptionSection options) {
        this.model = options;
        Object expanded = options.getValue(OptionSection.EXPANDED_TRACKER);
        // Without a Selectable tracker the node starts checked.
        if (expanded instanceof Selectable)
            enabledFlag = ((Selectable)expanded).isSelected();
        else
            enabledFlag = true;
    }

    public JComponent getPanel() {
        // This node has no panel of its own.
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
        return enabledFlag;
    }

    /**
     * The local flag changes even when there is no tracker to receive it.
     */
    public void setChecked(boolean enabled) {
        enabledFlag = enabled;
        Object expanded = model.getValue(OptionSection.EXPANDED_TRACKER);
        if (expanded instanceof Selectable)
            ((Selectable)expanded).setSelected(enabled);
    }
}
