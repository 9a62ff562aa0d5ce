package app.ui;

import java.beans.PropertyChangeListener;

/**
 * An object at which PropertyChangeListeners can be registered, either for all
 * properties or for a single named property.
 */
public interface PropertyChangeSource {

  /**
   * Adds the specified listener to the receivers collection of listeners.
   *
   * @param aListener the listener that has to be notified about property changes.
   */
  void addPropertyChangeListener(PropertyChangeListener aListener);

  /**
   * Removes the specified listeners from the receivers collection of listeners.
   *
   * @param aListener the listener that should be removed from the list of
   *        listeners.
   */
  void removePropertyChangeListener(PropertyChangeListener aListener);

  /**
   * Adds a PropertyChangeListener that is registered for a specific property.
   *
   * @param propertyName the name of the property that has to notify the handler
   * @param aListener the PropertyChangeListener to be added
   */
  void addPropertyChangeListener(String propertyName, PropertyChangeListener aListener);

  /**
   * Removes the specified listener that was registered for the specified property.
   *
   * @param propertyName the name of the property to listen on
   * @param aListener the PropertyChangeListener to be removed
   */
  void removePropertyChangeListener(String propertyName, PropertyChangeListener aListener);
}
