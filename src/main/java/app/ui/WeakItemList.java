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
    /**
     * Holds only WeakReference entries. Cleared entries are pruned by getItems and forEachItem,
     * not by addItem or removeItem.
     */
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

    public Element2 addItem(final Element2 ise) {
        // Null is ignored, returned unchanged and fires no event.
        if (ise == null) {
            return ise;
        }

        // Items are compared by identity. An equal but distinct object is added again, while the
        // same object is returned without firing an event.
        Iterator iter = weakItems.iterator();

        while (iter.hasNext()) {
            if (ise == ((WeakReference)iter.next()).get()) {
                return ise;
            }
        }

        weakItems.add(new WeakReference(ise));
        fireAdded(ise);
        return ise;
    }

    public void removeItem(final Element2 ise) {
        if (ise == null) {
            return;
        }

        Iterator iter = weakItems.iterator();

        while (iter.hasNext()) {
            if (ise == ((WeakReference)iter.next()).get()) {
                iter.remove();
                fireRemoved(ise);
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

            if (item == null) {
                iter.remove();
                if (!test) continue;
            }
            answer.add(item);
            if (test) break;
        }

        return answer;
    }

    public void addListener(OptionListener ol) {
        itemListeners.add(ol);
    }

    public void removeListener(OptionListener ol) {
        itemListeners.remove(ol);
    }

    void forEachItem(ItemVisitor iv) {
        boolean test = OptionItem.flag;

        // Live items are first copied to strong references. The visitor then sees a fixed snapshot
        // and can add or remove items without disturbing the iterator.
        final ArrayList tmp = new ArrayList(weakItems.size());

        Iterator iter = weakItems.iterator();

        while (iter.hasNext()) {
            Element2 ise = (Element2)((WeakReference)iter.next()).get();

            if (ise != null) {
                tmp.add(ise);
                if (!test) continue;
            }
            iter.remove();
            if (test) break;
        }

        int i = 0;

        while (i < tmp.size()) {
            iv.visit((Element2)tmp.get(i));
            ++i;
            if (test) break;
        }
    }

    private void fireAdded(final Element2 ise) {
        boolean test = OptionItem.flag;

        if (itemListeners.isEmpty()) {
            return;
        }

        // Listeners are copied to an array first, so a listener may add or remove listeners while
        // being notified.
        final OptionListener[] temp = new OptionListener[itemListeners.size()];
        itemListeners.toArray(temp);

        final OptionEvent event = new OptionEvent(owner, ise);

        int i = 0;

        while (i < temp.length) {
            temp[i].itemAdded(event);
            ++i;
            if (test) break;
        }
    }

    private void fireRemoved(final Element2 ise) {
        boolean test = OptionItem.flag;

        if (itemListeners.isEmpty()) {
            return;
        }

        final OptionListener[] temp = new OptionListener[itemListeners.size()];
        itemListeners.toArray(temp);

        final OptionEvent event = new OptionEvent(owner, ise);

        int i = 0;

        while (i < temp.length) {
            temp[i].itemRemoved(event);
            ++i;
            if (test) break;
        }
    }
}
