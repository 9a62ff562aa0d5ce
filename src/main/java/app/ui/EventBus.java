/*
 * Keeps an ordered list of Dispatcher listeners for the elements of one Context. The add* methods
 * wrap their arguments in a Link, ValueHandler, Subscription, BindingListener or
 * ActionSubscription, append it, and at once replay the owner's current elements to it through
 * dispatchTo. So a listener also sees elements that existed before it was registered. dispatch
 * sends one element to every registered listener in order and flushes each right after. dispatchTo
 * first gives a listener the whole element plus a map from option item to ItemEditor across the
 * element's tree, then walks that tree calling acceptItem.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Distributes the {@link Element2}s of a {@link Context} to registered bindings, links and handlers.
 */
public class EventBus
{
    /**
     * Create a new {@link EventBus} instance.
     *
     * @param owner     the {@link Context} whose elements are distributed
     */
    public EventBus(Context owner)
    {
        this.owner = owner;
        // Registers a ContextWatcher bound to this bus, which gives the owner context a way to
        // report back to it.
        this.owner.addWatcher(new ContextWatcher(this));
        listeners = new ArrayList();
    }

    /**
     * Return the context whose elements are being distributed.
     *
     * @return the {@link Context}
     */
    public Context getOwner()
    {
        return owner;
    }

    /**
     * Both names are resolved through the owner context, and the result is registered as a
     * non-temporary link.
     */
    public void addBinding(String source, Object value, String target)
    {
        addBindingWithFlag(source, value, target, false);
    }

    public void addBindingWithFlag(String source, Object value, String target, boolean temporary)
    {
        // The resolved source becomes the link's sink and the resolved target its property, so a
        // target that resolves to null registers nothing.
        addLinkWithFlag(owner.resolve(source), value, owner.resolve(target), temporary);
    }

    public void addSubscription(Binding source, OptionItem sink)
    {
        // Subscriptions made here are always registered with the temporary flag set to true.
        addSubscriptionWithFlag(source, true, sink);
    }

    public void addSubscriptionWithHandler(Binding sink, Callback handler)
    {
        final boolean done = OptionItem.stopEarly;
        // A null sink or handler is ignored silently rather than rejected.
        if (sink == null || handler == null) {
            return;
        }
        final Subscription listener = new Subscription(sink, true, handler);
        listeners.add(listener);
        final List elements = owner.elements();
        if (!elements.isEmpty()) {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                dispatchTo(listener, (Element2)it.next());
                if (done) break;
            }
        }
    }

    /**
     * The flag sits between sink and property, in a different order from the public overloads. The
     * new listener goes to the end of the list, so registration order is dispatch order.
     */
    private void addSubscriptionWithFlag(Binding sink, boolean temporary, OptionItem property)
    {
        final boolean done = OptionItem.stopEarly;
        if (sink == null || property == null) {
            return;
        }
        final Subscription listener = new Subscription(sink, temporary, property);
        listeners.add(listener);
        final List elements = owner.elements();
        if (!elements.isEmpty()) {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                dispatchTo(listener, (Element2)it.next());
                if (done) break;
            }
        }
    }

    /**
     * The binding is only constructed around an EqualsFilter that holds this bus. This method does
     * not add it to the listeners.
     */
    public Binding createBinding(String key, Object defaultValue)
    {
        final OptionItem property = getOwner().resolve(key);
        return createValueBindingWithFlag(property, defaultValue, false);
    }

    public Binding createValueBinding(OptionItem property, Object defaultValue)
    {
        return createValueBindingWithFlag(property, defaultValue, false);
    }

    public Binding createValueBindingWithFlag(OptionItem property, Object defaultValue, boolean temporary)
    {
        return new Binding(new EqualsFilter(this, temporary, property, defaultValue));
    }

    /**
     * Resolves the key by name, then builds a non-temporary ContainsFilter binding with the given
     * collection of empty values.
     */
    public Binding createCollectionBinding(String key, Collection emptyValues)
    {
        final OptionItem property = getOwner().resolve(key);
        return createCollectionBindingWithFlag(property, emptyValues, false);
    }

    public Binding createCollectionValueBinding(OptionItem property, Collection emptyValues)
    {
        return createCollectionBindingWithFlag(property, emptyValues, false);
    }

    public Binding createArrayBinding(String key, Object[] emptyValues)
    {
        return createArrayValueBinding(getOwner().resolve(key), emptyValues);
    }

    public Binding createArrayValueBinding(OptionItem property, Object[] emptyValues)
    {
        // The array is copied into a HashSet, so duplicates collapse: {"a", "a", "b"} becomes a
        // set of two. A null array makes Arrays.asList throw NullPointerException.
        return createCollectionBindingWithFlag(property, new HashSet(Arrays.asList(emptyValues)), false);
    }

    public Binding createCollectionBindingWithFlag(OptionItem property, Collection emptyValues, boolean temporary)
    {
        return new Binding(new ContainsFilter(this, temporary, property, emptyValues));
    }

    /**
     * Wraps the sink key and predicate in a ProviderBinding that holds this bus. Like the other
     * create* methods, it registers nothing.
     */
    public Binding createProviderBinding(OptionItem sinkKey, ItemPredicate provider)
    {
        return new Binding(new ProviderBinding(this, sinkKey, provider));
    }

    public void addLink(OptionItem sink, Object value, OptionItem property)
    {
        addLinkWithFlag(sink, value, property, false);
    }

    public void addLinkWithFlag(OptionItem sink, Object value, OptionItem property, boolean temporary)
    {
        final boolean done = OptionItem.stopEarly;
        // Only a null property stops registration. The sink and the trigger value may be null and
        // are passed to the Link as they are.
        if (property == null) {
            return;
        }
        final Link listener = new Link(value, sink, property, temporary);
        listeners.add(listener);
        final List elements = owner.elements();
        if (!elements.isEmpty()) {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                dispatchTo(listener, (Element2)it.next());
                if (done) break;
            }
        }
    }

    public void addHandler(String key, Object value, Callback handler)
    {
        addHandlerWithFlag(key, value, handler, false);
    }

    public void addHandlerWithFlag(String key, Object value, Callback handler, boolean temporary)
    {
        // Resolving by name first means a key that resolves to null makes the registration a no-op
        // in addValueHandlerWithFlag.
        final OptionItem property = owner.resolve(key);
        addValueHandlerWithFlag(property, value, handler, temporary);
    }

    public void addValueHandler(OptionItem key, Object value, Callback handler)
    {
        addValueHandlerWithFlag(key, value, handler, false);
    }

    public void addValueHandlerWithFlag(OptionItem key, Object value, Callback handler, boolean temporary)
    {
        final boolean done = OptionItem.stopEarly;
        // Null key or handler returns before anything is added, so no partial registration is left
        // behind.
        if (key == null || handler == null) {
            return;
        }
        final ValueHandler listener = new ValueHandler(value, key, handler, temporary);
        listeners.add(listener);
        final List elements = owner.elements();
        if (!elements.isEmpty()) {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                dispatchTo(listener, (Element2)it.next());
                if (done) break;
            }
        }
    }

    public void addActionBinding(ActionKey sink, OptionItem property)
    {
        final boolean done = OptionItem.stopEarly;
        if (sink == null || property == null) {
            return;
        }
        // The BindingListener receives the owner context as well as the action key and property.
        final BindingListener listener = new BindingListener(getOwner(), sink, property);
        listeners.add(listener);
        final List elements = owner.elements();
        if (!elements.isEmpty()) {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                dispatchTo(listener, (Element2)it.next());
                if (done) break;
            }
        }
    }

    public void addActionSubscription(ActionKey sink, Binding property)
    {
        final boolean done = OptionItem.stopEarly;
        if (sink == null || property == null) {
            return;
        }
        // Same shape as addActionBinding, but the property side is a Binding rather than an
        // OptionItem.
        final ActionSubscription listener = new ActionSubscription(getOwner(), sink, property);
        listeners.add(listener);
        final List elements = owner.elements();
        if (!elements.isEmpty()) {
            for (Iterator it = elements.iterator(); it.hasNext(); ) {
                dispatchTo(listener, (Element2)it.next());
                if (done) break;
            }
        }
    }

    /**
     * Dispatch the {@link Element2} to every {@link Dispatcher} and flush each of them.
     *
     * @param element   the {@link Element2} to dispatch
     */
    protected void dispatch(Element2 element)
    {
        // Each listener is flushed straight after its own dispatch, before the next listener runs.
        // Replays during registration never call flush.
        final boolean done = OptionItem.stopEarly;
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            final Dispatcher listener = (Dispatcher)it.next();
            dispatchTo(listener, element);
            listener.flush();
            if (done) break;
        }
    }

    /**
     * Dispatch an {@link Element2} through a {@link Dispatcher}.
     *
     * @param listener  a {@link Dispatcher}
     * @param element   the {@link Element2} to dispatch
     */
    private static void dispatchTo(Dispatcher listener, Element2 element)
    {
        // A fresh map is built for every listener and element. The listener gets an unmodifiable
        // view, so it cannot change what later steps see.
        final Map mapElements = new HashMap();
        collectByKey(element, mapElements);
        // accept sees the full element and map before any acceptItem call for the items inside it.
        listener.accept(element, Collections.unmodifiableMap(mapElements));
        dispatchRecursive(listener, element);
    }

    /**
     * Visits the tree depth-first, in the order the composite's children() iterator returns them.
     */
    private static void dispatchRecursive(Dispatcher listener, Element2 element)
    {
        final boolean done = OptionItem.stopEarly;
        if (element instanceof ItemEditor) {
            listener.acceptItem((ItemEditor)element);
            if (!done) return;
        }
        if (element instanceof CompositeElement) {
            for (Iterator it = ((CompositeElement)element).children(); it.hasNext(); ) {
                dispatchRecursive(listener, (Element2)it.next());
                if (done) break;
            }
        }
    }

    private static void collectByKey(Element2 element, Map mapElements)
    {
        final boolean done = OptionItem.stopEarly;
        if (element instanceof ItemEditor) {
            // HashMap.put keeps only the last editor found for an option item. With two editors
            // for one item, the one visited later in the walk wins.
            mapElements.put(((ItemEditor)element).getOptionItem(), element);
            if (!done) return;
        }
        if (element instanceof CompositeElement) {
            for (Iterator it = ((CompositeElement)element).children(); it.hasNext(); ) {
                collectByKey((Element2)it.next(), mapElements);
                if (done) break;
            }
        }
    }

    /**
     * A container:
     * <ul>
     *  <li><code>listeners</code> is a {@link List} of {@link Dispatcher}s.
     *  <li><code>owner</code> is the {@link Context} being dispatched.
     * </ul>
     */
    final List listeners;
    /**
     * Fields are final but package-visible, so other classes in the package can read and change
     * the listener list directly.
     */
    final Context owner;

}
