package app.ui;

import java.util.Collection;
import java.util.Iterator;

/**
 * A condition a predicate decides on an item's editor: an element matches when it holds an
 * editor of the item that the predicate accepts.
 */
final class ProviderBinding implements Filter {
    private final OptionItem item;
    private final ItemPredicate predicate;

    ProviderBinding(EventBus bus, OptionItem item, ItemPredicate predicate) {
        this.item = item;
        this.predicate = predicate;
    }

    public boolean matches(Element2 element) {
        ItemEditor editor = find(element);
        return editor != null && predicate.accepts(element, editor);
    }

    private ItemEditor find(Element2 element) {
        if (element instanceof ItemEditor && ((ItemEditor) element).getOptionItem() == item)
            return (ItemEditor) element;
        if (element instanceof CompositeElement) {
            for (Iterator it = ((CompositeElement) element).children(); it.hasNext(); ) {
                ItemEditor editor = find((Element2) it.next());
                if (editor != null)
                    return editor;
            }
        }
        return null;
    }

    public void collectSources(Collection sources) {
        sources.add(item);
    }
}
