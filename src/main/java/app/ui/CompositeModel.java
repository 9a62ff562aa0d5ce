package app.ui;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An abstract superclass for element containers.
 */
public abstract class CompositeModel implements CompositeElement, VetoableSource {

  /**
   * Direct children in insertion order; apply, reset and refresh visit them in this order.
   */
  private final List elements;
  /**
   * One forwarder serves both as the listener on every child and as the holder of outside
   * listeners.
   */
  private final ChangeForwarder forwarder;

  /**
   * Creates a new empty element container with initial capacity for 10 elements.
   */
  protected CompositeModel() {
    this(10);
  }

  /**
   * Creates a new empty element container with the specified initial capacity.
   *
   * @param initialCapacity the number of elements the container shall initially
   *        contain space for.
   */
  protected CompositeModel(int initialCapacity) {
    elements = new ArrayList(initialCapacity);
    // Created after the list and before any child is added, because addChild registers it on each
    // child.
    forwarder = new ChangeForwarder(this);
  }

  /**
   * Returns the number of child elements (<i>direct children only</i>).
   */
  public int size() {
    return elements.size();
  }

  /**
   * Returns the number of elements in the container.
   */
  int elementCount() {
    return elements.size();
  }

  /**
   * Add the specified element to the container.
   *
   * @param anElement the element that shall be added.
   */
  protected void addChild(Element2 anElement) {
    // An element that implements several of these interfaces gets the forwarder once per
    // interface. removeAllChildren mirrors each registration one for one.
    if (anElement instanceof PropertyChangeSource)
      ((PropertyChangeSource)anElement).addPropertyChangeListener(forwarder);
    if (anElement instanceof Observable)
      ((Observable)anElement).addPropertyChangeListener(forwarder);
    if (anElement instanceof VetoableSource) {
      ((VetoableSource)anElement).addPropertyChangeListener(forwarder);
      ((VetoableSource)anElement).addVetoableChangeListener(forwarder);
    }
    // The element is registered before it is stored, so it is listened to from the moment it is
    // visible in the list.
    elements.add(anElement);
  }

  /**
   * Removes all children from the composite.
   */
  protected void removeAllChildren() {
    // Removal goes through the iterator, so the list can be emptied while it is traversed.
    for (Iterator i = elements.iterator(); i.hasNext();) {
      Object o = i.next();
      if (o instanceof PropertyChangeSource)
        ((PropertyChangeSource)o).removePropertyChangeListener(forwarder);
      if (o instanceof Observable)
        ((Observable)o).removePropertyChangeListener(forwarder);
      if (o instanceof VetoableSource) {
        ((VetoableSource)o).removePropertyChangeListener(forwarder);
        ((VetoableSource)o).removeVetoableChangeListener(forwarder);
      }
      // Each child is unhooked from the forwarder before it is dropped, so removed children no
      // longer forward events.
      i.remove();
    }
  }

  /**
   * Answers the element that is placed at the specified index of the receiver.
   *
   * @param anIndex the position of the element that should be answered.
   * @return the element that is placed at position <code>index</code>.
   */
  public Element2 get(int anIndex) {
    // An index outside 0 to size() - 1 throws IndexOutOfBoundsException from the list.
    return (Element2)elements.get(anIndex);
  }

  /**
   * Returns an iterator over the elements of this container.
   *
   * @return an Iterator over this container implementation.
   */
  public Iterator iterator() {
    return new ElementIterator(this);
  }

  /**
   * Forwards apply to all children.
   */
  public void apply() {
    for (Iterator i = elements.iterator(); i.hasNext();)
      ((Element2)i.next()).apply();
  }

  /**
   * Forwards reset to all children.
   */
  public void reset() {
    for (Iterator i = elements.iterator(); i.hasNext();)
      ((Element2)i.next()).reset();
  }

  /**
   * Forwards refresh to all children.
   */
  public void refresh() {
    for (Iterator i = elements.iterator(); i.hasNext();)
      ((Element2)i.next()).refresh();
  }

  /**
   * Adds the specified listener to the receivers collection of listeners.
   *
   * @param aListener the listener that has to be notified about property changes.
   */
  public void addPropertyChangeListener(PropertyChangeListener aListener) {
    // Outside listeners are kept at the forwarder, which also receives the children's events.
    forwarder.addPropertyChangeListener(aListener);
  }

  /**
   * Removes the specified listeners from the receivers collection of listeners.
   *
   * @param aListener the listener that should be removed from the list of
   *        listeners.
   */
  public void removePropertyChangeListener(PropertyChangeListener aListener) {
    forwarder.removePropertyChangeListener(aListener);
  }

  /**
   * Adds the specified PropertyChangeListener for the specified property.
   *
   * @param propertyName the name of the property that must trigger the listener
   * @param listener the PropertyChangeListener to be added
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    forwarder.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Removes the specified PropertyChangeListener for the specified property.
   *
   * @param propertyName the name of the property that must trigger the listener
   * @param listener the PropertyChangeListener to be removed
   */
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    forwarder.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Adds the specified VetoableChangeListener.
   *
   * @param listener the VetoableChangeListener to be added
   */
  public void addVetoableChangeListener(VetoableChangeListener listener) {
    forwarder.addVetoableChangeListener(listener);
  }

  /**
   * Removes the specified VetoableChangeListener.
   *
   * @param aListener the VetoableChangeListener to be removed
   */
  public void removeVetoableChangeListener(VetoableChangeListener aListener) {
    forwarder.removeVetoableChangeListener(aListener);
  }

  /**
   * Removes the specified VetoableChangeListener for the specified property.
   *
   * @param propertyName the name of the property that must trigger the listener
   * @param listener the VetoableChangeListener to be removed
   */
  public void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
    forwarder.removeVetoableChangeListener(propertyName, listener);
  }

  /**
   * Adds the specified VetoableChangeListener for the specified property.
   *
   * @param propertyName the name of the property that must trigger the listener
   * @param listener the VetoableChangeListener to be added
   */
  public void addVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
    forwarder.addVetoableChangeListener(propertyName, listener);
  }

  /**
   * Sets the hidden state of the specified element if it is a selectable,
   * otherwise of all selectables recursively contained in it.
   *
   * @param hidden the hidden state that all selectables should get.
   * @param aRootElement the container that has to be scanned for selectables.
   */
  static void clearHiddenRecursive(boolean hidden, Element2 aRootElement) {
    // A Selectable is set but not searched further, even if it also contains children. Only
    // non-selectable composites are recursed into.
    if (aRootElement instanceof Selectable)
      ((Selectable)aRootElement).setHidden(hidden);
    else if (aRootElement instanceof CompositeElement)
      for (Iterator i = ((CompositeElement)aRootElement).iterator(); i.hasNext();)
        clearHiddenRecursive(hidden, (Element2)i.next());
  }

  /**
   * Sets the selected state of the specified element if it is a selectable,
   * otherwise of all selectables recursively contained in it.
   *
   * @param selected the selected state that all selectables should get.
   * @param aRootElement the container that has to be scanned for selectables.
   */
  static void setSelectedRecursive(boolean selected, Element2 aRootElement) {
    if (aRootElement instanceof Selectable)
      ((Selectable)aRootElement).setSelected(selected);
    else if (aRootElement instanceof CompositeElement)
      for (Iterator i = ((CompositeElement)aRootElement).iterator(); i.hasNext();)
        setSelectedRecursive(selected, (Element2)i.next());
  }

  /**
   * Answers the list of elements of the specified container.
   */
  static List getElements(CompositeModel aModel) {
    // Answers the live internal list. Changes made through it skip the listener registration done
    // by addChild and removeAllChildren.
    return aModel.elements;
  }
}
