package app.ui;

import java.beans.PropertyChangeListener;

/**
 * An element that reports its changes to property change listeners.
 */
interface Observable {

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
