package app.ui;

import java.beans.VetoableChangeListener;

/**
 * A source of property changes whose listeners may also veto a change before it happens.
 */
public interface VetoableSource extends PropertyChangeSource {

    void addVetoableChangeListener(VetoableChangeListener listener);

    void removeVetoableChangeListener(VetoableChangeListener listener);
}
