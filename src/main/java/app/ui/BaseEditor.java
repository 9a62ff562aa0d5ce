package app.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.JComponent;

/**
 * Base of the item editors. A value change is first offered to the vetoable change listeners,
 * then reported as the "value" property; the null and enabled states are reported as "null" and
 * "enabled". While the editor is registered with its item, each reported change is also written to
 * the item.
 */
abstract class BaseEditor implements ItemEditor, VetoableSource {
    public static final String VALUE_PROPERTY = "value";
    static final String NULL_PROPERTY = "null";
    static final String ENABLED_PROPERTY = "enabled";

    protected final OptionItem item;
    /** The editor's values by key; it also fires the editor's property changes. */
    final PropertyBag store;
    private final VetoableChangeSupport vetoSupport;

    BaseEditor(OptionItem item) {
        this.item = item;
        store = new PropertyBag(this);
        vetoSupport = new VetoableChangeSupport(this);
    }

    public OptionItem getOptionItem() {
        return item;
    }

    /** Sets the null state: with true the editor shows no value. */
    abstract void setNull(boolean set);

    public boolean isApplicable() {
        return item.editors.contains(this);
    }

    void fireVetoableChange(String name, Object oldValue, Object newValue) throws PropertyVetoException {
        vetoSupport.fireVetoableChange(name, oldValue, newValue);
    }

    /** Offers the value change to the vetoable change listeners; returns true if one vetoes it. */
    boolean vetoed(Object oldValue, Object newValue) {
        try {
            fireVetoableChange(VALUE_PROPERTY, oldValue, newValue);
            return false;
        } catch (PropertyVetoException e) {
            return true;
        }
    }

    void fireValueChanged(Object oldValue, Object newValue) {
        if (isApplicable())
            item.setValue(newValue);
        store.firePropertyChange(VALUE_PROPERTY, oldValue, newValue);
    }

    void fireNullChanged(boolean oldValue, boolean newValue) {
        if (isApplicable())
            item.setNullSelected(newValue);
        store.firePropertyChange(NULL_PROPERTY, oldValue, newValue);
    }

    void fireEnabledChanged(boolean oldValue, boolean newValue) {
        if (isApplicable())
            item.setComponentEnabled(newValue);
        store.firePropertyChange(ENABLED_PROPERTY, oldValue, newValue);
    }

    /** Enables or disables the component that shows the editor's state and reports a change. */
    void setEnabled(JComponent component, boolean enabled) {
        boolean old = component.isEnabled();
        if (old != enabled) {
            component.setEnabled(enabled);
            fireEnabledChanged(old, enabled);
        }
    }

    void firePropertyChange(String name, Object oldValue, Object newValue) {
        store.firePropertyChange(name, oldValue, newValue);
    }

    /** Registers the listener for changes of the editor's value stored under the key. */
    void putProperty(String key, PropertyChangeListener listener) {
        store.addPropertyChangeListener(key, listener);
    }

    /** Writes the value, unless in the null state, and both states to the item. */
    public void commitValue() {
        if (!isNullSelected())
            item.setValue(getValue());
        item.setNullSelected(isNullSelected());
        item.setComponentEnabled(isComponentEnabled());
    }

    /** Takes up the item's current list of values; editors without one have nothing to do. */
    public void refreshItems() {
    }

    /** Takes up the item's stored list of values; editors without one have nothing to do. */
    public void reloadItems() {
    }

    public void apply() {
        commitValue();
    }

    public void reset() {
        reloadItems();
        load();
    }

    public void refresh() {
        refreshItems();
        load();
    }

    private void load() {
        if (!item.isNull())
            setValue(item.getValue());
        setNull(item.isNull());
        setComponentEnabled(item.isEnabled());
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        store.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        store.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        store.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        store.removePropertyChangeListener(name, listener);
    }

    public void addVetoableChangeListener(VetoableChangeListener listener) {
        vetoSupport.addVetoableChangeListener(listener);
    }

    public void removeVetoableChangeListener(VetoableChangeListener listener) {
        vetoSupport.removeVetoableChangeListener(listener);
    }
}
