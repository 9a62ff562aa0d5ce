package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Keeps an editor's enabled state, or a callback, in step with a binding: in each distributed
 * element it listens to the editors of the items the binding reads, and on every change of their
 * values (and once at the start) it enables the sink item's editor when the binding matches the
 * element, or disables it, or tells the callback. With {@code enable} false the state is reversed.
 */
class Subscription implements Dispatcher {
    private final Binding binding;
    private final boolean enable;
    private final OptionItem sink;
    private final Callback handler;
    private Element2 element;
    private Map editors;

    Subscription(Binding binding, boolean enable, OptionItem sink) {
        this(binding, enable, sink, null);
    }

    Subscription(Binding binding, boolean enable, Callback handler) {
        this(binding, enable, null, handler);
    }

    private Subscription(Binding binding, boolean enable, OptionItem sink, Callback handler) {
        this.binding = binding;
        this.enable = enable;
        this.sink = sink;
        this.handler = handler;
    }

    public void accept(Element2 element, Map editors) {
        this.element = element;
        this.editors = editors;
    }

    public void acceptItem(ItemEditor editor) {
        Collection sources = new ArrayList();
        binding.filter.collectSources(sources);
        if (!sources.contains(editor.getOptionItem()) || !(editor instanceof PropertyChangeSource))
            return;
        PropertyChangeListener listener;
        if (handler == null) {
            ItemEditor target = (ItemEditor) editors.get(sink);
            if (target == null)
                return;
            WeakPropertyListener weak = new WeakPropertyListener(element, target, binding, !enable);
            weak.update(element, target);
            listener = weak;
        } else {
            listener = new CallbackListener(element, editors);
            listener.propertyChange(null);
        }
        ((PropertyChangeSource) editor).addPropertyChangeListener(BaseEditor.VALUE_PROPERTY, listener);
    }

    public void flush() {
        element = null;
        editors = null;
    }

    /** Tells the callback, on every change of a value, whether the binding matches the element. */
    private final class CallbackListener implements PropertyChangeListener {
        private final Element2 element;
        private final Map editors;

        CallbackListener(Element2 element, Map editors) {
            this.element = element;
            this.editors = editors;
        }

        public void propertyChange(PropertyChangeEvent event) {
            handler.update(element, editors, binding.matches(element) == enable);
        }
    }
}
