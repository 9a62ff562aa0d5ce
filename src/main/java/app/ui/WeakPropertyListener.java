package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * A PropertyChangeListener that retains the connection target with weak refs.
 */
final class WeakPropertyListener implements PropertyChangeListener {
  
  private final WeakReference itemRef;
  private final WeakReference elementRef;
  private final Binding filter;
  private final boolean negate;
  
  /**
   * Creates a new listener for the specified connection element and model.
   * 
   * @param aElement the element that is the parent of the boolean item.
   * @param anItem the boolean item that should be notified when the
   *        specified element changes.
   * @param aFilter the filter that is to be used to determine the
   *        state of the item.
   * @param aNegate negates the value retrieved from the given filter
   *        when true is passed here.
   */
  public WeakPropertyListener(Element2 aElement, ItemEditor anItem, Binding aFilter, boolean aNegate) {
    // Weak references keep this listener from holding the element and the editor in memory.
    elementRef = new WeakReference(aElement);
    itemRef = new WeakReference(anItem);
    filter = aFilter;
    negate = aNegate;
  }
  
  /**
   * Updates the state of the <code>item</code> when the <code>element</code>
   * has been changed. Unregisters the receiver when the item is gone.
   */
  public void propertyChange(PropertyChangeEvent ev) {
    ItemEditor item = (ItemEditor)itemRef.get();
    // Once the editor is collected, the listener removes itself from the source on the next event.
    // This works only when the source is a PropertyChangeSource and the listener was registered
    // for "value".
    if (item == null) {
      Object source = ev.getSource();
      if (source instanceof PropertyChangeSource) {
        ((PropertyChangeSource)source).removePropertyChangeListener("value",this);
      }
      return;
    }
    Element2 element = (Element2)elementRef.get();
    // A collected element makes the event a no-op, but the listener stays registered.
    if (element != null)
      update(element,item);
  }

  public void update(Element2 aConnectElement, ItemEditor anItem) {
    boolean state = filter.matches(aConnectElement);
    // The negate flag inverts the filter result, so one filter can drive opposite states.
    anItem.setComponentEnabled(negate ? !state : state);
  }
}
