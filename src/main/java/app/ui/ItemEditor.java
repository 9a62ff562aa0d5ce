package app.ui;

import javax.swing.JComponent;

/**
 * Edits the value of one option item in a Swing component, with a null state (no defined value)
 * and an enabled state.
 */
public interface ItemEditor extends Element2 {

    OptionItem getOptionItem();

    Object getValue();

    void setValue(Object value);

    boolean isNullSelected();

    boolean isComponentEnabled();

    void setComponentEnabled(boolean enabled);

    /** Returns whether the editor is registered with its item, so its changes go to the item. */
    boolean isApplicable();

    /** Returns the component that edits the value. */
    JComponent getComponent();
}
