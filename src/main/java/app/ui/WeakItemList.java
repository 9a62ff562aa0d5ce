/*
 * Holds elements through weak references in insertion order, so they can be collected while still
 * listed, and tells each OptionListener about every add or remove with an OptionEvent carrying the
 * owner and the element. References whose element was collected are pruned by getItems and
 * forEachItem, not at collection time, and no removal event is sent for them. Identity, not
 * equals, decides whether an element is already held.
 */
package app.ui;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps weak references to items and notifies listeners when items are
 * added or removed.
 */
class WeakItemList {
    private List weakItems;
    private List itemListeners;
    private Object owner;

    public WeakItemList(Object owner) {
        this(owner, 0);
    }

    public WeakItemList(Object owner, int initialCapacity) {
        weakItems = new ArrayList(initialCapacity);
        itemListeners = new ArrayList();
        this.owner = owner;
    }

    /**
     * Null is returned without effect, and an element already held is returned without a second
     * entry or event; the check is a linear scan.
     */
    public Element2 addItem(final Element2 item) {
        if (item == null) {
            return item;
        }

        Iterator iter = weakItems.iterator();

        while (iter.hasNext()) {
            if (item == ((WeakReference)iter.next()).get()) {
                return item;
            }
        }

        weakItems.add(new WeakReference(item));
        fireAdded(item);
        return item;
    }

    /**
     * Only the first reference to the element is removed and announced; an element not held sends
     * nothing.
     */
    public void removeItem(final Element2 item) {
        if (item == null) {
            return;
        }

        Iterator iter = weakItems.iterator();

        while (iter.hasNext()) {
            if (item == ((WeakReference)iter.next()).get()) {
                iter.remove();
                fireRemoved(item);
                return;
            }
        }
    }

    /**
     * Collects a temporary strong reference to each non-null item.
     */
    public List getItems() {
        boolean test = OptionItem.flag;
        final ArrayList answer = new ArrayList(weakItems.size());

        Iterator iter = weakItems.iterator();

        while (iter.hasNext()) {
            Object item = ((WeakReference)iter.next()).get();

            // A collected element's reference is dropped here, so the list shrinks as a side
            // effect of reading it.
            if (item == null) {
                iter.remove();
                if (!test) continue;
            }
            answer.add(item);
            if (test) break;
        }

        return answer;
    }

    public void addListener(OptionListener listener) {
        itemListeners.add(listener);
    }

    public void removeListener(OptionListener listener) {
        itemListeners.remove(listener);
    }

    void forEachItem(ItemVisitor visitor) {
        boolean test = OptionItem.flag;

        // Live elements are first copied to a strong list, so none can be collected during the
        // visits and the visitor can add or remove items without disturbing this iteration.
        final ArrayList items = new ArrayList(weakItems.size());

        Iterator iter = weakItems.iterator();

        while (iter.hasNext()) {
            Element2 item = (Element2)((WeakReference)iter.next()).get();

            if (item != null) {
                items.add(item);
                if (!test) continue;
            }
            iter.remove();
            if (test) break;
        }

        int i = 0;

        while (i < items.size()) {
            visitor.visit((Element2)items.get(i));
            ++i;
            if (test) break;
        }
    }

    private void fireAdded(final Element2 item) {
        boolean test = OptionItem.flag;

        if (itemListeners.isEmpty()) {
            return;
        }

        // Listeners are copied to an array so a listener may add or remove listeners while being
        // notified.
        final OptionListener[] listeners = new OptionListener[itemListeners.size()];
        itemListeners.toArray(listeners);

        // One event object is shared by all listeners of this add.
        final OptionEvent event = new OptionEvent(owner, item);

        int i = 0;

        while (i < listeners.length) {
            listeners[i].itemAdded(event);
            ++i;
            if (test) break;
        }
    }

    private void fireRemoved(final Element2 item) {
        boolean test = OptionItem.flag;

        if (itemListeners.isEmpty()) {
            return;
        }

        final OptionListener[] listeners = new OptionListener[itemListeners.size()];
        itemListeners.toArray(listeners);

        final OptionEvent event = new OptionEvent(owner, item);

        int i = 0;

        while (i < listeners.length) {
            listeners[i].itemRemoved(event);
            ++i;
            if (test) break;
        }
    }
}
