package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

/**
 * Listens to the children of a composite model and passes each of their property and vetoable
 * changes on, unchanged and so with the child as source, to the listeners of the model.
 */
final class ChangeForwarder extends PropertyChangeSupport
        implements PropertyChangeListener, VetoableChangeListener {
    private final VetoableChangeSupport vetoes;

    ChangeForwarder(CompositeModel model) {
        super(model);
        vetoes = new VetoableChangeSupport(model);
    }

    public void propertyChange(PropertyChangeEvent event) {
        firePropertyChange(event);
    }

    public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
        vetoes.fireVetoableChange(event);
    }

    void addVetoableChangeListener(VetoableChangeListener listener) {
        vetoes.addVetoableChangeListener(listener);
    }

    void removeVetoableChangeListener(VetoableChangeListener listener) {
        vetoes.removeVetoableChangeListener(listener);
    }

    void addVetoableChangeListener(String name, VetoableChangeListener listener) {
        vetoes.addVetoableChangeListener(name, listener);
    }

    void removeVetoableChangeListener(String name, VetoableChangeListener listener) {
        vetoes.removeVetoableChangeListener(name, listener);
    }
}
